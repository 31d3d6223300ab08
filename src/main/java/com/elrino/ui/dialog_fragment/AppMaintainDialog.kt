package com.elrino.ui.dialog_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.elrino.R
import com.elrino.databinding.DialogMaintainAlertLayoutBinding

/**
 * Tells the user the app is under maintenance (the server's maintainance_text, when given). It
 * cannot be dismissed; OK runs onOk, or closes the app when there is none. The message is kept in
 * the arguments, so a dialog that the system re-creates without arguments still shows it.
 */
class AppMaintainDialog(msg: String? = null, private val onOk: (() -> Unit)? = null) : DialogFragment() {

    init {
        if (msg != null) arguments = Bundle().apply { putString("msg", msg) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val msg = arguments?.getString("msg")
        isCancelable = false
        val binding = DialogMaintainAlertLayoutBinding.inflate(inflater, container, false)
        if (!msg.isNullOrEmpty()) binding.root.findViewById<TextView>(R.id.tvMaintainMessage).text = msg
        binding.root.findViewById<Button>(R.id.btnMaintainOk).setOnClickListener {
            if (onOk != null) onOk.invoke() else requireActivity().finishAffinity()
        }
        return binding.root
    }
}
