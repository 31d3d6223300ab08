/*
 * Lists saved shipping addresses and forwards select, edit and delete taps to one listener. Each
 * tap sends the row position plus two flags, which tell the listener which action was chosen. The
 * select flag, fixed at construction, decides whether rows show a select control. Both the flag
 * and the listener may be absent, and a null listener makes every tap a no-op.
 */
package com.elrino.adapter.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elrino.R
import com.elrino.data.model.AddressModel
import com.google.android.material.button.MaterialButton

/**
 * select applies to every row alike, because it is read at bind time rather than stored per
 * address.
 */
class ShoppingAddressRecyclerAdapter(
    private val dataList: List<AddressModel>,
    private val listener: ShoppingAddressRecyclerAdapterListener?,
    val select: Boolean
) : RecyclerView.Adapter<ShoppingAddressRecyclerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ViewHolder {
        val inflatedView = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.recycler_shoping_address, viewGroup, false)
        return ViewHolder(inflatedView, listener)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bindData(dataList[position])
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * The listener comes in as a constructor argument, but the click handlers read it from the
     * enclosing adapter, which holds the same instance.
     */
    inner class ViewHolder(itemView: View, listener: ShoppingAddressRecyclerAdapterListener?) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {

        private val name: TextView
        private val addressType: TextView
        private val address: TextView
        private val mobile: TextView
        private val editAddress: MaterialButton
        private val deleteAddress: MaterialButton

        init {
            name = itemView.findViewById(R.id.name)
            addressType = itemView.findViewById(R.id.addressType)
            address = itemView.findViewById(R.id.address)
            mobile = itemView.findViewById(R.id.mobile)
            editAddress = itemView.findViewById(R.id.editAddress)
            deleteAddress = itemView.findViewById(R.id.deleteAddress)

            // Selecting an address reports the position with neither delete nor edit set
            itemView.findViewById<TextView>(R.id.select).setOnClickListener {
                listener?.onItemSelectListener(adapterPosition, false, false)
            }

            editAddress.setOnClickListener(this)
            deleteAddress.setOnClickListener(this)
        }

        /**
         * For example, with landmark Park, the text becomes "street, city, state, country,
         * Landmark : Park, pin : zip". With a null landmark, the Landmark part is left out.
         */
        internal fun bindData(data: AddressModel) {
            var nameText = data.name
            var addressText = if (data.landmark == null)
                "${data.street}, ${data.city}, ${data.state}, ${data.country}, pin : ${data.zip}"
            else
                "${data.street}, ${data.city}, ${data.state}, ${data.country}, Landmark : ${data.landmark}, pin : ${data.zip}"

            this.name.text = nameText
            this.addressType.text = data.address_type
            this.address.text = addressText
            // The mobile number is shown with a fixed +91 prefix, whatever the stored value holds.
            this.mobile.text = "+91 ${data.mobile}"
            // Visibility is set on every bind, so a recycled row never keeps the previous
            // adapter's select state.
            if (select) itemView.findViewById<TextView>(R.id.select).visibility = View.VISIBLE else itemView.findViewById<TextView>(
                R.id.select
            ).visibility = View.GONE
        }

        /**
         * Only the edit and delete buttons are routed here, and any other view id is ignored.
         */
        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.editAddress -> {
                    listener?.onItemSelectListener(adapterPosition, false, true)
                }
                R.id.deleteAddress -> {
                    listener?.onItemSelectListener(adapterPosition, true, false)
                }
            }
        }
    }


    /**
     * Exactly one of isDeleteClicked and isEditClicked is true for edit or delete taps, and both
     * are false for selection.
     */
    interface ShoppingAddressRecyclerAdapterListener {
        fun onItemSelectListener(position: Int, isDeleteClicked: Boolean, isEditClicked: Boolean)
    }
}
