/*
 * Shows editable puja rows: each row labels a puja name and offers time and fee fields plus a
 * remove icon. onBindViewHolder hands the entry at a position to ViewHolder.bindView, and each
 * holder keeps the entry it last bound so that text edits are written straight into that entry,
 * which makes dataList itself hold the user's input. A tap on the remove icon is passed to the
 * listener with the position and puja name; dataList is not changed here, so taking the row out is
 * up to the listener.
 */
package com.elrino.adapter.recycler

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView

import com.elrino.R
import com.elrino.data.response.brahminDetails.BrahminPujaTypeData

import java.util.ArrayList

class BrahminUpdateDetailsAdapter(private val dataList: ArrayList<BrahminPujaTypeData>, private val callback: BrahminUpdateDetailsAdapterListener?) : RecyclerView.Adapter<BrahminUpdateDetailsAdapter.ViewHolder>() {

    private val TAG: String = BrahminUpdateDetailsAdapter::class.java.simpleName

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): BrahminUpdateDetailsAdapter.ViewHolder {
        return ViewHolder(LayoutInflater.from(viewGroup.context).inflate(
            R.layout.recycler_brahmin_details_layout, viewGroup, false), callback)
    }

    override fun onBindViewHolder(viewHolder: BrahminUpdateDetailsAdapter.ViewHolder, i: Int) {
        // Logs every bind; a stack trace is built on each call just to read a line number.
        Log.d(TAG, "BrahminUpdateDetailsAdapter{} : onBindViewHolder() >> [line " + Thread.currentThread().stackTrace[2].lineNumber + "] :: Called")
        viewHolder.bindView(dataList[i])
    }

    override fun getItemCount(): Int {
        return dataList.size
    }


    internal fun getDataListSize(): Int {
        return dataList.size
    }
    internal fun getDataList() {
        dataList.size
    }

    inner class ViewHolder(itemView: View, callback: BrahminUpdateDetailsAdapterListener?) : RecyclerView.ViewHolder(itemView) {
        private val removeItem: ImageView = itemView.findViewById(R.id.ivRemoveItem)
        val pujaType: TextView = itemView.findViewById(R.id.tvPujaType)
        val pujaTime: EditText = itemView.findViewById(R.id.edPujaTime)
        val pujaFees: EditText = itemView.findViewById(R.id.edpPujaFees)
        private var boundData: BrahminPujaTypeData? = null
        fun getDataList() {

        }

        init {
            // Typed values are written back into the bound row's data, so a rebind shows them.
            pujaTime.doAfterTextChanged { boundData?.pujaTime = it.toString() }
            pujaFees.doAfterTextChanged { boundData?.pujaFees = it.toString() }
            removeItem.setOnClickListener(object :View.OnClickListener{
                override fun onClick(p0: View?) {
                    // adapterPosition is NO_POSITION (-1) while a change is pending, and indexing
                    // dataList with it would throw, so such clicks are ignored. The listener
                    // receives both the position and the puja name.
                    val position = adapterPosition
                    if (position == RecyclerView.NO_POSITION) return
                    // With a null callback the tap has no effect.
                    callback?.onItemRemove(position,dataList[position].pujaName.name)
                }
            })
        }
        fun bindView(data: BrahminPujaTypeData) {
            // boundData must be set before the setText calls below: those calls fire the text
            // watchers, and with the old entry still bound the new row's text would be written
            // into the previous entry. Set first, the watchers only write the same values back
            // into data.
            boundData = data
            pujaType.text = data.pujaName.name
            // data holds what the user typed, written back as it changed.
            pujaTime.setText(data.pujaTime)
            pujaFees.setText(data.pujaFees)
        }
    }

    interface BrahminUpdateDetailsAdapterListener {
        fun onItemRemove(position: Int,name:String)
    }
}
