/*
 * Shows a list of about-slider entries as pages in a RecyclerView-backed pager. Each page is
 * inflated from one layout and wrapped in a ViewHolder. The entry at that position is then copied
 * into the page's three text views. The page count is always the list's current size.
 */
package com.elrino.adapter.viewpager

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elrino.R
import com.elrino.ui.activity.AboutUsActivity

class AboutViewPagerAdapter(private val dataList: ArrayList<AboutUsActivity.AboutSliderData>) :
    RecyclerView.Adapter<AboutViewPagerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the view itself. Passing the
        // parent still gives the view correct layout params.
        val view: View =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.viewpager_about_us_layout, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bindView(dataList[position])
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * The three views are looked up once per holder, so rebinding a recycled page only sets text.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.tv_title)
        private val description: TextView = view.findViewById(R.id.tv_des)
        private val name: TextView = view.findViewById(R.id.tv_name)

        fun bindView(data: AboutUsActivity.AboutSliderData) {
            title.text = data.title
            description.text = data.description
            name.text = data.name
        }

    }
}
