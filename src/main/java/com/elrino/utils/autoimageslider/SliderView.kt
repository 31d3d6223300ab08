/*
 * Hosts a ViewPager2 and a row of dots in one frame. A RecyclerView adapter built in
 * setSliderAdapter forwards to the slider adapter, and a page selection or a data change redraws
 * the dots. Auto cycling is a self-reposting main-thread runnable: it is started on attach or by
 * startAutoCycle and removed on detach.
 */
package com.elrino.utils.autoimageslider

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.elrino.utils.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType

/**
 * Pager over the pages of a SliderViewAdapter with a row of dots for the current page. When auto
 * cycling it turns the page every scroll time: direction 0 forwards, 1 backwards, 2 back and forth.
 */
class SliderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val pager = ViewPager2(context)
    /**
     * Added after the pager, so it is drawn over it at the bottom centre.
     */
    private val dots = LinearLayout(context)
    private val timer = Handler(Looper.getMainLooper())
    private var sliderAdapter: SliderViewAdapter<SliderViewAdapter.ViewHolder>? = null
    private var scrollTimeMillis = 2000L
    /**
     * Direction of travel for mode 2, kept between turns so the pager bounces back at the ends.
     */
    private var forward = true
    var autoCycleDirection = 0
    var indicatorSelectedColor = 0xFFFFFFFF.toInt()
    var indicatorUnselectedColor = 0x88FFFFFF.toInt()
    var isAutoCycle = false
    /**
     * Reposts itself after each turn, so it keeps running every scrollTimeMillis until
     * removeCallbacks takes it off.
     */
    private val cycle = object : Runnable {
        override fun run() {
            turnPage()
            timer.postDelayed(this, scrollTimeMillis)
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(dots, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = showDots()
        })
    }

    @Suppress("UNCHECKED_CAST")
    fun setSliderAdapter(adapter: SliderViewAdapter<*>) {
        val pages = adapter as SliderViewAdapter<SliderViewAdapter.ViewHolder>
        sliderAdapter = pages
        val pagerAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val holder = pages.onCreateViewHolder(parent)
                holder.itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // The pager needs a RecyclerView holder, so a bare one wraps the same item view,
                // and its tag keeps the slider holder for binding.
                return object : RecyclerView.ViewHolder(holder.itemView) {}.also { it.itemView.tag = holder }
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
                pages.onBindViewHolder(holder.itemView.tag as SliderViewAdapter.ViewHolder, position)

            override fun getItemCount() = pages.getCount()
        }
        // The slider adapter's notifyDataSetChanged arrives here. Calling setSliderAdapter with
        // the same adapter on another SliderView replaces this hook.
        pages.onChanged = {
            pagerAdapter.notifyDataSetChanged()
            showDots()
        }
        pager.adapter = pagerAdapter
        showDots()
    }

    fun setIndicatorAnimation(type: IndicatorAnimationType) {}

    fun setSliderTransformAnimation(animation: SliderAnimations) {}

    fun setScrollTimeInSec(seconds: Int) {
        // The interval is read on each repost, so a running cycle uses the new value after its
        // pending turn.
        scrollTimeMillis = seconds * 1000L
    }

    fun startAutoCycle() {
        // Removing first keeps repeated calls from stacking several cycles. isAutoCycle must
        // already be true for any cycle to start.
        timer.removeCallbacks(cycle)
        if (isAutoCycle) timer.postDelayed(cycle, scrollTimeMillis)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAutoCycle()
    }

    override fun onDetachedFromWindow() {
        timer.removeCallbacks(cycle)
        super.onDetachedFromWindow()
    }

    private fun turnPage() {
        val count = sliderAdapter?.getCount() ?: 0
        // With fewer than two pages nothing turns, but the runnable still reposts itself.
        if (count < 2) return
        val page = pager.currentItem
        // Direction 1 wraps from the first page to the last. Any value other than 1 or 2 moves
        // forward and wraps, so page 2 of 3 goes to 0.
        pager.currentItem = when (autoCycleDirection) {
            1 -> if (page == 0) count - 1 else page - 1
            2 -> {
                // Bounces between the ends: with three pages the turns go 0, 1, 2, 1, 0, 1.
                if (page >= count - 1) forward = false else if (page == 0) forward = true
                if (forward) page + 1 else page - 1
            }
            else -> (page + 1) % count
        }
    }

    private fun showDots() {
        val count = sliderAdapter?.getCount() ?: 0
        // Each dot is 8 dp square, with half a dot of space on each side and a full dot above and
        // below.
        val size = (8 * resources.displayMetrics.density).toInt()
        // Rebuilt from scratch each time, so the count and the highlighted dot always match the
        // adapter.
        dots.removeAllViews()
        for (i in 0 until count) {
            dots.addView(View(context).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(if (i == pager.currentItem) indicatorSelectedColor else indicatorUnselectedColor)
                }
            }, LinearLayout.LayoutParams(size, size).apply { setMargins(size / 2, size, size / 2, size) })
        }
    }
}
