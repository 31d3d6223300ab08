/*
 * Renders a vertical list of categories in which each row holds a title and its own horizontal
 * RecyclerView of that category's subcategories. For each row, onBindViewHolder creates a new
 * LinearLayoutManager and a new CategoryItemAdapter from item.subCategory and the stored context.
 * Every child list is then attached to the single viewPool kept by this adapter, so item views
 * scrolled out of one row can be reused in another row.
 */
package com.elrino.adapter.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elrino.R
import com.elrino.data.model.CategoryModel

class MainRecyclerAdapter(private val allCategory: List<CategoryModel>, private val mContext: Context) :
    RecyclerView.Adapter<MainRecyclerAdapter.MainViewHolder>() {

    // Creating Views
    inner class MainViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemRecycler: RecyclerView = itemView.findViewById(R.id.subCategoryRecycler)
        val categoryTitle: TextView = itemView.findViewById(R.id.categoryName)
    }

    // Sets Each Category View
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.main_category_item_layout, parent, false)
        return MainViewHolder(itemView)
    }

    // Returns Count Of Category
    override fun getItemCount(): Int {
        return allCategory.size
    }

    /**
     * Created once per adapter and shared by all rows, which is what allows child views to be
     * reused across rows.
     */
    private val viewPool = RecyclerView.RecycledViewPool()
    // Binds Data Each Category View
    override fun onBindViewHolder(holder: MainViewHolder, position: Int) {
        val item = allCategory[position]
        holder.categoryTitle.text = item.name
        // Set Layout And Adapter
        val childRecyclerLayoutManager =
            LinearLayoutManager(
                holder.itemRecycler.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        holder.itemRecycler.layoutManager = childRecyclerLayoutManager
        // When a row is prefetched during vertical scrolling, up to 4 child items are laid out
        // ahead, so the row is not blank when it scrolls in.
        childRecyclerLayoutManager.initialPrefetchItemCount = 4

        // A new adapter on each bind means a recycled row drops the previous category's items.
        val childRecyclerAdapter = CategoryItemAdapter(item.subCategory, mContext)
        holder.itemRecycler.adapter = childRecyclerAdapter
        holder.itemRecycler.setRecycledViewPool(viewPool)
    }





}
