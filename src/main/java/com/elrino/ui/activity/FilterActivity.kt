/*
 * Shows a two-pane filter screen and returns the user's chosen filter values to the calling
 * activity. onCreate reads the price ranges, discount steps, offers and categories from intent
 * extras. onStart then restores the saved check states from FilterSharedPreferencesManager, builds
 * the left-hand category list and shows the price options. Picking a category rebuilds the
 * right-hand list and re-applies the saved flags by index unless filters were cleared. The apply
 * button reads every adapter built so far, saves each full list, puts the selected values into the
 * result intent and finishes.
 */
package com.elrino.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.elrino.R
import com.elrino.adapter.recycler.FilterAvailabilityItemDataRecyclerAdapter
import com.elrino.adapter.recycler.FilterCategoryItemDataRecyclerAdapter
import com.elrino.adapter.recycler.FilterDiscountItemDataRecyclerAdapter
import com.elrino.adapter.recycler.FilterItemRecyclerAdapter
import com.elrino.adapter.recycler.FilterOffersItemDataRecyclerAdapter
import com.elrino.adapter.recycler.FilterPriceItemDataRecyclerAdapter
import com.elrino.adapter.recycler.FilterRatingItemDataRecyclerAdapter
import com.elrino.data.model.filter.FilterAvailabilityModel
import com.elrino.data.model.filter.FilterCategoryModel
import com.elrino.data.model.filter.FilterDiscountModel
import com.elrino.data.model.filter.FilterOfferModel
import com.elrino.data.model.filter.FilterOptionCategoryModel
import com.elrino.data.model.filter.FilterPriceModel
import com.elrino.data.model.filter.FilterRatingModel
import com.elrino.data.model.product.Category
import com.elrino.data.model.product.PriceRange
import com.elrino.databinding.ActivityFilterBinding
import com.elrino.utils.FilterSharedPreferencesManager
import java.io.Serializable

class FilterActivity : AppCompatActivity(), FilterItemRecyclerAdapter.FilterItemRecyclerAdapterListener {
    private val TAG = FilterActivity::class.java.simpleName
    /**
     * Assigned in onCreate before any other method touches the layout.
     */
    private lateinit var mLayout: ActivityFilterBinding
    /**
     * Set in onCreate; onStart depends on it, which holds because the framework always runs
     * onCreate first.
     */
    private lateinit var mFilterSharedPreferencesManager: FilterSharedPreferencesManager
    private var minPriceRange: String? = null
    private var maxPriceRange: String? = null
    private var selectMinPriceRange: String? = null
    private var selectMaxPriceRange: String? = null
    /**
     * Source data for the option lists; each stays null when its extra is absent, and that yields
     * an empty option list.
     */
    private var priceRange: ArrayList<PriceRange>? = null
    private var discountRange: ArrayList<Int>? = null
    private var categoryList: ArrayList<Category>? = null
    private var offerList: ArrayList<String>? = null
    /**
     * Each adapter stays null until its category has been shown at least once; the apply handler
     * skips a null adapter, so that category is neither saved nor sent.
     */
    private var mFilterCategory: FilterCategoryItemDataRecyclerAdapter? = null
    private var mFilterPriceAdapter: FilterPriceItemDataRecyclerAdapter? = null
    private var mFilterRating: FilterRatingItemDataRecyclerAdapter? = null
    private var mFilterAvailability: FilterAvailabilityItemDataRecyclerAdapter? = null
    private var mFilterDiscount: FilterDiscountItemDataRecyclerAdapter? = null
    private var mFilterOffers: FilterOffersItemDataRecyclerAdapter? = null
    private var priceStep = 0f
    /**
     * Restored state: each list holds one space-separated token per option, and a token equal to
     * "active" marks the option at the same index as checked.
     */
    private var pMinPrice: String? = null
    private var pMaxPrice: String? = null
    private var pPriceList: List<String>? = null
    private var pRatingList: List<String>? = null
    private var pAvailabilityList: List<String>? = null
    private var pCategoryList: List<String>? = null
    private var pDiscountList: List<String>? = null
    private var pOfferList: List<String>? = null
    /**
     * Once set by the clear action it is never reset, so saved flags are ignored for the rest of
     * this activity's life.
     */
    private var isAllFilterClear = false
    private var isPriceRangeSelected = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLayout = DataBindingUtil.setContentView(this, R.layout.activity_filter)
        mLayout.setLifecycleOwner(this)
        if (intent.hasExtra("PriceRange")) {
            val extras = intent.extras
            priceRange = extras?.get("PriceRange") as ArrayList<PriceRange>?
        }
        if (intent.hasExtra("MinPriceRange")) {
            val extras = intent.extras
            minPriceRange = extras?.get("MinPriceRange") as String?
            selectMinPriceRange = minPriceRange
        }
        if (intent.hasExtra("MaxPriceRange")) {
            val extras = intent.extras
            maxPriceRange = extras?.get("MaxPriceRange") as String?
            selectMaxPriceRange = maxPriceRange
        }
        if (intent.hasExtra("DiscountRange")) {
            val extras = intent.extras
            discountRange = extras?.get("DiscountRange") as ArrayList<Int>?
        }
        if (intent.hasExtra("OfferList")) {
            val extras = intent.extras
            offerList = extras?.get("OfferList") as ArrayList<String>?
        }
        if (intent.hasExtra("CategoryList")) {
            val extras = intent.extras
            categoryList = extras?.get("CategoryList") as ArrayList<Category>?
        }
        mFilterSharedPreferencesManager = FilterSharedPreferencesManager.getInstance(this)
        mLayout.filterToolbar.title = ""
        setSupportActionBar(mLayout.filterToolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // Going back does not call setResult, so the caller gets the default canceled result and
        // nothing new is saved.
        mLayout.filterToolbar.setNavigationOnClickListener { onBackPressed() }
        mLayout.btnApplyFilter.setOnClickListener {
            val intent = Intent()
            if (mFilterPriceAdapter != null) {
                val list = ArrayList<FilterPriceModel>()
                val mData: ArrayList<FilterPriceModel>? = mFilterPriceAdapter?.dataList
                if (!mData.isNullOrEmpty()){
                    // The whole list is saved, unchecked options included, so the index-based
                    // restore can match every position later.
                    mFilterSharedPreferencesManager.savePrice(mData!!)
                    for (i in mData) if (i.isChecked) list.add(i)
                    if (list.isNotEmpty()) {
                        // The range spans the first to the last checked option. For example, if
                        // only 0–500 and 1000–2000 are checked, the result is 0..2000, which also
                        // covers the unchecked ranges in between.
                        val start = list[0].min
                        val end = list[list.size - 1].max
                        intent.putExtra("SelectMaxPriceRange", end.toString())
                        intent.putExtra("SelectMinPriceRange", start.toString())
                    }
                }
            }
            if (mFilterRating != null) {
                val mData: ArrayList<FilterRatingModel>? = mFilterRating?.dataList
                if (!mData.isNullOrEmpty()) {
                    mFilterSharedPreferencesManager.saveRating(mData)
                    var selectedRating: Int? = null
                    // If several ratings are checked, the last one wins; with none checked, null
                    // is still put under the key.
                    for (i in mData) if (i.isChecked) selectedRating = i.rate
                    // The cast selects the Serializable overload of putExtra so that a nullable
                    // Int can be stored.
                    intent.putExtra("SelectedRating", selectedRating as Serializable?)
                }
            }
            if (mFilterAvailability != null) {
                val mData: ArrayList<FilterAvailabilityModel>? =
                    mFilterAvailability?.getListData()
                // Availability has a single option, and its value is sent only when it is checked.
                if (!mData.isNullOrEmpty() && mData[0].isChecked) intent.putExtra("Availability", mData[0].value)
                // Saved even when the list is empty, unlike the other categories.
                if (mData != null) {
                    mFilterSharedPreferencesManager.saveAvailability(mData)
                }
            }
            if (mFilterOffers != null) {
                val mData: ArrayList<FilterOfferModel>? = mFilterOffers?.dataList
                if (!mData.isNullOrEmpty()) {
                    // Offer selections are only saved; no offer value goes into the result intent.
                    mFilterSharedPreferencesManager.saveOffer(mData!!)
                }
            }
            if (mFilterDiscount != null) {
                val mData: ArrayList<FilterDiscountModel>? = mFilterDiscount?.getListData()
                if (!mData.isNullOrEmpty()) {
                    mFilterSharedPreferencesManager.saveDiscount(mData!!)
                    var mDiscount: String? = null
                    // Unlike rating and category, the first checked discount wins here.
                    for (i in mData) if (i.isChecked) {
                        mDiscount = i.discount
                        break
                    }
                    intent.putExtra("SelectedDiscount", mDiscount)
                }
            }
            if (mFilterCategory != null) {
                val mData: ArrayList<FilterOptionCategoryModel>? = mFilterCategory?.getDataList()
                var categoryId: Int? = null
                if (!mData.isNullOrEmpty()) {
                    mFilterSharedPreferencesManager.saveCategory(mData!!)
                    for (i in mData) {
                        // The last checked category wins, and null is sent when none is checked.
                        if (i.isChecked) categoryId = i.cId
                    }
                    intent.putExtra("SelectedCategory", categoryId as Serializable?)
                }
            }
            // The intent holds only the keys of the categories whose adapters exist and have data.
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Runs on every return to the foreground, so restored flags replace any unsaved checks. Only
     * the price adapter is rebuilt here; the other adapter fields keep their earlier instances
     * until cleared or reselected.
     */
    override fun onStart() {
        super.onStart()
        ifUpdateAvailable(mFilterSharedPreferencesManager)
        // Order matters: the position of each entry here is the position that
        // onRecyclerFilterItemSelectListener switches on.
        val myData = arrayListOf(
            FilterCategoryModel(true, "Price"),
            FilterCategoryModel(false, "Customer Rating"),
            FilterCategoryModel(false, "Offers"),
            FilterCategoryModel(false, "Discount"),
            FilterCategoryModel(false, "Availability"),
            FilterCategoryModel(false, "Category")
        )

        mLayout.filterItemRecyclerView.hasFixedSize()
        mLayout.filterItemRecyclerView.setAdapter(FilterItemRecyclerAdapter(myData, this))
        /**
         * Load Price Filter as default
         */
        loadPriceFilter()
    }


    /**
     * A null preference leaves the field's earlier value in place; after a clear, isAllFilterClear
     * keeps such stale lists from being applied.
     */
    private fun ifUpdateAvailable(mFilterSharedPreferencesManager: FilterSharedPreferencesManager) {
        pMaxPrice = mFilterSharedPreferencesManager.getGetMaxPrice()
        pMinPrice = mFilterSharedPreferencesManager.getGetMinPrice()
        val priceList = mFilterSharedPreferencesManager.getGetPriceList()
        val ratingList = mFilterSharedPreferencesManager.getGetRatingList()
        val availabilityList = mFilterSharedPreferencesManager.getGetAvailability()
        val discountList = mFilterSharedPreferencesManager.getGetDiscountList()
        val offerList = mFilterSharedPreferencesManager.getGetOfferList()
        val categoryList = mFilterSharedPreferencesManager.getGetCategoryList()

        // Splitting on single spaces turns a saved string of three tokens into a three-element
        // list that is matched to options by position.
        if (priceList != null) pPriceList = priceList.split(" ")
        if (ratingList != null ) pRatingList = ratingList.split(" ")

        if (availabilityList != null) pAvailabilityList = availabilityList.split(" ")
        if (discountList != null) pDiscountList = discountList.split(" ")
        if (offerList != null) pOfferList = offerList.split(" ")
        if (categoryList != null) pCategoryList = categoryList.split(" ")
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.filter_option_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Wipes the stored filters and drops every adapter so that stale selections cannot be
            // saved on apply. It then calls onStart directly to rebuild the lists unchecked.
            R.id.clearFilters -> {
                Toast.makeText(this, "Clear Filter", Toast.LENGTH_SHORT).show()
                mFilterSharedPreferencesManager.clearAllFilter()
                mFilterPriceAdapter = null
                mFilterRating = null
                mFilterOffers = null
                mFilterDiscount = null
                mFilterAvailability = null
                mFilterCategory = null
                isAllFilterClear = true
                onStart()
                false
            }
            else -> return super.onContextItemSelected(item)
        }
    }

    /**
     * The position follows the category order built in onStart: 0 is price, 1 rating, 2 offers, 3
     * discount, 4 availability and 5 category.
     */
    override fun onRecyclerFilterItemSelectListener(position: Int, data: String) {
        when (position) {
            0 -> loadPriceFilter()
            1 -> {
                mLayout.filterItemDataRecyclerView.visibility = View.VISIBLE
                val myData = arrayListOf(
                    FilterRatingModel(false, 4, "4★ & above"),
                    FilterRatingModel(false, 3, "3★ & above"),
                    FilterRatingModel(false, 2, "2★ & above"),
                    FilterRatingModel(false, 1, "1★ & above")
                )
                // Token i sets option i, so the first token controls "4★ & above" and the fourth
                // controls "1★ & above".
                if (!isAllFilterClear && pRatingList != null){
                    for (i in 0 until myData.size)
                        myData[i].isChecked = (pRatingList!![i] == "active")
                }
                mFilterRating = FilterRatingItemDataRecyclerAdapter(myData, null)
                mLayout.filterItemDataRecyclerView.setAdapter(mFilterRating)
            }
            2 -> {
                mLayout.filterItemDataRecyclerView.visibility = View.VISIBLE
                val myData: ArrayList<FilterOfferModel> = arrayListOf()
                // The options come only from the offer extra; with no offers the adapter receives
                // an empty list.
                if (!offerList.isNullOrEmpty()) {
                    for (i in offerList!!)
                        myData.add(FilterOfferModel(false, i))

                    if (!isAllFilterClear && this.pOfferList != null){
                        for (i in 0 until myData.size) {
                            myData[i].isChecked = (this.pOfferList!!.getOrNull(i) == "active")
                        }
                    }
                }
                mFilterOffers = FilterOffersItemDataRecyclerAdapter(myData, null)
                mLayout.filterItemDataRecyclerView.setAdapter(mFilterOffers)
            }
            3 -> {
                mLayout.filterItemDataRecyclerView.visibility = View.VISIBLE
                val myData = arrayListOf<FilterDiscountModel>()
                if (!discountRange.isNullOrEmpty()) {
                    // A range holding only 0 yields no discount options
                    if (!(discountRange!!.contains(0) && discountRange!!.size == 1)) {
                        // A trailing 0 is removed from discountRange itself, so the change
                        // persists for later selections of this category.
                        if (discountRange!![discountRange!!.size - 1] == 0)
                            discountRange!!.removeAt(discountRange!!.size - 1)
                        discountRange!!.forEachIndexed { index, i ->
                            val mValue = i
                            // A 0 entry becomes an upper-bound option labelled with the next
                            // value. For example, [0, 10, 20] gives "10% & below" (value 0), then
                            // "10% & above" and "20% & above".
                            if (mValue == 0) {
                                val mDiscount = "${mValue}"
                                val mDiscountPer = "${discountRange!![index + 1]}% & below"
                                myData.add(FilterDiscountModel(false, mDiscount, mDiscountPer))
                            } else {
                                val mDiscount = "${mValue}"
                                val mDiscountPer = "${mValue}% & above"
                                myData.add(FilterDiscountModel(false, mDiscount, mDiscountPer))
                            }
                        }
                    }
                }
                if (!isAllFilterClear && this.pDiscountList != null){
                    for (i in 0 until myData.size) {
                        // Stored flags are matched by index to the options built from
                        // discountRange; options beyond a shorter saved list stay unchecked.
                        myData[i].isChecked = (this.pDiscountList!!.getOrNull(i) == "active")
                    }
                }
                mFilterDiscount = FilterDiscountItemDataRecyclerAdapter(myData, null)
                mLayout.filterItemDataRecyclerView.setAdapter(mFilterDiscount)
            }
            4 -> {
                mLayout.filterItemDataRecyclerView.visibility = View.VISIBLE
                // Availability has exactly one option, whose value "include" is what the apply
                // handler sends.
                val myData = arrayListOf(FilterAvailabilityModel(false, "include", "include out of stock"))
                if (!isAllFilterClear && this.pAvailabilityList != null){
                    for (i in 0 until myData.size) {
                        myData[i].isChecked = (this.pAvailabilityList!![i] == "active")
                    }
                }
                mFilterAvailability = FilterAvailabilityItemDataRecyclerAdapter(myData, null)
                mLayout.filterItemDataRecyclerView.setAdapter(mFilterAvailability)
            }
            5 -> {
                mLayout.filterItemDataRecyclerView.visibility = View.VISIBLE
                val myData: ArrayList<FilterOptionCategoryModel> = arrayListOf()
                if (!categoryList.isNullOrEmpty()) {
                    for (i in categoryList!!)
                        // Each option keeps the category's id, and that id is what the apply
                        // handler sends as the selection.
                        myData.add(FilterOptionCategoryModel(false, i.id, i.name))
                    if (!isAllFilterClear && this.pCategoryList != null){
                        for (i in 0 until myData.size) {
                            myData[i].isChecked = (this.pCategoryList!!.getOrNull(i) == "active")
                        }
                    }
                }
                mFilterCategory = FilterCategoryItemDataRecyclerAdapter(myData, null)
                mLayout.filterItemDataRecyclerView.setAdapter(mFilterCategory)
            }
        }
    }

    /**
     * Builds the price options from priceRange in order. Each option carries the range's label and
     * its min and max bounds, which the apply handler reads back.
     */
    private fun loadPriceFilter() {
        mLayout.filterItemDataRecyclerView.visibility = View.VISIBLE
        val myData = arrayListOf<FilterPriceModel>()
        if (!priceRange.isNullOrEmpty()) {
            for (i in priceRange!!) myData.add(
                FilterPriceModel(
                    false,
                    i.price,
                    i.min,
                    i.max
                )
            )
        }

        // Saved tokens missing for later options leave those options unchecked, because getOrNull
        // returns null.
        if (!isAllFilterClear && this.pPriceList != null){
            for (i in 0 until myData.size) {
                myData[i].isChecked = (this.pPriceList!!.getOrNull(i) == "active")
            }
        }
        // A new adapter replaces the old one, so unsaved price checks are lost whenever this runs.
        mFilterPriceAdapter = FilterPriceItemDataRecyclerAdapter(myData, null)
        mLayout.filterItemDataRecyclerView.setAdapter(mFilterPriceAdapter)
    }
}
