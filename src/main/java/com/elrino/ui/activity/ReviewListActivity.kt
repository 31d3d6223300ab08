/*
 * Shows a product's reviews as a rating summary, a sort spinner and a paged list, and lets the
 * user edit a review in a dialog. A spinner selection resets list, adapter and pages, then calls
 * getData for page 1. getData observes the view model's result, fills the summary views, and
 * either builds the adapter (first page) or appends to it (later pages). The adapter's load-more
 * callback raises pages, adds a null loading row and schedules the next getData through handler. A
 * saved edit whose response carries data repeats the page-1 reset, so list, adapter and pages are
 * shared state that every load path resets or extends.
 */
package com.elrino.ui.activity

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.elrino.R
import com.elrino.adapter.recycler.RatingReviewAdapter
import com.elrino.data.model.CreateReviewResponse
import com.elrino.data.model.ReviewRatingItem
import com.elrino.data.model.ReviewRatingResponse
import com.elrino.data.model.product.ProductItem
import com.elrino.utils.LoginAlertDialog
import com.elrino.utils.OnLoadMoreListener
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.elrino.utils.reviewratings.BarLabels
import com.elrino.utils.reviewratings.RatingReviews
import com.elrino.viewmodel.ReviewListViewModel
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson

/**
 * Acts as the adapter's listener so that tapping a review row opens the edit dialog for that row.
 */
class ReviewListActivity : AppCompatActivity(), RatingReviewAdapter.RatingReviewAdapterListener {
    /**
     * Null until the first page with items arrives, and set back to null whenever loading restarts
     * from page 1.
     */
    var adapter: RatingReviewAdapter? = null
    /**
     * Delays each next-page request; it is set in onCreate, and the null check before posting
     * skips the request if it is missing.
     */
    var handler: Handler? = null
    /**
     * Backs the adapter; a null entry is the loading row shown while the next page is fetched. A
     * null list means the next response is treated as the first page.
     */
    var list: MutableList<ReviewRatingItem?>? = null
    /**
     * Page most recently requested; getData is passed this value and onLoadMore raises it by one
     * before each fetch.
     */
    var pages = 1
    /**
     * Sort key sent with every getData call. The spinner sets it, and it is null only for a
     * position outside the two entries.
     */
    var sortingValue: String? = null
    lateinit var reviewListViewModel: ReviewListViewModel
    lateinit var sharedPreferences: SharedPrefManager
    /**
     * Shown before each fetch or edit and dismissed in the matching observer.
     */
    var progressDialog: Dialog? = null
    /**
     * Product shown in the edit dialog, read from the "product_data" extra. Loading reviews uses
     * the separate "product_id" extra instead.
     */
    private var receivedData: ProductItem? = null
    /**
     * One color per rating bar, in the same order as the percentages array in getData (five stars
     * first, one star last). The first three bars share a color.
     */
    val colors = intArrayOf(
        Color.parseColor("#0e9d58"),
        Color.parseColor("#0e9d58"),
        Color.parseColor("#0e9d58"),
        Color.parseColor("#ffc105"),
        Color.parseColor("#d36259")
    )

    /**
     * onCreate loads nothing itself; the first fetch comes from the spinner's selection callback
     * once the spinner reports its initial selection.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_review_list)
        sharedPreferences = SharedPrefManager.getInstance(this)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.title = ""
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { view: View? -> finish() }
        // The view model is made with the application factory's create call, not through a
        // ViewModelProvider owner.
        reviewListViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(
            application
        )
            .create(
                ReviewListViewModel::class.java
            )
        setSortingSpinner()
        handler = Handler()
        val bestModelsLayoutManager = LinearLayoutManager(this)
        bestModelsLayoutManager.orientation = RecyclerView.VERTICAL
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = bestModelsLayoutManager
        progressDialog = Util().showPopupProgressSpinner(this)
        if(intent.hasExtra("product_data"))
        {
           receivedData=intent.getParcelableExtra("product_data")

        }

    }

    /**
     * The list position maps to the API sort key: 0 gives "highest_rated" and 1 gives
     * "lowest_rated".
     */
    fun setSortingSpinner() {
        var dataAdapter: ArrayAdapter<String?>? = null
        val spinnerArray: MutableList<String?> = ArrayList()
        spinnerArray.add("Highest Rated")
        spinnerArray.add("Lowest Rated")
        dataAdapter = ArrayAdapter<String?>(
            this,
            android.R.layout.simple_spinner_item, spinnerArray
        )
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(R.id.sorting).adapter = dataAdapter
        findViewById<Spinner>(R.id.sorting).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>, view: View?,
                    position: Int, id: Long
                ) {
                    sortingValue = when (position) {
                        0 -> {
                            "highest_rated"
                        }
                        1 -> {
                            "lowest_rated"
                        }
                        else -> null
                    }
                    // Clearing list and adapter makes the next response take the first-page branch
                    // in getData, so a new adapter replaces the old rows instead of appending to
                    // them. Nothing is fetched without a "product_id" extra.
                    if (intent.hasExtra("product_id")) {
                        list = null
                        adapter = null
                        pages = 1
                        progressDialog!!.show()
                        getData(pages, intent.getStringExtra("product_id"))
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }
    }

    /**
     * Fetches one page of reviews for product_id using the current sortingValue and renders it.
     * The summary views are refreshed on every page; the list is built on the first page and
     * appended to on later ones.
     */
    fun getData(page: Int, product_id: String?) {
        Log.d("getReadData--------", "--")
        // The stored access token goes in the Authorization value with a "Bearer " prefix.
        val getAccesToken: String? = sharedPreferences!!.getGetAccesToken()
        val reviewData =
            reviewListViewModel.getReviewData("Bearer $getAccesToken", product_id, sortingValue,null, page)
        // The observer is tied to this activity's lifecycle, so it stops receiving results once
        // the activity is destroyed.
        reviewData?.observe(this,
            Observer<ReviewRatingResponse> { reviews ->
                Log.d("loadNoti--------", "--" + Gson().toJson(reviews))
                progressDialog!!.dismiss()
                if (reviews != null) {
                    if (reviews.data != null) {
                        val textView = findViewById<TextView>(R.id.reviewRating)
                        textView.text =
                            reviews.data.review_count.toString() + " ratings and " + reviews.data.review_count + " reviews"
                        // Index 0 holds the five-star value and index 4 the one-star value,
                        // matching the order of colors.
                        val percentages = IntArray(5)
                        // Only the first ratingDetails entry is read; an empty or missing list, or
                        // a null star count, leaves the bar at zero.
                        percentages[0] = reviews.data.ratingDetails?.firstOrNull()?.star5 ?: 0
                        percentages[1] = reviews.data.ratingDetails?.firstOrNull()?.star4 ?: 0
                        percentages[2] = reviews.data.ratingDetails?.firstOrNull()?.star3 ?: 0
                        percentages[3] = reviews.data.ratingDetails?.firstOrNull()?.star2 ?: 0
                        percentages[4] = reviews.data.ratingDetails?.firstOrNull()?.star1 ?: 0
                        val ratingReviews: RatingReviews =
                            findViewById<RatingReviews>(R.id.rating_reviews)
                        // Draws five bars from the review count, the label style, the colors and
                        // the per-star values.
                        ratingReviews.createRatingBars(
                            reviews.data.review_count,
                            BarLabels.STYPE1,
                            colors,
                            percentages
                        )
                        val ratings = findViewById<TextView>(R.id.ratings)
                        ratings.text = reviews.data.ratings.toString()
                        // A response with a null or empty items list still updates the summary but
                        // leaves the list and adapter unchanged.
                        if (reviews.data!!.items != null && !reviews.data!!
                                .items!!.isEmpty()
                        ) {
                            // A null list marks this response as page 1, so the adapter is built
                            // around the response's own items list, which later pages then extend.
                            if (list == null) {
                                list = reviews.data.items!! as MutableList<ReviewRatingItem?>
                                adapter = RatingReviewAdapter(
                                    list!!,
                                    this, findViewById<RecyclerView>(R.id.recycler_view)
                                )
                                findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
                                // The adapter calls this when the user scrolls near the end. Once
                                // total_pages has been reached, it adds no row and makes no
                                // request.
                                adapter!!.setOnLoadMoreListener(object :
                                    OnLoadMoreListener {
                                    override fun onLoadMore() {
                                        // reviews is the response captured when the adapter
                                        // was built, so total_pages comes from the first page's
                                        // response, not the latest one.
                                        if (reviews.data.total_pages > pages) {
                                            Log.d(
                                                "total_pages----------",
                                                "----" + reviews.data.total_pages
                                            )
                                            pages++
                                            // add null as the loading item
                                            list!!.add(null)
                                            adapter!!.notifyItemInserted(list!!.size - 1)
                                            if (handler != null) {
                                                // The fetch runs one second after the loading row is
                                                // inserted; setLoaded runs when its page arrives, so
                                                // the adapter fires onLoadMore again only then.
                                                handler!!.postDelayed(object : Runnable {
                                                    override fun run() {
                                                        getData(pages, product_id)
                                                    }
                                                }, 1000)
                                            }
                                        }
                                    }
                                })
                            } else {
                                // remove loading item
                                list!!.remove(null)
                                // After removing the loading row, the new size equals the index
                                // that row had. For example, 10 reviews plus the loading row give
                                // size 11; after removal the size is 10, so position 10 is
                                // reported removed.
                                adapter!!.notifyItemRemoved(list!!.size)
                                list!!.addAll(
                                    reviews.data.items!! as MutableList<ReviewRatingItem?>
                                )
                                // The start index is the size after appending minus the page
                                // length. Ten existing rows plus ten new ones give a size of 20,
                                // so rows 10 to 19 are reported inserted.
                                adapter!!.notifyItemRangeInserted(list!!.size - reviews.data.items!!.size, reviews.data.items!!.size)
                                // Re-arms the adapter so a later scroll to the end can trigger
                                // onLoadMore again.
                                adapter!!.setLoaded()

                            }
                        }
                    }
                } else {
                    // A null response clears the list and detaches the adapter from the view, so
                    // the next response is treated as a first page.
                    list = null
                    findViewById<RecyclerView>(R.id.recycler_view).adapter = null
                    Toast.makeText(
                        this,
                        getString(R.string.network_issue),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * Adapter callback for a tapped row; the row's review data is opened in the edit dialog.
     */
    override fun onNotificationItemSelect(position: Int, data: ReviewRatingItem) {
        showDialogReview(data)
    }
    /**
     * Opens a dialog prefilled with the review's rating, text and title, plus the product name and
     * image from receivedData. Saving sends the edited values to the view model.
     */
    fun showDialogReview(
        data: ReviewRatingItem
    ) {
        val alertDialog = AlertDialog.Builder(this)
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialoge_review, null)
        alertDialog.setView(dialogView)
        val dialog = alertDialog.create()
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        // The views are looked up on the dialog after show, when the inflated custom view is
        // installed in it.
        dialog.show()
        dialog.findViewById<TextView>(R.id.productName).setText(receivedData!!.name)
        Glide.with(dialog.findViewById<ImageView>(R.id.productImage))
            .asBitmap()
            .load(receivedData!!.media)
            .into(dialog.findViewById<ImageView>(R.id.productImage))
        // The stored rating is converted to a float for the RatingBar. On save it is sent back as
        // that float's string, for example 4.0 becomes "4.0".
        dialog.findViewById<RatingBar>(R.id.ratingBar).rating = data.rating.toFloat()
        dialog.findViewById<TextInputEditText>(R.id.reviewInput).setText(data.review)
        dialog.findViewById<TextInputEditText>(R.id.reviewTitle).setText(data.title)
        dialog.findViewById<TextView>(R.id.save).setOnClickListener(View.OnClickListener {
            val getAccesToken: String? = sharedPreferences!!.getGetAccesToken()
            // Editing needs a non-blank token; without one, a login prompt is shown and no request
            // is made.
            if (getAccesToken != null && !getAccesToken.isBlank()) {
                dialog.dismiss()
                progressDialog!!.show()
                // Sends the review id, its can_edit value and the edited text, rating and title;
                // the response's message is shown as a toast.
                reviewListViewModel.editReviewData(
                    "Bearer " + getAccesToken,
                data.id.toString(),
                    data.can_edit,
                    dialog.findViewById<TextInputEditText>(R.id.reviewInput).text.toString(),
                    dialog.findViewById<RatingBar>(R.id.ratingBar).rating.toString(),
                    dialog.findViewById<TextInputEditText>(R.id.reviewTitle).text.toString()
                )?.observe(
                    this
                ) { response: CreateReviewResponse? ->
                    progressDialog!!.dismiss()
                    Log.d("loadNoti--------", "--" + Gson().toJson(response))
                    if (response != null) {
                        Toast.makeText(
                            this, response.message,
                            Toast.LENGTH_SHORT
                        ).show()
                        // A response that carries data reloads the list from page 1 with the
                        // current sort, using the same reset as a spinner change, so the edited
                        // review appears with its new values.
                        if (response.data != null) {
                            if (intent.hasExtra("product_id")) {
                                list = null
                                adapter = null
                                pages = 1
                                progressDialog!!.show()
                                getData(pages, intent.getStringExtra("product_id"))
                            }
                        }
                    }
                }
            } else {
                progressDialog!!.dismiss()
                LoginAlertDialog.showLoginAlertDialog(this, null)
            }
        })
    }
}
