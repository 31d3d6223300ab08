/*
 * Builds the bars in code on a vertical layout. Each call to createRatingBars clears every row and
 * builds them again, so it can be called again with new counts.
 */
package com.elrino.utils.reviewratings

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** One horizontal bar per rating: its label, a bar of raters out of maxBarValue in its colour, and the count. */
class RatingReviews @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    /**
     * Rows follow labels, so colors and raters need at least as many entries or an index goes out
     * of bounds. A count above maxBarValue fills the bar but is still printed in full.
     */
    fun createRatingBars(maxBarValue: Int, labels: Array<String>, colors: IntArray, raters: IntArray) {
        removeAllViews()
        val gap = (4 * resources.displayMetrics.density).toInt()
        for (i in labels.indices) {
            val row = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
            row.addView(TextView(context).apply { text = labels[i] })
            row.addView(ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
                max = maxBarValue
                progress = raters[i]
                progressTintList = ColorStateList.valueOf(colors[i])
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { setMargins(gap, 0, gap, 0) })
            row.addView(TextView(context).apply { text = raters[i].toString() })
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { setMargins(0, gap, 0, gap) })
        }
    }
}
