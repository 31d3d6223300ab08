/*
 * Counts down a deal's remaining time and writes it into the deal section's timer text on each
 * tick. Each tick splits the remaining milliseconds into days, hours, minutes and seconds, then
 * appends the localized remaining string. When time runs out, the text changes to the deal-ended
 * string and the adapter's stored timer is cancelled.
 */
package com.elrino.adapter.recycler

import android.os.CountDownTimer
import android.util.Log
import android.widget.TextView

import com.elrino.R
import com.elrino.data.response.HomeResponseData

import java.util.concurrent.TimeUnit

class DealsCountDownTimer(private val viewHolder: HomeApiStructureRecyclerAdapter.ViewHolderDeals,
                          private val homeResponseData: HomeResponseData,
                          millisInFuture: Long,
                          countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        Log.d("millisUntilFinished", "Test" + millisUntilFinished)
        val Days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished)

        // Each unit is the total in that unit minus what the next larger unit already covers. For
        // example, 90061000 ms gives 1 day, 25 − 24 = 1 h, 1501 − 1500 = 1 m and 90061 − 90060 = 1
        // s.
        val Hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(
            TimeUnit.MILLISECONDS.toDays(millisUntilFinished)
        )
        val Minute = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
            TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
        )
        val Seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
        )
        Log.d("millisUntilFinished",
            "Test--" + Hours + "h " + Minute + "m " + Seconds + "s ${viewHolder.itemView.context.getString(
                R.string.remaining)}")

        // The day part is shown only when at least one whole day remains; otherwise the text
        // starts with hours.
        if (Days > 0) {
            viewHolder.itemView.findViewById<TextView>(R.id.timer).text =
                Days.toString() + " Day " + Hours + "h " + Minute + "m " + Seconds + "s ${viewHolder.itemView.context.getString(
                    R.string.remaining)}"
        } else {
            viewHolder.itemView.findViewById<TextView>(R.id.timer).text =
                Hours.toString() + "h " + Minute + "m " + Seconds + "s ${viewHolder.itemView.context.getString(
                    R.string.remaining)}"
        }
    }

    override fun onFinish() {
        viewHolder.itemView.findViewById<TextView>(R.id.timer).text =
            viewHolder.itemView.context.getString(R.string.deals_end)
        // The !! throws if the adapter's timer field is null when the countdown ends.
        viewHolder.adapter.cTimer!!.cancel()


    }


}
