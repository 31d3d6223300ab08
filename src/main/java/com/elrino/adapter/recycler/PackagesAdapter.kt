/*
 * Shows ProductItem entries as cards with an image, a title, a rating, a price and a wishlist
 * heart, and reports taps and wishlist toggles to a listener. onCreateViewHolder takes the
 * SharedPrefManager from the parent context before any holder exists, and the heart's click
 * handler later reads its login status. A card tap passes the tapped item, the whole list and
 * all-false flags. A heart tap flips the item's wishlist_id between null and "0", tints the heart
 * red or gray, and tells the listener whether the item was added or removed. Binding also writes
 * each item's currency into MainApplication.currency.
 */
package com.elrino.adapter.recycler

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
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

class PackagesAdapter(
    private val dataList: List<ProductItem>,
    private val listener: PackagesItemAdapterListener?,
    val homeResponseData: HomeResponseData

) :
    RecyclerView.Adapter<PackagesAdapter.ViewHolder>() {
    /**
     * It is set on the first onCreateViewHolder call and read only in the wishlist click handler,
     * so it already holds a value before any heart can be tapped.
     */
    var sharedPreferences: SharedPrefManager? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ViewHolder {
        sharedPreferences = SharedPrefManager.getInstance(viewGroup.context)

        val view = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.item_packages_view, viewGroup, false
        )
        return ViewHolder(view, listener)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bindView(dataList[position],position)

    }

    override fun getItemCount(): Int {
        return dataList.size;
    }

    /**
     * For a card tap both flags are false and removeWish is null. A wishlist add sends
     * addToWishlist true with removeWish null, and a removal sends addToWishlist false with
     * removeWish true.
     */
    interface PackagesItemAdapterListener {
        fun onPackagesRecyclerItemSelectListener(
            data: ProductItem,
            allData : ArrayList<ProductItem>,
            addToCart: Boolean,
            addToWishlist: Boolean,
            removeWish: Boolean?
        )
    }

    inner class ViewHolder(itemView: View, listener: PackagesItemAdapterListener?) :
        RecyclerView.ViewHolder(itemView) {
        private val productImage: ImageView = itemView.findViewById(R.id.productImage)
        private val productItemTitle: TextView = itemView.findViewById(R.id.productItemTitle)
        private val productItemPrice: TextView = itemView.findViewById(R.id.productItemPrice)
        private val productItemOldPrice: TextView = itemView.findViewById(R.id.productItemOldPrice)
        val productItemAddToWishlist: ImageView = itemView.findViewById(R.id.addToWishlist)

        init {
            itemView.setOnClickListener {
                // Taps on a holder that has no adapter position are ignored, so dataList is never
                // indexed with -1.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                listener?.onPackagesRecyclerItemSelectListener(
                    dataList[adapterPosition],dataList as ArrayList<ProductItem>, false,
                    false,null
                )
            }
        }

        internal fun bindView(productItem: ProductItem,position: Int) {
            Log.d("productItem", "--" + Gson().toJson(productItem))
            Log.d("productItem.wishlist_id", "--" + productItem.wishlist_id)

            val ratings = itemView.findViewById<TextView>(R.id.ratings)
            ratings.text = productItem.ratings.toString()


            val ratingBar = itemView.findViewById<RatingBar>(R.id.ratingBar)
            // A null rating shows as zero stars on the bar.
            ratingBar.rating = productItem.ratings ?: 0.0f


            // Each bind replaces the heart's previous listener, and the handler works on the
            // position passed to this bind. A null wishlist_id means the item is not in the
            // wishlist. Setting it to "0" makes a later bind see a non-null id and paint the heart
            // red.
            productItemAddToWishlist.setOnClickListener {
                if (dataList[position].wishlist_id == null) {
                    Log.d("adapterPosition--if", "--" + adapterPosition)
                    dataList[position].wishlist_id = "0"

                    // Only a logged-in user sees the heart recolored. The wishlist_id change and
                    // the listener call happen either way.
                    if (sharedPreferences!!.getLoginStatus)
                        productItemAddToWishlist.setColorFilter(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.colorRed
                            )
                        )
                    listener?.onPackagesRecyclerItemSelectListener(
                        dataList[position],dataList as ArrayList<ProductItem>, false, true,null)
                } else {
                    Log.d("adapterPosition--else", "--" + adapterPosition)
                    dataList[position].wishlist_id = null

                    if (sharedPreferences!!.getLoginStatus)
                        productItemAddToWishlist.setColorFilter(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.colorBlackGray
                            )
                        )
                    // A removeWish of true tells the listener that this tap removes the item from
                    // the wishlist.
                    listener?.onPackagesRecyclerItemSelectListener(
                        dataList[position],dataList as ArrayList<ProductItem>, false, false,true)
                    dataList[position].wishlist_id = null
                }
            }
            // A recycled holder keeps the last tint it was given, so both branches set the color:
            // a non-null wishlist_id gives red and a null one gives gray.
            if (productItem.wishlist_id != null) {
                productItemAddToWishlist.setColorFilter(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.colorRed
                    )
                )
            } else {
                productItemAddToWishlist.setColorFilter(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.colorBlackGray
                    )
                )
            }


            Glide.with(productImage).asBitmap().load(productItem.media)
                .placeholder(
                    R.drawable.noimg
                ).into(productImage)

            productItemTitle.text = productItem.name
            // Each bind overwrites the shared currency with this item's currency, so any later
            // reader of MainApplication.currency sees the currency of the item bound most
            // recently.
            MainApplication.currency = productItem.currency


            // Both price and display_sale_price must be non-null, or the !! throws while the row
            // binds. sale_price is passed on as it is.
            PriceUtils.setProductPrice(
                productItemPrice, productItemOldPrice , productItem.price!!,
                productItem.sale_price, productItem.display_sale_price!!
            )


        }

    }
}
