/*
 * Validates the end of a callback window chosen in a time picker and writes it to the calltime1
 * field in 12-hour form. It reads the start time that RoomDecorTimeSetListener stored in the
 * activity's fromHour and fromMinute, so the start should be picked first. Any refused choice
 * clears calltime1 and shows a toast.
 */
package com.elrino.ui.activity

import android.app.TimePickerDialog
import android.util.Log
import android.widget.TimePicker
import android.widget.Toast
import com.elrino.R
import com.elrino.utils.PriceUtils
import com.google.android.material.textfield.TextInputEditText
import java.text.DecimalFormat

class RoomDecorAltTimeSetListener(private val touchListener: RoomDecorAltTouchListener) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        // Pads minutes to two digits, so 5 becomes "05". Accepted hours already have two digits,
        // so the built string fits "HH:mm", e.g. "14:05".
        val df = DecimalFormat("00")
        val formattedMinute=df.format(minute)
        // Accepts hours 10 through 19, so 19:59 is allowed and 20:00 is refused.
        if (hourOfDay in 10..19) {
            Log.d("houre",""+hourOfDay)
            if(hourOfDay==touchListener.activity.fromHour){
                // The same hour as the start needs a strictly later minute. With a start of 14:30,
                // 14:30 is refused and 14:31 is kept.
                if(minute>touchListener.activity.fromMinute){
                    touchListener.alertDialog.findViewById<TextInputEditText>(R.id.calltime1)
                        .setText(PriceUtils.TimeStampConverter("HH:mm",hourOfDay.toString()+":"+formattedMinute,"hh:mm a"))
                }else{
                    touchListener.alertDialog.findViewById<TextInputEditText>(R.id.calltime1)
                        .setText("")
                    Toast.makeText(touchListener.activity,"Invalid selection", Toast.LENGTH_SHORT).show()
                }
            }else if (hourOfDay>touchListener.activity.fromHour){
                touchListener.alertDialog.findViewById<TextInputEditText>(R.id.calltime1)
                    .setText(PriceUtils.TimeStampConverter("HH:mm",hourOfDay.toString()+":"+formattedMinute,"hh:mm a"))
            }else{
                touchListener.alertDialog.findViewById<TextInputEditText>(R.id.calltime1)
                    .setText("")
                Toast.makeText(touchListener.activity,"Invalid selection", Toast.LENGTH_SHORT).show()

            }


        } else {

            touchListener.alertDialog.findViewById<TextInputEditText>(R.id.calltime1)
                .setText("")
            Toast.makeText(touchListener.activity,"Please select callback time between 10 am and 8 pm", Toast.LENGTH_SHORT).show()
        }
    }

}
