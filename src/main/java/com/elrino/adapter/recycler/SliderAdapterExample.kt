/*
 * Feeds image URLs to the auto image slider: each page inflates item_image_slider, and Glide loads
 * that page's URL fit-centred into its background image view. The list can be replaced, appended
 * to or trimmed, and every such change calls notifyDataSetChanged so the slider rebuilds all pages
 * rather than animating one.
 */
package com.elrino.adapter.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.elrino.R
import com.elrino.utils.autoimageslider.SliderViewAdapter

import java.util.ArrayList

class SliderAdapterExample(private val context: Context) :
    SliderViewAdapter<SliderAdapterExample.SliderAdapterVH>() {
    private var mSliderItems: MutableList<String> = ArrayList()

    fun renewItems(sliderItems: MutableList<String>) {
        // Keeps the caller's list itself, not a copy, so the caller's later edits appear at the
        // next notify.
        mSliderItems = sliderItems
        notifyDataSetChanged()
    }

    fun deleteItem(position: Int) {
        // Throws IndexOutOfBoundsException unless position is in 0 until getCount().
        mSliderItems.removeAt(position)
        notifyDataSetChanged()
    }

    fun addItem(sliderItem: String) {
        mSliderItems.add(sliderItem)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup): SliderAdapterVH {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_image_slider, null)
        return SliderAdapterVH(inflate)
    }

    override fun onBindViewHolder(viewHolder: SliderAdapterVH, position: Int) {
        // Position comes from the slider and must lie within the current list size reported by
        // getCount.
        val sliderItem: String =  mSliderItems[position]

        Glide.with(viewHolder.itemView)
            .load(sliderItem)
            .fitCenter()
            .into(viewHolder.imageViewBackground)
        viewHolder.itemView.setOnClickListener {

        }
    }

    override fun getCount(): Int {
        return mSliderItems.size
    }

    inner class SliderAdapterVH(itemView: View) : ViewHolder(itemView) {
        var imageGifContainer: ImageView? = null
        var imageViewBackground: ImageView
        var textViewDescription: TextView? = null

        init {
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider)
        }
    }
}
