/*
 * Draws a menu icon into a square bitmap 24 dp on each side, then paints a red dot with the count
 * at its top-right corner. Because the result is a new BitmapDrawable, callers must build a fresh
 * one each time the count changes.
 */
package com.elrino.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.elrino.R

object BadgeIconUtils
{
    /** The menu icon with its count drawn in a red dot at the top right (no dot for 0). */
    fun convertBadgeLayout(context: Context, count: Int, @DrawableRes iconRes: Int): Drawable
    {
        // Throws if the resource cannot be loaded as a drawable.
        val icon = ContextCompat.getDrawable(context, iconRes)!!
        val density = context.resources.displayMetrics.density
        // 24 dp in pixels. At density 3 this gives 72 px, and the icon is stretched to fill it.
        val size = (24 * density).toInt()
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        icon.setBounds(0, 0, size, size)
        icon.draw(canvas)
        // No dot is drawn for zero or a negative count.
        if (count > 0)
        {
            // At 72 px the radius is 24, so the dot is centred at (48, 24) and touches the top and
            // right edges.
            val radius = size / 3f
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = ContextCompat.getColor(context, R.color.colorRed)
            canvas.drawCircle(size - radius, radius, radius, paint)
            paint.color = Color.WHITE
            // At a radius of 24 the text is 31.2 px, and its baseline at 34.8 px keeps it roughly
            // centred in the dot.
            paint.textSize = radius * 1.3f
            paint.textAlign = Paint.Align.CENTER
            // Counts above 99 show as "99+" so the text fits inside the dot.
            canvas.drawText(if (count > 99) "99+" else count.toString(), size - radius, radius * 1.45f, paint)
        }
        return BitmapDrawable(context.resources, bitmap)
    }
}
