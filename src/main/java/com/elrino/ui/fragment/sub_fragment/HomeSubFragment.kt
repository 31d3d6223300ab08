/*
 * Builds a shop home tab with an image slider on top and three horizontal product rows. Each part
 * is filled from its own LiveData returned by HomeViewModel. onCreateView gets both view models
 * before inflating the layout. onViewCreated then binds the views through initView and only after
 * that starts the four loads, so every lateinit view is set before a listener or observer can use
 * it. Taps inside a row come back to this fragment, which either opens the product's detail screen
 * or posts an add-to-cart request. The three "view all" labels open AllProductActivity with a
 * section key and a title.
 */
package com.elrino.ui.fragment.sub_fragment

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.elrino.R
import com.elrino.adapter.recycler.HomeRecyclerAdapter
import com.elrino.data.model.SlideItem
import com.elrino.data.model.product.ProductItem
import com.elrino.data.model.product.ProductItemsResponse
import com.elrino.data.response.AddToCartItemsResponse
import com.elrino.data.response.PujaRoomDecorResponse
import com.elrino.data.response.PujaVessdesResponse
import com.elrino.data.response.SlideResponse
import com.elrino.ui.activity.AllProductActivity
import com.elrino.ui.activity.BuyProductActivity
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.ViewUtil
import com.elrino.viewmodel.AddToCartViewModel
import com.elrino.viewmodel.HomeViewModel

class HomeSubFragment : Fragment(), HomeRecyclerAdapter.HomeSubRecyclerListener {

    private val TAG: String = HomeSubFragment::class.java.simpleName
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var imageFlipper: ViewFlipper
    private lateinit var recyclerViewOne: RecyclerView
    private lateinit var recyclerViewTwo: RecyclerView
    private lateinit var recyclerViewThree: RecyclerView
    private lateinit var viewAllOne: TextView
    private lateinit var viewAllTwo: TextView
    private lateinit var viewAllThree: TextView
    private lateinit var sliderProgress: ProgressBar

    private lateinit var mainCategoryRecycler: RecyclerView
    private lateinit var categoryProgressBar: ProgressBar
    /**
     * Used only by onHomeSubFragmentRecyclerAddToCart to send cart requests.
     */
    private lateinit var mAddToCartViewModel: AddToCartViewModel

    private var pujaRoomDecorDataList: ArrayList<ProductItem>? = null

    /**
     * Must run before any loader or click listener, because they read these lateinit fields and
     * reading one unset throws UninitializedPropertyAccessException.
     */
    private fun initView(view: View) {

        imageFlipper = view.findViewById(R.id.idolsImageSlider)
        recyclerViewOne = view.findViewById(R.id.recycler_idols_one)
        recyclerViewTwo = view.findViewById(R.id.recycler_idols_two)
        recyclerViewThree = view.findViewById(R.id.recycler_idols_three)
        viewAllOne = view.findViewById(R.id.tv_view_all_1)
        viewAllTwo = view.findViewById(R.id.tv_view_all_2)
        viewAllThree = view.findViewById(R.id.tv_view_all_3)
        sliderProgress = view.findViewById(R.id.sliderProgress)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This instance comes straight from the factory's create(), not through a
        // ViewModelProvider store, so each onCreateView builds a new one.
        mAddToCartViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
            .create(AddToCartViewModel::class.java)
        // Scoped to this fragment, so all four loaders share one HomeViewModel.
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        return inflater.inflate(R.layout.fragment_home_sub, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are bound first, then the slider and the three rows start loading independently.
        // Their responses may arrive in any order.
        initView(view)
        loadSliderImage()
        loadPujaVessdes()
        loadPujaRoomDecor()
        loadPujaItems()

        viewAllOne.setOnClickListener {

            val intent = Intent(activity, AllProductActivity::class.java)
            val options = ActivityOptions.makeCustomAnimation(
                activity,
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
            // Each section key matches the key its row loads: "puja_items" for row one,
            // "puja_room_decor1" for row two and "puja_items1" for row three. The title is passed
            // as a separate extra.
            intent.putExtra("sectionName", "puja_items")
            intent.putExtra("titleName", "Puja Vessdes")
            startActivity(intent, options.toBundle())
        }

        viewAllTwo.setOnClickListener {

            val intent = Intent(activity, AllProductActivity::class.java)
            val options = ActivityOptions.makeCustomAnimation(
                activity,
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
            intent.putExtra("sectionName", "puja_room_decor1")
            intent.putExtra("titleName", "Puja Room Decor")
            startActivity(intent, options.toBundle())
        }

        viewAllThree.setOnClickListener {

            val intent = Intent(activity, AllProductActivity::class.java)
            val options = ActivityOptions.makeCustomAnimation(
                activity,
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
            intent.putExtra("sectionName", "puja_items1")
            intent.putExtra("titleName", "Puja Vessdes")
            startActivity(intent, options.toBundle())
        }
    }

    private fun loadPujaItems() {
        // Skips loading when the fragment is detached. Observers use viewLifecycleOwner, so they
        // stop once the view is destroyed.
        if (activity == null)
            return

        // The stored token is sent with a "Bearer " prefix. The other arguments besides the
        // section key are passed as null.
        val accessToken = SharedPrefManager.getInstance(requireContext()).getAccesToken

        val mProductList =
            homeViewModel.getPujaItemsList("Bearer $accessToken", "puja_items1", null, null, null,null,null,null)

        // If the view model returns null, nothing is observed and the row stays empty. An
        // unsuccessful response leaves the row unchanged. Each successful emission installs a
        // fresh adapter and layout manager.
        mProductList?.observe(viewLifecycleOwner) { productGsonResponse: ProductItemsResponse? ->
            if (productGsonResponse != null && productGsonResponse.success) {

                val mList = productGsonResponse.data?.items
                val mAdapter = HomeRecyclerAdapter(
                    mList as ArrayList<ProductItem>,
                    this
                )
                val mLayoutManager = LinearLayoutManager(activity)
                // Horizontal orientation makes the row scroll sideways, one product card after
                // another.
                mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                recyclerViewThree.layoutManager = mLayoutManager
                recyclerViewThree.adapter = mAdapter
            }

        }
    }

    private fun loadPujaRoomDecor() {
        if (activity == null)
            return

        // No token is passed here, unlike loadPujaItems. The section key is the only argument.
        homeViewModel.getPujaRoomDecorList("puja_room_decor1")
            ?.observe(viewLifecycleOwner) { productGsonResponse: PujaRoomDecorResponse? ->
                if (productGsonResponse != null && productGsonResponse.success) {

                    // Keeps the room-decor items of the last successful response.
                    pujaRoomDecorDataList = productGsonResponse.data as ArrayList<ProductItem>

                    val mList = productGsonResponse.data
                    val mAdapter = HomeRecyclerAdapter(
                        mList,
                        this
                    )
                    val mLayoutManager = LinearLayoutManager(activity)
                    mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                    recyclerViewTwo.layoutManager = mLayoutManager
                    recyclerViewTwo.adapter = mAdapter
                }

            }
    }

    private fun loadPujaVessdes() {
        if (activity == null)
            return

        // Fills the first row the same way the other loaders fill theirs, keyed by "puja_items".
        homeViewModel.getPujavessdesList("puja_items")
            ?.observe(viewLifecycleOwner) { productGsonResponse: PujaVessdesResponse? ->
                if (productGsonResponse != null && productGsonResponse.success) {

                    val mList = productGsonResponse.data
                    val mAdapter = HomeRecyclerAdapter(
                        mList as ArrayList<ProductItem>,
                        this
                    )
                    val mLayoutManager = LinearLayoutManager(activity)
                    mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                    recyclerViewOne.layoutManager = mLayoutManager
                    recyclerViewOne.adapter = mAdapter
                }

            }
    }


    private fun loadSliderImage() {
        // The spinner shows before the request. It is hidden on the first callback whether or not
        // that response succeeded.
        ViewUtil().setVisible(sliderProgress)
        activity?.let {
            homeViewModel.getSlideImageList("home_screen_top")?.observe(viewLifecycleOwner) { result: SlideResponse? ->
                ViewUtil().setVisibilityGone(sliderProgress)
                if (result!!.success) {
                    // Each slide adds one ImageView to the flipper, so four slides give the
                    // flipper four children.
                    for (data in result.data!!) {
                        imageSliderInit(data)
                    }
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    /**
     * All three rows share this listener, which is handed the tapped row's item.
     */
    override fun onHomeSubFragmentRecyclerItemClick(position: Int, data: ProductItem) {
        // Opens the detail screen for whichever row's item was tapped; position is only logged.
        val intent = Intent(activity, BuyProductActivity::class.java)
        Log.d(
            TAG,
            "HomeSubFragment{} : onHomeSubFragmentRecyclerItemClick() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Position : $position"
        )

        // The whole ProductItem travels as an extra, so it must be a type putExtra accepts, such
        // as Parcelable or Serializable.
        intent.putExtra("Selected_Item", data)

        val options = ActivityOptions.makeCustomAnimation(
            activity,
            R.anim.slide_in_right,
            R.anim.slide_out_left
        )
        startActivity(intent, options.toBundle())
    }

    override fun onHomeSubFragmentRecyclerAddToCart(position: Int, data: ProductItem) {
        val accessToken = SharedPrefManager.getInstance(requireActivity()).getAccesToken

        if (activity == null)
            return

        // Each tap adds a quantity of 1 of the tapped item, identified by its id. A toast shows
        // the server's message only when the response succeeds; other results show nothing.
        mAddToCartViewModel.addToCart("Bearer $accessToken", data.id, 1)
            ?.observe(viewLifecycleOwner) { result: AddToCartItemsResponse? ->
                if (result != null && result.success)
                    Toast.makeText(requireContext(), result.message, Toast.LENGTH_SHORT).show()
            }
    }

    private fun imageSliderInit(data: SlideItem) {
        // The view is created only while the fragment has a context.
        var imageView: ImageView? = null
        if (context != null) {
            imageView = ImageView(context)
        }
        // Glide loads the image from the slide's media value asynchronously, tied to the
        // activity's lifecycle, so the ImageView can be added to the flipper before its image
        // arrives.
        activity?.let { Glide.with(it).load(data.media).into(imageView!!) }
        imageFlipper.addView(imageView)
        imageFlipper.isAutoStart = true
        // Each child stays on screen 3000 ms, so four slides complete one cycle every 12 seconds.
        // These settings are reapplied for every slide added, which has the same effect as setting
        // them once.
        imageFlipper.flipInterval = 3000
        imageFlipper.startFlipping()
    }
}
