/*
 * Shows ProductItem cards with an image, name, rating and a price formatted by
 * Util.concatCurrency, and reports card taps and add-to-cart taps to a HomeSubRecyclerListener.
 * Click handlers are attached in onBindViewHolder rather than in the holder, and each one captures
 * the position and item from that bind. When the callback is null, taps do nothing.
 */
package com.elrino.adapter.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elrino.MainApplication
import com.elrino.R
import com.elrino.data.model.product.ProductItem
import com.elrino.utils.Util
import java.util.ArrayList

class HomeRecyclerAdapter(private val dataList: ArrayList<ProductItem>,private val callback: HomeSubRecyclerListener?) : RecyclerView.Adapter<HomeRecyclerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_home_layout, parent, false)
        return ViewHolder(view, callback)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bindData(dataList[position])
        // Both listeners are replaced on every bind, so a recycled holder reports the item it now
        // shows, along with the position from that bind.
        viewHolder.itemView.setOnClickListener { callback?.onHomeSubFragmentRecyclerItemClick(position, dataList[position]) }
        viewHolder.addToCart.setOnClickListener { callback?.onHomeSubFragmentRecyclerAddToCart(position, dataList[position]) }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ViewHolder(itemView: View, callback: HomeSubRecyclerListener?) :  RecyclerView.ViewHolder(itemView), View.OnClickListener {

        private val imgLogo: ImageView = itemView.findViewById(R.id.ivIdolsImg)
        private val productName: TextView = itemView.findViewById(R.id.tvIdolsTitle)
        private val productPrice: TextView = itemView.findViewById(R.id.tvIdolsPrice)
        /**
         * This is public so onBindViewHolder can attach the cart listener.
         */
        val addToCart: ImageButton = itemView.findViewById(R.id.ib_add_to_cart)

        fun bindData(data: ProductItem) {
            val ratings:TextView=itemView.findViewById(R.id.ratings)
            ratings.text=data.ratings.toString()
            val ratingBar:RatingBar=itemView.findViewById(R.id.ratingBar)
            // A null rating shows as 0 on the bar.
            ratingBar.rating=data.ratings?:0.0f
            Glide.with(imgLogo).load(data.media).into(imgLogo)
            productName.text = data.name
            MainApplication.setCurrency(data.currency)
            // MainApplication.setCurrency runs first on each bind, and the raw price is then
            // passed to concatCurrency.
            productPrice.text = Util().concatCurrency(data.price)
        }

        override fun onClick(view: View?) {
            when (view?.id) {
            }
        }
    }
    interface HomeSubRecyclerListener {
        fun onHomeSubFragmentRecyclerItemClick(position: Int, data: ProductItem)
        /**
         * This is called with the same position and item as the card tap, but only from the cart
         * button.
         */
        fun onHomeSubFragmentRecyclerAddToCart(position: Int, data: ProductItem)
    }
}
