/*
 * On each touch-down of the view it is attached to, opens a time picker preset to the current time
 * in 12-hour mode. The result goes to a RoomDecorTimeSetListener, which reaches the same activity
 * and dialog through this listener.
 */
package com.elrino.ui.activity

import android.app.AlertDialog
import android.app.TimePickerDialog
import android.view.MotionEvent
import android.view.View
import java.util.Calendar

class RoomDecorTouchListener(val activity : BuyProductActivity,val alertDialog :AlertDialog) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                val c = Calendar.getInstance()
                val mHour = c[Calendar.HOUR_OF_DAY]
                val mMinute = c[Calendar.MINUTE]
                TimePickerDialog(
                    activity,
                    RoomDecorTimeSetListener(this),
                    mHour,
                    mMinute,
                    false
                ).show()
            }
        }
        // Consumes all touch events, so the view's own handling never runs.
        return true
    }
}
