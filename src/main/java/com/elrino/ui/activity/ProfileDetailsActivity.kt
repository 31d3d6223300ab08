/*
 * Shows the profile details layout with its toolbar as the action bar. Only the toolbar is looked
 * up, so the text and button fields stay null.
 */
package com.elrino.ui.activity

import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.elrino.R
import com.google.android.material.button.MaterialButton

class ProfileDetailsActivity : AppCompatActivity() {

  private val TAG = ProfileDetailsActivity::class.java.simpleName

  private lateinit var mToolbar: Toolbar
  private var name : EditText? = null
  private var surName : EditText? = null
  private var email : EditText? = null
  private var saveBtn : MaterialButton? = null
  private var cancelBtn : MaterialButton? = null

  private fun initializedActivityView() {
    mToolbar = findViewById(R.id.profile_details_toolbar)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_profile_details)
    initializedActivityView()

    // The title is cleared before the toolbar becomes the action bar, so the bar shows no title
    // text.
    mToolbar.title = ""
    setSupportActionBar(mToolbar)
  }

}
