/*
 * Shows recently viewed products in a RecyclerView, with each row's rating, image, name, discount
 * percentage and prices. A tap resolves the item at the holder's current adapter position and
 * passes it to the listener with both the cart and wishlist flags false. Null entries are ignored
 * on tap and skipped when binding.
 */
package com.elrino.adapter.recycler

import android.graphics.Paint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elrino.MainApplication
import com.elrino.R
import com.elrino.data.model.product.ProductItem
import com.elrino.utils.PriceUtils
import com.google.gson.Gson
import kotlinx.android.synthetic.main.item_recently_viewd_view.view.*

class RecentlyViewedAdapter(internal val dataList: List<ProductItem?>, private val listener: RecentlyViewedItemAdapterListener?) : RecyclerView.Adapter<RecentlyViewedAdapter.ViewHolder>() {
    interface RecentlyViewedItemAdapterListener {
        fun onRecentlyViewedRecyclerItemSelectListener(data: ProductItem, addToCart: Boolean, addToWishlist: Boolean)
    }

    inner class ViewHolder(itemView: View, listener: RecentlyViewedItemAdapterListener?) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The adapter position is NO_POSITION while a holder is detached or its data
                    // change has not been laid out yet, so taps at that point are dropped.
                    if (adapterPosition == RecyclerView.NO_POSITION) return
                    val item = dataList[adapterPosition] ?: return
                    listener?.onRecentlyViewedRecyclerItemSelectListener(item, false, false)
                }
            })
        }

        internal fun bindView(productItem: ProductItem) {
            Log.d("productItem", "--" + Gson().toJson(productItem))
            itemView.ratings.text = productItem.ratings.toString()
            // A null rating shows as zero stars.
            itemView.ratingBar.setRating(productItem.ratings ?: 0f)
            Glide.with(itemView.productImage).asBitmap().load(productItem.media).placeholder(R.drawable.noimg).into(itemView.productImage)
            itemView.productTitle.text = productItem.name
            // The item's currency is stored on the application before its prices are written into
            // the row.
            MainApplication.setCurrency(productItem.currency)

            // Show the discount only when the sale price is below the regular price
            if (((productItem.price!!.toFloat() - productItem.sale_price.toFloat()) / productItem.price!!.toFloat() * 100).toInt() > 0) {
                itemView.off.text = "" + ((productItem.price!!.toFloat() - productItem.sale_price.toFloat()) / productItem.price!!.toFloat() * 100).toInt() + "% off"
            } else {
                itemView.off.text = ""
            }
            // OR-ing the flag keeps the view's other paint flags, and reapplying it on every bind
            // is harmless because setting a flag that is already set changes nothing.
            itemView.productActualPrice.paintFlags = itemView.productActualPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            PriceUtils.setProductPrice(itemView.productShowPrice as TextView, itemView.productActualPrice, productItem.price!!, productItem.sale_price, productItem.display_sale_price!!)
        }
    }

    // The second parameter is actually the view type, and it is not used because every row
    // inflates the same layout.
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_recently_viewd_view, viewGroup, false)
        return ViewHolder(view, listener)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Null entries are not bound, so their holders are left without fresh data.
        if (dataList[position] != null) {
            viewHolder.bindView(dataList[position]!!)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
