/*
 * Reads the selected community from the intent, fills the toolbar, image and text views from it,
 * and passes the same object on to AllEventsActivity when the events button is pressed. Glide
 * loads the media image with a local placeholder, and the toolbar's navigation icon just finishes
 * the activity.
 */
package com.elrino.ui.activity

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import com.elrino.R
import com.elrino.data.response.CommunityDataItem
import com.google.android.material.button.MaterialButton

/**
 * Shows the community passed as the "Selected_Item" extra; its events open in AllEventsActivity.
 */
class CommunityDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_community_details)
        // Throws if the extra is missing or holds another Parcelable type, so callers must always
        // supply a CommunityDataItem.
        val community = intent.getParcelableExtra<Parcelable>("Selected_Item") as CommunityDataItem
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = community.name
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        // noimg stays in place while the image loads.
        Glide.with(this).load(community.media).placeholder(R.drawable.noimg)
            .into(findViewById<ImageView>(R.id.iv_community))
        findViewById<TextView>(R.id.tv_community_name).text = community.name
        findViewById<TextView>(R.id.tv_community_state).text = community.state
        findViewById<TextView>(R.id.tv_community_description).text = community.description
        findViewById<MaterialButton>(R.id.btn_community_events).setOnClickListener {
            val intent = Intent(this, AllEventsActivity::class.java)
            // The Parcelable cast selects the Parcelable overload of putExtra.
            intent.putExtra("Community", community as Parcelable)
            // The custom animation slides the new screen in from the right while this one slides
            // out to the left.
            startActivity(intent, ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left).toBundle())
        }
    }
}
