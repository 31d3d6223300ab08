/*
 * Shows deal products as rows with an image, name, rating, price and a wishlist heart. Row taps
 * and heart taps both go to the single listener method, and its flags tell them apart. The heart
 * tint is chosen from the item's wishlist_id at bind time, and a remove tap clears that id in
 * dataList. sharedPreferences is set when the first holder is created, and the heart handler reads
 * login status from it when tapped.
 */
package com.elrino.adapter.recycler

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.elrino.MainApplication
import com.elrino.R
import com.elrino.data.model.product.ProductItem
import com.elrino.data.response.HomeResponseData
import com.elrino.utils.PriceUtils
import com.elrino.utils.SharedPrefManager
import com.google.gson.Gson

class DealsAdapter(
    private val dataList: List<ProductItem>,
    private val listener: DealsItemAdapterListener?,
    val homeResponseData: HomeResponseData
) :
    RecyclerView.Adapter<DealsAdapter.ViewHolder>() {
    /**
     * Assigned in onCreateViewHolder from the parent's context, so it stays null until a holder
     * has been created; the heart click handler reads it.
     */
    var sharedPreferences: SharedPrefManager? = null
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ViewHolder {
        sharedPreferences =
            SharedPrefManager.getInstance(viewGroup.context)
        val view =
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.item_deals_view,
                viewGroup, false
            )
        return ViewHolder(view, listener)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bindView(dataList[position], position)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }


    /**
     * Inner, so its handlers can read the adapter's dataList and sharedPreferences.
     */
    inner class ViewHolder(itemView: View, listener: DealsItemAdapterListener?) :
        RecyclerView.ViewHolder(itemView) {
        private val productImage: ImageView = itemView.findViewById(R.id.productImage)
        private val productItemTitle: TextView = itemView.findViewById(R.id.productItemTitle)
        private val productItemPrice: TextView = itemView.findViewById(R.id.productItemPrice)
        private val productItemOldPrice: TextView =
            itemView.findViewById(R.id.productItemOldPrice)
        val productItemAddToWishlist: ImageView = itemView.findViewById(R.id.addToWishlist)
        private val ratings: TextView = itemView.findViewById(R.id.ratings)
        private val ratingBar: RatingBar = itemView.findViewById(R.id.ratingBar)

        init {
            itemView.setOnClickListener {
                // A tap while the holder is detached or its item is gone gives NO_POSITION (-1),
                // which would index dataList out of range.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // Row tap: addToCart and addToWishlist are false and removeWish is null.
                listener?.onDealsRecyclerItemSelectListener(
                    dataList[adapterPosition],
                    false,
                    false,
                    null
                )
            }
        }

        @SuppressLint("SetTextI18n")
        internal fun bindView(productItem: ProductItem, position: Int) {

            Log.d("productItem", "--" + Gson().toJson(productItem))

            ratings.text = "${productItem.ratings}"

            // A null rating shows zero stars on the bar.
            ratingBar.rating = productItem.ratings ?: 0f

            // The handler is replaced on every bind, and it checks wishlist_id when the heart is
            // tapped, not when the row is bound.
            productItemAddToWishlist.setOnClickListener {

                // A null id means the item is not wishlisted, so this is the add path. For
                // example, with the id null and the user logged in, the heart turns red and the
                // listener gets (item, false, true, null).
                if (dataList[position].wishlist_id == null) {

                    // The tint changes only for a logged-in user, but the listener is called in
                    // both cases.
                    if (sharedPreferences!!.getLoginStatus) {
                        productItemAddToWishlist.setColorFilter(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.colorRed
                            )
                        )
                    }

                    listener?.onDealsRecyclerItemSelectListener(
                        dataList[position],
                        false,
                        true,
                        null
                    )
                } else {
                    if (sharedPreferences!!.getLoginStatus) {
                        productItemAddToWishlist.setColorFilter(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.colorBlackGray
                            )
                        )
                    }

                    // Remove path: addToWishlist is false and removeWish is true.
                    listener?.onDealsRecyclerItemSelectListener(
                        dataList[position],
                        false,
                        false,
                        true
                    )
                    // Clearing the id here means the next tap takes the add branch and the next
                    // bind draws gray, without waiting for new data.
                    dataList[position].wishlist_id = null

                }
            }


            // Both branches set a tint because holders are reused and would otherwise keep the
            // previous row's color.
            if (productItem.wishlist_id != null) {
                productItemAddToWishlist.setColorFilter(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.colorRed
                    )
                )
            } else productItemAddToWishlist.setColorFilter(
            ContextCompat.getColor(
                itemView.context,
                R.color.colorBlackGray
            )
        )

            // The cast needs item_background to be a layer list that holds a shape layer with id
            // itemId.
            val backgroundItem = ContextCompat.getDrawable(
                itemView.context,
                R.drawable.item_background)
                    as LayerDrawable

            val shape = backgroundItem.findDrawableByLayerId(
                R.id.itemId) as GradientDrawable
            itemView.findViewById<ConstraintLayout>(R.id.dealsLayout).background = backgroundItem


            // Glide loads media as a bitmap and shows noimg until the load finishes.
            Glide.with(productImage).asBitmap().load(productItem.media).placeholder(R.drawable.noimg)
                .into(productImage)

            productItemTitle.text = productItem.name

            // This runs before setProductPrice on every bind, so the application's currency
            // follows the row being bound.
            MainApplication.setCurrency(productItem.currency)

            // price and display_sale_price must be non-null for this call, while sale_price may be
            // null.
            PriceUtils.setProductPrice(
                productItemPrice, productItemOldPrice, productItem.price!!,
                productItem.sale_price,
                productItem.display_sale_price!!
            )
        }
    }

    /**
     * Flag patterns sent by this adapter: row tap (false, false, null), add (false, true, null)
     * and remove (false, false, true). addToCart is false in all of them.
     */
    interface DealsItemAdapterListener {
        fun onDealsRecyclerItemSelectListener(
            data: ProductItem,
            addToCart: Boolean,
            addToWishlist: Boolean,
            removeWish: Boolean?
        )
    }
}
