/*
 * Shows one row per string in the list, with the string as a label, two text inputs for time and
 * fees, and a remove icon. Each view holder attaches one text watcher per input when it is
 * created, and the watcher copies edits into the adapter's two maps under the row's string, so
 * typed values outlive row recycling. On rebinding, the holder refills both inputs from those
 * maps. Tapping the remove icon only reports the position and string to the callback; the list
 * itself is not changed here.
 */
package com.elrino.adapter.recycler

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elrino.R

class BrahminCreateDetailsAdapter
    (
    private val dataList: ArrayList<String>,
    private val callback: BrahminCreateDetailsAdapterListener?
) :
    RecyclerView.Adapter<BrahminCreateDetailsAdapter.ViewHolder?>() {

    // Typed time and fees per row item, so recycled rows show the values of the item they bind
    // and rows without a view holder can still be read.
    internal val typedTimes = HashMap<String, String>()
    internal val typedFees = HashMap<String, String>()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // attaches the row itself.
        val v = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.recycler_brahmin_details_layout,
            viewGroup, false
        )
        return ViewHolder(v, callback)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        // Bound by the row's string rather than its position, so rows with equal strings share
        // stored time and fees.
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

    inner class ViewHolder(itemView: View, callback: BrahminCreateDetailsAdapterListener?) :
        RecyclerView.ViewHolder(itemView) {
        private val removeItem: ImageView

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
        private var boundData: String? = null
        /**
         * Runs on every recycle, so it must reset both inputs; otherwise a reused row would keep
         * another item's text.
         */
        fun bindView(data: String) {
            // Must be set before setText below: setText fires the watcher, which would otherwise
            // write this row's text under the previous row's key.
            boundData = data
            pujaType.text = data
            // A missing key gives an empty string, which clears text left over from the last item
            // bound to this holder.
            pujaTime.setText(typedTimes[data] ?: "")
            pujaFees.setText(typedFees[data] ?: "")
        }

        /**
         * Called once per holder from init, not on each bind, so watchers do not pile up when the
         * holder is recycled; the key is read from boundData when the text changes.
         */
        private fun storeOnChange(field: EditText, store: HashMap<String, String>) {
            field.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Edits made before the first bind are dropped, since boundData is still null;
                    // a null Editable is stored as an empty string.
                    boundData?.let { store[it] = s?.toString() ?: "" }
                }
            })
        }

        fun getDataList() {}

        init {
            removeItem = itemView.findViewById(R.id.ivRemoveItem)
            pujaType = itemView.findViewById(R.id.tvPujaType)
            pujaTime = itemView.findViewById(R.id.edPujaTime)
            pujaFees = itemView.findViewById(R.id.edpPujaFees)
            storeOnChange(pujaTime, typedTimes)
            storeOnChange(pujaFees, typedFees)
            // adapterPosition is read on click, not captured at bind, so the index follows later
            // inserts and removals; it is -1 while a change is pending, so such clicks are ignored.
            removeItem.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // With no callback, taps do nothing.
                    if (callback != null && adapterPosition != RecyclerView.NO_POSITION) {
                        callback.onItemRemove(adapterPosition,
                            dataList.get(adapterPosition)
                        )
                    }
                }
            })
        }
    }

}
