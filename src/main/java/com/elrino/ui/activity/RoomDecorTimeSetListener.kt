/*
 * Stores the chosen start of a callback window in the activity's fromHour and fromMinute, where
 * RoomDecorAltTimeSetListener later checks the end time against it. It also writes the start to
 * the calltime field in 12-hour form.
 */
package com.elrino.ui.activity

import android.app.TimePickerDialog
import android.widget.TimePicker
import android.widget.Toast
import com.elrino.R
import com.elrino.utils.PriceUtils
import com.google.android.material.textfield.TextInputEditText
import java.text.DecimalFormat

class RoomDecorTimeSetListener(private val touchListener: RoomDecorTouchListener) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        val df = DecimalFormat("00")
        val formattedMinute=df.format(minute)
        // Accepts hours 10 through 20 inclusive, so 20:45 is kept. An out-of-range pick leaves
        // fromHour and fromMinute unchanged.
        if (hourOfDay in 10..20) {
            touchListener.activity.fromHour = hourOfDay
            // Parsing the padded text gives back the same number, e.g. "05" becomes 5.
            touchListener.activity.fromMinute=formattedMinute.toInt()
            touchListener.alertDialog.findViewById<TextInputEditText>(R.id.calltime)
                .setText( PriceUtils.TimeStampConverter("HH:mm",hourOfDay.toString()+":"+formattedMinute,"hh:mm a"))
        } else {
            touchListener.alertDialog.findViewById<TextInputEditText>(R.id.calltime1)
                .setText("")
            Toast.makeText(touchListener.activity,"Please select callback time between 10 am and 8 pm", Toast.LENGTH_SHORT).show()

        }
    }

}
