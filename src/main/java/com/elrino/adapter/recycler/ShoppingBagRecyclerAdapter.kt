/*
 * Shows cart items as rows with a thumbnail, name and price, and reports taps to a listener. A tap
 * anywhere on a row reports its position. A tap on the remove icon also passes the matching item
 * from the adapter's own list. The listener handles the removal, since this adapter never changes
 * dataList itself.
 */
package com.elrino.adapter.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elrino.MainApplication
import com.elrino.R
import com.elrino.data.db.entity.CartItemEntityData
import java.util.ArrayList

class ShoppingBagRecyclerAdapter(private val dataList: ArrayList<CartItemEntityData >,
                                 private val listener: ShoppingBagRecyclerAdapterListener?
) : RecyclerView.Adapter<ShoppingBagRecyclerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ViewHolder {
        val inflatedView = LayoutInflater.from(viewGroup.context).inflate(R.layout.recycler_shoping_bag_layout, viewGroup, false)
        return ViewHolder(inflatedView, listener)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val data = dataList[position]
        viewHolder.bindView(data)
    }

    override fun getItemCount(): Int = dataList.size

    inner class ViewHolder(itemView: View, listener: ShoppingBagRecyclerAdapterListener?) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        /**
         * Views are looked up once per holder in init, so binding a recycled row only changes
         * their contents.
         */
        private val cartItemImage: ImageView
        private val cartItemTitle: TextView
        private val cartItemPrice: TextView
        private val cartItemRemove: ImageView

        init {
            cartItemImage = itemView.findViewById(R.id.cart_item_image)
            cartItemTitle = itemView.findViewById(R.id.cart_item_name)
            cartItemPrice = itemView.findViewById(R.id.cart_item_price)
            cartItemRemove = itemView.findViewById(R.id.cart_item_remove)
            // A row tap passes adapterPosition unchecked, but the remove path checks it first.
            itemView.setOnClickListener {
                listener?.onRecyclerItemSelectListener(adapterPosition)
            }
            cartItemRemove.setOnClickListener(this)
        }

        internal fun bindView(data: CartItemEntityData ) {
            // itemThumbnail is used as a drawable resource id, so it must name a resource that
            // exists in the app.
            cartItemImage.setImageResource(data.itemThumbnail)
            cartItemTitle.text = data.itemName
            // The price is string concatenation, so a currency of "Rs" and a price of 250 show as
            // "Rs250" with no separator or formatting.
            cartItemPrice.text = MainApplication.currency + data.itemPrice
        }

        override fun onClick(view: View?) {
            when (view!!.id) {
                R.id.cart_item_remove -> {
                    val position = adapterPosition
                    // The position is checked against NO_POSITION before indexing, because a row
                    // that is being removed or rebound has no valid position, and dataList[-1]
                    // would throw.
                    if (position != RecyclerView.NO_POSITION) listener?.onRecyclerItemRemove(position, dataList[position])
                }
            }
        }
    }

    interface ShoppingBagRecyclerAdapterListener {
        fun onRecyclerItemSelectListener(position: Int)
        /**
         * data is the same element the adapter shows at position, so the listener can remove it
         * from its own list by identity or by index.
         */
        fun onRecyclerItemRemove(position: Int, data: CartItemEntityData )
    }
}
