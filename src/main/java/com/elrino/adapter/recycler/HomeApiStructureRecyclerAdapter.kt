/*
 * Builds the home screen as a RecyclerView of sections, one row for each HomeResponseData entry in
 * dataList. getItemViewType maps each entry's section_type string to a view type code.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder hands the entry
 * to that holder's bind method. Each bind method styles its row from the color strings in the
 * entry and then enqueues its own Retrofit request, whose callback object receives the holder.
 * Events arriving through the item-adapter listener interfaces this class implements are forwarded
 * to the one HomeApiStructureRecyclerAdapterListener, and every deals row shares the single timer
 * held in cTimer.
 */
package com.elrino.adapter.recycler

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.icu.util.Calendar
import android.os.CountDownTimer
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.elrino.R
import com.elrino.data.model.NoticeResponse
import com.elrino.data.model.PartnersItem
import com.elrino.data.model.PartnersResponse
import com.elrino.data.model.product.ProductItem
import com.elrino.data.response.CommunityDataItem
import com.elrino.data.response.CommunityEventData
import com.elrino.data.response.CommunityEventResponse
import com.elrino.data.response.CommunityResponse
import com.elrino.data.response.HomeResponseData
import com.elrino.data.response.SlideResponse
import com.elrino.data.response.ads.AdsResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType
import com.elrino.utils.autoimageslider.SliderAnimations
import com.elrino.utils.autoimageslider.SliderView
import com.elrino.viewmodel.HomeViewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Recycler Adapter to show Home API with recycler with multiple items
 */
class HomeApiStructureRecyclerAdapter(private val mHomeViewModel: HomeViewModel,
                                      internal var dataList: MutableList<HomeResponseData>, internal val listener: HomeApiStructureRecyclerAdapterListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), HomeApiStructureRecyclerItemAdapter.HomeApiStructureRecyclerItemAdapterListener, PackagesAdapter.PackagesItemAdapterListener, RecentlyViewedAdapter.RecentlyViewedItemAdapterListener, CommunitiesAdapter.CommunitiesItemAdapterListener, DealsAdapter.DealsItemAdapterListener, EventsAdapter.EventsItemAdapterListener, PartnerAdapter.PartnerAdapterItemAdapterListener {
   
    /**
     * Log tag used by getItemViewType and onRecyclerItemSelectListener.
     */
    internal val TAG = HomeApiStructureRecyclerAdapter::class.java.simpleName
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder. Each code must be distinct, because the casts in onBindViewHolder rely on
     * it. The value -1, returned for an unrecognised section, has no constant here.
     */
    private var SLIDER: Int = 0
    private val PRODUCTION = 1
    private val PACKAGES = 2
    private val RECENT_VIEWED = 3
    private val COMMUNITIES = 4
    private val DEALS = 5
    private val EVENTS = 6
    private val ADS = 7
    private val PARTNERS = 8
    private val NOTICE = 9
    private val ROOMDECORE = 10
    /**
     * A single timer is shared by every deals row in this adapter. It is started only while this
     * is null, so a deals row bound later does not start its own timer.
     */
    var cTimer: CountDownTimer? = null


    /**
     * Implemented by the host of this adapter. The adapter forwards item-adapter events to it, and
     * the holders hand it to the click-listener objects they create.
     */
    interface HomeApiStructureRecyclerAdapterListener {
        /**
         * Receives selections from product item adapters and also from deals, which
         * onDealsRecyclerItemSelectListener routes here with the same four arguments.
         */
        fun onRecyclerItemSelectListener(data: ProductItem, addToCart: Boolean, addToWishlist: Boolean, removeWish: Boolean?)
        fun onRecyclerViewAllClickListener(sectionName: String?, titleName: String?)
        /**
         * Unlike the plain product path, this also carries the whole list the selected package
         * came from.
         */
        fun onPackagesRecyclerItemSelectListener(data: ProductItem, allData: ArrayList<ProductItem>, addToCart: Boolean, addToWishlist: Boolean, removeWish: Boolean?)
        fun onCommunitiesRecyclerItemSelectListener(data: CommunityDataItem)
        fun onCommunityMoreClick()
        /**
         * Gets only the item, because onRecentlyViewedRecyclerItemSelectListener drops the cart
         * and wishlist flags it receives.
         */
        fun onRecentlyViewedRecyclerItemSelectListener(data: ProductItem)
        fun onRecentlyViewdMore(sectionName: String?, titleName: String?)
        /**
         * The parameter is nullable here, while the adapter's own
         * onPartnerAdapterRecyclerItemSelectListener receives a non-null item.
         */
        fun onPartnerAdapterRecyclerItemSelectListener(data: PartnersItem?)
        fun onPartnersMoreClick()

        /**remove section when data is not available to that section*/
        fun removeSection(pos: Int)
    }

    /*Inflate view holder layouts*/
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Chooses the layout and holder class for a view type. Products, packages, recently
        // viewed, communities, partners and room decor all inflate recycler_home_product_layout,
        // so their holders look up the same view ids. Slider, deals, events, ads and notice each
        // use their own layout.
        val inflater = LayoutInflater.from(viewGroup.context)
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == SLIDER) {
            val view = inflater.inflate(R.layout.recycler_home_slider_layout, viewGroup, false)
            viewHolder = ViewHolderSlider(view, listener)
        } else if (viewType == PRODUCTION) {
            val view = inflater.inflate(R.layout.recycler_home_product_layout, viewGroup, false)
            viewHolder = ViewHolderProduction(view, listener)
        } else if (viewType == PACKAGES) {
            val view = inflater.inflate(R.layout.recycler_home_product_layout, viewGroup, false)
            viewHolder = ViewHolderPackage(view, listener)
        } else if (viewType == RECENT_VIEWED) {
            val view = inflater.inflate(R.layout.recycler_home_product_layout, viewGroup, false)
            viewHolder = ViewHolderRecentViewed(view, listener)
        } else if (viewType == COMMUNITIES) {
            val view = inflater.inflate(R.layout.recycler_home_product_layout, viewGroup, false)
            viewHolder = ViewHolderCommunity(view, listener)
        } else if (viewType == DEALS) {
            val view = inflater.inflate(R.layout.recycler_home_deals_layout, viewGroup, false)
            viewHolder = ViewHolderDeals(view, listener)
        } else if (viewType == EVENTS) {
            val view = inflater.inflate(R.layout.recycler_home_events_layout, viewGroup, false)
            viewHolder = ViewHolderEvents(view, listener)
        } else if (viewType == ADS) {
            val view = inflater.inflate(R.layout.recycler_home_ads_layout, viewGroup, false)
            viewHolder = ViewHolderAds(view, listener)
        } else if (viewType == PARTNERS) {
            val view = inflater.inflate(R.layout.recycler_home_product_layout, viewGroup, false)
            viewHolder = ViewHolderPartner(view, listener)
        } else if (viewType == NOTICE) {
            val view = inflater.inflate(R.layout.item_notice_view, viewGroup, false)
            viewHolder = ViewHolderNotice(view, listener)
        } else if (viewType == ROOMDECORE) {
            val view = inflater.inflate(R.layout.recycler_home_product_layout, viewGroup, false)
            viewHolder = ViewHolderRoomDecors(view, listener)
        } else {
            // Any other code lands here, which in practice is -1 from getItemViewType.
            // onBindViewHolder has no branch for -1, so such a row keeps the products layout
            // exactly as inflated.
            val view = inflater.inflate(R.layout.recycler_home_product_layout, viewGroup, false)
            viewHolder = ViewHolderProduction(view, listener)
        }
        return viewHolder
    }

    /*Binding views of items of a specific view holder*/
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the holder's view type, which RecyclerView takes from getItemViewType for
        // this position, so each cast matches the class that onCreateViewHolder created for that
        // code. Every bind method enqueues a network request, so any rebind of a row fetches its
        // section again, whether it comes from scrolling back into view or from a notify call.
        when (viewHolder.getItemViewType()) {
            SLIDER -> {
                Log.d("onBindViewHolder","--"+position)
                val viewHolderSlider = viewHolder as ViewHolderSlider
                // Only the slider holder uses the position: it passes it to its request callback.
                viewHolderSlider.bindSliderDataSet(dataList[position], position)
            }
            PRODUCTION -> {
                val viewHolderProductViewAll = viewHolder as ViewHolderProduction
                viewHolderProductViewAll.bindProductDataSet(dataList[position], position)
            }
            PACKAGES -> {
                val viewHolderPackage = viewHolder as ViewHolderPackage
                viewHolderPackage.bindPackageDataSet(dataList[position], position)
            }
            RECENT_VIEWED -> {
                val viewHolderRecentViewed = viewHolder as ViewHolderRecentViewed
                viewHolderRecentViewed.bindRecentViewedDataSet(dataList[position], position)
            }
            COMMUNITIES -> {
                val viewHolderCommunity = viewHolder as ViewHolderCommunity
                viewHolderCommunity.bindCommunityDataSet(dataList[position], position)
            }
            DEALS -> {
                val viewHolderDeals = viewHolder as ViewHolderDeals
                viewHolderDeals.bindDealsDataSet(dataList[position], position)
            }
            EVENTS -> {
                val viewHolderEvents = viewHolder as ViewHolderEvents
                viewHolderEvents.bindEventsDataSet(dataList[position], position)
            }
            ADS -> {
                val viewHolderAds = viewHolder as ViewHolderAds
                viewHolderAds.bindAdsDataSet(dataList[position], position)
            }
            PARTNERS -> {
                val viewHolderPartner = viewHolder as ViewHolderPartner
                viewHolderPartner.bindPartnerDataSet(dataList[position], position)
            }

            NOTICE -> {
                val viewHolderNotice = viewHolder as ViewHolderNotice
                viewHolderNotice.bindNoticeDataSet(dataList[position], position)
            }
            ROOMDECORE -> {
                val ViewHolderRoomDecors = viewHolder as ViewHolderRoomDecors
                ViewHolderRoomDecors.bindRoomDecorsDataSet(dataList[position], position)
            }
        }
    }

    /*return number of items*/
    override fun getItemCount(): Int {
        // Logs on every call, and RecyclerView calls this often during layout.
        Log.d("getItemCount","--"+dataList.size)
        return dataList.size
    }


    /* **************************** Recycler Item Methods ************************************ */
    override fun getItemViewType(position: Int): Int {
        // section_type is compared with Kotlin's String?.equals, which returns false when the
        // receiver is null, so a null type falls through to -1 like any unknown string. The
        // comparison is case-sensitive: "recently_viewed" gives RECENT_VIEWED (3), while
        // "Recently_Viewed" gives -1.
        val sectionName: String? = dataList[position].section_type
        // The line number in this message is read from a freshly built stack trace on every call.
        // It is used for logging only.
        Log.d(
            TAG,
            "HomeApiStructureRecycle{} : getItemViewType() >> [line " + Thread.currentThread().stackTrace[2].lineNumber + "] :: getItemViewType : " + sectionName
        )
        if (sectionName.equals("slides")) {
            return SLIDER
        } else if (sectionName.equals("products")) {
            return PRODUCTION
        } else if (sectionName.equals("packages")) {
            return PACKAGES
        } else if (sectionName.equals("communities")) {
            return COMMUNITIES
        } else if (sectionName.equals("deals")) {
            return DEALS
        } else if (sectionName.equals("recently_viewed")) {
            return RECENT_VIEWED
        } else if (sectionName.equals("events")) {
            return EVENTS
        } else if (sectionName.equals("ads")) {
            return ADS
        } else if (sectionName.equals("partners")) {
            return PARTNERS
        } else if (sectionName.equals("notices")) {
            return NOTICE
        } else if (sectionName.equals("room_decor")) {
            return ROOMDECORE
        } else {
            return -1
        }
    }

    /**
     * Called by the nested product item adapters. The event reaches the host unchanged, and the
     * item id is logged first.
     */
    override fun onRecyclerItemSelectListener(data: ProductItem, addToCart: Boolean, addToWishlist: Boolean, removeWish: Boolean?) {
        /*Extract selected entity and pass it to the parent listener*/
        Log.d(
            TAG,
            "HomeApiStructureRecycle{} : onRecyclerItemSelectListener() >> [line " + Thread.currentThread().stackTrace[2].lineNumber + "] :: item select[" + data.id + "]"
        )
        // With a null listener the selection is dropped silently, and the same holds for every
        // forwarding method below.
        listener?.onRecyclerItemSelectListener(data, addToCart, addToWishlist, removeWish)
    }

    /**
     * Passes the package selection through with the full list, so the host sees the item together
     * with its siblings.
     */
    override fun onPackagesRecyclerItemSelectListener(data: ProductItem, allData: ArrayList<ProductItem>, addToCart: Boolean, addToWishlist: Boolean, removeWish: Boolean?) {
        listener?.onPackagesRecyclerItemSelectListener(data, allData, addToCart, addToWishlist, removeWish)
    }

    override fun onCommunitiesRecyclerItemSelectListener(data: CommunityDataItem) {
        listener?.onCommunitiesRecyclerItemSelectListener(data)
    }

    /**
     * addToCart and addToWishlist are accepted to satisfy the interface, but only the item is
     * forwarded.
     */
    override fun onRecentlyViewedRecyclerItemSelectListener(data: ProductItem, addToCart: Boolean, addToWishlist: Boolean) {
        listener?.onRecentlyViewedRecyclerItemSelectListener(data)
    }


    /**
     * Deals selections take the same host method as products, so the host cannot tell from the
     * call which section the item came from.
     */
    override fun onDealsRecyclerItemSelectListener(data: ProductItem, addToCart: Boolean, addToWishlist: Boolean, removeWish: Boolean?) {
        listener?.onRecyclerItemSelectListener(data, addToCart, addToWishlist, removeWish)
    }

    /**
     * Removes one section row, for example after its request has come back with nothing to show.
     * The position must be a valid index of dataList, or removeAt throws.
     */
    fun removeItem(position: Int) {
        // Entries after the removed one each shift down by one index.
        dataList!!.removeAt(position)
        notifyItemRemoved(position)
        // Rebinds every row from position onward, so holders that captured a position get the
        // shifted one. Example: removing index 2 from five rows leaves four, and the rows at old
        // indexes 3 and 4 now sit at 2 and 3. Each rebound row enqueues its request again.
        notifyItemRangeChanged(position, dataList!!.size)
    }

    override fun onEventsRecyclerItemSelectListener(data: CommunityEventData) {

    }

    /**
     * Forwards the non-null partner item to the host's nullable parameter.
     */
    override fun onPartnerAdapterRecyclerItemSelectListener(data: PartnersItem) {
        listener?.onPartnerAdapterRecyclerItemSelectListener(data)
    }



    /**
     * Holder for the "slides" section. It pages images with SliderView and fetches them per
     * section_name.
     */
    inner class ViewHolderSlider(itemView: View, listener: HomeApiStructureRecyclerAdapterListener?) : RecyclerView.ViewHolder(itemView) {
        /**
         * Gives code that holds only this holder a reference to the enclosing adapter.
         */
        val recyclerAdapter = this@HomeApiStructureRecyclerAdapter


        /**
         * Looked up once, when the holder is created, and reused on every bind.
         */
        var sliderView: SliderView = itemView.findViewById(R.id.imageSlider)
        /**
         * Created once for each holder from the row's context. The slider is pointed at this same
         * instance on every bind.
         */
        internal var adapter: SliderAdapterExample = SliderAdapterExample(itemView.context)
        private var initialX: Float = 0.toFloat()

        init {

            // The loader resource is loaded into the progress image once per holder, here in init,
            // so rebinding does not load it again.
            Glide.with(itemView.findViewById<ImageView>(R.id.sliderProgress))
                .load(R.raw.loader)
                .into(itemView.findViewById<ImageView>(R.id.sliderProgress))
        }

        /**
         * Reconfigures the slider and restarts auto-cycling on every bind, then fetches this
         * section's slides.
         */
        @SuppressLint("CheckResult")
        internal fun bindSliderDataSet(homeResponseData: HomeResponseData, position: Int) {

            // The same SliderAdapterExample is reused on every bind of this holder. Each new
            // response replaces its items through renewItems.
            sliderView.setSliderAdapter(adapter)
            sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM)
            sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION)
            sliderView.autoCycleDirection = 2
            sliderView.indicatorSelectedColor = Color.WHITE
            sliderView.indicatorUnselectedColor = Color.GRAY
            // Auto-cycling moves to the next page every three seconds.
            sliderView.setScrollTimeInSec(3)
            sliderView.isAutoCycle = true
            sliderView.startAutoCycle()

            // The progress image is made visible only while the entry is not yet loaded. This
            // method never hides it again.
            if (!homeResponseData.isLoaded) {
                itemView.findViewById<ImageView>(
                    R.id.sliderProgress
                ).visibility = View.VISIBLE
            }
            // If getApiClient returns null, the safe calls skip the request, and the progress
            // image stays as set above. The callback receives this holder together with the
            // position it had at bind time.
            ApiClient().getApiClient(itemView.context)?.create(ApiInterface::class.java)
                ?.getSlides(homeResponseData.section_name)?.enqueue(SliderDataSetCallback(this, position))
        }


    }


    //Used for Packages recycle view
    inner class ViewHolderPackage(itemView: View, listener: HomeApiStructureRecyclerAdapterListener?) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        /**
         * Reference to the enclosing adapter, reachable by code that is given this holder.
         */
        val adapter = this@HomeApiStructureRecyclerAdapter

        private val packageTitle: TextView = itemView.findViewById(R.id.productTitle)
        private val packageViewAll: Button = itemView.findViewById(R.id.productViewAll)
        /**
         * Internal, so other code in this module that holds the holder can reach the nested list.
         */
        internal val packageRecyclerView: RecyclerView = itemView.findViewById(R.id.productRecyclerView)


        /**
         * Glide work and the view-all click listener are set up once per holder, not on each bind.
         */
        init {
            Glide.with(itemView.findViewById<ImageView>(R.id.progress_bar))
                .load(R.raw.loader)
                .into(itemView.findViewById<ImageView>(R.id.progress_bar))
            // The click object receives the listener passed to this holder's constructor.
            packageViewAll.setOnClickListener(PackageClickListener(this, listener))
        }

        /**
         * Styles a packages row from the entry's colors and border, then requests the package
         * items for section_name.
         */
        internal fun bindPackageDataSet(homeResponseData: HomeResponseData, position: Int) {
            packageTitle.text = homeResponseData.section_title
            // These views come from the shared product layout. They are hidden on every bind,
            // because a recycled holder keeps whatever visibility it had before.
            itemView.findViewById<TextView>(R.id.timer).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.nodata).visibility = View.GONE
            // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB"; "#FF0000", for
            // example, gives opaque red. An unrecognised string throws IllegalArgumentException,
            // which stops this bind.
            itemView.findViewById<ConstraintLayout>(R.id.constraintLayout8).setBackgroundColor(
                Color.parseColor(
                    homeResponseData.background_color
                )
            )
            packageViewAll.setTextColor(Color.parseColor(homeResponseData.button_text_color))
            packageViewAll.setBackgroundColor(Color.parseColor(homeResponseData.button_background_color))
            Log.d("bindPackageDataSet","Test"+homeResponseData.section_name)


            //Border color of the section comes from the API
            val background = ContextCompat.getDrawable(
                itemView.context,
                R.drawable.item_background
            ) as LayerDrawable
            // The drawable must be a LayerDrawable whose layer with id itemId is a
            // GradientDrawable; otherwise these casts throw ClassCastException.
            val borderDrawable = background.findDrawableByLayerId(R.id.itemId) as GradientDrawable
            // The border stroke is one pixel wide, in the entry's border_color.
            borderDrawable.setStroke(1, Color.parseColor(homeResponseData.border_color));
            itemView.setBackground(background)


            // The token is read from SharedPrefManager on every bind and sent with the "Bearer "
            // prefix.
            var accessToken =
                SharedPrefManager.getInstance(itemView.context).getAccesToken
            // Products, packages, deals and room decor all call this same endpoint, keyed by
            // section_name, and differ only in the callback class. The six trailing arguments are
            // passed as null. The callback receives this holder together with the entry.
            ApiClient().getApiClient(itemView.context)?.create(ApiInterface::class.java)
                ?.getPujaItemsList("Bearer " + accessToken,
                    homeResponseData.section_name, null, null, null, null, null, null
                )?.enqueue(PackageDataSetCallback(this, homeResponseData))
        }

        override fun onClick(v: View?) {
        }
    }

    //Community Section
    inner class ViewHolderCommunity(itemView: View, listener: HomeApiStructureRecyclerAdapterListener?) : RecyclerView.ViewHolder(itemView) {
        /**
         * Reference to the enclosing adapter for code that receives this holder.
         */
        val adapter = this@HomeApiStructureRecyclerAdapter

        private val packageTitle: TextView = itemView.findViewById(R.id.productTitle)
        internal val packageRecyclerView: RecyclerView = itemView.findViewById(R.id.productRecyclerView)

        init {
            Glide.with(itemView.findViewById<ImageView>(R.id.progress_bar))
                .load(R.raw.loader)
                .into(itemView.findViewById<ImageView>(R.id.progress_bar))
        }

        /**
         * section_title is force-unwrapped, so a null title throws. capitalize upper-cases only
         * the first character, turning "communities" into "Communities", and leaves an empty
         * string empty.
         */
        internal fun bindCommunityDataSet(homeResponseData: HomeResponseData, position: Int) {
            packageTitle.text = homeResponseData.section_title!!.capitalize()
            itemView.findViewById<TextView>(R.id.timer).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.nodata).visibility = View.GONE
            itemView.findViewById<ConstraintLayout>(R.id.constraintLayout8).setBackgroundColor(
                Color.parseColor(
                    homeResponseData.background_color
                )
            )
            // The view-all button is looked up again on each use, since this holder keeps no field
            // for it.
            itemView.findViewById<Button>(R.id.productViewAll)
                .setTextColor(Color.parseColor(homeResponseData.button_text_color))
            itemView.findViewById<Button>(R.id.productViewAll)
                .setBackgroundColor(Color.parseColor(homeResponseData.button_background_color))


            //Border color of the section comes from the API
            val background = ContextCompat.getDrawable(
                itemView.context,
                R.drawable.item_background
            ) as LayerDrawable
            val borderDrawable = background.findDrawableByLayerId(R.id.itemId) as GradientDrawable
            borderDrawable.setStroke(1, Color.parseColor(homeResponseData.border_color));
            itemView.setBackground(background)


            // A new click object is created and set on every bind, replacing the previous one. The
            // packages holder, by contrast, sets its listener once in init.
            itemView.findViewById<Button>(R.id.productViewAll).setOnClickListener(CommunityMoreClickListener(this))


            // getCommunities takes no section argument, so every communities row sends the same
            // request. The callback gets only this holder.
            ApiClient().getApiClient(itemView.context)?.create(ApiInterface::class.java)
                ?.getCommunities()?.enqueue(CommunityResponseCallback(this))

        }
    }

    //Communities section ends here

    inner class ViewHolderRecentViewed(itemView: View, listener: HomeApiStructureRecyclerAdapterListener?) : RecyclerView.ViewHolder(itemView) {
        /**
         * Reference to the enclosing adapter for code that receives this holder.
         */
        val recyclerAdapter = this@HomeApiStructureRecyclerAdapter

        private val packageTitle: TextView = itemView.findViewById(R.id.productTitle)
        private val packageViewAll: Button = itemView.findViewById(R.id.productViewAll)
        internal val packageRecyclerView: RecyclerView = itemView.findViewById(R.id.productRecyclerView)

        init {
            Glide.with(itemView.findViewById<ImageView>(R.id.progress_bar))
                .load(R.raw.loader)
                .into(itemView.findViewById<ImageView>(R.id.progress_bar))
            // The view-all click object is attached once per holder and gets the constructor's
            // listener.
            packageViewAll.setOnClickListener(RecentlyViewedClickListener(this, listener))
        }

        /**
         * Styles a recently viewed row like the other product-layout rows, then fetches the
         * recently viewed list.
         */
        internal fun bindRecentViewedDataSet(homeResponseData: HomeResponseData, position: Int) {
            packageTitle.text = homeResponseData.section_title
            itemView.findViewById<TextView>(R.id.timer).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.nodata).visibility = View.GONE

            itemView.findViewById<ConstraintLayout>(R.id.constraintLayout8).setBackgroundColor(
                Color.parseColor(
                    homeResponseData.background_color
                )
            )
            packageViewAll.setTextColor(Color.parseColor(homeResponseData.button_text_color))
            packageViewAll.setBackgroundColor(Color.parseColor(homeResponseData.button_background_color))

            //Border color of the section comes from the API
            val background = ContextCompat.getDrawable(
                itemView.context,
                R.drawable.item_background
            ) as LayerDrawable
            val borderDrawable = background.findDrawableByLayerId(R.id.itemId) as GradientDrawable
            borderDrawable.setStroke(1, Color.parseColor(homeResponseData.border_color));
            itemView.setBackground(background)

            Log.d("section_name","Test"+homeResponseData.section_name)


            var accessToken =
                SharedPrefManager.getInstance(itemView.context).getAccesToken
            // The second argument is always the fixed string "home" and does not depend on this
            // entry's section_name.
            ApiClient().getApiClient(itemView.context)?.create(ApiInterface::class.java)
                ?.getRecentlyViewedProducts("Bearer " + accessToken, "home")
                ?.enqueue(RecentlyViewedDataSetCallback(this))

        }
    }


    /**
     * Holder for the deals section, which uses its own layout: a More button, two colored layouts,
     * a timer text and a separate no-data view.
     */
    inner class ViewHolderDeals(itemView: View, listener: HomeApiStructureRecyclerAdapterListener?) : RecyclerView.ViewHolder(itemView) {
        /**
         * Reference to the enclosing adapter for code that receives this holder.
         */
        val adapter = this@HomeApiStructureRecyclerAdapter

        private val packageTitle: TextView = itemView.findViewById(R.id.productTitle)
        private val packageViewAll: Button = itemView.findViewById(R.id.More)
        internal val packageRecyclerView: RecyclerView = itemView.findViewById(R.id.productRecyclerView)


        init {
            Glide.with(itemView.findViewById<ImageView>(R.id.progressBar))
                .load(R.raw.loader)
                .into(itemView.findViewById<ImageView>(R.id.progressBar))
            // The More button gets its click object once per holder, built with the constructor's
            // listener.
            packageViewAll.setOnClickListener(DealsViewAllClickListener(this, listener))
        }

        @SuppressLint("SetTextI18n")
        internal fun bindDealsDataSet(homeResponseData: HomeResponseData, position: Int) {
            // A null section_title throws here, before any styling is applied.
            packageTitle.text = homeResponseData.section_title!!.capitalize()

            itemView.findViewById<ConstraintLayout>(R.id.itemLayoutDeals).setBackgroundColor(
                Color.parseColor(
                    homeResponseData.background_color
                )
            )

            // The timer is shown on every bind, and this layout's own no-data view is reset to
            // hidden.
            itemView.findViewById<TextView>(R.id.timer).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.nodatadeals).visibility = View.GONE

            // The inner and outer deals layouts are both painted with background_color.
            itemView.findViewById<ConstraintLayout>(R.id.innerLayoutDeals).setBackgroundColor(
                Color.parseColor(
                    homeResponseData.background_color
                )
            )
            itemView.findViewById<Button>(R.id.More).setTextColor(
                Color.parseColor(
                    homeResponseData.button_text_color
                )
            )
            itemView.findViewById<Button>(R.id.More).setBackgroundColor(
                Color.parseColor(
                    homeResponseData.button_background_color
                )
            )


            //Border color of the section comes from the API
            val background = ContextCompat.getDrawable(
                itemView.context,
                R.drawable.item_background
            ) as LayerDrawable
            val borderDrawable = background.findDrawableByLayerId(R.id.itemId) as GradientDrawable
            borderDrawable.setStroke(1, Color.parseColor(homeResponseData.border_color));
            itemView.setBackground(background)
            // The calendar is read only to compute the value logged below.
            var calendar =  Calendar.getInstance()
            // The logged value is the current time in milliseconds minus endtime. Because endtime
            // is force-unwrapped here as well, a missing endtime throws before the timer check is
            // reached.
            Log.d("bindDealsDataSetendtime","Test"+
                    ((calendar.getTimeInMillis()) - homeResponseData.endtime!!.toLong()))
            // The check is on the adapter's field, not the holder. A second deals row, or a rebind
            // of this one, therefore skips the block and keeps the first timer, which was built
            // with the first holder and entry.
            if (cTimer == null) {
                // endtime is the number of milliseconds to count down, with a tick every 1000 ms.
                // endtime is force-unwrapped, so a missing value throws.
                cTimer = DealsCountDownTimer(this, homeResponseData, homeResponseData.endtime!!.toLong(), 1000).start()

            }
            Log.d("section_name","Test"+homeResponseData.section_name)


            var accessToken =
                SharedPrefManager.getInstance(itemView.context).getAccesToken
            // The same product list request as the products row, keyed by section_name. The
            // callback receives this holder together with the entry.
            ApiClient().getApiClient(itemView.context)?.create(ApiInterface::class.java)
                ?.getPujaItemsList("Bearer " + accessToken,
                    homeResponseData.section_name, null, null, null, null, null, null
                )?.enqueue(DealsResponseCallback(this, homeResponseData))

        }
    }

    //Section show Special Events Starts Here
    inner class ViewHolderEvents(itemView: View, listener: HomeApiStructureRecyclerAdapterListener?) : RecyclerView.ViewHolder(itemView) {
        /**
         * Reference to the enclosing adapter for code that receives this holder.
         */
        val adapter = this@HomeApiStructureRecyclerAdapter

        private val packageTitle: TextView = itemView.findViewById(R.id.productTitle)
        internal val packageRecyclerView: RecyclerView = itemView.findViewById(R.id.productRecyclerView)


        init {
            Glide.with(itemView.findViewById<ImageView>(R.id.progressBarView))
                .load(R.raw.loader)
                .into(itemView.findViewById<ImageView>(R.id.progressBarView))
        }

        @SuppressLint("SetTextI18n")
        internal fun bindEventsDataSet(homeResponseData: HomeResponseData, position: Int) {
            // Only the title is set here, and a null section_title throws. Unlike the other
            // section rows, no background, button or border colors are applied.
            packageTitle.text = homeResponseData.section_title!!.capitalize()

            // getCommunitySpecialEvents takes no section argument, so every events row sends the
            // same request.
            ApiClient().getApiClient(itemView.context)?.create(ApiInterface::class.java)
                ?.getCommunitySpecialEvents()?.enqueue(EventsDataSetCallback(this))

        }
    }

    //Section Show Production Starts Here
    inner class ViewHolderProduction(itemView: View, listener: HomeApiStructureRecyclerAdapterListener?) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        /**
         * Reference to the enclosing adapter for code that receives this holder.
         */
        val recyclerAdapter = this@HomeApiStructureRecyclerAdapter

        private val productTitle: TextView = itemView.findViewById(R.id.productTitle)
        private val productViewAll: Button = itemView.findViewById(R.id.productViewAll)
        internal val productRecyclerView: RecyclerView = itemView.findViewById(R.id.productRecyclerView)


        init {
            Glide.with(itemView.findViewById<ImageView>(R.id.progress_bar))
                .load(R.raw.loader)
                .into(itemView.findViewById<ImageView>(R.id.progress_bar))
            // The view-all click object is attached once per holder and gets the constructor's
            // listener.
            productViewAll.setOnClickListener(ProductionClickListener(this, listener))
        }

        /**
         * Styles a products row from the entry's colors and border, then requests the items for
         * section_name. Rows with an unknown section type also use this holder but are never
         * bound.
         */
        internal fun bindProductDataSet(homeResponseData: HomeResponseData, position: Int) {
            productTitle.text = homeResponseData.section_title
            itemView.findViewById<TextView>(R.id.timer).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.nodata).visibility = View.GONE
            itemView.findViewById<ConstraintLayout>(R.id.constraintLayout8).setBackgroundColor(
                Color.parseColor(
                    homeResponseData.background_color
                )
            )
            productViewAll.setTextColor(Color.parseColor(homeResponseData.button_text_color))
            productViewAll.setBackgroundColor(Color.parseColor(homeResponseData.button_background_color))


            //Border color of the section comes from the API
            val background = ContextCompat.getDrawable(
                itemView.context,
                R.drawable.item_background
            ) as LayerDrawable
            val borderDrawable = background.findDrawableByLayerId(R.id.itemId) as GradientDrawable
            borderDrawable.setStroke(1, Color.parseColor(homeResponseData.border_color));
            itemView.setBackground(background)


            var accessToken =
                SharedPrefManager.getInstance(itemView.context).getAccesToken
            // Same endpoint as packages, deals and room decor. The response goes to
            // ProductDataSetCallback together with this holder and the entry.
            ApiClient().getApiClient(itemView.context)?.create(ApiInterface::class.java)
                ?.getPujaItemsList("Bearer " + accessToken,
                    homeResponseData.section_name, null, null, null, null, null, null
                )?.enqueue(ProductDataSetCallback(this, homeResponseData))
        }

        override fun onClick(v: View?) {
        }
    }

    /**
     * This holder shows ads as a ViewFlipper of the media fetched for section_name.
     */
    inner class ViewHolderAds(itemView: View, listener: HomeApiStructureRecyclerAdapterListener?) : RecyclerView.ViewHolder(itemView) {
        /**
         * Reference to the enclosing adapter for code that receives this holder.
         */
        val adapter = this@HomeApiStructureRecyclerAdapter

        /**
         * The ViewFlipper and the ads text view are looked up once and kept as internal fields, so
         * other code in this module that holds the holder can reach them.
         */
        internal val mViewFlipper: ViewFlipper = itemView.findViewById(R.id.adsSlider)
        internal val mAdsText: TextView = itemView.findViewById(R.id.adsText)

        init {
            Glide.with(itemView.findViewById<ImageView>(R.id.sliderProgressAdd))
                .load(R.raw.loader)
                .into(itemView.findViewById<ImageView>(R.id.sliderProgressAdd))
            // The ads text view stays hidden until an ad is added.
            mAdsText.visibility = View.GONE
        }

        /**
         * The ads row applies no colors or title. Each bind only requests the ads for section_name
         * and hands the response to a callback that holds this holder.
         */
        @SuppressLint("CheckResult")
        internal fun bindAdsDataSet(homeResponseData: HomeResponseData, position: Int) {
            ApiClient().getApiClient(itemView.context)?.create(ApiInterface::class.java)
                ?.getAds(homeResponseData.section_name)?.enqueue(AdsResponseCallback(this))
        }
    }


    //Partners Section Starts Here

    inner class ViewHolderPartner(itemView: View, listener: HomeApiStructureRecyclerAdapterListener?) : RecyclerView.ViewHolder(itemView) {
        /**
         * Reference to the enclosing adapter for code that receives this holder.
         */
        val adapter = this@HomeApiStructureRecyclerAdapter

        private val packageTitle: TextView = itemView.findViewById(R.id.productTitle)
        internal val packageRecyclerView: RecyclerView = itemView.findViewById(R.id.productRecyclerView)

        init {
            Glide.with(itemView.findViewById<ImageView>(R.id.progress_bar))
                .load(R.raw.loader)
                .into(itemView.findViewById<ImageView>(R.id.progress_bar))
        }

        internal fun bindPartnerDataSet(homeResponseData: HomeResponseData, position: Int) {
            // A null section_title throws. The first character is upper-cased, as in the
            // communities row.
            packageTitle.text = homeResponseData.section_title!!.capitalize()
            itemView.findViewById<TextView>(R.id.timer).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.nodata).visibility = View.GONE
            itemView.findViewById<ConstraintLayout>(R.id.constraintLayout8).setBackgroundColor(
                Color.parseColor(
                    homeResponseData.background_color
                )
            )
            itemView.findViewById<Button>(R.id.productViewAll)
                .setTextColor(Color.parseColor(homeResponseData.button_text_color))
            itemView.findViewById<Button>(R.id.productViewAll)
                .setBackgroundColor(Color.parseColor(homeResponseData.button_background_color))


            //Border color of the section comes from the API
            val background = ContextCompat.getDrawable(
                itemView.context,
                R.drawable.item_background
            ) as LayerDrawable
            val borderDrawable = background.findDrawableByLayerId(R.id.itemId) as GradientDrawable
            borderDrawable.setStroke(1, Color.parseColor(homeResponseData.border_color));
            itemView.setBackground(background)


            // A new click object is set on every bind, replacing the previous one. It gets only
            // this holder, not the listener.
            itemView.findViewById<Button>(R.id.productViewAll).setOnClickListener(PartnerMoreClickListener(this))


            // getPartners takes no section argument, so every partners row sends the same request.
            ApiClient().getApiClient(itemView.context)?.create(ApiInterface::class.java)
                ?.getPartners()?.enqueue(PartnerDataSetCallback(this))
        }
    }

    //Partners Section Ends Here

    inner class ViewHolderNotice(itemView: View, listener: HomeApiStructureRecyclerAdapterListener?) : RecyclerView.ViewHolder(itemView) {


        init {
            // The notice layout names its progress image progress_bar_notce. The loader is loaded
            // into it once per holder.
            Glide.with(itemView.findViewById<ImageView>(R.id.progress_bar_notce))
                .load(R.raw.loader)
                .into(itemView.findViewById<ImageView>(R.id.progress_bar_notce))
        }


        /**
         * A notice row has no title. Only the layout background and the border come from the entry
         * before the notices are fetched.
         */
        internal fun bindNoticeDataSet(homeResponseData: HomeResponseData, position: Int) {

            itemView.findViewById<ConstraintLayout>(R.id.noticeLayout).setBackgroundColor(Color.parseColor(homeResponseData.background_color))

            //Border color of the section comes from the API
            val background = ContextCompat.getDrawable(
                itemView.context,
                R.drawable.item_background
            ) as LayerDrawable
            val borderDrawable = background.findDrawableByLayerId(R.id.itemId) as GradientDrawable
            borderDrawable.setStroke(1, Color.parseColor(homeResponseData.border_color));
            itemView.setBackground(background)



            // getNotice takes no arguments. The callback gets only this holder.
            ApiClient().getApiClient(itemView.context)?.create(ApiInterface::class.java)
                ?.getNotice()?.enqueue(NoticeDataSetCallback(this))

        }
    }

    /**
     * This holder shows a "room_decor" section. It uses the same product list request and item
     * adapter as the products section.
     */
    inner class ViewHolderRoomDecors(itemView: View, listener: HomeApiStructureRecyclerAdapterListener?) : RecyclerView.ViewHolder(itemView) {
        /**
         * Reference to the enclosing adapter for code that receives this holder.
         */
        val recyclerAdapter = this@HomeApiStructureRecyclerAdapter

        private val productTitle: TextView = itemView.findViewById(R.id.productTitle)
        private val productViewAll: Button = itemView.findViewById(R.id.productViewAll)
        internal val productRecyclerView: RecyclerView = itemView.findViewById(R.id.productRecyclerView)


        init {
            Glide.with(itemView.findViewById<ImageView>(R.id.progress_bar))
                .load(R.raw.loader)
                .into(itemView.findViewById<ImageView>(R.id.progress_bar))
            // The view-all click object is attached once per holder and gets the constructor's
            // listener.
            productViewAll.setOnClickListener(RoomDecorsClickListener(this, listener))
        }

        /**
         * Styles the row exactly as bindProductDataSet does. Only the click object and the
         * callback class differ.
         */
        internal fun bindRoomDecorsDataSet(homeResponseData: HomeResponseData, position: Int) {
            productTitle.text = homeResponseData.section_title
            itemView.findViewById<TextView>(R.id.timer).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.nodata).visibility = View.GONE
            itemView.findViewById<ConstraintLayout>(R.id.constraintLayout8).setBackgroundColor(
                Color.parseColor(
                    homeResponseData.background_color
                )
            )
            productViewAll.setTextColor(Color.parseColor(homeResponseData.button_text_color))
            productViewAll.setBackgroundColor(Color.parseColor(homeResponseData.button_background_color))

            //Border color of the section comes from the API
            val background = ContextCompat.getDrawable(
                itemView.context,
                R.drawable.item_background
            ) as LayerDrawable
            val borderDrawable = background.findDrawableByLayerId(R.id.itemId) as GradientDrawable
            borderDrawable.setStroke(1, Color.parseColor(homeResponseData.border_color));
            itemView.setBackground(background)


            var accessToken =
                SharedPrefManager.getInstance(itemView.context).getAccesToken
            // Requests the items for this section_name from the product list endpoint. The
            // response goes to RoomDecorsDataSetCallback together with this holder and the entry.
            ApiClient().getApiClient(itemView.context)?.create(ApiInterface::class.java)
                ?.getPujaItemsList("Bearer " + accessToken,
                    homeResponseData.section_name, null, null, null, null, null, null
                )?.enqueue(RoomDecorsDataSetCallback(this, homeResponseData))
        }

    }

}
