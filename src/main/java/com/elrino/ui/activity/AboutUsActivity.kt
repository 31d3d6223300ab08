/*
 * Shows an about screen as a swipeable ViewPager2 of four fixed slides, with a row of dot
 * indicators that marks the current slide. onCreate binds the views first, then builds the adapter
 * from an inline list. It then adds one dot per adapter item and highlights dot 0. After that, a
 * page-change callback keeps the highlight on the selected page. The indicator layout is shared
 * state: dot i is its child i, and both indicator methods depend on that order.
 */
package com.elrino.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.viewpager2.widget.ViewPager2
import com.elrino.R
import com.elrino.adapter.viewpager.AboutViewPagerAdapter

class AboutUsActivity : AppCompatActivity() {
    private val TAG = AboutUsActivity::class.java.simpleName

    private lateinit var mToolbar: Toolbar
    private lateinit var mViewPager: ViewPager2
    private lateinit var mAboutViewPagerAdapter: AboutViewPagerAdapter
    /**
     * Holds only the ImageView dots added by setupSlideIndicators, so child index equals page
     * index.
     */
    private lateinit var mIndicatorLinearLayout: LinearLayout

    /**
     * Content of one slide, handed to the adapter as a list in display order.
     */
    data class AboutSliderData(val title: String, val description: String, val name: String)

    /**
     * Must run after setContentView and before any lateinit field is read, or the first access
     * throws UninitializedPropertyAccessException.
     */
    private fun initializedActivityView() {
        mToolbar = findViewById(R.id.about_us_toolbar)
        mViewPager = findViewById(R.id.about_us_view_pager)
        mIndicatorLinearLayout = findViewById(R.id.indicate_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        initializedActivityView()

        // Navigation opens the main screen with a slide animation and closes this one
        mToolbar.title = ""
        setSupportActionBar(mToolbar)

        mToolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(this@AboutUsActivity, MainActivity::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                finish()
            }
        })

        // The size of this list becomes the adapter's itemCount, which sets how many dots are
        // created (four here).
        mAboutViewPagerAdapter = AboutViewPagerAdapter(
            arrayListOf(
                AboutSliderData(
                    "What People Say",
                    "Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s.",
                    "Ravi Kumar"
                ),
                AboutSliderData(
                    "What People Say",
                    "Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s.",
                    "Anita Das"
                ),
                AboutSliderData(
                    "What People Say",
                    "Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s.",
                    "Ravi Kumar"
                ),
                AboutSliderData(
                    "What People Say",
                    "Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s.",
                    "Anita Das"
                ),
            )
        )
        mViewPager.adapter = mAboutViewPagerAdapter
        // Must follow the adapter assignment because it reads mAboutViewPagerAdapter.itemCount.
        setupSlideIndicators()
        // Runs only after the dots exist; called earlier, childCount would be 0 and nothing would
        // be highlighted.
        setCurrentSlideIndicators(0)

        // Re-highlights on every page change, whether from a swipe or a programmatic switch.
        mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setCurrentSlideIndicators(position)
            }

        })
    }

    /**
     * Appends itemCount dots with the default drawable, all sharing one LayoutParams instance. The
     * layout is never cleared first, so a second call would double the dots.
     */
    private fun setupSlideIndicators() {
        val indicators = arrayOfNulls<ImageView>(mAboutViewPagerAdapter.itemCount)
        val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // setMargins takes raw pixels, so the gap between neighbouring dots is 32 px whatever the
        // screen density.
        layoutParams.setMargins(16, 0, 16, 0)
        for (i in indicators.indices) {
            indicators[i] = ImageView(applicationContext)
            indicators[i]?.setImageDrawable(
                ContextCompat.getDrawable(
                    applicationContext, R.drawable.tab_indicator_default
                )
            )

            indicators[i]?.layoutParams = layoutParams
            mIndicatorLinearLayout.addView(indicators[i])
        }
    }

    /**
     * Each child is set to the selected drawable if its index matches and to the default
     * otherwise. For example, index 2 with four dots gives 0, 1 and 3 default and 2 selected. An
     * index outside 0 until childCount leaves every dot default.
     */
    private fun setCurrentSlideIndicators(index: Int) {
        val childCount = mIndicatorLinearLayout.childCount
        for (i in 0 until childCount) {
            // The cast relies on the layout holding nothing but ImageViews.
            val imageView = mIndicatorLinearLayout[i] as ImageView
            if (i == index) {
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext, R.drawable.tab_indicator_selected
                    )
                )
            } else {
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext, R.drawable.tab_indicator_default
                    )
                )
            }
        }
    }
}
