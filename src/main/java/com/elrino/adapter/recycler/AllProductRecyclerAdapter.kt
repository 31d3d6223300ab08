/*
 * Shows product cards from a list the caller passes in. Each card has an image loaded with Glide,
 * the title, the current and old price, and a rating. Taps are forwarded to the listener: one for
 * the whole card, one for the cart button and one for the wishlist toggle. Wishlist state is kept
 * on each item in wishlist_id, where null means not wishlisted. A tap flips that field locally
 * before the listener is called, and the heart tint changes only when the shared preferences
 * report the user as logged in. onCreateViewHolder sets sharedPreferences, which bindView then
 * reads with !!.
 */
package com.elrino.adapter.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elrino.MainApplication
import com.elrino.R
import com.elrino.data.model.product.ProductItem
import com.elrino.utils.PriceUtils
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import java.util.ArrayList

/**
 * dataType is not used for binding; it is only handed back unchanged in the two wishlist
 * callbacks.
 */
class AllProductRecyclerAdapter(
    private val callback: AllProductRecyclerListener?,
    private val dataList: ArrayList<ProductItem>,
    val dataType: Int
) : RecyclerView.Adapter<AllProductRecyclerAdapter.ViewHolder>() {
    /**
     * Assigned again on every onCreateViewHolder. bindView dereferences it with !!, so it must be
     * set before any bind.
     */
    var sharedPreferences: SharedPrefManager? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.recycler_all_product_layout, viewGroup, false)
        sharedPreferences = SharedPrefManager.getInstance(viewGroup.context)
        return ViewHolder(view, callback)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val data = dataList[position]
        viewHolder.bindView(data, position)

        // The lambda captures the position from this bind and reads dataList at that index when
        // the card is tapped.
        viewHolder.itemView.setOnClickListener {
            if (callback != null) {
                val clickedData = dataList[position]
                callback.onAllProductRecyclerItemClick(position, clickedData)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * An inner class, so it can read the adapter's dataList and sharedPreferences directly.
     */
    inner class ViewHolder(itemView: View, callback : AllProductRecyclerListener?) : RecyclerView.ViewHolder(itemView) {

        private val productImage: ImageView = itemView.findViewById(R.id.iv_product_img)
        private val productTitle: TextView = itemView.findViewById(R.id.tv_product_title)
        private val productPrice: TextView = itemView.findViewById(R.id.tv_product_price)
        private val productOldPrice: TextView = itemView.findViewById(R.id.tv_product_old_price)
        private val productAddToCart: ImageButton = itemView.findViewById(R.id.ib_add_to_cart)
        val productItemAddToWishlist: ImageView = itemView.findViewById(R.id.allAddToWishlist)
        private val ratings: TextView = itemView.findViewById(R.id.ratings)
        init {
            /**
             * Item add to cart
             */
            productAddToCart.setOnClickListener {
                if (callback != null) {
                    // adapterPosition is read at click time, unlike the bind-time position used
                    // elsewhere, so it follows moves; it is NO_POSITION (-1) while a change is
                    // pending, so such a tap is ignored.
                    val position: Int = adapterPosition
                    if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                    val data: ProductItem = dataList[position]
                    callback.onAllProductRecyclerAddToCart(position, data)
                }
            }
        }

        internal fun bindView(data: ProductItem, position: Int) {
            // The bar below falls back to 0 when ratings is null.
            ratings.text = data.ratings.toString()
            val rating = itemView.findViewById<RatingBar>(R.id.ratingBar)
            rating.rating = data.ratings?.toFloat() ?: 0f

            // A new listener is set on each bind, capturing this bind's data and position.
            // Example: if wishlist_id is "12", a tap sets it to null, tints the heart gray when
            // logged in, and calls the remove callback. A second tap sets it to the marker "0" and
            // calls the add callback.
            productItemAddToWishlist.setOnClickListener {
                if (data.wishlist_id == null) {
                    data.wishlist_id = "0"
                    // This brace-less if covers only the tint line, so the callback below fires
                    // even when the user is logged out.
                    if(sharedPreferences!!.getLoginStatus)
                    productItemAddToWishlist.setColorFilter(ContextCompat.getColor(itemView.context, R.color.colorRed))
                    if (callback != null) {
                        callback.onAllProductRecyclerAddToWishlist(position, dataList[position], dataType)
                    }
                } else {
                    data.wishlist_id = null
                    if(sharedPreferences!!.getLoginStatus)
                    productItemAddToWishlist.setColorFilter(ContextCompat.getColor(itemView.context, R.color.colorBlackGray))
                    if (callback != null) {
                        callback.onAllProductRecyclerRemoveFromWishlist(position, dataList[position], dataType)
                    }
                }
            }
            // Sets the initial tint from wishlist_id, again only when logged in.
            if (data.wishlist_id != null) {
                if(sharedPreferences!!.getLoginStatus)
                productItemAddToWishlist.setColorFilter(ContextCompat.getColor(itemView.context, R.color.colorRed))
            } else {
                if(sharedPreferences!!.getLoginStatus)
                productItemAddToWishlist.setColorFilter(ContextCompat.getColor(itemView.context, R.color.colorBlackGray))
            }


            Glide.with(productImage)
                .load(data.media)
                .into(productImage)

            productTitle.text = data.name
            // Every bind overwrites the shared currency with this item's value, so the field holds
            // the currency of whichever item was bound last.
            MainApplication.currency = data.currency
            productPrice.text = Util().concatCurrency(data.sale_price)
            // price and display_sale_price must be non-null here, or !! throws a
            // NullPointerException.
            PriceUtils.setProductPrice(productPrice, productOldPrice, data.price!!, data.sale_price, data.display_sale_price!!)
        }

        /**
         * Unlike bindView, this tints without checking the login status.
         */
        internal fun changeWishlistColor(isSuccess : Boolean){
            if(isSuccess)
            {
                productItemAddToWishlist.setColorFilter(ContextCompat.getColor(itemView.context, R.color.colorRed))
            }else{
                productItemAddToWishlist.setColorFilter(ContextCompat.getColor(itemView.context, R.color.colorBlackGray))
            }
        }
    }


    /**
     * For item clicks and wishlist calls, the position is the index captured at bind time. For
     * add-to-cart, it is the adapter position read at tap time.
     */
    interface AllProductRecyclerListener {
        fun onAllProductRecyclerItemClick(position: Int, data: ProductItem)
        fun onAllProductRecyclerAddToCart(position: Int, data: ProductItem)
        fun onAllProductRecyclerAddToWishlist(position: Int, data: ProductItem, dataType: Int)
        fun onAllProductRecyclerRemoveFromWishlist(position: Int, data: ProductItem, dataType: Int)
    }
}
