/*
 * Shows a list of orders in a RecyclerView. Each row inflates item_order_history, and bindView
 * fills it from one OrderDataItem with the order and invoice numbers, a formatted total, a status
 * button and the date and time. Rows whose can_pay flag is true get a red border, a red button and
 * a retry label, while the others get a white border and a colour chosen by status. Tapping a row
 * opens OrderHistoryDetailsActivity with the order attached. The retry view, and the status button
 * for payable orders, instead hand the order to the optional OrdersItemAdapterListener.
 */
package com.elrino.adapter.recycler

import android.app.ActivityOptions
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elrino.MainApplication
import com.elrino.R
import com.elrino.data.model.OrderDataItem
import com.elrino.ui.activity.OrderHistoryDetailsActivity
import com.elrino.utils.PriceUtils
import com.elrino.utils.Util
import com.google.android.material.card.MaterialCardView
import com.google.gson.Gson

/**
 * dataList is only read by position and never changed here. listener may be null, and then taps on
 * the retry view and the status button do nothing.
 */
class OrderHistoryAdapter(private val dataList: List<OrderDataItem>, val listener: OrdersItemAdapterListener?) :
    RecyclerView.Adapter<OrderHistoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_order_history, viewGroup, false)
        return ViewHolder(v, listener)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bindView(dataList.get(position))
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Returns the same count as getItemCount, for callers outside the RecyclerView machinery.
     */
    fun getListSize(): Int {
        return dataList.size
    }

    /**
     * The listener parameter shadows the adapter's own listener, but onCreateViewHolder passes
     * that same object in, so both names refer to one value.
     */
    inner class ViewHolder(itemView: View, listener: OrdersItemAdapterListener?) :
        RecyclerView.ViewHolder(itemView) {
        //-----Order Items-----
        internal fun bindView(productItem: OrderDataItem) {
            Log.d("productItem", "--" + Gson().toJson(productItem))
            // The order's currency is stored on the application before the amount text below is
            // built, so this call has to stay ahead of the concatCurrency call.
            MainApplication.setCurrency(productItem.currency)

            itemView.findViewById<TextView>(R.id.orderId).apply {
                this.text = productItem.order_no

            }
            itemView.findViewById<TextView>(R.id.invoice).apply {
                this.text = productItem.invoice_no

            }

            itemView.findViewById<TextView>(R.id.amount).apply {
                // total_price is turned into a Float, formatted by PriceUtils.floatNumberFormat,
                // then passed to Util.concatCurrency.
                this.text =
                    Util().concatCurrency(PriceUtils.floatNumberFormat(productItem.total_price.toFloat()))

            }
            itemView.findViewById<Button>(R.id.status).apply {
                // status must be non-null or !! throws. capitalize upper-cases only the first
                // letter, so "pending" shows as "Pending". For payable orders this text is
                // replaced further down.
                this.text = productItem.status!!.capitalize()

            }

            itemView.findViewById<TextView>(R.id.dateTime).apply {
                this.text = productItem.date + ", " + productItem.time
            }

            // can_pay must be non-null or !! throws. Each branch sets both the card stroke and the
            // button colour, so a recycled row never keeps the look of the order it showed before.
            if (productItem.can_pay!!) {
                itemView.findViewById<MaterialCardView>(R.id.orderView)
                    .setStrokeColor(ContextCompat.getColor(itemView.context, R.color.colorRedA700))
                itemView.findViewById<Button>(R.id.status).apply {
                    this.text = itemView.context.getString(R.string.retry_payment_text)
                }
                itemView.findViewById<Button>(R.id.status)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.colorRedA700
                        )
                    )
            } else {
                itemView.findViewById<MaterialCardView>(R.id.orderView)
                    .setStrokeColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                // The colour comes from an exact, case-sensitive match on the status string:
                // "success" is dark green, "failed" is red, and "pending" or any other value is
                // dark yellow. For example, can_pay false with status "failed" gives a white
                // border and a red button reading "Failed".
                when (productItem.status) {
                    "success" -> {
                        itemView.findViewById<Button>(R.id.status)
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    itemView.context,
                                    R.color.colorDarkGreen
                                )
                            )
                    }
                    "failed" -> {
                        itemView.findViewById<Button>(R.id.status)
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    itemView.context,
                                    R.color.colorRedA700
                                )
                            )
                    }
                    "pending" -> {
                        itemView.findViewById<Button>(R.id.status)
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    itemView.context,
                                    R.color.colorDarkYellow
                                )
                            )
                    }
                    else -> {
                        itemView.findViewById<Button>(R.id.status)
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    itemView.context,
                                    R.color.colorDarkYellow
                                )
                            )
                    }
                }
            }

            // Listeners are set again on every bind, so each one captures the order now shown and
            // not one from an earlier binding of this recycled view.
            itemView.setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View) {

                    val intent = Intent(itemView.context, OrderHistoryDetailsActivity::class.java)
                    // NEW_TASK lets startActivity run from a context that need not be an Activity.
                    // CLEAR_TOP removes activities stacked above an existing details screen.
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    // The whole order travels in the extra keyed "OrderDataItem".
                    intent.putExtra("OrderDataItem", productItem)
                    // The options bundle makes the details screen slide in from the right while
                    // the list slides out to the left.
                    val bundle = ActivityOptions.makeCustomAnimation(
                        itemView.context,
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                    ).toBundle()
                    itemView.context.startActivity(intent, bundle)
                }
            })

            // The retry view calls the listener whatever can_pay is; only the status button below
            // checks that flag.
            itemView.findViewById<TextView>(R.id.retry).apply {
                this.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (listener != null) {
                            listener.onOrdersItemSelectListener(productItem)
                        }
                    }
                })
            }

            itemView.findViewById<Button>(R.id.status).apply {
                this.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // A status tap reaches the listener only when can_pay is true, which is
                        // when the button shows the retry text.
                        if (productItem.can_pay!!) {
                            if (listener != null) {
                                listener.onOrdersItemSelectListener(productItem)
                            }
                        }
                    }
                })
            }

        }
    }

    /**
     * Implemented by the host to act on an order picked through the retry view or through the
     * status button of a payable order.
     */
    interface OrdersItemAdapterListener {
        fun onOrdersItemSelectListener(data: OrderDataItem)
    }
}
