/*
 * Lists products in rows that show an image, name, rating, price and wishlist icon, and routes
 * taps either to a purchase screen or to a wishlist listener. updateData swaps the whole list and
 * rebinds every row. Each ViewHolder sets its click handlers once and finds the item by
 * adapterPosition when tapped, while bindData fills the views from one ProductItem. A wishlist tap
 * changes wishlist_id on the shared item object before calling back, so the listener and later
 * binds see the new state.
 */
package com.elrino.adapter.recycler

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Paint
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
import com.elrino.R
import com.elrino.data.model.product.ProductItem
import com.elrino.ui.activity.BuyProductActivity
import com.elrino.utils.PriceUtils
import com.elrino.utils.Util

/**
 * dataList is a var so that updateData can replace it. callback may be null, in which case a
 * wishlist tap still updates the item.
 */
class ProductRecyclerAdapter(private var dataList: List<ProductItem>, private val callback: ProductRecyclerAdapterListener?) : RecyclerView.Adapter<ProductRecyclerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val v: View = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.recycler_home_product_item_layout, viewGroup, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(dataList[position])
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * This keeps the caller's list reference rather than a copy, so later changes the caller makes
     * to that list show up here. notifyDataSetChanged redraws all rows because no diff is
     * computed.
     */
    fun updateData(data:List<ProductItem>){
        dataList= data
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val imgLogo: ImageView = itemView.findViewById(R.id.productImage)
        val addToWishlist: ImageView = itemView.findViewById(R.id.addToWishlist)
        private val productName: TextView = itemView.findViewById(R.id.productItemTitle)
        private val productPrice: TextView = itemView.findViewById(R.id.productItemPrice)
        private val productOldPrice: TextView = itemView.findViewById(R.id.productItemOldPrice)

        init {
            itemView.findViewById<ConstraintLayout>(R.id.layOut).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val selectedItem = Intent(itemView.context, BuyProductActivity::class.java)
                    // adapterPosition is read at click time, not bind time, so it follows inserts
                    // and removals; a tap during a full refresh can read NO_POSITION (-1) and is
                    // then ignored rather than used as an index.
                    if (adapterPosition == RecyclerView.NO_POSITION) return
                    // The ProductItem goes under the key "Selected_Item", so BuyProductActivity
                    // must read it back with that same key. ProductItem must match a putExtra
                    // overload, such as Serializable or Parcelable, for this to compile.
                    selectedItem.putExtra("Selected_Item", dataList[adapterPosition])
                    val bndlanimation = ActivityOptions.makeCustomAnimation(itemView.context, R.anim.slide_in_right, R.anim.slide_out_left).toBundle()
                    itemView.context.startActivity(selectedItem, bndlanimation)
                }
            })

            addToWishlist.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (adapterPosition == RecyclerView.NO_POSITION) return
                    // wishlist_id works as the flag: null means the item is not in the wishlist,
                    // and any non-null value, here "0", means it is. bindData uses the same test
                    // to pick the icon colour.
                    if (dataList[adapterPosition].wishlist_id == null) {
                        dataList[adapterPosition].wishlist_id = "0"
                        callback?.onProductRecyclerItemSelect(dataList, adapterPosition, dataList[adapterPosition], true)
                    } else {
                        // On removal the icon turns grey at once and the callback receives false.
                        // On adding, the callback receives true.
                        dataList[adapterPosition].wishlist_id = null
                        addToWishlist.setColorFilter(ContextCompat.getColor(itemView.context, R.color.colorBlackGray))
                        callback?.onProductRecyclerItemSelect(dataList, adapterPosition, dataList[adapterPosition], false)
                    }

                }
            })
        }

        /**
         * This runs on every bind, including for recycled holders, so both branches set the icon
         * colour. Without the grey branch, a reused row could stay red for an item whose
         * wishlist_id is null.
         */
        fun bindData(data: ProductItem) {

            val ratings: TextView = itemView.findViewById(R.id.ratings)
            ratings.text = data.ratings.toString()
            val ratingbar: RatingBar = itemView.findViewById(R.id.ratingBar)
            // A null rating shows as zero stars.
            ratingbar.rating = data.ratings ?: 0f

            Glide.with(imgLogo)
                .asBitmap()
                .load(data.media)
                .placeholder(R.drawable.noimg)
                .into(imgLogo)

            productName.text = data.name
            setPriceBy(data)
            if (data.wishlist_id != null) {
                addToWishlist.setColorFilter(ContextCompat.getColor(itemView.context, R.color.colorRed))
            } else {
                addToWishlist.setColorFilter(ContextCompat.getColor(itemView.context, R.color.colorBlackGray))
            }
        }

        private fun setPrice(data: ProductItem) {
            if (data.price == data.sale_price) {
                productPrice.visibility = View.VISIBLE
                productOldPrice.visibility = View.GONE
                productPrice.text = Util().concatCurrency(data.price)
            } else if (data.price!!.toFloat() >= data.sale_price!!.toFloat()) {
                productPrice.visibility = View.VISIBLE
                productOldPrice.visibility = View.VISIBLE
                productOldPrice.paintFlags = productOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                productPrice.text = Util().concatCurrency(data.display_sale_price)
                productOldPrice.text = Util().concatCurrency(data.price)
            } else {
                productPrice.visibility = View.VISIBLE
                productOldPrice.visibility = View.GONE
                productPrice.text = Util().concatCurrency(data.price)
            }
        }

        /**
         * price and display_sale_price must be non-null, because !! throws NullPointerException
         * otherwise. sale_price may be null and is passed on unchanged.
         */
        private fun setPriceBy(data: ProductItem) {
            PriceUtils.setProductPrice(
                productPrice,
                productOldPrice,
                data.price!!,
                data.sale_price,
                data.display_sale_price!!,
                true
            )
        }
    }

    /**
     * The listener receives the full list, the tapped position, and the item with its wishlist_id
     * already changed, plus true for add or false for remove.
     */
    interface ProductRecyclerAdapterListener {
        fun onProductRecyclerItemSelect(datalist: List<ProductItem>, position: Int, data: ProductItem,addToWishlist:Boolean)
    }
}
