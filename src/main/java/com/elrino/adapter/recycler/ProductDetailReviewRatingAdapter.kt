/*
 * Lists product reviews, filling each row's rating, title, reviewer name, date and review text
 * from a ReviewRatingItem and hiding the row's edit view. A null entry still takes up a row, but
 * it is not bound. The click listener is installed once per holder and reports the item at the
 * holder's current adapter position.
 */
package com.elrino.adapter.recycler

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.elrino.R
import com.elrino.data.model.ReviewRatingItem
import com.elrino.utils.SharedPrefManager
import com.google.gson.Gson

class ProductDetailReviewRatingAdapter(
    val dataList: List<ReviewRatingItem?>,
    private val listener: ProductDetailReviewRatingAdapterListener?
) :
    RecyclerView.Adapter<ProductDetailReviewRatingAdapter.ViewHolder?>() {
    /**
     * This is assigned from the parent's context every time onCreateViewHolder runs.
     */
    private var sharedPreferences: SharedPrefManager? = null

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        position: Int
    ): ViewHolder {
        sharedPreferences = SharedPrefManager.getInstance(viewGroup.context)
        val inflater = LayoutInflater.from(viewGroup.context)
        val view = inflater
            .inflate(R.layout.item_review_rating_view, viewGroup, false)
        return ViewHolder(view, listener)
    }

    override fun onBindViewHolder(
        viewHolder: ViewHolder,
        position: Int
    ) {
        // A null entry skips bindView, so none of the row's views are written for it.
        if (dataList.get(position) != null) viewHolder.bindView(dataList.get(position)!!)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ViewHolder(
        itemView: View,
        listener: ProductDetailReviewRatingAdapterListener?
    ) :
        RecyclerView.ViewHolder(itemView) {

        init {
            // The listener is set once in init rather than on each bind, so it depends on
            // adapterPosition at click time instead of a captured index.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // adapterPosition is read at click time so the current item is reported; it is
                    // NO_POSITION (-1) while the holder is being removed, which would make this
                    // indexing throw, so such a click is ignored.
                    if (adapterPosition == RecyclerView.NO_POSITION) return
                    // A null listener makes taps do nothing, and a null entry at the clicked
                    // position fails the !! assertion.
                    if (listener != null) listener.onRecentlyViewedRecyclerItemSelectListener(
                        dataList[adapterPosition]!!
                    )
                }
            })
        }

        internal fun bindView(productItem: ReviewRatingItem) {
            // The whole item is serialised to JSON with Gson and written to the debug log on every
            // bind.
            Log.d("productItem", "--" + Gson().toJson(productItem))
            val editTextView = itemView.findViewById<View>(R.id.edit) as AppCompatTextView
            // The edit control is always hidden in this list.
            editTextView.visibility = View.GONE
            val priceTextView =
                itemView.findViewById<View>(R.id.ratings) as TextView
            // The rating string is shown as it arrives, without any formatting.
            priceTextView.text = productItem.rating
            val itemIdTextView =
                itemView.findViewById<View>(R.id.review) as AppCompatTextView
            itemIdTextView.text = productItem.title
            val reviewedBy =
                itemView.findViewById<View>(R.id.reviewedBy) as AppCompatTextView
            reviewedBy.text = productItem.user_name
            val reviewDate =
                itemView.findViewById<View>(R.id.reviewDate) as AppCompatTextView
            reviewDate.text = productItem.review_date
            val reviewDescription =
                itemView.findViewById<View>(R.id.reviewDescription) as AppCompatTextView
            reviewDescription.text = productItem.review
        }
    }

    interface ProductDetailReviewRatingAdapterListener {
        fun onRecentlyViewedRecyclerItemSelectListener(data: ReviewRatingItem)
    }
}
