/*
 * Shows wishlist products, each row with an image loaded by Glide, a name, a rating and prices set
 * by PriceUtils. Two paths reach WishlistRecyclerAdapterCallbackListener. A tap on the row passes
 * isDeleteClicked false with the position captured at bind time. A tap on the delete button goes
 * through the holder's onClick and passes true with the holder's adapter position at click time.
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
import com.elrino.data.response.wishlist.WishlistDataItem
import com.elrino.utils.PriceUtils

import java.util.ArrayList

class WishlistRecyclerAdapter(
    private val dataList: ArrayList<WishlistDataItem>,
    private val callbackListener: WishlistRecyclerAdapterCallbackListener
) :
    RecyclerView.Adapter<WishlistRecyclerAdapter.ViewHolder>() {
    private val TAG: String = WishlistRecyclerAdapter::class.java.simpleName

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val v =
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.recycler_wishlist_layout, viewGroup, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        val data = dataList[position]
        viewHolder.bindView(data)

        viewHolder.itemView.setOnClickListener() {
            callbackListener.onRecyclerItemSelectListener(position, dataList[position], false)
        }

    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val wishlistProductImage: ImageView =
            itemView.findViewById(R.id.iv_wishlist_item_image)
        private val wishlistProductTitle: TextView =
            itemView.findViewById(R.id.tv_wishlist_item_title)
        private val wishlistProductPrice: TextView =
            itemView.findViewById(R.id.tv_wishlist_item_price)
        private val wishlistProductOldPrice: TextView =
            itemView.findViewById(R.id.tv_wishlist_item_old_price)
        private val wishlistProductRating: TextView =
            itemView.findViewById(R.id.tv_wishlist_item_ratting)
        private val wishlistProductDelete: ImageView =
            itemView.findViewById(R.id.ib_wishlist_item_delete)

        /**
         * Registered once per holder rather than on every bind, since onClick reads
         * adapterPosition when the click happens instead of a captured position.
         */
        init {
            wishlistProductDelete.setOnClickListener(this)
        }

        internal fun bindView(data: WishlistDataItem) {
            // Loads the product media as a bitmap into the image view, with the request tied to
            // that view's context.
            Glide.with(wishlistProductImage.context).asBitmap()
                .load(data.product.media)
                .into(wishlistProductImage)
            wishlistProductTitle.text = data.product.name
            wishlistProductRating.text = "4.5 *"
            itemView.findViewById<TextView>(R.id.tv_wishlist_item_ratting).text =
                data.product.ratings.toString()

            // price and display_sale_price must be non-null here, as !! throws otherwise;
            // sale_price is passed through unchanged.
            PriceUtils.setProductPrice(
                wishlistProductPrice,
                wishlistProductOldPrice,
                data.product.price!!,
                data.product.sale_price,
                data.product.display_sale_price!!
            )
        }

        override fun onClick(view: View?) {
            // Only the delete button is handled; clicks from any other view do nothing.
            when (view!!.id) {
                R.id.ib_wishlist_item_delete -> {
                    // NO_POSITION means the holder is not tied to a current item, for example
                    // while a removal is pending, so no callback is sent.
                    if (adapterPosition == RecyclerView.NO_POSITION) return
                    callbackListener.onRecyclerItemSelectListener(
                        adapterPosition,
                        dataList[adapterPosition],
                        true
                    )
                }
            }
        }
    }

    /**
     * isDeleteClicked tells a delete-button tap (true) apart from a plain row tap (false).
     */
    interface WishlistRecyclerAdapterCallbackListener {
        fun onRecyclerItemSelectListener(position: Int, data: WishlistDataItem, isDeleteClicked: Boolean)
    }
}
