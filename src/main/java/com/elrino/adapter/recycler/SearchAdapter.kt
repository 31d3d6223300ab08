/*
 * Shows search suggestions as a tappable list of labels and turns a tap into navigation. The list
 * is replaced wholesale by filterList or emptied by cleaList, and each call redraws every row.
 * Tapping a row opens AllProductActivity with that entry's label and type, slides it in, and then
 * closes the screen hosting the list.
 */
package com.elrino.adapter.recycler

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elrino.R
import com.elrino.data.model.SearchListData
import com.elrino.ui.activity.AllProductActivity
import java.util.LinkedList

/**
 * The data reference is reassigned rather than mutated, so the caller's list is never changed
 * here.
 */
class SearchAdapter(private var data: List<SearchListData>) :
    RecyclerView.Adapter<SearchAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textViewName: TextView = itemView.findViewById(R.id.textViewName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_search_view, parent, false)
        return ViewHolder(view)
    }

    /**
     * The click listener is set again on every bind, so a recycled row always acts on the entry it
     * currently shows.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textViewName.text = data[position].label
        holder.itemView.setOnClickListener {
            val intent = Intent(holder.itemView.context, AllProductActivity::class.java)
            intent.putExtra("label",data[position].label)
            intent.putExtra("type",data[position].type)
            val bndlanimation =
                ActivityOptions.makeCustomAnimation(
                    holder.itemView.context,
                    R.anim.slide_in_right,
                    R.anim.slide_out_left
                ).toBundle()
            // The context is cast to Activity before finishing, so this adapter must be hosted
            // directly by an Activity.
            holder.itemView.context.startActivity(intent, bndlanimation)
            (holder.itemView.context as Activity).finish()

        }
    }

    override fun getItemCount(): Int = data.size

    fun filterList(filterdNames: List<SearchListData>) {
        this.data = filterdNames
        notifyDataSetChanged()
    }

    /**
     * Assigning an empty list makes getItemCount return 0, and the redraw then removes every
     * visible row.
     */
    fun cleaList() {
        this.data = LinkedList()
        notifyDataSetChanged()
    }
}
