/*
 * Shows shopping-cart products as rows inflated from recycler_shoping_bag_layout, each filled from
 * the dataList entry at its position with an image, name, line total, quantity and a "price X
 * quantity" breakdown. Row taps and the remove, decrement and increment buttons go to the optional
 * listener with the adapter position, and button taps also pass that row's item. The adapter never
 * edits dataList itself, so quantity or row changes have to be made by whoever owns the list and
 * then announced to the adapter before the rows redraw.
 */
package com.elrino.adapter.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.elrino.R
import com.elrino.data.model.CartPoductsItem
import com.elrino.utils.Util

import java.util.ArrayList

/**
 * dataList is read by position on every bind and every button tap, so it is shared with the caller
 * rather than copied; a null listener turns all taps into no-ops.
 */
class ShoppingCartItemsRecyclerAdapter(private val dataList: ArrayList<CartPoductsItem>, private val listener: ShoppingCartItemsAdapterListener?) : RecyclerView.Adapter<ShoppingCartItemsRecyclerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.recycler_shoping_bag_layout, viewGroup, false)
        return ViewHolder(view, listener)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bindView(dataList[position])
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ViewHolder(itemView: View, listener: ShoppingCartItemsAdapterListener?) : RecyclerView.ViewHolder(itemView),
            View.OnClickListener {

        private val cartItemImage: ImageView = itemView.findViewById(R.id.cart_item_image)
        private val cartItemTitle: TextView = itemView.findViewById(R.id.cart_item_name)
        private val cartItemPrice: TextView = itemView.findViewById(R.id.cart_item_price)
        private val cartItemRemove: ImageView = itemView.findViewById(R.id.cart_item_remove)
        private val cartItemQty: TextView = itemView.findViewById(R.id.itemQty)
        private val cartItemSetOfQty: TextView = itemView.findViewById(R.id.setOfQty)
        private val displayItemPriceCalCulate: TextView = itemView.findViewById(R.id.displayItemPriceCalculate)
        private val decreamentButton: TextView = itemView.findViewById(R.id.decreamentBtn)
        private val increamentButton: TextView = itemView.findViewById(R.id.increamentBtn)

        init {
            // Whole-row taps pass only the position, while the three buttons share onClick below,
            // which also passes the item at that position.
            itemView.setOnClickListener { listener?.onRecyclerItemSelectListener(adapterPosition) }
            cartItemRemove.setOnClickListener(this)
            decreamentButton.setOnClickListener(this)
            increamentButton.setOnClickListener(this)

        }

        internal fun bindView(data: CartPoductsItem) {
            // Glide ties the request to the image view, so a recycled row drops its earlier image
            // load when rebound.
            Glide.with(cartItemImage).load(data.media).into(cartItemImage)
            cartItemTitle.text = data.name
            // The line total is sale_price parsed as a Double times quantity, so "120.5" with
            // quantity 2 shows "₹ 241.0", keeping Double.toString's trailing ".0"; a sale_price
            // that is not numeric throws NumberFormatException here.
            if (data.price != null) {
                cartItemPrice.text=
                    "\u20b9 " + (data.sale_price.toDouble() * data.quantity).toString()
            }

            cartItemQty.text = data.quantity.toString()
            cartItemSetOfQty.text = "(set of ${data.quantity})"
            // Builds text such as "120.5 X 2" and leaves the currency formatting to
            // Util.concatCurrency.
            displayItemPriceCalCulate.text = Util().concatCurrency(data.sale_price + " X " + data.quantity)
        }

        /**
         * A tap that lands during a layout change can give adapterPosition -1; such taps are
         * ignored rather than used to index dataList.
         */
        override fun onClick(view: View?) {
            if (adapterPosition == RecyclerView.NO_POSITION) return
            // Dispatches on the clicked view's id, and the item passed is read from dataList at
            // the current adapterPosition, so it matches the row even after earlier inserts or
            // removals.
            when (view!!.id) {
                R.id.cart_item_remove -> {
                    listener?.onRecyclerItemRemove(adapterPosition, dataList[adapterPosition])
                }
                R.id.decreamentBtn ->{
                    listener?.onRecyclerItemDecreament(adapterPosition, dataList[adapterPosition])
                }
                R.id.increamentBtn ->{
                    listener?.onRecyclerItemIncreament(adapterPosition, dataList[adapterPosition])
                }

            }

        }
    }

    /**
     * Callbacks for row and button taps; each position is the adapter position at the moment of
     * the tap.
     */
    interface ShoppingCartItemsAdapterListener {
        fun onRecyclerItemSelectListener(position: Int)
        fun onRecyclerItemRemove(position: Int, data: CartPoductsItem)
        fun onRecyclerItemDecreament(position: Int, data: CartPoductsItem)
        fun onRecyclerItemIncreament(position: Int, data: CartPoductsItem)
    }

}
