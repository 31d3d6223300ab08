/*
 * Turns a loaded image into a round picture with a coloured ring. Glide's circle crop makes the
 * disc, and a stroked circle is then painted onto that same bitmap. Width and colour feed the
 * cache key, equals and hashCode alike, so each ring style is cached apart.
 */
package com.elrino.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Circle crop with a ring of borderWidth pixels in borderColor. */
class GlideCircleBorderTransform(private val borderWidth: Float, private val borderColor: Int) : BitmapTransformation()
{
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap
    {
        val circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = borderWidth
        paint.color = borderColor
        val radius = minOf(circle.width, circle.height) / 2f
        // A stroke is centred on its path, so drawing at the radius minus half the width keeps the
        // whole ring inside the disc. For a 100 px disc with a 4 px border the stroke sits at 48
        // and covers 46 to 50.
        Canvas(circle).drawCircle(circle.width / 2f, circle.height / 2f, radius - borderWidth / 2, paint)
        return circle
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) =
        messageDigest.update("GlideCircleBorderTransform$borderWidth,$borderColor".toByteArray())

    override fun equals(other: Any?) =
        other is GlideCircleBorderTransform && other.borderWidth == borderWidth && other.borderColor == borderColor

    override fun hashCode() = 31 * borderWidth.hashCode() + borderColor
}
