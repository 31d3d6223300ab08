/*
 * Shows one partner's name, picture and list of ads. The partner comes in as a Parcelable extra
 * and supplies the title, the image and the id used to fetch the ads. A progress dialog covers the
 * screen from creation until the ads request answers. The answer either fills the RecyclerView or
 * shows a toast.
 */
package com.elrino.ui.activity

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elrino.R
import com.elrino.adapter.recycler.PartnersAddsAdapter
import com.elrino.data.model.PartnersItem
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.elrino.viewmodel.PartnersDetailViewModel

/**
 * Shows the partner passed as the "PartnerData" extra and its ads (images or YouTube videos).
 */
class PartnerDetailActivity : AppCompatActivity(), PartnersAddsAdapter.PartnersAddsAdapterListener {
    private var progressDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_partner_detail)
        // Throws if the extra is missing or is not a PartnersItem, so callers must always pass
        // one.
        val partner = intent.getParcelableExtra<Parcelable>("PartnerData") as PartnersItem
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = partner.name
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        // The placeholder stays in place while the picture loads, and stays there if the media is
        // null.
        Glide.with(this).load(partner.media).placeholder(R.drawable.noimg)
            .into(findViewById<ImageView>(R.id.iv_partner))
        progressDialog = Util().showPopupProgressSpinner(this)
        // Shown before the request starts and dismissed in its observer, so the first answer
        // always removes it.
        progressDialog!!.show()
        val viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(PartnersDetailViewModel::class.java)
        val token = SharedPrefManager.getInstance(this).getAccesToken
        viewModel.getAdds("Bearer $token", partner.id).observe(this) { response ->
            progressDialog!!.dismiss()
            // An ad list is built only when the call succeeds and returns at least one item.
            if (response.success && response.data.isNotEmpty()) {
                findViewById<RecyclerView>(R.id.recycler_view_adds).adapter = PartnersAddsAdapter(response.data, this)
            } else {
                // A successful but empty result shows the no-records text; a failed call shows the
                // server's message.
                Toast.makeText(this, if (response.success) getString(R.string.no_record_found) else response.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onRecyclerItemSelect(list: List<String>, position: Int) {
    }
}
