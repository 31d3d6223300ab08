/*
 * Shows a list of PartnersItem entries, each as its media image cropped to a circle with a border
 * and its name below. Each ViewHolder sets its click listener once when it is created. At click
 * time it looks up the current adapter position and passes that entry from dataList to the
 * listener. Binding fills the image and the name again for whichever entry the holder now shows.
 */
package com.elrino.adapter.recycler

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.elrino.R
import com.elrino.data.model.PartnersItem
import com.elrino.utils.GlideCircleBorderTransform
import com.google.gson.Gson

class PartnerAdapter(
    val dataList: List<PartnersItem>,
    private val listener: PartnerAdapterItemAdapterListener?
) : RecyclerView.Adapter<PartnerAdapter.ViewHolder>()
{
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType : Int): ViewHolder
    {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_partner_view, viewGroup,false)
        return ViewHolder(view, listener)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int)
    {
        (viewHolder.bindView(dataList[position]))
    }

    override fun getItemCount(): Int
    {
        return dataList.size
    }

    inner class ViewHolder(itemView: View, listener: PartnerAdapterItemAdapterListener?) :
        RecyclerView.ViewHolder(itemView)
    {
        init {
            itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?)
                {
                    // The position can be NO_POSITION, for example after the item is removed but
                    // before layout runs, and indexing with it would throw.
                    if (adapterPosition == RecyclerView.NO_POSITION) return
                    if (listener != null)
                    {
                        listener.onPartnerAdapterRecyclerItemSelectListener(dataList[adapterPosition])
                    }
                }
            })
        }

        internal fun bindView(productItem: PartnersItem?)
        {
            // Logs the whole item as JSON on every bind.
            Log.d("productItem", "--"+Gson().toJson(productItem))

            var color = ContextCompat.getColor(itemView.context, R.color.colorPrimary)
            // The border is 5f wide and uses the app's primary color. DiskCacheStrategy.DATA
            // caches the downloaded source data, not the transformed bitmap.
            val options = RequestOptions.bitmapTransform(GlideCircleBorderTransform(5f, color) )
                .diskCacheStrategy(DiskCacheStrategy.DATA)

            // If productItem or its media is null, Glide gets a null model. The placeholder image
            // is shown in the meantime.
            Glide.with(itemView.findViewById<ImageView>(R.id.image)).asBitmap().load(productItem?.media).apply(options).
            placeholder(R.drawable.noimg).into(itemView.findViewById<ImageView>(R.id.image))

            itemView.findViewById<AppCompatTextView>(R.id.title).text = productItem?.name
        }
    }

    interface PartnerAdapterItemAdapterListener
    {
        fun onPartnerAdapterRecyclerItemSelectListener(data : PartnersItem)
    }
}
