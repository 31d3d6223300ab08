/*
 * Shows a list of image URLs, one per row, loading each into an ImageView through Glide with a
 * placeholder shown while it loads. The adapter owns the list, and each inner ViewHolder reads it
 * directly. A tap on a row or on its zoom button passes the whole list, not the tapped URL, to the
 * optional listener.
 */
package com.elrino.adapter.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elrino.R

/**
 * callback may be null, in which case taps do nothing.
 */
class ProductImageRecyclerAdapter(private val dataList: ArrayList<String>, private val callback: ProductImageRecyclerAdapterListener?) : RecyclerView.Adapter<ProductImageRecyclerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ViewHolder {
        val v: View = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.recycler_product_images_layout, viewGroup, false)
        return ViewHolder(v, callback)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bindView(dataList[position])
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * Both click handlers are set once when the holder is created, not on each bind, so recycled
     * holders keep them.
     */
    inner class ViewHolder(itemView: View, callback: ProductImageRecyclerAdapterListener?) : RecyclerView.ViewHolder(itemView) {

        private val image: ImageView = itemView.findViewById(R.id.iv_product_image)
        private val imageZoomBtn: ImageButton = itemView.findViewById(R.id.ib_zoom_img)

        init {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    callback?.onImageZoomButtonClicked(dataList)
                }
            })
            imageZoomBtn.setOnClickListener { callback?.onImageZoomButtonClicked(dataList) }
        }

        internal fun bindView(data: String) {

            // Loading into the same view cancels any earlier Glide request on it, so a recycled
            // row does not end up with the previous URL's bitmap.
            Glide.with(image)
                .asBitmap()
                .load(data)
                .placeholder(R.drawable.noimg)
                .into(image)

        }
    }

    interface ProductImageRecyclerAdapterListener {
        fun onImageZoomButtonClicked(dataList: ArrayList<String>)
    }
}
