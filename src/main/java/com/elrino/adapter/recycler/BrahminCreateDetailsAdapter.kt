package com.elrino.adapter.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elrino.R

/**
 * Shows one row per string in dataList, each with an editable time and fees field; the list is
 * read, never changed, by this adapter.
 */
class BrahminCreateDetailsAdapter
    (
    private val dataList: ArrayList<String>,
    private val callback: BrahminCreateDetailsAdapterListener?
) :
    RecyclerView.Adapter<BrahminCreateDetailsAdapter.ViewHolder?>() {


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.recycler_brahmin_details_layout,
            viewGroup, false
        )
        return ViewHolder(v, callback)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        viewHolder.bindView(dataList[position])
    }

    override fun getItemCount(): Int {
        return dataList!!.size
    }

    interface BrahminCreateDetailsAdapterListener {
        fun onItemRemove(position: Int, name: String?)
    }

    //this method is giving the size of the list
    internal fun getDataListSize(): Int {
        return dataList!!.size
    }


    internal fun getDataList() {
        dataList.size
    }

    // Inner so the remove listener can read the outer dataList at click time.
    inner class ViewHolder(itemView: View, callback: BrahminCreateDetailsAdapterListener?) :
        RecyclerView.ViewHolder(itemView) {
        private val removeItem: ImageView

        /**
         * Fields are exposed so the caller can read the typed time and fees per row.
         */
        fun getPujaType(): TextView {
            return pujaType
        }

        fun getPujaTime(): EditText {
            return pujaTime
        }

        fun getPujaFees(): EditText {
            return pujaFees
        }

        private val pujaType: TextView
        private val pujaTime: EditText
        private val pujaFees: EditText
        fun bindView(data: String) {
            pujaType.text = data
        }

        fun getDataList() {}

        init {
            removeItem = itemView.findViewById(R.id.ivRemoveItem)
            pujaType = itemView.findViewById(R.id.tvPujaType)
            pujaTime = itemView.findViewById(R.id.edPujaTime)
            pujaFees = itemView.findViewById(R.id.edpPujaFees)
            // adapterPosition is read on click, not captured at bind, so the index follows later
            // inserts and removals; it is -1 while a change is pending, which would make
            // dataList.get throw.
            removeItem.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (callback != null) {
                        callback.onItemRemove(adapterPosition,
                            dataList.get(adapterPosition)
                        )
                    }
                }
            })
        }
    }

}
