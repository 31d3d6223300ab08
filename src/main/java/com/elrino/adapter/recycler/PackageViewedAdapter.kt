/*
 * Shows a list of PackageProduct entries as cards with an image, a title, a sale price and a
 * struck-through regular price. onCreateViewHolder inflates one card layout and hands the
 * adapter's listener to each ViewHolder, and onBindViewHolder fills that holder from dataList by
 * position. A tap on a card reports the item at the holder's current adapter position through the
 * listener, with both the cart and wishlist flags false. The list is only read by index and never
 * changed here, so its size alone sets getItemCount.
 */
package com.elrino.adapter.recycler

import android.graphics.Paint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elrino.MainApplication
import com.elrino.R
import com.elrino.data.response.PackageProduct
import com.google.gson.Gson

class PackageViewedAdapter(
    private val dataList: List<PackageProduct>,
    private val listener: PackageViewedItemAdapterListener?
) :
    RecyclerView.Adapter<PackageViewedAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.item_recently_viewd_view, viewGroup, false
        )
        return ViewHolder(view, listener)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bindView(dataList[position])
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    interface PackageViewedItemAdapterListener {
        fun onPackageViewedRecyclerItemSelectListener(
            data: PackageProduct, addToCart: Boolean,
            addToWishlist: Boolean
        )
    }

    inner class ViewHolder(itemView: View, listener: PackageViewedItemAdapterListener?) :
        RecyclerView.ViewHolder(itemView) {
        private val productImage: ImageView = itemView.findViewById(R.id.productImage)
        private val productItemTitle: AppCompatTextView = itemView.findViewById(R.id.productTitle)
        private val productItemPrice: AppCompatTextView = itemView.findViewById(R.id.productShowPrice)
        private val productActualPrice: AppCompatTextView = itemView.findViewById(R.id.productActualPrice)

        init {
            itemView.setOnClickListener {
                // A holder that is being removed or is not yet laid out reports NO_POSITION (-1),
                // and indexing dataList with it would throw, so such taps are dropped.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                listener?.onPackageViewedRecyclerItemSelectListener(
                    dataList[adapterPosition], false,
                    false
                )
            }
        }

        internal fun bindView(productItem: PackageProduct) {
            Log.d("productItem", "--" + Gson().toJson(productItem))

            // Glide shows the noimg drawable while the media loads, and binding the same ImageView
            // again cancels that view's earlier request.
            Glide.with(productImage).asBitmap().load(productItem.media)
                .placeholder(
                    R.drawable.noimg
                ).into(productImage)

            productItemTitle.text = productItem.name
            // The app-wide currency string is put straight in front of each price with no space,
            // e.g. a currency of "USD" and a display_sale_price of "12.50" show as "USD12.50".
            productItemPrice.text = MainApplication.currency+productItem.display_sale_price
            productActualPrice.text = MainApplication.currency+productItem.display_price

            val productActualPrice = itemView.findViewById<AppCompatTextView>(R.id.productActualPrice)

            // The strike-through flag is OR-ed into the existing paint flags so the other flags
            // survive, and setting it again on a recycled view changes nothing.
            productActualPrice.setPaintFlags(productActualPrice.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)


        }
    }
}
