/*
 * Lists the products of one order in a RecyclerView. Each row inflates item_order_list_view, and
 * bindView fills it from one OrderTransaction with an image, a name, a slug, a quantity and a sale
 * price. A tap on the row passes that transaction to the optional OrdersItemAdapterListener, and
 * when the listener is null, taps do nothing.
 */
package com.elrino.adapter.recycler

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elrino.R
import com.elrino.data.model.OrderTransaction
import com.elrino.utils.Util
import com.google.gson.Gson

class OrderItemListAdapter(private val dataList: List<OrderTransaction>, val listener: OrdersItemAdapterListener?) :
    RecyclerView.Adapter<OrderItemListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_order_list_view, viewGroup, false)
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

    inner class ViewHolder(itemView: View, listener: OrdersItemAdapterListener?) :
        RecyclerView.ViewHolder(itemView) {
        //-----Order Items-----
        internal fun bindView(productItem: OrderTransaction) {
            // The listener is set again on each bind, so a recycled row reports the transaction it
            // shows now.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (listener != null) {
                        listener.onOrdersItemSelectListener(productItem)
                    }
                }
            })

            Log.d("productItem", "--" + Gson().toJson(productItem))
            // The image view shows the noimg drawable until media has loaded. A new load into the
            // same view replaces the earlier request, so a recycled row does not keep an old
            // picture.
            Glide.with(itemView.findViewById<ImageView>(R.id.ivBuyNowItemImage)).asBitmap().load(productItem.media)
                .placeholder(R.drawable.noimg).into(itemView.findViewById<ImageView>(R.id.ivBuyNowItemImage))
            itemView.findViewById<TextView>(R.id.tvBuyNowItemName).text = productItem.product_name
            itemView.findViewById<TextView>(R.id.tvBuyNowItemSetNumber).text = productItem.product_slug
            itemView.findViewById<TextView>(R.id.count).text = productItem.quantity.toString()
            // sale_price is passed to concatCurrency as it is, without the PriceUtils formatting
            // that the order list applies to its totals.
            itemView.findViewById<TextView>(R.id.tvBuyNowItemTotalPrice).text =
                Util().concatCurrency(productItem.sale_price)
        }
    }

    /**
     * Implemented by the host to react when a product row is tapped.
     */
    interface OrdersItemAdapterListener {
        fun onOrdersItemSelectListener(data: OrderTransaction)
    }
}
