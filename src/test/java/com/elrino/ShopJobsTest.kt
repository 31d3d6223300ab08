/*
 * Runs the shop screens under Robolectric against the backend the tests share, covering product
 * details, wishlist, cart, reviews, the room-decor call-back, checkout, coupons and the address
 * picker. Each test seeds data with direct synchronous API calls, launches an activity from an
 * Intent, and drives it through clicks, touches and dialogs. It then waits on asynchronous work
 * with `waitUntil` and checks views, toasts, the activities the screen started, and what `server`
 * recorded. The token in `prefs`, the per-user record from `server.user` and the static counts on
 * `MainApplication` carry state between steps. The `@Before` hook clears `CartRepository`'s static
 * `instance` so each test builds its Retrofit again against that test's backend.
 */
package com.elrino

import android.app.Activity
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RatingBar
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.elrino.data.model.AddressModel
import com.elrino.data.model.product.ProductItem
import com.elrino.data.repository.CartRepository
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface
import com.elrino.ui.activity.BuyProductActivity
import com.elrino.ui.activity.CheckoutActivity
import com.elrino.ui.activity.LoginActivity
import com.elrino.ui.activity.MainActivity
import com.elrino.ui.activity.ReviewListActivity
import com.elrino.ui.activity.ShoppingAddressActivity
import com.elrino.ui.activity.ShoppingBagActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J24–J35: product details, wishlist, cart, reviews, room-decor call-back, checkout, coupon and address. */
class ShopJobsTest : AppTest() {
    /**
     * Built again on every read, so each call uses the current context. The `!!` fails the test at
     * once if `getApiClient` gives null. The calls use `execute()` and return before the next line
     * runs, so seeded data exists before any screen loads it.
     */
    private val api get() = ApiClient().getApiClient(context)!!.create(ApiInterface::class.java)
    /**
     * Read from `prefs` on each use, so after `signIn()` it carries the new token. Seeding helpers
     * called before signing in would send whatever token `prefs` held then.
     */
    private val bearer get() = "Bearer ${prefs.getAccesToken}"
    /**
     * The server-side record for the signed-in mobile number. The tests read its `recent`,
     * `wishlist`, `cart` and `addresses` to see what the app changed on the backend, not just what
     * the screen shows.
     */
    private val me get() = server.user("9000000001")

    /** A product as the app's product list hands it on. */
    private fun product(id: Int): ProductItem =
        api.getCategoryPujaItemsList(bearer, null, null, null, null, null, null, null).execute().body()!!.data!!.items!!.first { it.id == id }

    /**
     * Runs `BuyProductActivity` through `setup()` with the product parcelled under
     * "Selected_Item". With `packages` true, the same product also goes under "Packages"; the
     * first test passes true and then expects the package-contents list to hold two items.
     */
    private fun details(p: ProductItem, packages: Boolean = false) = Robolectric.buildActivity(BuyProductActivity::class.java,
        Intent(context, BuyProductActivity::class.java).putExtra("Selected_Item", p).apply { if (packages) putExtra("Packages", p) }).setup().get()

    /**
     * Used with intents taken from `nextStartedActivity`, so the screen one activity asked for is
     * really created and resumed, with the extras it was given.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent?): T = Robolectric.buildActivity(cls, intent).setup().get()

    /**
     * Seeds the cart through the API, not the UI, and fails the test unless the body reports
     * `success`. The id is a product id and `n` is the quantity.
     */
    private fun addToCart(id: Int, n: Int) = assertTrue(api.addToCart(bearer, id, n).execute().body()!!.success)

    /** CartRepository keeps its first Retrofit, and so the first test's backend, in a static. */
    @Before
    fun freshCartRepository() = CartRepository::class.java.getDeclaredField("instance").run { isAccessible = true; set(null, null) }

    /**
     * Reads the view's text as it is now. The view must exist and be a `TextView`, or the cast
     * fails.
     */
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()
    /**
     * Whatever dialog was shown last anywhere, so a test must read it right after the click that
     * opened it, before another dialog appears.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    /**
     * A single ACTION_DOWN at (0,0). It is enough for fields that react on touch-down, and no UP
     * follows.
     */
    private fun touch(v: View) = v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))

    /**
     * Opens the field's time picker by touching it, then sets the time in 24-hour form and presses
     * OK, so the app's time-set callback gets the values. For example, (12, 15) comes back in the
     * field as "12:15 PM". The cast fails if the touch did not open a `TimePickerDialog`.
     */
    private fun pickTime(field: View, hour: Int, minute: Int) {
        touch(field)
        (dialog() as TimePickerDialog).apply { updateTime(hour, minute); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
    }

    @Test
    fun productDetailsShowRelatedProductsPackageContentsAndZoom() {
        // Signed in first, so the details screen records the view against this user.
        signIn()
        // Product 7 is a package; its contents list is checked further down.
        val kit = product(7)
        val a = details(kit, packages = true)
        val related = a.findViewById<RecyclerView>(R.id.recycler_product)
        // Related products arrive asynchronously, so the test polls until the adapter has at least
        // one row.
        waitUntil("related products") { related.adapter?.itemCount ?: 0 > 0 }
        assertEquals("Diwali Puja Kit", text(a, R.id.tv_product_main_name))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tvRelatedProductText).visibility)
        // This first related product is the one opened at the end of the test, with id 8.
        assertEquals("Griha Pravesh Kit", related.row(0).findViewById<TextView>(R.id.productItemTitle).text)
        // Exactly one entry, so opening the screen reports the view once.
        waitUntil("the view to be recorded") { me.recent == listOf(7) }
        // no reviews yet: five empty bars, and the all-reviews card is hidden
        assertEquals(5, a.findViewById<ViewGroup>(R.id.rating_reviews).childCount)
        waitUntil("the reviews") { a.findViewById<View>(R.id.allReviewLayout).visibility == View.GONE }

        // The plus button expands the hidden `exp_layout`.
        click(a, R.id.ib_plus)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.exp_layout).visibility)
        // The quantity goes 1 → 2. The two decrements then take it to 1 and are refused at 1,
        // which shows `no_more_product_dec`.
        click(a, R.id.BtnProductQtiInc)
        assertEquals("2", text(a, R.id.tvProductQti))
        click(a, R.id.BtnProductQtiDec); click(a, R.id.BtnProductQtiDec)
        assertEquals("1", text(a, R.id.tvProductQti))
        assertEquals(a.getString(R.string.no_more_product_dec), latestToast())

        // package contents: a tap shows that product in a dialog
        val contents = a.findViewById<RecyclerView>(R.id.allProductsOfPackage)
        // The package holds two products. Row 1 opens its own details in a `DialogFragment`.
        assertEquals(2, contents.adapter!!.itemCount)
        contents.row(1).performClick()
        // A fragment is shown through a transaction that commits later, so the lookup by tag is
        // polled, not read once.
        waitUntil("the package product") { a.supportFragmentManager.findFragmentByTag("Package Product DialogFragment") != null }
        val inner = a.supportFragmentManager.findFragmentByTag("Package Product DialogFragment") as DialogFragment
        assertEquals("Sandalwood Incense Sticks", inner.requireView().findViewById<TextView>(R.id.tvProductName).text)
        inner.dismiss()

        // Row 0 of the image gallery holds the zoom button used below.
        val image = a.findViewById<RecyclerView>(R.id.product_image_recyclerView).row(0) // a finger on its zoom button
        // DOWN then UP at the button's centre, worked out from its `left`, `top` and size, is sent
        // to the row rather than `performClick` on the button. This way the tap goes through the
        // row's touch handling as a real finger would.
        image.findViewById<View>(R.id.ib_zoom_img).run { listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)
            .forEach { image.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, left + width / 2f, top + height / 2f, 0)) } }
        // Runs the work posted on the main looper, so the zoom popup is showing before `dialog()`
        // reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1, dialog().findViewById<RecyclerView>(R.id.popupImageRecyclerView).adapter!!.itemCount)

        // Tapping a related item starts another details screen. The test checks the intent it sent
        // instead of running it.
        related.row(0).findViewById<View>(R.id.layOut).performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(BuyProductActivity::class.java.name, next.component!!.className)
        assertEquals(8, next.getParcelableExtra<ProductItem>("Selected_Item")!!.id)
    }

    @Test
    fun heartAddsThenRemovesTheWishlistItemAndNeedsASignIn() {
        // Not signed in yet: the first tap must stop at the sign-in prompt.
        val a = details(product(1))
        click(a, R.id.btn_add_to_wishlist)
        assertTrue(dialog().isShowing) // the sign-in prompt
        // No request reached the wishlist endpoint while signed out.
        assertFalse(server.requests.any { it.path == "wishlists" })

        signIn()
        click(a, R.id.btn_add_to_wishlist)
        // The same heart button toggles: the first tap adds, the second removes. Each waits for
        // its toast.
        waitUntil("the wishlist add") { latestToast() == "Added to wishlist" }
        assertEquals(listOf(1), me.wishlist)
        // The count is kept both in the static `MainApplication.wishListCount` and in `prefs`.
        assertEquals(1, MainApplication.wishListCount)
        assertEquals(1, prefs.getWishCount)
        click(a, R.id.btn_add_to_wishlist)
        waitUntil("the wishlist removal") { latestToast() == "Removed from wishlist" }
        assertTrue(me.wishlist.isEmpty())
        assertEquals(0, MainApplication.wishListCount)
    }

    @Test
    fun addToCartSendsTheChosenQuantityAndReportsStockErrors() {
        val a = details(product(1))
        // Signed out, the add goes no further than the prompt. Its login button starts
        // `LoginActivity`, and nothing is posted to "carts".
        click(a, R.id.btn_add_to_cart) // no token: the sign-in prompt, whose button opens LoginActivity
        dialog().findViewById<View>(R.id.loginButton).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertFalse(server.requests.any { it.path == "carts" })

        signIn()
        // One increment makes the quantity 2. It reaches the server as the string "2" in the
        // `quantity` param.
        click(a, R.id.BtnProductQtiInc)
        click(a, R.id.btn_add_to_cart)
        waitUntil("the cart add") { latestToast() == "Added to cart" }
        assertEquals("2", server.last("carts").params["quantity"])
        assertEquals(1, me.cart.size)
        assertEquals(1, MainApplication.cartListCount)

        // Product 4 is refused by the backend. The screen shows the server's message as a toast,
        // naming the product.
        val camphor = details(product(4)) // out of stock
        click(camphor, R.id.btn_add_to_cart)
        waitUntil("the refusal") { latestToast() == "Camphor Tablets is out of stock" }
    }

    @Test
    fun ratingBarsOpenAllReviewsSortedAsChosen() {
        signIn()
        // One review per page, so the list screen must ask for a second page to show both reviews.
        server.pageSize = 1
        val a = details(product(1))
        // The details summary counts both reviews even though pages hold one.
        waitUntil("the reviews") { text(a, R.id.reviewRating) == "2 ratings and 2 reviews" }
        val fiveStars = a.findViewById<ViewGroup>(R.id.rating_reviews).getChildAt(0) as ViewGroup
        // The first child of `rating_reviews` is the five-star bar. Its third child shows how many
        // ratings gave five stars, here 1.
        assertEquals("1", (fiveStars.getChildAt(2) as TextView).text)
        assertEquals(2, a.findViewById<RecyclerView>(R.id.ratingReviewList).adapter!!.itemCount)

        a.findViewById<View>(R.id.allReviewLayout).performClick()
        // Replays the intent the details screen started, with the extras it chose.
        val r = start(ReviewListActivity::class.java, shadowOf(a).nextStartedActivity)
        val list = r.findViewById<RecyclerView>(R.id.recycler_view)
        // One review a page: the second page is asked for by its number once the list is scrolled to its end
        waitUntil("both pages") { tick(); list.layOut(); list.adapter?.itemCount == 2 && list.row(1).findViewById<TextView>(R.id.review) != null }
        // The details screen's review requests carry a `limit` param. Filtering those out leaves
        // the list screen's paged requests, which must ask for page "1" and then "2" and no other
        // page.
        assertEquals(listOf("1", "2"), server.requests.filter { it.path == "product-review" && it.params["limit"] == null }.map { it.params["page"] }.distinct())
        // The list loads highest-rated first unless another sort is picked.
        assertEquals("highest_rated", server.last("product-review").params["sorting"])
        assertEquals("Lovely shine", list.row(0).findViewById<TextView>(R.id.review).text)
        val shown = list.adapter
        // `setSelection` with no animation still fires the spinner's item-selected callback, as a
        // user's pick would. Index 1 asks for lowest-rated.
        r.findViewById<Spinner>(R.id.sorting).setSelection(1, false) // as a pick from the drop-down does
        waitUntil("the re-sorted list") { tick(); list.layOut()
            // Waits for a new adapter, checked by identity, holding both reviews. Re-sorting
            // replaces the adapter, so the old one's count says nothing.
            server.last("product-review").params["sorting"] == "lowest_rated" && list.adapter.let { it !== shown && it?.itemCount == 2 } }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Lowest-rated first puts "Good" on top, where "Lovely shine" was before.
        assertEquals("Good", list.row(0).findViewById<TextView>(R.id.review).text)
    }

    @Test
    fun writingAReviewNeedsAllFieldsThenHidesTheWriteButton() {
        signIn()
        val a = details(product(3))
        // The write button shows because this user has no review of product 3 yet.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.sendRating).visibility)
        click(a, R.id.sendRating)
        val d = dialog()
        d.findViewById<EditText>(R.id.reviewTitle).setText("Shiny")
        // A title alone is not enough: without a rating and review text, no POST reaches
        // "product-review".
        d.findViewById<View>(R.id.save).performClick() // no rating, no text: nothing is sent
        assertFalse(server.requests.any { it.method == "POST" && it.path == "product-review" })
        d.findViewById<RatingBar>(R.id.ratingBar).rating = 4f
        d.findViewById<EditText>(R.id.reviewInput).setText("Solid and bright")
        d.findViewById<View>(R.id.save).performClick()
        waitUntil("the review") { latestToast() == "Review submitted" }
        // All params go as strings. The 4f rating is sent as "4.0", the Float's text form.
        assertEquals(mapOf("review" to "Solid and bright", "product_id" to "3", "rating" to "4.0", "title" to "Shiny"), server.requests.last { it.method == "POST" }.params)
        // After submitting, the write button is hidden, since the user now has a review.
        assertEquals(View.GONE, a.findViewById<View>(R.id.sendRating).visibility)
        // The summary reloads and counts the new review.
        waitUntil("the refreshed reviews") { text(a, R.id.reviewRating) == "2 ratings and 2 reviews" }
    }

    @Test
    fun editingMyReviewPrefillsTheDialogAndUpdatesIt() {
        signIn()
        // Seeds this user's own 2-star review of product 1. The arguments are in the same order as
        // the POST params the write-a-review test checks: review text, product id, rating, title.
        api.createReview(bearer, "Too small", "1", "2", "Meh").execute()
        val r = start(ReviewListActivity::class.java, Intent(context, ReviewListActivity::class.java)
            .putExtra("product_id", "1").putExtra("product_data", product(1)))
        val list = r.findViewById<RecyclerView>(R.id.recycler_view)
        // Two reviews by others plus the seeded one.
        waitUntil("the review list") { list.adapter?.itemCount == 3 }
        // highest first: mine (2 stars) is last, and only mine can be edited
        assertEquals(View.GONE, list.row(0).findViewById<View>(R.id.edit).visibility)
        val mine = list.row(2)
        // Only the signed-in user's own row shows the edit button.
        assertEquals(View.VISIBLE, mine.findViewById<View>(R.id.edit).visibility)
        mine.findViewById<View>(R.id.edit).performClick()
        val d = dialog()
        // The edit dialog opens filled with the stored title and rating.
        assertEquals("Meh", d.findViewById<EditText>(R.id.reviewTitle).text.toString())
        assertEquals(2f, d.findViewById<RatingBar>(R.id.ratingBar).rating)
        d.findViewById<RatingBar>(R.id.ratingBar).rating = 5f
        d.findViewById<EditText>(R.id.reviewTitle).setText("Grew on me")
        d.findViewById<View>(R.id.save).performClick()
        waitUntil("the update") { latestToast() == "Review updated" }
        // An edit is sent as PUT, not as a new POST. Its rating is again the Float's text, "5.0".
        val put = server.requests.last { it.method == "PUT" }
        assertEquals("5.0", put.params["rating"])
        assertEquals("Grew on me", server.reviews.last()["title"].asString)
        // The list loads again after the update, so there are at least three "product-review"
        // requests in all.
        waitUntil("the reloaded list") { list.adapter?.itemCount == 3 && server.requests.count { it.path == "product-review" } >= 3 }
    }

    @Test
    fun roomDecorCallBackChecksTheTimesAndSendsTheRequest() {
        signIn()
        prefs.saveUserName("Test")
        prefs.saveEmail("test@example.com")
        // Product 5 is a room-decor item: no cart or buy buttons, only the call-back button.
        val a = details(product(5))
        assertEquals(View.GONE, a.findViewById<View>(R.id.btn_add_to_cart).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.btn_buy_now).visibility)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.callBack).visibility)
        click(a, R.id.callBack)
        val d = dialog()
        // The mobile field is filled with the signed-in number.
        assertEquals("9000000001", d.findViewById<EditText>(R.id.mobile).text.toString())
        d.findViewById<View>(R.id.sendRequest).performClick()
        // Sending with both times empty is refused with a toast.
        assertEquals("All fields required", latestToast())

        // 9:00 falls before the allowed 10 am–8 pm window and is refused. 11:00 is accepted and
        // shown in 12-hour form.
        pickTime(d.findViewById(R.id.calltime), 9, 0)
        assertEquals("Please select callback time between 10 am and 8 pm", latestToast())
        pickTime(d.findViewById(R.id.calltime), 11, 0)
        assertEquals("11:00 AM", d.findViewById<EditText>(R.id.calltime).text.toString())
        // The end time 10:30 is earlier than the 11:00 start and is refused. 12:15 is after it and
        // is accepted.
        pickTime(d.findViewById(R.id.calltime1), 10, 30)
        assertEquals("Invalid selection", latestToast())
        pickTime(d.findViewById(R.id.calltime1), 12, 15)
        assertEquals("12:15 PM", d.findViewById<EditText>(R.id.calltime1).text.toString())
        d.findViewById<View>(R.id.sendRequest).performClick()
        // The server keeps each submission under its endpoint. Exactly one request must arrive.
        waitUntil("the call-back request") { server.submissions["room-decor-request"]?.size == 1 }
        val sent = server.submissions["room-decor-request"]!![0]
        // Start and end are joined with "-" into one `call_time` value.
        assertEquals("11:00 AM-12:15 PM", sent["call_time"].asString)
        assertEquals("5", sent["product_id"].asString)
        // The dialog closes only once the server has answered.
        waitUntil("the answer") { !d.isShowing }
    }

    @Test
    fun cartMenuOpensTheEmptyBagOrGoesOnToCheckout() {
        signIn()
        val a = details(product(1))
        // The cart menu item opens `ShoppingBagActivity`, which is then run from that intent.
        shadowOf(a).clickMenuItem(R.id.cart)
        val bag = start(ShoppingBagActivity::class.java, shadowOf(a).nextStartedActivity)
        // With no cart lines the bag shows its empty card. Its button leads back to
        // `MainActivity`.
        waitUntil("the empty bag") { bag.findViewById<View>(R.id.card_empty_root_layout).visibility == View.VISIBLE }
        click(bag, R.id.btn_goto_home)
        assertEquals(MainActivity::class.java.name, shadowOf(bag).nextStartedActivity.component!!.className)

        addToCart(1, 1)
        val full = start(ShoppingBagActivity::class.java, Intent(context, ShoppingBagActivity::class.java))
        // With a line in the cart, the bag screen finishes itself and starts `CheckoutActivity`
        // instead of showing the list.
        waitUntil("the hand-over") { full.isFinishing }
        assertEquals(CheckoutActivity::class.java.name, shadowOf(full).nextStartedActivity.component!!.className)
    }

    @Test
    fun cartLinesChangeQuantityAndGetRemoved() {
        signIn()
        addToCart(1, 1); addToCart(2, 2)
        // Checkout formats amounts with this static symbol.
        MainApplication.currency = "₹" // as login keeps it
        val c = start(CheckoutActivity::class.java, Intent(context, CheckoutActivity::class.java))
        val rows = c.findViewById<RecyclerView>(R.id.rv_cart_item)
        waitUntil("the cart") { rows.adapter?.itemCount == 2 }
        // The buy-now block is hidden, since checkout was opened for the cart.
        assertEquals(View.GONE, c.findViewById<View>(R.id.buyItemLayout).visibility)
        // ITEMS counts units, not lines: 1 + 2 = 3.
        assertEquals("ITEMS (3)", text(c, R.id.totalItem))
        assertEquals("₹598.00", text(c, R.id.totalAmount)) // 400 + 2 × 99
        assertEquals("CGST--₹14.0, IGST--₹0.0, SGST--₹14.0", text(c, R.id.gst)) // 9 + 2 × 2.5 each

        // Row 0 is product 1. Its increment is sent as a PUT to that cart line with the quantity
        // as a JSON string.
        rows.row(0).findViewById<View>(R.id.increamentBtn).performClick()
        waitUntil("the new quantity") { text(c, R.id.totalItem) == "ITEMS (4)" }
        assertEquals(2, me.cart[0]["quantity"].asInt)
        assertEquals("{\"quantity\":\"2\"}", server.last("carts/${me.cart[0]["id"]}").json.toString())
        // 2 × 400 + 2 × 99 = 998.
        assertEquals("₹998.00", text(c, R.id.totalAmount))

        // Row 1 goes from 2 to 1, taking ITEMS back to 3.
        rows.row(1).findViewById<View>(R.id.decreamentBtn).performClick()
        waitUntil("the lower quantity") { text(c, R.id.totalItem) == "ITEMS (3)" }
        rows.row(1).findViewById<View>(R.id.decreamentBtn).performClick() // below 1: refused, nothing changes
        // The third PUT is the decrement from 1. It is sent to the server, and the stored quantity
        // stays 1.
        waitUntil("the refusal") { server.requests.count { it.method == "PUT" } == 3 }
        assertEquals(1, me.cart[1]["quantity"].asInt)

        // Removing a line drops the row and the static cart count to 1.
        rows.row(1).findViewById<View>(R.id.cart_item_remove).performClick()
        waitUntil("the removal") { rows.adapter?.itemCount == 1 }
        assertEquals("Removed from cart", latestToast())
        assertEquals(1, MainApplication.cartListCount)
        rows.row(0).findViewById<View>(R.id.cart_item_remove).performClick()
        // Removing the last line finishes checkout and sends the user back to
        // `ShoppingBagActivity`.
        waitUntil("the empty cart") { c.isFinishing }
        assertEquals(ShoppingBagActivity::class.java.name, shadowOf(c).nextStartedActivity.component!!.className)
    }

    @Test
    fun buyNowOpensCheckoutWithTheQuantityOrShowsOutOfStock() {
        // Signed out, buy-now shows the prompt and starts nothing.
        val kalash = details(product(3)) // 8 in stock
        click(kalash, R.id.btn_buy_now)
        assertTrue(dialog().isShowing) // not signed in
        signIn()
        val unit = product(3).price!!.toFloat()
        // The price on the parcelled "send_item" is the line total, unit × quantity, not the unit
        // price.
        fun boughtPrice() = shadowOf(kalash).nextStartedActivity.getParcelableExtra<ProductItem>("send_item")!!.price!!.toFloat()
        click(kalash, R.id.btn_buy_now)
        assertEquals(unit, boughtPrice()) // no quantity button pressed: one unit
        click(kalash, R.id.BtnProductQtiInc)
        click(kalash, R.id.btn_buy_now)
        // Quantity 2 reaches checkout. The line shows 2 × 630 = 1260, and 12 CGST plus 12 SGST
        // makes 1284 payable.
        val c = start(CheckoutActivity::class.java, shadowOf(kalash).nextStartedActivity)
        assertEquals(View.VISIBLE, c.findViewById<View>(R.id.buyItemLayout).visibility)
        assertEquals("Copper Kalash", text(c, R.id.tvBuyNowItemName))
        assertEquals("2", text(c, R.id.tvCountNumber))
        assertEquals("₹1260.00", text(c, R.id.totalAmount))
        assertEquals("₹1284.00", text(c, R.id.totalPayableAmount)) // + cgst 12 + sgst 12
        // Raised to 3 on the checkout screen: 1260 × 1.5 = 1890, plus 36 tax, gives 1926.
        click(c, R.id.btnBuyNowItemIncNumber)
        assertEquals("(set of 3)", text(c, R.id.tvBuyNowItemSetNumber))
        assertEquals("₹1926.00", text(c, R.id.totalPayableAmount))
        // 3 → 2 → 1, and the third decrement is refused with `no_more_product_dec`.
        click(c, R.id.btnBuyNowItemDecNumber); click(c, R.id.btnBuyNowItemDecNumber); click(c, R.id.btnBuyNowItemDecNumber)
        assertEquals("1", text(c, R.id.tvCountNumber))
        assertEquals(c.getString(R.string.no_more_product_dec), latestToast())

        // Back on the product, the line total is still worked out from the unit price
        click(kalash, R.id.BtnProductQtiInc)
        click(kalash, R.id.btn_buy_now)
        // The details quantity went 2 → 3 after the return, so the price is three units.
        assertEquals(unit * 3, boughtPrice())
        // 3 + 6 = 9 units against 8 in stock. The buy button turns into the out-of-stock label and
        // starts nothing.
        repeat(6) { click(kalash, R.id.BtnProductQtiInc) } // 9 > 8 in stock
        click(kalash, R.id.btn_buy_now)
        assertEquals(kalash.getString(R.string.out_of_stock), text(kalash, R.id.btn_buy_now))
        assertNull(shadowOf(kalash).nextStartedActivity)
    }

    @Test
    fun couponsApplyForBuyNowAndCartAndBadOnesAreRefused() {
        signIn()
        val diya = details(product(1))
        click(diya, R.id.btn_buy_now)
        val c = start(CheckoutActivity::class.java, shadowOf(diya).nextStartedActivity)
        // An empty code is refused on the device with a toast. Nothing needs the server for this
        // check.
        click(c, R.id.iv_promo_code)
        assertEquals(c.getString(R.string.please_provider_valid_coupon), latestToast())
        c.findViewById<EditText>(R.id.coupon).setText("OLD5")
        click(c, R.id.iv_promo_code)
        // An expired code shows the server's message and leaves the discount row hidden.
        waitUntil("the refusal") { latestToast() == "This coupon has expired" }
        assertEquals(View.GONE, c.findViewById<View>(R.id.couponResultView).visibility)
        c.findViewById<EditText>(R.id.coupon).setText("WELCOME10")
        click(c, R.id.iv_promo_code)
        waitUntil("the discount") { c.findViewById<View>(R.id.couponResultView).visibility == View.VISIBLE }
        assertEquals(mapOf("mode" to "buynow", "product_id" to "1", "coupon_code" to "WELCOME10", "quantity" to "1"), server.last("apply-coupon").params)
        assertEquals("₹40.00", text(c, R.id.discountAmount))
        assertEquals("₹378.00", text(c, R.id.totalPayableAmount)) // 400 + 9 + 9 - 40
        click(c, R.id.btnBuyNowItemIncNumber) // re-priced for 2
        // Changing the buy-now quantity applies the coupon again with the new quantity. 10% of 800
        // is 80, and 800 + 18 − 80 = 756.
        waitUntil("the re-priced coupon") { server.last("apply-coupon").params["quantity"] == "2" && text(c, R.id.discountAmount) == "₹80.00" }
        assertEquals("₹756.00", text(c, R.id.totalPayableAmount))

        addToCart(2, 3)
        // Only product 2 is in the cart, three units at 99 = 297. Buy-now added nothing to it.
        val cart = start(CheckoutActivity::class.java, Intent(context, CheckoutActivity::class.java))
        waitUntil("the cart") { text(cart, R.id.totalItem) == "ITEMS (3)" }
        settle() // the second load, from onResume, re-applies whatever coupon is entered by then
        cart.findViewById<EditText>(R.id.coupon).setText("FLAT50") // 297 is under the 500 minimum
        click(cart, R.id.iv_promo_code)
        waitUntil("the refusal") { latestToast()?.startsWith("This coupon needs a minimum order") == true }
        cart.findViewById<EditText>(R.id.coupon).setText("WELCOME10")
        click(cart, R.id.iv_promo_code)
        // WELCOME10 gives 10% of 297 = 29.70, with `mode` "cart".
        waitUntil("the cart discount") { text(cart, R.id.discountAmount) == "₹29.70" }
        assertEquals("cart", server.last("apply-coupon").params["mode"])
        assertEquals("₹282.30", text(cart, R.id.totalPayableAmount)) // 297 + 7.50 × 2 - 29.70
        cart.findViewById<EditText>(R.id.coupon).setText("FLAT50") // a refused coupon drops the earlier discount
        click(cart, R.id.iv_promo_code)
        waitUntil("the refusal") { cart.findViewById<View>(R.id.couponResultView).visibility == View.GONE }
        // The refused FLAT50 removes the 29.70 discount: 297 + 15 = 312.
        assertEquals("₹312.00", text(cart, R.id.totalPayableAmount))
    }

    @Test
    fun changeAddressPicksOneForCheckoutOrReportsNone() {
        signIn()
        // what LoginActivity keeps: the default address, as JSON
        prefs.saveAddress(Gson().toJson(api.getUserDetails("9000000001", "secret123", null, null, "english").execute().body()!!.userDetailsModel!!.default_address))
        // Seeds a second address besides the default, with its own name, zip, type and mobile.
        api.addAddress(bearer, "0", "Ravi Kumar", "4 Lake View", null, "Nashik", "Maharashtra", "India", "422001", "Opp. school", "office", "9000000009", null, null).execute()
        addToCart(1, 1)
        val c = start(CheckoutActivity::class.java, Intent(context, CheckoutActivity::class.java))
        // Before any pick, checkout shows the default address kept in `prefs`.
        assertEquals("Test User", text(c, R.id.name))
        click(c, R.id.changeAddress)
        val asked = shadowOf(c).nextStartedActivityForResult
        // Checkout waits for the picker's answer under request code 100.
        assertEquals(100, asked.requestCode)
        val picker = start(ShoppingAddressActivity::class.java, asked.intent)
        val rows = picker.findViewById<RecyclerView>(R.id.recycler_view_address)
        waitUntil("the addresses") { rows.adapter?.itemCount == 2 }
        // Picks row 1, the seeded address. The picker returns result 200 with the parcelled
        // address and its server id.
        rows.row(1).findViewById<View>(R.id.select).performClick()
        val picked = shadowOf(picker)
        assertEquals(200, picked.resultCode)
        assertEquals("422001", picked.resultIntent.getParcelableExtra<AddressModel>("SelectedAddress")!!.zip)
        assertEquals(me.addresses[1]["id"].asInt, picked.resultIntent.getIntExtra("ADDRESS_ID", 0))
        // Hands the picker's result to checkout as the system would, so its result callback fills
        // the address card.
        shadowOf(c).receiveResult(asked.intent, 200, picked.resultIntent)
        assertEquals("Ravi Kumar", text(c, R.id.name))
        assertEquals("office", text(c, R.id.addressType))
        // The mobile number is shown with a "+91 " prefix.
        assertEquals("+91 9000000009", text(c, R.id.mobile))
        assertTrue(text(c, R.id.address).startsWith("Opp. school, 4 Lake View, Nashik"))

        // a customer with no address: leaving the picker tells checkout so
        prefs.clearAll(); signIn("9000000002", "secret456")
        // The "checkout" extra marks the picker as opened from checkout. The second user has no
        // address, so the empty notice shows.
        val empty = start(ShoppingAddressActivity::class.java, Intent(context, ShoppingAddressActivity::class.java).putExtra("checkout", "CheckoutActivity"))
        waitUntil("the empty list") { empty.findViewById<View>(R.id.tv_no_address).visibility == View.VISIBLE }
        empty.onBackPressed()
        // Going back from an empty picker returns "NoAddress" true.
        assertTrue(shadowOf(empty).resultIntent.getBooleanExtra("NoAddress", false))
        shadowOf(c).receiveResult(asked.intent, 200, shadowOf(empty).resultIntent)
        // Checkout hides the address view and clears the static `MainApplication.address`.
        assertEquals(View.GONE, c.findViewById<View>(R.id.address).visibility)
        assertNull(MainApplication.address)
    }
}
