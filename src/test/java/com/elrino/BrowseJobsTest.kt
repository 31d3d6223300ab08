/*
 * Drives the browsing screens end to end under Robolectric, against the server object the base
 * class provides, whose seeded data the tests edit and whose recorded requests they read back.
 * Each test builds activities, waits for the asynchronous loads to show up in RecyclerViews, then
 * checks the rendered text, the query parameters sent and the intent each tap starts. openHome is
 * the shared entry path: it runs the splash until that starts its next screen, then builds
 * MainActivity and keeps its controller so later steps can pause, resume or recreate the same
 * instance. productList builds AllProductActivity from intent extras and returns only once the
 * list has rows or the empty state shows. Rows are found by their visible text, so renaming an
 * item in the seeded data changes what every lookup must ask for.
 */
package com.elrino

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.elrino.data.model.product.ProductItem
import com.elrino.ui.activity.AllProductActivity
import com.elrino.ui.activity.BuyProductActivity
import com.elrino.ui.activity.CommunityDetailsActivity
import com.elrino.ui.activity.FilterActivity
import com.elrino.ui.activity.MainActivity
import com.elrino.ui.activity.PartnerDetailActivity
import com.elrino.ui.activity.SearchActivity
import com.elrino.ui.activity.SplashActivity
import com.elrino.ui.fragment.sub_fragment.OtherSubFragment
import com.elrino.utils.FilterSharedPreferencesManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** J13–J23: the home feed, categories, product lists with sort/filter, search, communities and partners. */
@Config(qualifiers = "w400dp-h9000dp")
class BrowseJobsTest : AppTest() {

    /**
     * Takes the first laid-out row whose texts contain the given text. Kotlin's first throws
     * NoSuchElementException when no row matches, so a missing label fails the test right at this
     * lookup.
     */
    private fun RecyclerView.row(text: String) = rows().first { text in it.texts() }
    /**
     * A row's name is its first text, in the order rows() yields them. Tests that don't fix an
     * order compare sorted copies of this list.
     */
    private fun RecyclerView.names() = rows().map { it.texts().first() }

    /** The launcher path: splash loads layout and search list, then the home screen's feed loads. */
    private fun openHome(): Pair<MainActivity, RecyclerView> {
        // ACTION_MAIN gives the splash the launcher intent; setup() moves it through create, start
        // and resume before anything is checked.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        // The splash counts as done once it has started its next activity. That intent is only
        // used as a signal here: MainActivity is built fresh on the next line.
        waitUntil("the splash") { shadowOf(splash).nextStartedActivity != null }
        // Kept in the field so later steps can pause, resume or recreate this same activity.
        mainController = Robolectric.buildActivity(MainActivity::class.java).setup()
        val home = mainController.get().findViewById<RecyclerView>(R.id.homeApiStructureRecyclerView)
        // The feed loads asynchronously, so the Puja items section row appearing is what shows
        // that the section data has arrived.
        waitUntil("the home feed") { home.rows().any { "Puja items" in it.texts() } }
        return mainController.get() to home
    }
    /**
     * Set only inside openHome, so any test that uses it must call openHome first.
     */
    private lateinit var mainController: ActivityController<MainActivity>

    /**
     * A home section is found by the feed row that shows its title.
     */
    private fun section(home: RecyclerView, title: String) = home.row(title)
    /**
     * Every product section row holds its own nested productRecyclerView with that section's
     * cards.
     */
    private fun items(row: View) = row.findViewById<RecyclerView>(R.id.productRecyclerView)
    private fun list(a: Activity) = a.findViewById<RecyclerView>(R.id.recycler_view_all_product)

    private fun productList(extras: Intent.() -> Unit): AllProductActivity {
        val a = Robolectric.buildActivity(AllProductActivity::class.java, Intent(context, AllProductActivity::class.java).apply(extras)).setup().get()
        // Either outcome ends the wait, so callers can go on to assert on a filled list or on the
        // empty state without waiting again.
        waitUntil("the product list") { (list(a).adapter?.itemCount ?: 0) > 0 || a.findViewById<View>(R.id.emptyConstraintLayout).visibility == View.VISIBLE }
        return a
    }

    @Test
    fun homeShowsEverySectionWithItsOwnData() {
        // The user is signed in, so the feed below also includes the user-bound parts: recently
        // viewed and the dashboard.
        signIn()
        // Marks product 3 as recently viewed; the Recently viewed row must later show it as Copper
        // Kalash.
        server.user("9000000001").recent.add(3)
        val (_, home) = openHome()
        waitUntil("every section") {
            // Titles from several independently loaded sections must all be on screen before any
            // request is counted, so every fetch has finished.
            listOf("Bengali Samaj", "Shri Ram Temple Trust", "Durga Puja", "Festival deliveries", "Copper Kalash").all { t -> home.rows().any { t in it.texts() } }
        }
        for (p in listOf("slides", "products", "recently-viewed-products", "communities", "events", "ads", "partners", "notice", "dashboard"))
            // The path is also the failure message, so a failed assertion names the call that was
            // never made.
            assertTrue(p, server.requests.any { it.path == p })
        // The four product sections are each fetched with their own section_name. toSet ignores
        // repeats and order, but an extra or a missing section name still fails.
        assertEquals(setOf("puja_items", "deals", "packages", "room_decor"), server.requests.filter { it.path == "products" }.map { it.params["section_name"] }.toSet())
        // With every section present the feed has 11 rows; the test that empties deals and ads
        // expects 9, one row fewer for each.
        assertEquals(11, home.adapter!!.itemCount)
        // Row 0 holds the slider, and its ViewPager2 has one page per slide: 2 here.
        assertEquals(2, home.rows()[0].all().filterIsInstance<ViewPager2>().first().adapter!!.itemCount)
        val diya = items(section(home, "Puja items")).row("Brass Diya Set")
        // Prices are shown with the rupee sign and two decimals, so a price of 400 and an old
        // price of 500 read ₹400.00 and ₹500.00.
        assertEquals("₹400.00" to "₹500.00", diya.findViewById<TextView>(R.id.productItemPrice).text.toString() to diya.findViewById<TextView>(R.id.productItemOldPrice).text.toString())
        assertTrue("Diwali Puja Kit" in items(section(home, "Puja packages")).names())
        assertTrue("Teak Wood Mandir" in items(section(home, "Room decor")).names())
        val deals = section(home, "Deals of the day")
        assertEquals(3, items(deals).adapter!!.itemCount)
        // The deals row also fills its countdown timer text.
        assertTrue(deals.findViewById<TextView>(R.id.timer).text.isNotEmpty())
        assertEquals(listOf("Copper Kalash"), items(section(home, "Recently viewed")).names())
        // The ads row is the only row that has an adsSlider. Its ViewFlipper holds one child per
        // ad.
        assertEquals(2, home.rows().first { it.findViewById<View>(R.id.adsSlider) != null }.findViewById<ViewFlipper>(R.id.adsSlider).childCount)
        val notice = section(home, "Festival deliveries")
        assertEquals("Orders placed before 6 pm ship the same day during Navratri.", notice.findViewById<TextView>(R.id.message).text.toString())
        // The dashboard answer leaves the wallet balance in prefs as a string.
        assertEquals("500.00", prefs.getWalletBalance)
    }

    @Test
    fun sectionsWithNothingToShowRemoveThemselves() {
        // JsonArray.remove drops the deals tag from each product, so the deals query comes back
        // empty.
        for (p in server.products) p.getAsJsonArray("sections").remove(JsonPrimitive("deals"))
        // A predicate that is always true clears every seeded ad.
        server.seed.getAsJsonArray("ads").removeAll { true }
        val (_, home) = openHome()
        // 11 rows minus the deals row and the ads row gives 9. Both rows leave only after their
        // empty answers arrive, so the wait covers both.
        waitUntil("the empty deals and ads sections to go") { home.adapter!!.itemCount == 9 && home.rows().none { "Deals of the day" in it.texts() } }
        // No row keeps an ads slider once the ads are empty.
        assertTrue(home.rows().none { it.findViewById<View>(R.id.adsSlider) != null })
        // The other sections stay in place.
        assertTrue(home.rows().any { "Puja items" in it.texts() })
    }

    @Test
    fun homeRebuildsStaleSectionsAndRefetchesALayoutWithoutRecentlyViewed() {
        signIn()
        val (_, home) = openHome()
        // The adapter's identity is kept to tell a rebuild apart from a refresh in place.
        val first = home.adapter
        waitUntil("the dashboard") { prefs.getWalletBalance != null }
        // assertSame checks identity: the late dashboard answer must not replace the feed adapter.
        assertSame(first, home.adapter)
        // Takes recently_viewed out of the server's layout; only a new settings fetch can pick up
        // this change.
        server.settings.getAsJsonArray("sections").removeAll { it.asJsonObject["section_type"].asString == "recently_viewed" }
        // An old sectionTime makes the stored sections count as stale on the next resume.
        MainApplication.sectionTime = 1L
        mainController.pause().resume()
        // A rebuild shows up as a new adapter, here with 10 rows.
        waitUntil("the stale sections to be rebuilt") { home.adapter !== first && home.adapter!!.itemCount == 10 }
        // The first rebuild did not ask for settings again: it reused the layout it already had.
        assertEquals(1, server.requests.count { it.path == "settings" })
        mainController.pause().resume()
        // The next resume does request settings again, so the changed layout is fetched.
        waitUntil("the layout to be fetched again") { server.requests.count { it.path == "settings" } == 2 }
    }

    @Test
    fun homeCardsOpenTheProductPage() {
        signIn()
        // Product 1 is the recently viewed entry whose card is tapped below.
        server.user("9000000001").recent.add(1)
        val (main, home) = openHome()
        // The cards load after the section rows, so all three nested lists must have items before
        // any tap.
        waitUntil("the cards") { listOf("Puja items", "Puja packages", "Recently viewed").all { (items(section(home, it)).adapter?.itemCount ?: 0) > 0 } }
        items(section(home, "Puja items")).row("Brass Diya Set").performClick()
        var intent = shadowOf(main).nextStartedActivity
        assertEquals(BuyProductActivity::class.java.name, intent.component!!.className)
        assertEquals(1, intent.getParcelableExtra<ProductItem>("Selected_Item")!!.id)
        // A plain product is sent only as Selected_Item, without the Packages extra.
        assertFalse(intent.hasExtra("Packages"))
        items(section(home, "Puja packages")).row("Diwali Puja Kit").performClick()
        intent = shadowOf(main).nextStartedActivity
        // A package card sends the package itself as Packages (id 7) and a Selected_Item whose
        // products hold the package's 2 items.
        assertEquals(7, intent.getParcelableExtra<ProductItem>("Packages")!!.id)
        assertEquals(2, intent.getParcelableExtra<ProductItem>("Selected_Item")!!.products!!.size)
        items(section(home, "Recently viewed")).rows()[0].performClick()
        // A recently viewed card for product 1 also travels under Packages.
        assertEquals(1, shadowOf(main).nextStartedActivity.getParcelableExtra<ProductItem>("Packages")!!.id)
        items(section(home, "Deals of the day")).rows()[0].performClick()
        // A deal card opens the same product page.
        assertEquals(BuyProductActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun homeCategoryTabsOpenSubcategoriesOrProducts() {
        val (main, _) = openHome()
        val tabs = main.findViewById<RecyclerView>(R.id.recyclerHomeTab)
        // The tabs list the 3 seeded categories.
        waitUntil("the category tabs") { tabs.adapter?.itemCount == 3 }
        tabs.row("Puja Kits").performClick()
        var intent = shadowOf(main).nextStartedActivity
        // Puja Kits, category 3, opens its product list directly with its id and title.
        assertEquals(3, intent.getIntExtra("categoryId", 0))
        assertEquals("Puja Kits", intent.getStringExtra("titleName"))

        tabs.row("Home Temple").performClick()
        // Home Temple has subcategories, so it opens OtherSubFragment inside MainActivity instead
        // of starting an activity.
        waitUntil("the subcategories") { main.findViewById<RecyclerView>(R.id.otherSubRecycler) != null }
        assertEquals("Home Temple", main.findViewById<TextView>(R.id.toolbar_title).text.toString())
        // While the subcategories show, the toolbar takes the category name and the tab strip is
        // hidden.
        assertEquals(View.GONE, tabs.visibility)
        val subs = main.findViewById<RecyclerView>(R.id.otherSubRecycler)
        assertEquals(listOf("Mandirs", "Torans"), subs.names())
        subs.row("Torans").performClick()
        intent = shadowOf(main).nextStartedActivity
        // A subcategory opens its products by its own id, 22 for Torans.
        assertEquals(22, intent.getIntExtra("categoryId", 0))
        assertEquals("Torans", intent.getStringExtra("titleName"))

        // findFragment finds the fragment that owns the list. Popping its manager's back stack is
        // the same step as pressing back, and afterwards the tabs must come back.
        FragmentManager.findFragment<OtherSubFragment>(subs).parentFragmentManager.popBackStackImmediate()
        waitUntil("the tabs to come back") { tabs.visibility == View.VISIBLE }
    }

    @Test
    fun categoryTabShowsTheGrid() {
        // Choosing the bottom navigation item switches MainActivity to the category grid.
        openHome().first.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.categoryFragment
        waitUntil("the category grid") { mainController.get().findViewById<RecyclerView>(R.id.recyclerViewCategory)?.adapter?.itemCount == 3 }
        // Re-created (after a rotation or a restored process), the tab shows its grid again
        val main = mainController.recreate().get()
        // A lambda, so that each call looks the grid up again in whatever view tree the recreated
        // activity currently has.
        val grid = { main.findViewById<RecyclerView>(R.id.recyclerViewCategory) }
        waitUntil("the category grid") { grid()?.adapter?.itemCount == 3 }
        assertEquals(listOf("Puja Essentials", "Home Temple", "Puja Kits"), grid().names())
        grid().row("Puja Kits").performClick()
        // Puja Kits, which has no subcategories, starts the list with categoryId 3.
        assertEquals(3, shadowOf(main).nextStartedActivity.getIntExtra("categoryId", 0))
        grid().row("Puja Essentials").performClick()
        // Puja Essentials opens its subcategories inside MainActivity, as the home tabs do.
        waitUntil("the subcategories") { main.findViewById<RecyclerView>(R.id.otherSubRecycler) != null }
        assertEquals("Puja Essentials", main.findViewById<TextView>(R.id.toolbar_title).text.toString())
        assertEquals(listOf("Diyas and Lamps", "Incense and Camphor"), main.findViewById<RecyclerView>(R.id.otherSubRecycler).names())
    }

    @Test
    fun viewAllAndCategoryListTheirProducts() {
        val (main, home) = openHome()
        section(home, "Room decor").findViewById<View>(R.id.productViewAll).performClick()
        val viewAll = shadowOf(main).nextStartedActivity
        // View all sends the section's query name, room_decor, and not its title.
        assertEquals("room_decor", viewAll.getStringExtra("sectionName"))
        // Built from the captured intent, so the list screen gets exactly what the home screen
        // sent.
        val room = Robolectric.buildActivity(AllProductActivity::class.java, viewAll).setup().get()
        waitUntil("the room decor list") { (list(room).adapter?.itemCount ?: 0) > 0 }
        assertEquals("Room decor", room.findViewById<TextView>(R.id.tv_all_product_toolbar_title).text.toString())
        // The list order isn't fixed here, so both sides are sorted.
        assertEquals(listOf("Marigold Toran", "Teak Wood Mandir").sorted(), list(room).names().sorted())
        // Section lists offer sort and filter.
        assertEquals(View.VISIBLE, room.findViewById<View>(R.id.sortAndFilterLinearLayout).visibility)

        val deals = productList { putExtra("sectionName", context.getString(R.string.str_section_deals)); putExtra("titleName", "Deals") }
        assertEquals(3, list(deals).adapter!!.itemCount)
        // The server receives Deals as the section_name for this list.
        assertEquals("Deals", server.last("products")!!.params["section_name"])

        val cat = productList { putExtra("categoryId", 1); putExtra("titleName", "Puja Essentials") }
        // A category list queries by category_id, sent as the string 1.
        assertEquals("1", server.last("products")!!.params["category_id"])
        assertEquals(4, list(cat).adapter!!.itemCount)
        // A price range saved before the tap must be gone after it: tapping a product clears the
        // stored filter prices.
        FilterSharedPreferencesManager.getInstance(context).saveMaxMinPrice("900", "100")
        list(cat).row("Copper Kalash").performClick()
        val buy = shadowOf(cat).nextStartedActivity
        // The tapped row is passed on as Selected_Item: Copper Kalash is product 3.
        assertEquals(3, buy.getParcelableExtra<ProductItem>("Selected_Item")!!.id)
        assertNull(FilterSharedPreferencesManager.getInstance(context).getGetMaxPrice())
    }

    @Test
    fun anEmptyCategoryShowsTheEmptyStateWithAWayHome() {
        // Category 9 has no subcategories and no product is tagged with it, so its list comes back
        // empty.
        server.categories.add(com.google.gson.JsonParser.parseString("""{"id":9,"name":"Empty","media":"","subCategory":[]}""").asJsonObject)
        val a = productList { putExtra("categoryId", 9); putExtra("titleName", "Empty") }
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.emptyConstraintLayout).visibility)
        // An empty list hides sort and filter.
        assertEquals(View.GONE, a.findViewById<View>(R.id.sortAndFilterLinearLayout).visibility)
        a.findViewById<View>(R.id.btn_goto_home).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // Going home starts MainActivity and finishes the list screen.
        assertTrue(a.isFinishing)
    }

    @Test
    fun sortReloadsTheListInTheChosenOrder() {
        val a = productList { putExtra("sectionName", "Products"); putExtra("titleName", "Puja items") }
        // The first load uses popularity as its sort.
        assertEquals("popularity", server.last("products")!!.params["sort_by"])
        a.findViewById<View>(R.id.btnSort).performClick()
        // Running the main looper commits the bottom sheet's fragment transaction, so the next
        // line can find it by tag.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val sheet = a.supportFragmentManager.findFragmentByTag("SortBottomSheetDialog") as com.google.android.material.bottomsheet.BottomSheetDialogFragment
        val options = sheet.requireView().findViewById<RecyclerView>(R.id.sortRecyclerView)
        // The sort in use is marked with a tick.
        assertEquals("✓ Popularity", options.names()[0])
        options.row("Price: High to Low").performClick()
        // Choosing a sort reloads from the server with the new sort_by key. The same 4 items come
        // back.
        waitUntil("the sorted list") { server.last("products")!!.params["sort_by"] == "price_high_to_low" && list(a).adapter?.itemCount == 4 }
        // The exact order comes from the server's sorting: the highest price first, down to
        // Camphor Tablets.
        assertEquals(listOf("Copper Kalash", "Brass Diya Set", "Sandalwood Incense Sticks", "Camphor Tablets"), list(a).names())
        // The toast shows the raw sort key.
        assertEquals("price_high_to_low", latestToast())
        // The sheet is gone: it is either removed or no longer added.
        assertNull(a.supportFragmentManager.findFragmentByTag("SortBottomSheetDialog")?.takeIf { it.isAdded })
    }

    @Test
    fun filterRoundTripNarrowsTheList() {
        val a = productList { putExtra("categoryId", 1); putExtra("titleName", "Puja Essentials") }
        a.findViewById<View>(R.id.btnFilter).performClick()
        // The request is kept; its intent is used again to hand the filter result back.
        val req = shadowOf(a).nextStartedActivityForResult
        val filter = Robolectric.buildActivity(FilterActivity::class.java, req.intent).setup().get()
        val tabs = filter.findViewById<RecyclerView>(R.id.filterItemRecyclerView)
        val data = { filter.findViewById<RecyclerView>(R.id.filterItemDataRecyclerView) }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The filter screen has 6 tabs, and the first tab's options are shown at once.
        assertEquals(6, tabs.adapter!!.itemCount)
        val bands = data().names()
        assertTrue(bands.toString(), bands.size >= 2)
        // The first tab's options are price bands. The second band (index 1) is ticked, and its
        // label is kept to compare with the prices sent later.
        data().rows()[1].findViewById<View>(R.id.filterCheckBox).performClick()
        tabs.row("Customer Rating").findViewById<View>(R.id.tvTitle).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Switching tabs rebinds the option list, so data() looks it up again after the looper
        // runs.
        data().row("3★ & above").findViewById<View>(R.id.filterCheckBox).performClick()
        tabs.row("Category").findViewById<View>(R.id.tvTitle).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // For category 1 the Category tab lists that category's subcategories.
        assertEquals(listOf("Diyas and Lamps", "Incense and Camphor"), data().names())
        data().row("Diyas and Lamps").findViewById<View>(R.id.filterCheckBox).performClick()
        tabs.row("Availability").findViewById<View>(R.id.tvTitle).performClick() // looked at, left unticked
        shadowOf(android.os.Looper.getMainLooper()).idle()
        filter.findViewById<View>(R.id.btnApplyFilter).performClick()
        // Apply closes the filter screen with RESULT_OK.
        assertTrue(filter.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(filter).resultCode)
        val result = shadowOf(filter).resultIntent
        assertEquals(3, result.getSerializableExtra("SelectedRating"))
        // The rating arrives as 3 and the subcategory as its id, 11.
        assertEquals(11, result.getSerializableExtra("SelectedCategory"))

        // Delivers the result as if FilterActivity had returned to the list screen.
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, result)
        // The reload sends the chosen subcategory, 11, in place of the original category 1.
        waitUntil("the filtered list") { server.last("products")!!.params["category_id"] == "11" && list(a).adapter != null }
        val p = server.last("products")!!.params
        assertEquals("3", p["min_rating"])
        // The prices arrive as decimal strings; cut to whole rupees they must give back the ticked
        // band's label. For example, 100.0 and 500.0 give ₹100 - ₹500.
        assertEquals(bands[1], "₹" + p["min_price"]!!.toDouble().toInt() + " - ₹" + p["max_price"]!!.toDouble().toInt())
        // A tab that was only looked at adds no parameter.
        assertNull(p["availability"])
        // Of the four products, only one meets every chosen filter.
        assertEquals(listOf("Brass Diya Set"), list(a).names())

        // Reopened, the screen shows what was chosen; Clear resets it
        a.findViewById<View>(R.id.btnFilter).performClick()
        // The new request's intent is used, so the filter screen starts as the list screen opens
        // it now.
        val again = Robolectric.buildActivity(FilterActivity::class.java, shadowOf(a).nextStartedActivityForResult.intent).setup().get()
        val tabs2 = again.findViewById<RecyclerView>(R.id.filterItemRecyclerView)
        tabs2.row("Customer Rating").findViewById<View>(R.id.tvTitle).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val rating = again.findViewById<RecyclerView>(R.id.filterItemDataRecyclerView)
        // The tick chosen before shows again.
        assertTrue((rating.row("3★ & above").findViewById<View>(R.id.filterCheckBox) as android.widget.CheckBox).isChecked)
        // Clear is a menu item, hence clickMenuItem; the tab is tapped again afterwards so its
        // options are bound once more.
        shadowOf(again).clickMenuItem(R.id.clearFilters)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        tabs2.row("Customer Rating").findViewById<View>(R.id.tvTitle).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse((again.findViewById<RecyclerView>(R.id.filterItemDataRecyclerView).row("3★ & above").findViewById<View>(R.id.filterCheckBox) as android.widget.CheckBox).isChecked)
    }

    @Test
    fun filterByDiscountKeepsTheSectionAndBackChangesNothing() {
        val a = productList { putExtra("sectionName", "Deals"); putExtra("titleName", "Deals") }
        a.findViewById<View>(R.id.btnFilter).performClick()
        val req = shadowOf(a).nextStartedActivityForResult
        // Back leaves the filter without a result.
        Robolectric.buildActivity(FilterActivity::class.java, req.intent).setup().get().onBackPressed()
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_CANCELED, null)
        // A cancelled result does not reload: the first load stays the only products request.
        assertEquals(1, server.requests.count { it.path == "products" })

        a.findViewById<View>(R.id.btnFilter).performClick()
        val filter = Robolectric.buildActivity(FilterActivity::class.java, shadowOf(a).nextStartedActivityForResult.intent).setup().get()
        val tabs = filter.findViewById<RecyclerView>(R.id.filterItemRecyclerView)
        val data = { filter.findViewById<RecyclerView>(R.id.filterItemDataRecyclerView) }
        tabs.row("Offers").findViewById<View>(R.id.tvTitle).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The Offers tab lists 2 options.
        assertEquals(2, data().adapter!!.itemCount)
        tabs.row("Discount").findViewById<View>(R.id.tvTitle).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The Discount tab lists its four bands, starting with one that is "and below".
        assertEquals(listOf("10% & below", "10% & above", "20% & above", "30% & above"), data().names())
        data().row("30% & above").findViewById<View>(R.id.filterCheckBox).performClick()
        filter.findViewById<View>(R.id.btnApplyFilter).performClick()
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, shadowOf(filter).resultIntent)
        // The band's number is sent as min_discount 30, and the list narrows to 2 items.
        waitUntil("the discounted deals") { server.last("products")!!.params["min_discount"] == "30" && list(a).adapter?.itemCount == 2 }
        // The filtered reload keeps the section_name it was opened with.
        assertEquals("Deals", server.last("products")!!.params["section_name"])
        assertEquals(listOf("Copper Kalash", "Marigold Toran"), list(a).names().sorted())
    }

    @Test
    fun searchFindsProductsAndCategories() {
        val (main, _) = openHome()
        shadowOf(main).clickMenuItem(R.id.search)
        // next gives the SearchActivity that the menu item started.
        val search = next(main, SearchActivity::class.java)
        val results = search.findViewById<RecyclerView>(R.id.recycler_view_search)
        val box = search.findViewById<EditText>(R.id.et_search)
        box.setText("no such thing")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Text that matches nothing leaves the results empty once the looper has run.
        assertEquals(0, results.adapter!!.itemCount)
        box.setText("kit")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The lowercase kit matches Kit in two product names and in the category Puja Kits.
        assertEquals(listOf("Diwali Puja Kit", "Griha Pravesh Kit", "Puja Kits"), results.names())
        results.row("Puja Kits").performClick()
        // Choosing a result finishes the search screen and starts a list typed as a category.
        assertTrue(search.isFinishing)
        val intent = shadowOf(search).nextStartedActivity
        assertEquals("category", intent.getStringExtra("type"))
        val a = Robolectric.buildActivity(AllProductActivity::class.java, intent).setup().get()
        waitUntil("the search results") { (list(a).adapter?.itemCount ?: 0) > 0 }
        // That list queries with the category's name as search text, not with its id.
        assertEquals("Puja Kits", server.last("products")!!.params["search"])
        assertEquals(listOf("Diwali Puja Kit", "Griha Pravesh Kit").sorted(), list(a).names().sorted())
        assertEquals("Puja Kits", a.findViewById<TextView>(R.id.tv_all_product_toolbar_title).text.toString())
    }

    @Test
    fun recentlyViewedMoreListsEverythingViewed() {
        signIn()
        // Product 3 is viewed, then product 1.
        server.user("9000000001").recent.addAll(listOf(3, 1))
        val (main, home) = openHome()
        waitUntil("the recent section") { (items(section(home, "Recently viewed")).adapter?.itemCount ?: 0) > 0 }
        section(home, "Recently viewed").findViewById<View>(R.id.productViewAll).performClick()
        val intent = shadowOf(main).nextStartedActivity
        // View all on Recently viewed marks its intent with a more extra.
        assertTrue(intent.hasExtra("more"))
        val a = Robolectric.buildActivity(AllProductActivity::class.java, intent).setup().get()
        waitUntil("the recently viewed list") { (list(a).adapter?.itemCount ?: 0) == 2 }
        // The list keeps the order in which the products were added: Copper Kalash (3) before
        // Brass Diya Set (1).
        assertEquals(listOf("Copper Kalash", "Brass Diya Set"), list(a).names())
        // This list offers no sort or filter, and its title is fixed.
        assertEquals(View.GONE, a.findViewById<View>(R.id.sortAndFilterLinearLayout).visibility)
        assertEquals("Recently Viewed", a.findViewById<TextView>(R.id.tv_all_product_toolbar_title).text.toString())
        list(a).row("Brass Diya Set").performClick()
        assertEquals(1, shadowOf(a).nextStartedActivity.getParcelableExtra<ProductItem>("Selected_Item")!!.id)
    }

    @Test
    fun communitiesOpenTheirDetails() {
        val (main, home) = openHome()
        items(section(home, "Communities")).row("Marathi Mandal").performClick()
        val details = next(main, CommunityDetailsActivity::class.java)
        // A community card opens its details, which show the community's state.
        assertEquals("Maharashtra", details.findViewById<TextView>(R.id.tv_community_state).text.toString())
        section(home, "Communities").findViewById<View>(R.id.productViewAll).performClick()
        val a = next(main, AllProductActivity::class.java)
        // View all on Communities lists both communities in AllProductActivity.
        waitUntil("the communities") { list(a).adapter?.itemCount == 2 }
        list(a).row("Bengali Samaj").performClick()
        val d = next(a, CommunityDetailsActivity::class.java)
        assertEquals("Bengali Samaj", d.findViewById<TextView>(R.id.tv_community_name).text.toString())
        assertEquals("Durga puja and cultural events.", d.findViewById<TextView>(R.id.tv_community_description).text.toString())
        // The details toolbar title is the community's name.
        assertEquals("Bengali Samaj", d.findViewById<Toolbar>(R.id.toolbar).title)
        // The drawer's (misnamed) facebook item opens the same list
        main.findViewById<NavigationView>(R.id.main_navigation).menu.performIdentifierAction(R.id.main_drawer_menu_facebook, 0)
        // The drawer action starts a list carrying the Community extra.
        assertTrue(shadowOf(main).nextStartedActivity.hasExtra("Community"))
    }

    @Test
    fun partnersOpenTheirDetailsWithTheirAds() {
        // The partner ads request carries the access token, so the user must be signed in first.
        signIn()
        val (main, home) = openHome()
        section(home, "Our partners").findViewById<View>(R.id.productViewAll).performClick()
        val a = next(main, AllProductActivity::class.java)
        waitUntil("the partners") { list(a).adapter?.itemCount == 2 }
        list(a).row("Shri Ram Temple Trust").performClick()
        val p = next(a, PartnerDetailActivity::class.java)
        val ads = p.findViewById<RecyclerView>(R.id.recycler_view_adds)
        // Partner 1 has 2 ads.
        waitUntil("the partner's ads") { ads.adapter?.itemCount == 2 }
        // The auth header of the ads call ends with the stored access token.
        assertTrue(server.last("partners/1/ads")!!.auth!!.endsWith(prefs.getAccesToken!!))
        items(section(home, "Our partners")).row("Ganga Flowers").performClick()
        val g = next(main, PartnerDetailActivity::class.java)
        // Opened from the home section, another partner shows its own single ad.
        waitUntil("one ad") { g.findViewById<RecyclerView>(R.id.recycler_view_adds).adapter?.itemCount == 1 }
    }
}
