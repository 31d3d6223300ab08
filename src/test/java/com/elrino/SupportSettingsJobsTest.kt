/*
 * Drives the support and settings screens under Robolectric against the fake backend held in
 * `server`, and checks both what the screens show and what reached the backend. Each test seeds
 * state either by editing the server's user records directly (`notice`, `user.wallet`) or by
 * calling the app's API through `api` with `bearer`, then opens activities and follows every
 * screen change through `started`. `bearer` reads the stored token at each use, so API calls that
 * need a user come after `signIn`. Waits go through `waitUntil`, because network answers and
 * reloads arrive asynchronously on the main looper.
 */
package com.elrino

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.NotificationManager
import android.content.ClipData
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.elrino.data.model.CategoryModel
import com.elrino.data.model.SubCategoryModel
import com.elrino.data.payment.PaymentDetails
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface
import com.elrino.ui.activity.*
import com.elrino.ui.dialog_fragment.LoginDialogFragment
import com.elrino.ui.fragment.sub_fragment.HomeSubFragment
import com.elrino.utils.MyFirebaseMessagingService
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.razorpay.Checkout
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import okhttp3.RequestBody.Companion.toRequestBody

/** Help, contact, chat, tickets, wallet, refer & earn, notifications, push, language, rating, pages, badges and the screens nothing opens. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SupportSettingsJobsTest : AppTest() {
    /**
     * A new client is built on every access, so each call picks up whatever the app's ApiClient
     * configures at that moment; the `!!` turns a null client into an immediate failure.
     */
    private val api get() = ApiClient().getApiClient(context)!!.create(ApiInterface::class.java)
    /**
     * The getter re-reads the token each time it is used; before any sign-in the Kotlin
     * concatenation would yield "Bearer null", which the server would not accept as a user.
     */
    private val bearer get() = "Bearer " + prefs.getAccesToken
    /**
     * Looked up on every access, so records the app changes on the server are seen live; `!!`
     * fails fast if the server has no account with this phone.
     */
    private val user get() = server.user("9000000001")!!

    /**
     * `setup()` runs the activity through create, start and resume, so drawer and toolbar menus
     * exist when the test uses them.
     */
    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Reified so the class is known at run time; passing the intent a previous screen started
     * keeps its extras, which is how order, ticket and page data reach the next activity.
     */
    private inline fun <reified T : Activity> open(intent: Intent? = null): T =
        Robolectric.buildActivity(T::class.java, intent ?: Intent(context, T::class.java)).setup().get()

    /** Taps a drawer entry. */
    private fun drawer(main: MainActivity, id: Int) {
        // Flags 0 invoke the menu item's action through the menu's callback, as a user tap would,
        // without the drawer being opened on screen.
        main.findViewById<NavigationView>(R.id.main_navigation).menu.performIdentifierAction(id, 0)
        // The condition is met at once; the call is there so queued main-thread work from the tap
        // gets a turn before the next assertion.
        waitUntil { true }
    }

    /**
     * Pops the next started intent, so each start is checked once and in order; if nothing was
     * started, the null class name fails the assertion instead of returning.
     */
    private fun started(a: Activity, cls: Class<*>): Intent =
        shadowOf(a).nextStartedActivity.also { assertEquals(cls.name, it?.component?.className) }

    /**
     * A RecyclerView has no row views until it has been measured and laid out, so the list is laid
     * out before its rows are read.
     */
    private fun rows(a: Activity, id: Int) = a.findViewById<RecyclerView>(id).layOut().rows()

    /**
     * Throws if the text is not a JSON object, so a malformed seed fails at once.
     */
    private fun json(s: String): JsonObject = JsonParser.parseString(s).asJsonObject

    /**
     * Inserted at index 0, so the most recently added notice comes first, as a server would list
     * the newest; the day of month is id % 10, e.g. 203 gives day 3, and a null read_date leaves
     * it unread.
     */
    private fun notice(id: Int, type: String, text: String) = user.notifications.add(0, json(
        """{"id":$id,"message":"$text","notification_type":"$type","notification_date":"2024-01-0${id % 10} 10:00:00","read_date":null,"redirect_url":null}"""))

    /** A picture the gallery would hand back, under a content:// address. */
    private fun picture(n: Int): Uri {
        // The picture is a real PNG, so code that decodes or uploads it works on genuine image
        // bytes.
        val out = ByteArrayOutputStream()
        // Adding n to the fill colour gives each picture different pixels, so two picked pictures
        // are not byte-identical.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF1E88E5.toInt() + n) }.compress(Bitmap.CompressFormat.PNG, 100, out)
        // Distinct addresses per n, e.g. n = 1 gives ".../41"; registering the stream makes the
        // content resolver return these bytes when the app opens the address.
        return Uri.parse("content://media/external/images/media/4$n").also {
            shadowOf(context.contentResolver).registerInputStream(it, ByteArrayInputStream(out.toByteArray()))
        }
    }

    @Test
    fun contactFormFromTheDrawerSendsTheMessage() {
        // Signing in first means the form is filled from the user's profile.
        signIn()
        val main = main()
        drawer(main, R.id.main_drawer_menu_contact_us)
        val contact = open<ContactActivity>(started(main, ContactActivity::class.java))
        assertEquals("Test", contact.findViewById<EditText>(R.id.name).text.toString())
        assertEquals("9000000001", contact.findViewById<EditText>(R.id.phone).text.toString())
        // The message is still empty, so this submit must be refused with a toast and send
        // nothing.
        contact.findViewById<View>(R.id.subMit).performClick()
        assertEquals(contact.getString(R.string.provide_data_in_mandetory_field), latestToast())
        contact.findViewById<EditText>(R.id.message).setText("Where is my parcel?")
        contact.findViewById<View>(R.id.subMit).performClick()
        // A successful send finishes the screen, so finishing is the sign that the server
        // answered.
        waitUntil("the contact-us answer") { contact.isFinishing }
        assertEquals("Thank you for contacting us", latestToast())
        // `single()` also proves the refused first submit reached no server.
        val sent = server.submissions["contact-us"]!!.single()
        assertEquals("Where is my parcel?", sent["message"].asString)
        // The email is not on the form; it comes from the signed-in profile.
        assertEquals("test.user@example.com", sent["email"].asString)
        assertEquals("9000000001", sent["mobile"].asString)
    }

    @Test
    fun contactAsGuestSocialLinksAndLiveChat() {
        // The links come from the server settings; a null twitter link must hide its icon.
        MainApplication.facebookUrl = server.settings["facebook_url"].asString
        MainApplication.instagramUrl = server.settings["instagram_url"].asString
        MainApplication.twitterUrl = null
        val contact = open<ContactActivity>()
        assertEquals(View.GONE, contact.findViewById<View>(R.id.iv_twitter).visibility)
        contact.findViewById<EditText>(R.id.name).setText("Guest")
        contact.findViewById<EditText>(R.id.phone).setText("9000000009")
        contact.findViewById<EditText>(R.id.message).setText("Hello")
        // A guest submit opens the login dialog instead of sending; the next assertion shows no
        // contact request was made.
        contact.findViewById<View>(R.id.subMit).performClick()
        assertNotNull(ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.loginButton))
        assertNull(server.last("contact-us"))

        // With no such package installed the button only shows a toast; installing the package
        // makes the same tap start an intent aimed at that package.
        contact.findViewById<View>(R.id.btn_whatsapp).performClick()
        assertEquals("WhatsApp " + contact.getString(R.string.not_install), latestToast())
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        contact.findViewById<View>(R.id.btn_whatsapp).performClick()
        val whatsapp = shadowOf(contact).nextStartedActivity
        assertEquals("com.whatsapp", whatsapp.`package`)
        assertTrue(whatsapp.data.toString().startsWith("http://api.whatsapp.com/send?phone=+915550123456&text="))
        contact.findViewById<View>(R.id.iv_facebook).performClick()
        assertEquals(Uri.parse(MainApplication.facebookUrl), shadowOf(contact).nextStartedActivity.data)
        contact.findViewById<View>(R.id.iv_instagram).performClick()
        assertEquals(Uri.parse(MainApplication.instagramUrl), shadowOf(contact).nextStartedActivity.data)

        // The floating button opens the chat screen, which loads the chat script from settings as
        // HTML.
        contact.findViewById<View>(R.id.fab_massage).performClick()
        val chat = open<ChatActivity>(started(contact, ChatActivity::class.java))
        val web = shadowOf(chat.findViewById<WebView>(R.id.web_view))
        waitUntil("the chat script") { web.lastLoadDataWithBaseURL != null }
        assertTrue(web.lastLoadDataWithBaseURL.data.contains(server.settings["chat_script"].asString))
        // JavaScript must be on, or the loaded chat script would not run.
        assertTrue(chat.findViewById<WebView>(R.id.web_view).settings.javaScriptEnabled)
    }

    @Test
    fun ticketsOfAnOrderRaiseListReplyAndAttach() {
        signIn()
        val pid = server.products[0]["id"].asInt
        // A cash order for the first product gives the user exactly one order to raise tickets on.
        api.placeOrder(bearer, user.addresses[0]["id"].asString, "buynow", "$pid", "1", 0, null, "cash").execute()
        // Re-fetched on each call so later reads see the order's current state, such as its id
        // after tickets are added.
        fun order() = api.getOrderHistory(bearer, 1).execute().body()!!.data!!.items[0]
        // The order is passed as a parcelable extra, the way the history list hands it over.
        fun details() = open<OrderHistoryDetailsActivity>(Intent(context, OrderHistoryDetailsActivity::class.java).putExtra("OrderDataItem", order()))

        // J63: no ticket yet, so help opens the new-ticket form
        var screen: Activity = details()
        // With no ticket on the order, help starts the new-ticket form rather than the list.
        screen.findViewById<View>(R.id.help).performClick()
        val help = open<HelpActivity>(started(screen, HelpActivity::class.java))
        assertEquals(order().order_no, help.findViewById<TextView>(R.id.tv_order_id).text.toString())
        help.findViewById<EditText>(R.id.et_message).setText("The lamp arrived broken")
        help.findViewById<View>(R.id.btn_submit).performClick()
        // The subject is still empty, so the submit is refused with the mandatory-field toast.
        assertEquals(help.getString(R.string.provide_data_in_mandetory_field), latestToast())
        help.findViewById<EditText>(R.id.et_subject).setText("Damaged item")
        // Adding images starts a content picker for a result; the answer carries two addresses in
        // clip data, as a multi-select gallery returns them.
        help.findViewById<View>(R.id.btn_add_images).performClick()
        val pick = shadowOf(help).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(help).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().apply { clipData = ClipData.newRawUri("", picture(1)).apply { addItem(ClipData.Item(picture(2))) } })
        // The images field lists one picked file per line, so two pictures give two lines.
        assertEquals(2, help.findViewById<TextView>(R.id.tv_images).text.lines().size)
        help.findViewById<View>(R.id.btn_submit).performClick()
        waitUntil("the new ticket") { help.isFinishing }
        assertEquals("Ticket created", latestToast())
        val ticket = server.tickets.single()
        assertEquals("Damaged item", ticket["subject"].asString)
        assertEquals(order().id, ticket["order_id"].asInt)
        // Both pictures were sent as files with the ticket request.
        assertEquals(2, server.last("tickets")!!.files.size)

        // J64: now help lists the order's tickets (a second one raised meanwhile)
        api.createTicket(bearer, "Late delivery".toRequestBody(), "Delay".toRequestBody(), null, "${order().id}".toRequestBody()).execute()
        screen = details()
        screen.findViewById<View>(R.id.help).performClick()
        val all = open<AllHelpActivity>(started(screen, AllHelpActivity::class.java))
        waitUntil("the ticket list") { all.findViewById<RecyclerView>(R.id.recycler_view_order).adapter != null }
        // Destructuring needs at least two rows; the size check pins it to exactly two.
        val (row, other) = rows(all, R.id.recycler_view_order).also { assertEquals(2, it.size) }
        assertTrue(row.texts().containsAll(listOf("Damaged item", "The lamp arrived broken", ticket["ticket_no"].asString)))
        assertTrue(other.texts().contains("Delay"))
        // Tapping the first ticket opens its conversation.
        row.performClick()

        // J65: the conversation, a reply, and a reply with a picture
        val chat = open<HelpChatActivity>(started(all, HelpChatActivity::class.java))
        val chatView = chat.findViewById<ViewGroup>(R.id.chat_view)
        waitUntil("the messages") { chatView.texts().contains("The lamp arrived broken") }
        assertEquals("Damaged item", chat.findViewById<TextView>(R.id.subject).text.toString())
        // The two pictures attached at creation show in the ticket's image strip.
        assertEquals(2, chat.findViewById<RecyclerView>(R.id.imageList).adapter!!.itemCount)
        // The input row is the second child of the chat view, with attach, text and send as its
        // first three children; reordering that layout breaks these lookups.
        val inputRow = chatView.getChildAt(1) as ViewGroup
        val (option, input, send) = (0..2).map { inputRow.getChildAt(it) }
        input as EditText
        input.setText("Any news?")
        send.performClick()
        waitUntil("the reply") { chatView.texts().contains("Any news?") }
        assertTrue(ShadowToast.showedToast("Reply sent"))
        // The reply's text is read from the last POST the server received.
        assertEquals("Any news?", server.requests.last { it.method == "POST" }.params["message"])

        // Attaching before typing a message is refused with a toast.
        option.performClick()
        assertEquals(chat.getString(R.string.provide_msg_then_image), latestToast())
        input.setText("Photo of the box")
        shadowOf(chat.application).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
        // This tap comes after the permission grants and is the one expected to start the gallery
        // picker.
        option.performClick()
        val gallery = shadowOf(chat).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
        shadowOf(chat).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(picture(3)))
        // Reads the server's ticket record live, so each call sees messages appended since.
        val last = { ticket.getAsJsonArray("ticket_message").last().asJsonObject }
        // Waits for both the screen and the server, so the media check below runs after the upload
        // stored.
        waitUntil("the reply with a picture") { chatView.texts().contains("Photo of the box") && last()["message"].asString == "Photo of the box" }
        assertEquals(1, last().getAsJsonArray("medias").size())
    }

    @Test
    fun walletTransactionsByTabAndDates() {
        // A guest gets the not-logged-in toast and is sent to login.
        val guest = open<WalletActivity>()
        assertEquals(guest.getString(R.string.you_are_not_login), latestToast())
        started(guest, LoginActivity::class.java)
        signIn()
        // Six credits, ids 101 to 106 and amounts 10.00 to 60.00; each is inserted at the front,
        // so the 60.00 credit ends up newest.
        for (d in 1..6) user.wallet.add(0, json("""{"id":${100 + d},"amount":"${d}0.00","type":"credit","description":"Cashback $d",
            "order_id":null,"status":"success","created_at":"2024-01-0$d","time":"10:00 AM"}"""))
        val pid = server.products[0]["id"].asInt
        // Paying from the wallet adds the order's debit at the front of the wallet list, read next
        // as `paid`.
        api.placeOrder(bearer, user.addresses[0]["id"].asString, "buynow", "$pid", "1", 1, null, "appwallet").execute()
        val paid = user.wallet[0]["amount"].asString
        val main = main()
        // The currency is set once the dashboard has loaded; the amounts below are formatted with
        // it.
        waitUntil("the dashboard") { MainApplication.currency != null }
        drawer(main, R.id.wallet)
        val wallet = open<WalletActivity>(started(main, WalletActivity::class.java))
        waitUntil("the last five") { wallet.findViewById<RecyclerView>(R.id.recycler_view).adapter != null }
        // Two decimals with the rupee sign, e.g. a balance of 150.5 shows "₹150.50".
        assertEquals("₹%.2f".format(user.balance()), wallet.findViewById<TextView>(R.id.balance).text.toString())
        // A debit shows as the plain float, e.g. "40.00" becomes "₹40.0", and a credit gets "+ ",
        // so the newest credit reads "+ ₹60.0".
        assertEquals(listOf("₹" + paid.toFloat(), "+ ₹60.0"), rows(wallet, R.id.recycler_view).take(2).map { it.findViewById<TextView>(R.id.amount).text.toString() })
        // The first tab shows only five rows of the seven transactions.
        assertEquals(5, rows(wallet, R.id.recycler_view).size)

        wallet.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        // The passbook tab lists all seven: six credits and the order's debit.
        waitUntil("the passbook") { wallet.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount == 7 }
        assertEquals(View.VISIBLE, wallet.findViewById<View>(R.id.group).visibility)
        wallet.findViewById<View>(R.id.apply).performClick()
        // Applying without both dates is refused with a toast.
        assertEquals(wallet.getString(R.string.provied_correct_data), latestToast())
        for ((id, day) in listOf(R.id.fromdateSelect to 2, R.id.todateSelect to 4)) {
            wallet.findViewById<View>(id).performClick()
            val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
            // DatePicker months count from 0, so 0 is January.
            picker.updateDate(2024, 0, day)
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitUntil { true }
        }
        wallet.findViewById<View>(R.id.apply).performClick()
        waitUntil("the dated passbook") { wallet.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount == 3 }
        val q = server.last("wallet-transactions")!!.params
        // The dates are sent without zero padding: January 2 becomes "2024-1-2".
        assertEquals(listOf("passbook", "2024-1-2", "2024-1-4"), listOf(q["tab"], q["from_date"], q["to_date"]))

        // Page by page: a scroll while the next page is still on its way asks for no further page
        server.pageSize = 1
        // One item per page now, so this reload gets one row and the loading row.
        wallet.findViewById<View>(R.id.apply).performClick()
        val list = wallet.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil("the first page") { list.adapter != null }
        list.layOut()
        assertEquals(2, list.adapter!!.itemCount) // the loading row
        synchronized(server) { // the server answers no call meanwhile: the next page takes longer than a second
            // A second passes on the main looper while the server is held, so the pending page
            // cannot arrive.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            // Shrinking the list to one pixel tall and laying it out again puts its end in view,
            // which is where a further page would be asked for.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1)
            list.layOut()
            // Still one row and the loading row: no second page was requested while the first was
            // outstanding.
            assertEquals(2, list.adapter!!.itemCount)
        }
    }

    @Test
    fun referAndEarnSharesMyCode() {
        // As a guest, refer and earn opens the login dialog instead.
        drawer(main(), R.id.main_drawer_menu_return_and_Earn)
        assertNotNull(ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.loginButton))
        signIn()
        val main = main()
        drawer(main, R.id.main_drawer_menu_return_and_Earn)
        val refer = open<ReferEarnActivity>(started(main, ReferEarnActivity::class.java))
        waitUntil("the referral code") { refer.findViewById<TextView>(R.id.code).text.isNotEmpty() }
        assertEquals("TEST01", refer.findViewById<TextView>(R.id.code).text.toString())
        // The copy button shares rather than copies: it starts a chooser around a send intent.
        refer.findViewById<View>(R.id.copyCode).performClick()
        val chooser = shadowOf(refer).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The regex requires the code at the start of the text and again at its end.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.matches(Regex("Share your code TEST01.* TEST01")))
    }

    @Test
    fun notificationsOpenMarkReadAndReadAll() {
        // As a guest, the bell opens the login dialog.
        shadowOf(main()).clickMenuItem(R.id.bell)
        assertNotNull(ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.loginButton))
        signIn()
        notice(201, "general", "Diwali offer")
        notice(202, "wallet", "Cashback added")
        notice(203, "orders", "Order shipped")
        val main = main()
        drawer(main, R.id.main_drawer_menu_notification)
        val list = open<NotificationActivity>(started(main, NotificationActivity::class.java))
        waitUntil("the notifications") { list.findViewById<RecyclerView>(R.id.recycler_view_order).adapter != null }
        // Newest first, since each notice was inserted at the front.
        assertEquals(listOf("Order shipped", "Cashback added", "Diwali offer"), rows(list, R.id.recycler_view_order).map { it.texts()[0] })

        // The third row is notice 201, a general one; tapping it marks that id read and reloads,
        // so the count drops from three to two.
        rows(list, R.id.recycler_view_order)[2].performClick()
        waitUntil("the reload") { MainApplication.notificationCount == 2 && list.findViewById<RecyclerView>(R.id.recycler_view_order).adapter != null }
        assertEquals("201", server.last("mark-read")!!.params["notification_id"])
        rows(list, R.id.recycler_view_order)[1].performClick()
        // Peeking leaves the intent in place so `started` can pop and check it.
        waitUntil("the wallet") { shadowOf(list).peekNextStartedActivity() != null }
        // A wallet-type notice opens the wallet.
        started(list, WalletActivity::class.java)
        rows(list, R.id.recycler_view_order)[0].performClick()
        waitUntil("the orders") { shadowOf(list).peekNextStartedActivity() != null }
        // An orders-type notice opens order history.
        started(list, OrderHistoryActivity::class.java)

        list.findViewById<View>(R.id.readAll).performClick()
        waitUntil("read all") { MainApplication.notificationCount == 0 && list.findViewById<RecyclerView>(R.id.recycler_view_order).adapter != null }
        // Read-all is the same mark-read call without an id.
        assertFalse(server.last("mark-read")!!.params.containsKey("notification_id"))
        // The stored count is cleared along with the in-memory one.
        assertEquals(0, prefs.getGetNotiCount())
    }

    @Test
    fun pushShowsANotificationAndRefreshesTheCounter() {
        signIn()
        val main = main()
        waitUntil("the dashboard") { MainApplication.currency != null }
        notice(301, "orders", "Your order is on its way")
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // Key-value pairs alternate in `kv`, so it needs an even length or the index i + 1
        // overruns.
        fun push(vararg kv: String) = service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("from", "sender"); for (i in kv.indices step 2) putString(kv[i], kv[i + 1]) }))
        // An orders push with a vibrate flag posts a notification and refreshes the counter from
        // the server.
        push("params", "{\"order_id\":7}", "message", "Your order is on its way", "vibrate", "1", "type", "orders")
        waitUntil("the counter") { MainApplication.notificationCount == 1 }
        assertNotNull(server.last("counter"))
        // The one unread notice seeded above gives a count of one, also kept in prefs.
        assertEquals(1, prefs.getGetNotiCount())
        push("params", "{}", "message", "Puja season is here", "vibrate", "0")
        val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(listOf("Your order is on its way", "Puja season is here"), shown.map { shadowOf(it).contentText.toString() })
        assertEquals(context.getString(R.string.app_name), shadowOf(shown[0]).contentTitle.toString())
        val opens = shown.map { shadowOf(it.contentIntent).savedIntent }
        // An orders push opens order history; a push with no type opens the main screen.
        assertEquals(listOf(OrderHistoryActivity::class.java.name, MainActivity::class.java.name), opens.map { it.component!!.className })
        // Every push intent is tagged so the opened screen knows it came from a notification.
        assertTrue(opens.all { it.getStringExtra("page") == "push" })
        push("params", "{}", "message", "Diwali offers") // no vibrate setting
        // A push without the vibrate key still posts a notification.
        assertEquals(3, shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }

    @Test
    fun languageChangesForGuestsAtOnceAndForUsersThroughTheServer() {
        var main = Robolectric.buildActivity(MainActivity::class.java).setup()
        drawer(main.get(), R.id.lang)
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(R.id.hindiLayout).performClick()
        waitUntil { true }
        assertEquals("hindi", prefs.getLang)
        assertEquals("hi", main.get().resources.configuration.locales[0].language)
        // The error string now resolves from the Hindi resources.
        assertEquals("कुछ गलत हो गया", main.get().getString(R.string.error))
        assertNull(server.last("set-language"))

        signIn()
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        drawer(main.get(), R.id.lang)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog marks the language currently stored.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.ivHindiSelected).visibility)
        dialog.findViewById<View>(R.id.englishLayout).performClick()
        // The tick moves at once, but the stored language stays until the server answers.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.ivEnglishSelected).visibility)
        assertEquals("hindi", prefs.getLang)
        waitUntil("the language answer") { prefs.getLang == "english" }
        // The choice was sent to the server before being stored.
        assertEquals("english", server.last("set-language")!!.params["lang"])
        assertEquals("en", main.get().resources.configuration.locales[0].language)
    }

    @Test
    fun rateTheAppOpensTheStoreOrTheWebPage() {
        val main = main()
        drawer(main, R.id.main_drawer_menu_rate_app)
        // Robolectric records starts by default even with no handler, so the store address is
        // accepted first.
        assertEquals(Uri.parse("market://details?id=com.elrino"), shadowOf(main).nextStartedActivity.data)
        val web = Uri.parse("https://play.google.com/store/apps/details?id=com.elrino")
        // From here on, a start with no resolving activity throws ActivityNotFoundException, so
        // the store address fails and the screen falls back to the web address, which now has a
        // browser registered.
        shadowOf(main.application).checkActivities(true)
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, web),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        drawer(main, R.id.main_drawer_menu_rate_app)
        assertEquals(web, shadowOf(main).nextStartedActivity.data)
    }

    @Test
    fun staticPagesFromTheDrawer() {
        val main = main()
        val pages = listOf(R.id.main_drawer_menu_about_us to "about-us", R.id.main_drawer_menu_faq to "faq",
            R.id.main_drawer_menu_return_and_refunds to "returns-and-refunds", R.id.offers to "offer")
        // Each drawer entry starts the content screen with its own page key; the list order
        // matters, since `intents[1]` is the FAQ.
        val intents = pages.map { (id, page) -> drawer(main, id); started(main, WebViewContentActivity::class.java).also { assertEquals(page, it.getStringExtra("pages")) } }
        val faq = open<WebViewContentActivity>(intents[1])
        val web = shadowOf(faq.findViewById<WebView>(R.id.web_view))
        waitUntil("the page") { web.lastLoadDataWithBaseURL != null }
        // The title comes from the page's answer.
        assertEquals("FAQ", faq.supportActionBar!!.title)
        assertTrue(web.lastLoadDataWithBaseURL.data.contains("How long does delivery take?"))
        // An unknown page key yields the server's not-found message as a toast.
        open<WebViewContentActivity>(Intent(context, WebViewContentActivity::class.java).putExtra("pages", "careers"))
        waitUntil("the answer") { latestToast() != null }
        assertEquals("Page not found", latestToast())
    }

    @Test
    fun badgesShowTheCountsAndPricesTheCurrency() {
        fun dot(main: MainActivity, id: Int): Boolean {
            // The badge is painted into the icon drawable, so it is checked by drawing the icon
            // and sampling pixels.
            val icon = main.findViewById<Toolbar>(R.id.main_toolbar).menu.findItem(id).icon!!
            val b = Bitmap.createBitmap(icon.intrinsicWidth, icon.intrinsicHeight, Bitmap.Config.ARGB_8888)
            icon.setBounds(0, 0, b.width, b.height); icon.draw(Canvas(b))
            // The sample sits near the top right, e.g. a 48 by 48 icon is read at (32, 3), and
            // must match the badge red.
            return b.getPixel(b.width - b.width / 3, b.height / 15) == ContextCompat.getColor(context, R.color.colorRed)
        }
        var main = main()
        // With no user, none of the three icons shows a badge.
        assertFalse(dot(main, R.id.cart) || dot(main, R.id.wishlist) || dot(main, R.id.bell))
        signIn()
        val (p1, p2) = server.products.take(2).map { it["id"].asInt }
        api.addToCart(bearer, p1, 1).execute(); api.addToCart(bearer, p2, 1).execute()
        api.addToWishlistData(bearer, p1).execute()
        notice(401, "general", "Hello")
        main = main()
        // The counts come in asynchronously after the dashboard loads; the extra wait lets the
        // icons redraw with them.
        waitUntil("the counts") { MainApplication.cartListCount == 2 && MainApplication.wishListCount == 1 && MainApplication.notificationCount == 1 }
        waitUntil { true }
        assertTrue(dot(main, R.id.cart) && dot(main, R.id.wishlist) && dot(main, R.id.bell))
        assertEquals("₹", MainApplication.currency)
    }

    @Test
    fun screensNothingOpensStillOpenOnTheirOwn() {
        val about = open<AboutUsActivity>()
        // One indicator per about-us page, four in all.
        assertEquals(4, about.findViewById<LinearLayout>(R.id.indicate_layout).childCount)
        // Without smooth scrolling the page change applies at once, so the indicators update
        // immediately.
        about.findViewById<ViewPager2>(R.id.about_us_view_pager).setCurrentItem(2, false)
        val selected = ContextCompat.getDrawable(context, R.drawable.tab_indicator_selected)!!.constantState
        // Drawables are matched by their shared constant state, since each lookup creates a new
        // drawable instance.
        assertEquals(listOf(false, false, true, false), (0..3).map {
            (about.findViewById<LinearLayout>(R.id.indicate_layout).getChildAt(it) as ImageView).drawable.constantState == selected })
        val brahmin = open<BrahminActivity>()
        // The list may not exist or may have no adapter yet, so both are read null-safely until
        // rows arrive.
        waitUntil("the pandits") { brahmin.findViewById<RecyclerView>(R.id.rv_pandits)?.adapter?.itemCount ?: 0 > 0 }
        val subs = (1..3).map { SubCategoryModel(it, "", listOf(), "Idol $it", "idol-$it", listOf()) }
        // The category is passed in full as an extra, so its subcategories show without a server
        // call.
        val category = open<CategoryDetailsActivity>(Intent(context, CategoryDetailsActivity::class.java)
            .putExtra("CategoryModel", CategoryModel(9, "", listOf(), "Idols", "idols", subs)))
        assertEquals("Idols", category.findViewById<TextView>(R.id.categoryDetailsTitle).text.toString())
        assertEquals(listOf("Idol 1", "Idol 2", "Idol 3"), rows(category, R.id.categoryDetailsRecyclerView).map { it.texts().single() })
        val idols = open<IdolsActivity>()
        assertEquals("Idols", idols.findViewById<Toolbar>(R.id.idols_toolbar).title)
        assertEquals(listOf("Peacock Diya Stand", "Parrot Diya Stand"), rows(idols, R.id.rv_others).take(2).map { it.texts().single() })
        // The toolbar's cart item opens the shopping bag.
        shadowOf(idols).clickMenuItem(R.id.cart)
        started(idols, ShoppingBagActivity::class.java)

        // Re-created (after a rotation or a restored process), the payment screen still pays
        val pay = Robolectric.buildActivity(PaymentActivity::class.java, Intent(context, PaymentActivity::class.java)
            .putExtra("PaymentData", PaymentDetails("199.5", "9000000001", "a@b.in"))).setup().recreate().get()
        waitUntil { true }
        // "199.5" is shown with two decimals after the currency code.
        assertEquals("INR 199.50", pay.findViewById<TextView>(R.id.tv_amount).text.toString())
        // After this the next checkout succeeds, and the result carries this id.
        Checkout.approveNextPayment("pay_123")
        pay.findViewById<View>(R.id.tv_pay).performClick()
        waitUntil("the payment") { pay.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)
        assertEquals("pay_123", shadowOf(pay).resultIntent.getStringExtra("PaymentId"))
        // A successful payment returns RESULT_OK with its id and a true status.
        assertTrue(shadowOf(pay).resultIntent.getBooleanExtra("Status", false))
    }

    @Test
    fun unusedLoginDialogAndOldHomeStillWork() {
        val hostController = Robolectric.buildActivity(ProfileDetailsActivity::class.java).setup()
        var host = hostController.get()
        // `commitNow` adds the fragment synchronously, so its views are in place before the wait.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeSubFragment()).commitNow()
        waitUntil("the old home rows") { host.findViewById<RecyclerView>(R.id.recycler_idols_one)?.adapter?.itemCount ?: 0 > 0 }
        // The old home asks for the top home slides.
        assertEquals("home_screen_top", server.last("slides")!!.params["section_name"])
        val first = rows(host, R.id.recycler_idols_one)[0]
        first.performClick()
        assertEquals(first.findViewById<TextView>(R.id.tvIdolsTitle).text.toString(),
            started(host, BuyProductActivity::class.java).getParcelableExtra<com.elrino.data.model.product.ProductItem>("Selected_Item")!!.name)

        LoginDialogFragment(host).show(host.supportFragmentManager, null)
        waitUntil { true }
        // Re-created (after a rotation or a restored process), the screen brings the dialog back
        host = hostController.recreate().get()
        waitUntil { true }
        val dialog = host.supportFragmentManager.fragments.filterIsInstance<LoginDialogFragment>().single()
        val view = dialog.requireView()
        view.findViewById<EditText>(R.id.et_phone_singin).setText("90000")
        view.findViewById<View>(R.id.btn_sing_in).performClick()
        // A phone shorter than ten digits is refused locally with a field error.
        assertEquals("Phone no. can't be less than 10.", view.findViewById<EditText>(R.id.et_phone_singin).error.toString())
        view.findViewById<EditText>(R.id.et_phone_singin).setText("9000000001")
        view.findViewById<EditText>(R.id.et_password_singin).setText("wrong")
        view.findViewById<View>(R.id.btn_sing_in).performClick()
        // A wrong password reaches the server, whose refusal shows in an alert that must be
        // dismissed before retrying.
        waitUntil("the refusal") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() == "Invalid mobile number or password" }
        ShadowDialog.getLatestDialog().dismiss()
        view.findViewById<EditText>(R.id.et_phone_singin).setText("9000000001")
        view.findViewById<EditText>(R.id.et_password_singin).setText("secret123")
        view.findViewById<View>(R.id.btn_sing_in).performClick()
        // A successful sign-in starts the main screen.
        waitUntil("the login") { shadowOf(host).peekNextStartedActivity() != null }
        started(host, MainActivity::class.java)
        // Sign-in stores both the token and the phone.
        assertFalse(prefs.getAccesToken.isNullOrEmpty())
        assertEquals("9000000001", prefs.getLoginPhone)
    }
}
