/*
 * Shows a list of profile items from the launching intent in a pager that the user cannot swipe,
 * and moves one page at a time with left and right cards. The "data" extra sets the app-wide
 * selected id, "allData" fills the pager and fixes totalPage, and "position" picks the start page.
 * The page-change callback and the click handler share currentPage and totalPage. The callback
 * keeps currentPage in step with the pager and hides the left card on the first page and the right
 * card on the last. A click sets the selected id at once and moves the pager 100 ms later.
 */
package com.elrino.ui.activity

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.elrino.MainApplication
import com.elrino.R
import com.elrino.adapter.viewpager.PanditProfilePagerAdapter
import com.elrino.data.model.BrahminDataItem
import com.elrino.viewmodel.PanditProfileViewModel

class PanditProfileActivity : AppCompatActivity(), View.OnClickListener {

  private val TAG = PanditProfileActivity::class.java.simpleName

  private lateinit var mToolbar: Toolbar
  private lateinit var goLeftProfile: CardView
  private lateinit var goRightProfile: CardView
  private lateinit var mViewPager: ViewPager2

  /**
   * Index of the page on screen, which onClick uses to find the neighbour to move to.
   */
  private var currentPage: Int = 0
  /**
   * Count of items in the pager, and 0 if no "allData" extra arrived; the last page index is
   * totalPage - 1.
   */
  private var totalPage: Int = 0
  private var allData: java.util.ArrayList<BrahminDataItem>? = null

  private fun initializedActivityView() {
    mToolbar = findViewById(R.id.pandit_profile_toolbar)
    goLeftProfile = findViewById(R.id.cv_left_profile)
    goRightProfile = findViewById(R.id.cv_right_profile)
    mViewPager = findViewById(R.id.vp_pandit_profile)
  }

  override fun onCreate(savedInstanceState: Bundle?)
  {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_pandit_profile)
    initializedActivityView()

    mToolbar.title = ""
    setSupportActionBar(mToolbar)

    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setHomeButtonEnabled(true)

    mToolbar.setNavigationOnClickListener {
      finish()
    }

    val mViewModel = ViewModelProvider(this).get(PanditProfileViewModel::class.java)
    mViewModel.panditProfileData.observe(this, Observer { })

    if (intent.hasExtra("data")) {
      val data = intent.extras?.get("data") as BrahminDataItem
      MainApplication.setSelectedBrahminId(data.id)
    }

    if (intent.hasExtra("allData")){
      allData = intent.getParcelableArrayListExtra<BrahminDataItem>("allData")
      if (allData != null){
        // Removes the first null entry, if there is one, before the list reaches the adapter, so
        // totalPage counts what is left.
        allData?.remove<BrahminDataItem?>(null)
        val  mAdapter =  PanditProfilePagerAdapter(this, allData!!)
        mViewPager.adapter = mAdapter
        totalPage =  allData!!.size
      }
    }

    // With swiping off, the page changes only through the setCurrentItem calls in this class.
    mViewPager.isUserInputEnabled = false

    // The callback is registered only after this block, so the start page's card visibility is set
    // here directly.
    if (intent.hasExtra("position")){
        val pos = intent.getIntExtra("position", 0)
        mViewPager.setCurrentItem(pos, false)
        currentPage = intent.getIntExtra("position", 0)
        if (currentPage == 0){
          goLeftProfile.visibility = View.GONE
        }else{
          goLeftProfile.visibility = View.VISIBLE
        }
        // With 5 items and position 4, 4 == 5 - 1, so the right card is hidden; with position 0
        // the left card is hidden too.
        if (currentPage == totalPage -1){
          goRightProfile.visibility = View.GONE
        }else{
          goRightProfile.visibility = View.VISIBLE
        }
    }

    // Runs on every page change, including the ones posted from onClick, so the cards always match
    // the page shown.
    mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {

        currentPage = position
        Log.d("onPageSelected", "==$position")
        if (currentPage == 0){
          goLeftProfile.visibility = View.GONE
        }else{
          goLeftProfile.visibility = View.VISIBLE
        }
        if (currentPage == totalPage-1){
          goRightProfile.visibility = View.GONE
        }else{
          goRightProfile.visibility = View.VISIBLE
        }

        super.onPageSelected(position)


      }
    })

    goLeftProfile.setOnClickListener(this)
    goRightProfile.setOnClickListener(this)
  }



  /**
   * Takes the neighbour index from currentPage, stores that item's id as the selected id, then
   * posts the page move 100 ms later. The bounds check inside the posted block keeps the move
   * within 0 to totalPage - 1.
   */
  override fun onClick(v: View?) {
    when(v!!.id){
        R.id.cv_left_profile ->{
          val target = currentPage - 1
          MainApplication.setSelectedBrahminId(allData?.get(target)?.id)
          Handler().postDelayed({
            if(target >= 0){
              mViewPager.setCurrentItem(target, true)
            }
          }, 100)

        }

        R.id.cv_right_profile ->{
          val target = currentPage + 1
          MainApplication.setSelectedBrahminId(allData?.get(target)?.id)
          Handler().postDelayed({
            if (totalPage > target){
              mViewPager.setCurrentItem(target, true)
            }
          }, 100)


        }
    }
  }

}
