/*
 * Receives Firebase Cloud Messaging pushes and token refreshes. Each incoming message is logged
 * and announced inside the app with a broadcast whose action is "push". It is then turned into a
 * system notification whose tap opens a screen chosen by the payload's "type" value. An instance
 * counter supplies the notification IDs.
 */
package com.elrino.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.elrino.R
import com.elrino.ui.activity.MainActivity
import com.elrino.ui.activity.OrderHistoryActivity
import com.elrino.ui.activity.WalletActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONException
import org.json.JSONObject

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Each shown notification raises this counter by two, once in the log line and once for the
     * ID. IDs therefore run 2, 4, 6 while this service instance lives, and distinct IDs keep
     * earlier notifications from being replaced.
     */
    var notificationCount = 0
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom())
        var data = remoteMessage.data as Map<String,String>
        if (data.isEmpty()){}

        Log.d("payload", "Messag data payload: " + remoteMessage.getData())

        // The broadcast goes out for every message, including those that sendNotification drops
        // for a missing or non-JSON "params" value.
        var intent = Intent()
        intent.setAction("push")
        this@MyFirebaseMessagingService.sendBroadcast(intent)

        sendNotification(remoteMessage)

        scheduleJob()
    }

    /**
     * Firebase calls this when the device token changes; the token is logged and passed to
     * sendRegistrationToServer.
     */
    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")
        sendRegistrationToServer(token)
    }

    private fun scheduleJob() {
    }

    private fun handleNow() {
        Log.d(TAG, "Short lived task is done.")
    }

    private fun sendRegistrationToServer(token: String?) {
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param remoteMessage FCM message received.
     */
    private fun sendNotification(remoteMessage: RemoteMessage) {
        // A payload with no "params" key, or with non-JSON text there, shows no notification.
        var params = remoteMessage.getData().get("params") ?: return
        // Parsed only to make sure the payload holds valid JSON
        var paramsObj: JSONObject? = try { JSONObject(params) } catch (e: JSONException) { return }
        // MainActivity stays the target unless "type" is exactly "wallet" or "orders"; an absent
        // or other type keeps it.
        var intent: Intent = Intent(this, MainActivity::class.java)

        when(remoteMessage.getData()?.get("type")){
            "wallet"->{
                intent = Intent(this, WalletActivity::class.java)
            }
            "orders"->{
                intent = Intent(this, OrderHistoryActivity::class.java)
            }
        }
        // If the target activity is already in the task, the activities above it are cleared and
        // it receives the intent in onNewIntent instead of being recreated.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("page","push")
        // Request code 0 is shared by all notifications, and intents that differ only in extras
        // count as equal, so pushes with the same target activity resolve to the same
        // PendingIntent.
        var pendingIntent = PendingIntent.getActivity(
            this, 0 /* Request code */, intent,
            0
        )
        // The app name serves as both the channel ID and the notification title.
        var channelId = getString(R.string.app_name)
        var defaultSoundUri =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // A missing "message" value shows the text "null", because toString on a null String gives
        // that. "vibrate" is read as a NotificationCompat DEFAULT_* bit mask; for example, "3"
        // turns on default sound and vibration. A missing or non-numeric value gives 0, meaning no
        // defaults.
        var notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.ic_launcher_logo)
            .setLargeIcon(BitmapFactory.decodeResource(this.resources,R.mipmap.ic_launcher_logo))
            .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setContentTitle(getString(R.string.app_name))
            .setContentText(remoteMessage.getData().get("message").toString())
            .setDefaults(remoteMessage.getData().get("vibrate")?.toIntOrNull() ?: 0)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
        var notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with this ID leaves its importance unchanged,
            // so repeating this for each message does not reset user settings.
            var channel = NotificationChannel(
                channelId,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }
        Log.d("notificationCount check", "--" + ++notificationCount)
        notificationManager.notify(
            ++notificationCount,
            notificationBuilder.build()
        )
    }

    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }
}
