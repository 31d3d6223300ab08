/*
 * Formatting helpers for money and times. Amounts are fixed to two decimals in the US locale,
 * prices go into text views through Util().concatCurrency, and date strings are parsed and
 * reprinted in the device locale, with text that does not match throwing ParseException.
 */
package com.elrino.utils

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Locale

object PriceUtils
{
    /** Two decimals with a dot (also sent as the UPI amount), e.g. 199.5 -> "199.50". */
    fun floatNumberFormat(value: Float): String = String.format(Locale.US, "%.2f", value)

    /**
     * A sale below the price shows the display sale price, with the price struck through in
     * oldPriceView; otherwise the price alone.
     */
    fun setProductPrice(priceView: TextView, oldPriceView: TextView?, price: String, salePrice: String,
                        displaySalePrice: String, showOldPrice: Boolean = true)
    {
        // The strings are compared first, so equal text is never parsed; otherwise both must parse
        // as floats or toFloat throws NumberFormatException. With price "200" and sale "150" this
        // branch runs, while a sale of "250" falls through to the plain price.
        if (price != salePrice && price.toFloat() >= salePrice.toFloat())
        {
            priceView.text = Util().concatCurrency(displaySalePrice)
            // When showOldPrice is false or no view is given, any old price view is hidden.
            if (showOldPrice && oldPriceView != null)
            {
                oldPriceView.visibility = View.VISIBLE
                oldPriceView.paintFlags = oldPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                oldPriceView.text = Util().concatCurrency(price)
            } else oldPriceView?.visibility = View.GONE
        } else
        {
            priceView.text = Util().concatCurrency(price)
            oldPriceView?.visibility = View.GONE
        }
        // Shown in both branches, whatever visibility the view started with.
        priceView.visibility = View.VISIBLE
    }

    /** Reformats a date/time string, e.g. ("HH:mm", "14:05", "hh:mm a") -> "02:05 PM". */
    fun TimeStampConverter(inputFormat: String, value: String, outputFormat: String): String =
        SimpleDateFormat(outputFormat, Locale.getDefault()).format(SimpleDateFormat(inputFormat, Locale.getDefault()).parse(value)!!)
}
