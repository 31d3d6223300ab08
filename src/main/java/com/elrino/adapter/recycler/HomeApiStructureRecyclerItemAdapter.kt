/*
 * Renders ProductItem rows with an image, name, rating and price, and reports taps through one
 * listener method whose flags say what each tap meant. The adapter owns the list and passes each
 * row to its inner ViewHolder, which looks up its views once and rebinds them for each position.
 * The shared preferences helper is fetched in onCreateViewHolder, so it is already set before any
 * bind or wishlist tap reads it.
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

/**
 * The list is typed as a read-only List, but its items are changed in place: a wishlist removal
 * clears wishlist_id on the item itself.
 */
class HomeApiStructureRecyclerItemAdapter(private val dataList: List<ProductItem>, private val listener: HomeApiStructureRecyclerItemAdapterListener?,val homeResponseData: HomeResponseData) :
    RecyclerView.Adapter<HomeApiStructureRecyclerItemAdapter.ViewHolder>() {
    /**
     * Stays null until the first onCreateViewHolder, and each later call reassigns it from that
     * parent's context.
     */
    var sharedPreferences:SharedPrefManager? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        sharedPreferences = SharedPrefManager.getInstance(parent.context)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_home_product_item_layout, parent, false)
        return ViewHolder(view,listener)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bindView(dataList[position],position)

    }

    override fun getItemCount(): Int {
        return dataList.size
    }

  /**
   * The listener parameter is captured by the click handler in init, so it is fixed for the life
   * of the holder.
   */
  inner class ViewHolder(itemView: View,listener: HomeApiStructureRecyclerItemAdapterListener?) : RecyclerView.ViewHolder(itemView) {

      private val productImage: ImageView = itemView.findViewById(R.id.productImage)
      private val productItemTitle: TextView = itemView.findViewById(R.id.productItemTitle)
      private val productItemPrice: TextView = itemView.findViewById(R.id.productItemPrice)
      private val productItemOldPrice: TextView = itemView.findViewById(R.id.productItemOldPrice)
      val productItemAddToWishlist: ImageView = itemView.findViewById(R.id.addToWishlist)

      init {
          itemView.setOnClickListener(object : View.OnClickListener{
              override fun onClick(view: View?) {

                  if (listener != null) {
                      // adapterPosition is read at click time, so it tracks the row's current
                      // place; it is -1 if the item was removed, and such a tap is ignored.
                      if (adapterPosition == RecyclerView.NO_POSITION) return
                      // A row tap sends (false, false, null): no cart add, no wishlist add and no
                      // removal.
                      listener.onRecyclerItemSelectListener(dataList[adapterPosition], false,false,null)

                  }
              }

          })
      }
      /**
       * The position parameter is the index at bind time, and the wishlist handler below reads
       * dataList with it rather than with adapterPosition.
       */
      internal fun bindView(productItem: ProductItem,position:Int){
          val ratings:TextView=itemView.findViewById(R.id.ratings)
          ratings.text=productItem.ratings.toString()
          val ratingBar:RatingBar=itemView.findViewById(R.id.ratingBar)
          // A missing rating shows as an empty bar (0.0).
          ratingBar.rating=productItem.ratings?:0.0f

          // Each bind replaces the previous listener, so a recycled holder acts on the item it now
          // shows.
          productItemAddToWishlist.setOnClickListener(object : View.OnClickListener{
              override fun onClick(view: View?) {

                  // A null wishlist_id takes the add path. For example, with wishlist_id null and
                  // the user logged in, the icon turns red and the listener gets (false, true,
                  // null).
                  if (dataList[position].wishlist_id == null) {
                      // The icon changes only for a logged-in user, but the listener is called
                      // either way.
                      if (sharedPreferences!!.getLoginStatus)
                          productItemAddToWishlist.setColorFilter(ContextCompat.getColor(itemView.context,R.color.colorRed))
                      if (listener != null) {
                          listener.onRecyclerItemSelectListener(dataList[position], false,true,null)
                      }
                  }
                  else{
                      if (sharedPreferences!!.getLoginStatus)
                          productItemAddToWishlist.setColorFilter(ContextCompat.getColor(itemView.context,R.color.colorBlackGray))
                      if (listener != null) {
                          // A removal sends (false, false, true).
                          listener.onRecyclerItemSelectListener(dataList[position], false,false,true)
                      }
                      // This is cleared after the listener call, so the listener still sees the
                      // old wishlist_id; the next tap on this row then takes the add path.
                      dataList[position].wishlist_id = null
                  }
              }

          })
          // The starting icon colour follows wishlist_id alone and does not depend on login state.
          if(productItem.wishlist_id!=null)
              productItemAddToWishlist.setColorFilter(ContextCompat.getColor(itemView.context,R.color.colorRed))
          else
              productItemAddToWishlist.setColorFilter(ContextCompat.getColor(itemView.context,R.color.colorBlackGray))
          Log.d("productItem","--"+Gson().toJson(productItem))
          Glide.with(productImage)
              .asBitmap()
              .load(productItem.media)
              .placeholder(R.drawable.noimg)
              .into(productImage)

          productItemTitle.text = productItem.name
          // The currency is set on every bind, just before the price text is built.
          MainApplication.setCurrency(productItem.currency)
          // price and display_sale_price are force-unwrapped, so an item missing either one throws
          // here; sale_price may be null.
          PriceUtils.setProductPrice(productItemPrice, productItemOldPrice, productItem.price!!, productItem.sale_price, productItem.display_sale_price!!)
      }
  }
    interface HomeApiStructureRecyclerItemAdapterListener {
        /**
         * addToCart is false in every call this adapter makes, and removeWish is true only for a
         * removal and null otherwise.
         */
        fun onRecyclerItemSelectListener(data: ProductItem, addToCart: Boolean, addToWishlist:Boolean,removeWish:Boolean?)
    }
}
