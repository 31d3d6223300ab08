/*
 * Shows a list of sub-categories, each row an image loaded with Glide from the model's media plus
 * the model's name; no click handling is attached.
 */
package com.elrino.adapter.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.elrino.R
import com.elrino.data.model.SubCategoryModel

class CategoryItemAdapter(
    private val categoryItem: List<SubCategoryModel>,
    private val context: Context
) : RecyclerView.Adapter<CategoryItemAdapter.CategoryItemViewHolder>() {

    inner class CategoryItemViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        /**
         * itemView here is the ViewHolder property, which holds the same view that was passed in
         * as itemview.
         */
        val productName: TextView = itemView.findViewById(R.id.tvIdolsTitle)
        val imgLogo: ImageView = itemView.findViewById(R.id.ivIdolsImg)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CategoryItemViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.recycler_home_layout, parent, false)
        return CategoryItemViewHolder(view)
    }


    override fun getItemCount(): Int {
        return categoryItem.size
    }

    override fun onBindViewHolder(holder: CategoryItemViewHolder, position: Int) {
        val model = categoryItem[position]
        // Glide uses the context given to the adapter; loading into the same ImageView on rebind
        // replaces any earlier request for that view, so a recycled row does not end up showing an
        // old image.
        Glide.with(context)
            .load(categoryItem[position].media)
            .into(holder.imgLogo)
        holder.productName.text = model.name
    }}
