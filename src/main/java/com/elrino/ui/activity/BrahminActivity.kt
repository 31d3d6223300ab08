/*
 * Hosts BrahminFragment as the screen's content, placing it in the fragment_calender container
 * with a fade when created.
 */
package com.elrino.ui.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.elrino.R
import com.elrino.ui.fragment.BrahminFragment

class BrahminActivity : AppCompatActivity() {
    private val TAG = BrahminActivity::class.java.simpleName
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brahmin)
        // replace runs on every onCreate, including after a configuration change, so a fresh
        // fragment takes the container each time.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            .replace(R.id.fragment_calender, BrahminFragment())
            .commit()
    }
}
