/*
 * Shows one brahmin profile per page of a RecyclerView-backed pager and lets the user post a
 * review for it. onBindViewHolder hands each non-null item to ViewHolder.bindView, which fills the
 * photo, texts, rating, puja chips and a nested review list, and wires the review and all-comments
 * buttons. Submitting the review dialog calls makeComment, and a successful post marks the item as
 * reviewed and calls loadBrahminReview, which replaces that item's reviews and rebinds the page.
 * The adapter-level api client, token and one progress dialog are shared by every page and both
 * network calls.
 */
package com.elrino.adapter.viewpager

import android.app.ActivityOptions
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elrino.MainApplication
import com.elrino.R
import com.elrino.adapter.recycler.BrahminReviewRatingAdapter
import com.elrino.data.model.BrahminDataItem
import com.elrino.data.model.BrahminPuja
import com.elrino.data.response.brahminReview.BrahminReviewResponse
import com.elrino.data.response.brahminReview.createReview.CreateBrahminReview
import com.elrino.data.response.brahminReview.BrahminReviews
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface
import com.elrino.ui.activity.BrahminAllCommentsActivity
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Entries in dataList are typed nullable, but onBindViewHolder unwraps them with !!, so every
 * position that gets bound must hold a non-null item.
 */
class PanditProfilePagerAdapter(private val mContext: Context, private var dataList: List<BrahminDataItem?>) :
    RecyclerView.Adapter<PanditProfilePagerAdapter.ViewHolder>() {
    /**
     * When getApiClient returns null this stays null, and both network methods then build no call
     * and enqueue nothing.
     */
    private val api: ApiInterface?
    val accessToken: String?
    private var progressDialog: Dialog?

    init {
        api = ApiClient().getApiClient(mContext)?.create(
            ApiInterface::class.java
        )
        accessToken = SharedPrefManager.getInstance(mContext).getAccesToken
        progressDialog = Util().showPopupProgressSpinner(mContext)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageView
        private val name: TextView
        private val mChipGroup: ChipGroup

        /**
         * position is kept so the network callbacks can later write back into dataList and rebind
         * the same page.
         */
        internal fun bindView(data: BrahminDataItem, position: Int) {

            Glide.with(image).asBitmap().load(data.photo)
                .placeholder(R.drawable.noimg).into(image)
            name.text = data.name
            itemView.findViewById<TextView>(R.id.tv_pandit_experience).text = data.experience
            itemView.findViewById<RatingBar>(R.id.rb_pandit).rating = data.rating
            // A rating of 4.5 is shown as "( 4.5 Rating )".
            itemView.findViewById<TextView>(R.id.tv_rating).text = "( ${data.rating} Rating )"
            if (data.address.isNullOrEmpty()){
                itemView.findViewById<TextView>(R.id.tv_pandit_location).visibility = View.GONE
            }else {
                itemView.findViewById<TextView>(R.id.tv_pandit_location).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_pandit_location).text = data.address
            }

            // After a successful post can_review becomes false, so this button is hidden the next
            // time the page is rebound.
            if(data.can_review){
                itemView.findViewById<TextView>(R.id.makeComment).visibility = View.VISIBLE
            }else{
                itemView.findViewById<TextView>(R.id.makeComment).visibility = View.GONE
            }

            Log.d("data.reviews","${data.reviews.size}")
            itemView.findViewById<TextView>(R.id.textView8).text = data.description

            // The whole review card is hidden when there are no reviews.
            if(data.reviews.size == 0) itemView.findViewById<MaterialCardView>(R.id.allReviewLayout).visibility = View.GONE else itemView.findViewById<MaterialCardView>(R.id.allReviewLayout).visibility = View.VISIBLE

            // Each bind installs a fresh layout manager and adapter, so a recycled holder never
            // keeps a previous item's reviews.
            itemView.findViewById<RecyclerView>(R.id.commentReviewList).layoutManager = LinearLayoutManager(
                itemView.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            itemView.findViewById<RecyclerView>(R.id.commentReviewList).adapter = BrahminReviewRatingAdapter(data.reviews as List<BrahminReviews>)
           // launch on Dispatchers.Main queues the chip building on the main thread, so the chips
           // appear after bindView has returned.
           data.brahmin_pujas?.let {
               CoroutineScope(Dispatchers.Main).launch {
                   bindProfileData(it)
               }
           }

            itemView.findViewById<TextView>(R.id.makeComment).setOnClickListener {
                val dataItem = data
                // The click reuses the position captured at bind time.
                showDialogReview(dataItem,position)
            }

            itemView.findViewById<ImageView>(R.id.ivGotoAllComment).setOnClickListener {
                val intent = Intent(itemView.context, BrahminAllCommentsActivity::class.java)
                // putExtra takes the item only through its Parcelable or Serializable overload.
                intent.putExtra("BrahminDataItem",data)
                val options = ActivityOptions.makeCustomAnimation(itemView.context, R.anim.slide_in_right, R.anim.slide_out_left).toBundle()
                itemView.context.startActivity(intent, options)
            }

        }

        /**
         * All existing chips are removed first, so rebinding a recycled holder does not pile up
         * chips; a null puja entry throws because of the !!.
         */
        private suspend fun bindProfileData(profileDataSet: List<BrahminPuja?>){
            val inflater = LayoutInflater.from(mContext)
            mChipGroup.removeAllViews()
            for (puja in profileDataSet){

                // The chip is inflated without a parent and gets its layout params from the
                // ChipGroup when it is added.
                val chip = inflater.inflate(R.layout.chip_pandit_profile_layout, null, false) as Chip
                chip.text = puja!!.puja_name?.name
                mChipGroup.addView(chip)
            }
        }

        init {
            image = itemView.findViewById(R.id.iv_pandit_profile_img)
            name = itemView.findViewById(R.id.tv_pandit_name)
            mChipGroup = itemView.findViewById(R.id.cg_puja_type)
        }

        /**
         * The dialog is built from a layout with a name, a photo, title and text fields, a rating
         * bar and a save button.
         */
        private fun showDialogReview(brahminDataItem: BrahminDataItem?,position: Int) {
            val aBuilder: AlertDialog.Builder = AlertDialog.Builder(itemView.context)
            val inflater = LayoutInflater.from(itemView.context)
            aBuilder.setView(
                inflater.inflate(
                    R.layout.dialoge_review,
                    null
                )
            )
            val alertDialog = aBuilder.create()
            val window = alertDialog.window

            window!!.setGravity(Gravity.CENTER)
            alertDialog.setCanceledOnTouchOutside(true)
            // The dialog is shown before its views are looked up, because an AlertDialog installs
            // its content view only when it is created or shown; before that the !! lookups would
            // fail.
            alertDialog.show()
            alertDialog.findViewById<TextView>(R.id.productName)!!.text = brahminDataItem!!.name
            // brahmin photo
            Glide.with(alertDialog.findViewById<ImageView?>(R.id.productImage)!!).asBitmap()
                .placeholder(R.drawable.noimg).load(brahminDataItem.photo)
                .into(alertDialog.findViewById<ImageView?>(R.id.productImage)!!)


            alertDialog.findViewById<TextView>(R.id.save)!!
                .setOnClickListener {
                    val comment = "${alertDialog.findViewById<TextInputEditText>(R.id.reviewInput)!!.text}"
                    val commentTitle = "${alertDialog.findViewById<TextInputEditText>(R.id.reviewTitle)!!.text}"
                    val commentRating = alertDialog.findViewById<RatingBar>(R.id.ratingBar)!!.rating
                    // All three inputs are required, and a rating of 0 counts as empty, so an
                    // unrated review is rejected with a toast and the dialog stays open.
                    if (alertDialog.findViewById<TextInputEditText>(R.id.reviewInput)!!.text.isNullOrEmpty() || alertDialog.findViewById<RatingBar>(R.id.ratingBar)!!.rating <= 0 || alertDialog.findViewById<TextInputEditText>(R.id.reviewTitle)!!.text.isNullOrEmpty())  {
                        Toast.makeText(itemView.context, "Empty Field", Toast.LENGTH_SHORT).show()
                    } else {
                        alertDialog.dismiss()
                        progressDialog?.show()
                        // The review is posted for MainApplication.selectedBrahminId, falling back
                        // to 0, rather than for the id of the dialog's item.
                        makeComment(MainApplication.selectedBrahminId ?: 0,commentTitle,comment,commentRating,position)
                    }
                }


        }


    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // Every page inflates the same layout and fills its own views in bindView.
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.demo, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
      viewHolder.bindView(dataList[position]!!,position)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }


    /**
     * The float rating is cut to an Int before sending, so 3.5 stars are posted as 3.
     */
    private fun makeComment(brahminId: Int, commentTitle: String, commentText: String, commentRating: Float, position: Int) {
        val call = api?.createBrahminReview(
            "Bearer $accessToken",
            brahminId,
            commentTitle,
            commentText,
            commentRating.toInt()
        )
        call?.enqueue(object : Callback<CreateBrahminReview> {
            override fun onResponse(call: Call<CreateBrahminReview>, response: Response<CreateBrahminReview>) {
                // The spinner is dismissed for every response, but a message is shown only when
                // the HTTP call succeeds and has a body.
                progressDialog?.dismiss()
                if (response.isSuccessful) {
                    response.body()?.let {
                        if(it.success==true) {
                            // Only the in-memory item is changed; the page shows it once it is
                            // rebound.
                            dataList[position]?.can_review = false
                            Toast.makeText(mContext,it.message,Toast.LENGTH_SHORT).show()
                            // Reloads the reviews so the new review appears in this page's list.
                            loadBrahminReview(MainApplication.selectedBrahminId ?: 0,position)
                        } else {
                            Toast.makeText(mContext,it.message,Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }

            override fun onFailure(call: Call<CreateBrahminReview?>, t: Throwable) {
                progressDialog?.dismiss()
                t.printStackTrace()
            }
        })
    }

    /**
     * Fetches reviews for the brahmin with fixed extra arguments and, on success, swaps them into
     * the item at position.
     */
    private fun loadBrahminReview(brahminId: Int,position: Int) {
        val call = api?.getBrahminReview(
            "Bearer $accessToken",
            brahminId,
            1,
            "",
            1
        )
        call?.enqueue(object : Callback<BrahminReviewResponse> {
            override fun onResponse(call: Call<BrahminReviewResponse>, response: Response<BrahminReviewResponse>) {

                progressDialog?.dismiss()
                    if (response.isSuccessful) {
                        // A null body throws at !!, and a null success flag throws explicitly.
                        response.body()!!.let {
                            if (it.success ?: throw NullPointerException()) {
                                it.data?.items?.let {
                                    // An empty result leaves the old reviews and skips the rebind,
                                    // so the hidden review button shows only after a later bind.
                                    if(it.isNotEmpty()){
                                        dataList[position]?.reviews = it
                                        // Rebinds this page through bindView, which refreshes the
                                        // review list, the card visibility and the review button.
                                        notifyItemChanged(position)
                                    }
                                }
                            }
                        }
                    }

            }

            // The failure is only logged, and the spinner is dismissed so the user is not left
            // behind it.
            override fun onFailure(call: Call<BrahminReviewResponse?>, t: Throwable) {
                t.printStackTrace()
                progressDialog?.dismiss()
            }
        })

    }


}
