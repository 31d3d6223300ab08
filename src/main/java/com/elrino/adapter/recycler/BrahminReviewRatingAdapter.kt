/*
 * Shows a list of reviews with no click handling. Each row is inflated from the review layout, and
 * bindView copies the rating, title, reviewer name, date and text of one BrahminReviews into it.
 * The listener interface is declared here, but the adapter keeps no listener and calls nothing on
 * it.
 */
package com.elrino.adapter.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.elrino.R
import com.elrino.data.response.brahminReview.BrahminReviews
import com.elrino.utils.SharedPrefManager

class BrahminReviewRatingAdapter(
    private val dataList: List<BrahminReviews>
) :
    RecyclerView.Adapter<BrahminReviewRatingAdapter.ViewHolder?>() {

    private var sharedPreferences: SharedPrefManager? = null

    interface BrahminReviewRatingAdapterListener {
        fun onRecentlyBrahminReviewSelectListener(data: BrahminReviews?, isEdit: Boolean)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // Fetched again from the parent's context each time a view holder is created.
        sharedPreferences = SharedPrefManager.getInstance(viewGroup.context)
        val v = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.item_review_rating_view,
            viewGroup, false
        )
        return ViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        // A null entry is skipped, so its row keeps whatever it last showed.
        if (dataList[position] != null) viewHolder.bindView(dataList[position])

    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        /**
         * Writes all five text views on every call, so a recycled row never shows values from its
         * previous item.
         */
        internal fun bindView(productItem: BrahminReviews) {


            // The float is truncated to an int, so a rating of 3.9 shows as 3.
            itemView.findViewById<TextView>(R.id.ratings).text = productItem.rating.toFloat().toInt().toString()

            itemView.findViewById<AppCompatTextView>(R.id.review).text = productItem.title

            itemView.findViewById<AppCompatTextView>(R.id.reviewedBy).text = productItem.userName

            itemView.findViewById<AppCompatTextView>(R.id.reviewDate).text = productItem.reviewDate

            itemView.findViewById<AppCompatTextView>(R.id.reviewDescription).text = productItem.review



        }
    }
}
