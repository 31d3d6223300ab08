/*
 * Robolectric tests for the pandit list and profiles, reviews, requirement and special-event
 * forms, brahmin registration and editing, community events, and the user's profile and addresses.
 * Each test opens a screen directly or through a tab or button, works its views through the small
 * helpers below, and checks what is shown, the latest toast, and what the test server recorded
 * (its requests, submissions and stored users and brahmins). Server settings such as pageSize and
 * seed changes only take effect for requests made after they are set, so they come before the
 * screen that loads. Tests that need an account call signIn before opening screens, because forms
 * are prefilled and buttons are shown from the signed-in user. PuneGeocoder and GalleryProvider
 * give the brahmin form and the photo picker answers that Robolectric would not give on its own.
 */
package com.elrino

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface
import com.elrino.ui.activity.AddAddressActivity
import com.elrino.ui.activity.AllEventsActivity
import com.elrino.ui.activity.BrahminAllCommentsActivity
import com.elrino.ui.activity.BrahminCreateActivity
import com.elrino.ui.activity.CommunityDetailsActivity
import com.elrino.ui.activity.CreateSpecialEvent
import com.elrino.ui.activity.EditAddressActivity
import com.elrino.ui.activity.EditBrahminProfileActivity
import com.elrino.ui.activity.EditProfileActivity
import com.elrino.ui.activity.MainActivity
import com.elrino.ui.activity.PanditProfileActivity
import com.elrino.ui.activity.RequirementActivity
import com.elrino.ui.activity.ShoppingAddressActivity
import com.elrino.ui.dialog_fragment.VerificationUserDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Locale

/** Android's geocoder as a device with a geocoding service answers for a place in Pune; Robolectric's own answers nothing. */
@Implements(Geocoder::class)
class PuneGeocoder {
    /**
     * Robolectric calls this in place of Geocoder's constructor; the empty body leaves nothing to
     * set up.
     */
    @Implementation
    fun __constructor__(context: android.content.Context, locale: Locale) {}
    /**
     * Ignores the coordinates and maxResults and answers with one address every time. The brahmin
     * form reads its city, state and country from the locality, adminArea and countryName set
     * here, and shows the address line in its city field.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = listOf(Address(Locale.ENGLISH).apply {
        setAddressLine(0, "Kothrud, Pune, Maharashtra 411038"); locality = "Pune"; adminArea = "Maharashtra"; countryName = "India" })
}

/** The gallery's media store: one picture, found by its id as a document picker hands it over. */
class GalleryProvider(private val path: String) : ContentProvider() {
    /**
     * Returning true reports the provider as loaded, so the resolver hands it queries.
     */
    override fun onCreate() = true
    /**
     * Ignores the uri, projection, selection and sort order. It returns a row only when the
     * selection arguments are exactly ["42"], the id in the document uri used by
     * editingMyEmailAndPhoto. Any other query gets an empty cursor. The "_data" column carries the
     * picture's file path.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
        MatrixCursor(arrayOf("_data")).apply { if (a?.toList() == listOf("42")) addRow(arrayOf(path)) }
    /**
     * The provider is read-only: inserts return null, and deletes and updates report zero rows
     * changed.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

/** J46–J59: pandits, their reviews and requirements, brahmin profiles, events, my profile and my addresses. */
@Config(qualifiers = "w400dp-h9000dp")
class BrahminProfileJobsTest : AppTest() {

    /**
     * Runs the main looper's queued tasks, so work posted by clicks, dialogs and tab changes is
     * done before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /** Lets delayed posts (a list's one-second page load) and the next frame come due. */

    /** The home screen, then a tab of its bottom bar. */
    private fun openTab(tab: Int): MainActivity {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views and fragments exist.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Setting the selected item runs the bar's selection listener, as a tap would, which
        // switches the fragment.
        main.f<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = tab
        // Lets the fragment switch and its first work finish before the caller looks for the tab's
        // views.
        idle()
        return main
    }

    /** The shown dialog that holds a view with [id]. */
    private fun dialogWith(id: Int): Dialog = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(id) != null }
    /**
     * A login prompt is recognised by its loginButton. Dismissed dialogs stay in the shown list
     * but fail isShowing, so they never count.
     */
    private fun loginPrompted() = ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.loginButton) != null }

    /** Signs in and keeps the default address as LoginActivity does. */
    private fun signInWithAddress() {
        // The signed-in session is needed first, because the details call below reads the same
        // account.
        signIn()
        // Fetches account 9000000001's details from the test server and stores its default_address
        // as JSON, where the requirement form reads the address it prefills. The !! make the test
        // fail at once if the server answers without a body or user details.
        prefs.saveAddress(Gson().toJson(api().getUserDetails("9000000001", "secret123", null, null, "english").execute().body()!!.userDetailsModel!!.default_address))
    }

    /** The pandit tab with its first page shown. */
    private fun openPandits(): Pair<MainActivity, RecyclerView> {
        // Opening the tab starts the first page load; the rows arrive later, so the caller gets a
        // list that already has rows.
        val main = openTab(R.id.brahminFragment)
        val list = main.f<RecyclerView>(R.id.rv_pandits)
        waitUntil("the pandits") { list.rows().isNotEmpty() }
        return main to list
    }

    /** A pandit's profile pager, opened from the row at [row]. */
    private fun openProfile(row: Int = 0): Pair<PanditProfileActivity, ViewPager2> {
        // Clicking a row starts PanditProfileActivity; next returns that activity once it is
        // started from main.
        val (main, list) = openPandits()
        list.rows()[row].performClick()
        val profile = next(main, PanditProfileActivity::class.java)
        val pager = profile.f<ViewPager2>(R.id.vp_pandit_profile)
        // The pager binds its page after layout, so the profile is returned only once the current
        // page has a view.
        waitUntil("the profile page") { page(pager) != null }
        return profile to pager
    }

    /** The profile tab and, from it, [button]'s screen. */
    private fun <T : Activity> fromProfile(button: Int, cls: Class<T>): T {
        // The button's visibility depends on the loaded profile (the brahmin edit button stays
        // hidden for a user who is not a brahmin). The wait covers both the served "user" request
        // and the button being shown.
        val main = openTab(R.id.profileFragment)
        val shown = main.v(button)
        waitUntil("the profile") { server.last("user") != null && shown.visibility == View.VISIBLE }
        shown.performClick()
        return next(main, cls)
    }

    private fun editProfile(): EditProfileActivity {
        // The edit form fills its fields from a server call. A non-empty email shows that call has
        // landed, so tests don't type into fields that would be overwritten.
        val edit = fromProfile(R.id.user_edit_profile, EditProfileActivity::class.java)
        waitUntil("the user's details") { edit.f<EditText>(R.id.userEmail).text.isNotEmpty() }
        return edit
    }

    /** The view [id] of an activity, dialog or view. */
    private fun Any.v(id: Int): View = when (this) { is Activity -> findViewById(id); is Dialog -> findViewById(id); else -> (this as View).findViewById(id) }
    /**
     * The cast is unchecked until used: a view of another type makes the caller fail with a
     * ClassCastException.
     */
    private inline fun <reified T : View> Any.f(id: Int) = v(id) as T
    private fun Any.text(id: Int) = (v(id) as TextView).text.toString()
    /**
     * Sets the text directly, with no key events; text watchers on the field still see the change.
     */
    private fun Any.type(id: Int, text: String) = (v(id) as EditText).setText(text)
    private fun Any.click(id: Int) = v(id).performClick()
    /**
     * Joins the texts of every row on screen into one list, so assertions can look for values
     * across all rows.
     */
    private fun RecyclerView.texts() = rows().flatMap { it.texts() }
    /**
     * The spinner's selection listener and the work it starts run after setSelection returns, so
     * tick gives them a turn.
     */
    private fun Spinner.pick(i: Int) { setSelection(i); tick() }
    /**
     * Builds the same API interface the app uses, so calls made from tests reach the same server.
     * execute() runs them on the calling thread.
     */
    private fun api() = ApiClient().getApiClient(context)!!.create(ApiInterface::class.java)

    /**
     * ViewPager2's first child is its internal RecyclerView. The result is null while the current
     * page has no bound view holder.
     */
    private fun page(pager: ViewPager2): View? = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)?.itemView

    @Test
    fun panditListLoadsPageByPage() {
        // With one pandit per page, the two pandits need two requests, so this test sees the list
        // page.
        server.pageSize = 1
        val main = openTab(R.id.brahminFragment)
        val list = main.f<RecyclerView>(R.id.rv_pandits)
        // Each pass lets posted work run and scrolls 50 pixels, which drives the list's scroll
        // listener to ask for the next page once the end is reached.
        waitUntil("both pages of pandits") { tick(); list.scrollBy(0, 50); list.texts().containsAll(listOf("Pandit Ramesh Sharma", "Varanasi", "10+ Years", "Pandit Suresh Joshi", "Pune", "5+ Years")) }
        // Exactly one request per page, in order, with no page fetched twice.
        assertEquals(listOf("1", "2"), server.requests.filter { it.path == "brahmins" }.map { it.params["page"] })
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    fun profilePagerStepsBetweenPandits() {
        val (profile, pager) = openProfile()
        val left = profile.v(R.id.cv_left_profile)
        val right = profile.v(R.id.cv_right_profile)
        // The app keeps the shown pandit's id in MainApplication; the first row opens pandit 1.
        assertEquals(1, MainApplication.selectedBrahminId)
        // On the first of two pandits only the right arrow is shown; on the last, only the left
        // one.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(left.visibility, right.visibility))
        waitUntil("the chips and reviews") { page(pager)!!.texts().containsAll(listOf("Satyanarayan Puja", "Rudrabhishek", "Very knowledgeable")) }
        assertTrue(page(pager)!!.texts().containsAll(listOf("Pandit Ramesh Sharma", "10+ Years", "( 4.5 Rating )", "Assi Ghat", "Vedic rituals in Hindi and Sanskrit.")))
        // Swiping is turned off, so the arrows are the only way to move between pandits.
        assertFalse(pager.isUserInputEnabled)

        // The arrow moves the pager and updates selectedBrahminId, and the new page loads its own
        // chips and reviews.
        right.performClick()
        waitUntil("the next pandit") { tick(); pager.currentItem == 1 && page(pager)?.texts()?.contains("Griha Pravesh") == true }
        assertEquals(2, MainApplication.selectedBrahminId)
        assertTrue(page(pager)!!.texts().contains("Pandit Suresh Joshi"))
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(left.visibility, right.visibility))
        // The second pandit's page hides the all-reviews section, while the first pandit's page
        // shows the review "Very knowledgeable".
        assertEquals(View.GONE, page(pager)!!.v(R.id.allReviewLayout).visibility)

        left.performClick()
        waitUntil("the first pandit again") { tick(); pager.currentItem == 0 }
        assertEquals(1, MainApplication.selectedBrahminId)
    }

    @Test
    fun reviewingAPanditAddsTheReviewAndHidesTheButton() {
        // Only a signed-in user gets the review button; guestsAreAskedToSignIn checks that guests
        // don't.
        signIn()
        val (_, pager) = openProfile(1)
        val button = page(pager)!!.v(R.id.makeComment)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        val dialog = dialogWith(R.id.reviewInput)
        assertEquals("Pandit Suresh Joshi", dialog.text(R.id.productName))
        dialog.type(R.id.reviewTitle, "Calm and clear")
        // A title without review text is refused with "Empty Field", and the dialog stays open for
        // another try.
        dialog.click(R.id.save)
        assertEquals("Empty Field", latestToast())
        assertTrue(dialog.isShowing)

        dialog.type(R.id.reviewInput, "Every step explained.")
        // A rating of 4f is sent as the string "4".
        dialog.f<RatingBar>(R.id.ratingBar).rating = 4f
        dialog.click(R.id.save)
        waitUntil("the refreshed reviews") { page(pager)?.texts()?.contains("Calm and clear") == true }
        assertEquals("Review submitted", latestToast())
        val post = server.requests.single { it.method == "POST" && it.path == "brahmins/2/reviews" }
        assertEquals(mapOf("title" to "Calm and clear", "review" to "Every step explained.", "rating" to "4"), post.params)
        // After posting, the profile reloads the reviews with page 1, an empty sort_by and
        // brahmin_page 1.
        assertEquals(mapOf("page" to "1", "sort_by" to "", "brahmin_page" to "1"), server.last("brahmins/2/reviews")!!.params)
        // A user who has reviewed a pandit no longer gets the button.
        assertEquals(View.GONE, page(pager)!!.v(R.id.makeComment).visibility)
    }

    @Test
    fun allReviewsOfAPanditLoadPageByPage() {
        val (profile, pager) = openProfile()
        // Set after the profile is open, so the profile page loads as usual and only the
        // all-reviews list is paged one review at a time.
        server.pageSize = 1
        page(pager)!!.v(R.id.ivGotoAllComment).performClick()
        val all = next(profile, BrahminAllCommentsActivity::class.java)
        val list = all.f<RecyclerView>(R.id.recycler_view)
        // The user keeps scrolling: the list takes in a page added from its scroll callback on the next scroll
        waitUntil("both pages of reviews") { tick(); list.scrollBy(0, 50); list.texts().containsAll(listOf("Very knowledgeable", "On time")) }
        // brahmin_page "0" marks the all-reviews screen's requests, as opposed to the profile
        // page's, which send "1".
        assertEquals(listOf("1", "2"), server.requests.filter { it.path == "brahmins/1/reviews" && it.params["brahmin_page"] == "0" }.map { it.params["page"] })
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    fun postingAPanditRequirement() {
        signIn()
        val (main, _) = openPandits()
        // The floating button opens the requirement form. Without signInWithAddress no default
        // address is stored yet.
        main.click(R.id.fab_massage)
        // With no saved address the address field is left for the user to fill
        assertEquals("", next(main, RequirementActivity::class.java).text(R.id.et_address))
        signInWithAddress()
        main.click(R.id.fab_massage)
        val form = next(main, RequirementActivity::class.java)
        // The saved address is shown as street, city, state and country joined by ", ", then a new
        // line and "Pin Code : " with the pin.
        assertEquals(listOf("Test", "9000000001", "12 Temple Road, Pune, Maharashtra, India, \nPin Code : 411001"),
            listOf(R.id.et_name, R.id.et_phone_number, R.id.et_address).map { form.text(it) })

        form.click(R.id.sendButton)
        // The puja type, date and time are still empty, so the form refuses to send.
        assertEquals(context.getString(R.string.provide_data_in_mandetory_field), latestToast())
        form.type(R.id.et_puja_type, "Griha Pravesh")
        form.click(R.id.tv_puja_date)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2025, 0, 5); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        idle()
        form.click(R.id.tv_puja_time)
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(14, 5); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        idle()
        assertEquals("Sunday, Jan 5, 2025", form.text(R.id.tv_puja_date))
        assertEquals("02:05 PM", form.text(R.id.tv_puja_time))

        form.click(R.id.sendButton)
        // The form closes itself only after the server accepts the requirement.
        waitUntil("the requirement to be sent") { form.isFinishing }
        assertEquals("Your requirement has been sent", latestToast())
        val sent = server.submissions["brahmin-requirements"]!!.single()
        // The date and time go out exactly as shown on the form, together with the signed-in
        // user's mobile and id.
        assertEquals(listOf("Griha Pravesh", "Sunday, Jan 5, 2025", "02:05 PM", "9000000001", server.user("9000000001").id().toString()),
            listOf("event_type", "event_date", "event_time", "mobile", "user_id").map { sent[it].asString })
    }

    /** Adds the puja type at [spinnerIndex] as a service row with its time and fees. */
    private fun addPuja(a: Activity, spinnerIndex: Int, time: String, fees: String) {
        // pick ticks, so the selection is in place before the add button reads it.
        a.f<Spinner>(R.id.pujaTypeSpinner).pick(spinnerIndex)
        a.click(R.id.tvPujaTypeAdd)
        // The new row is laid out on the next tick; before that, rows() would not include it.
        tick()
        val row = a.f<RecyclerView>(R.id.pujaTypeRecyclerView).rows().last()
        row.f<EditText>(R.id.edPujaTime).setText(time)
        row.f<EditText>(R.id.edpPujaFees).setText(fees)
    }

    /**
     * Fills the city field from the place search. When [latLong] is false the result carries no
     * coordinates.
     */
    private fun pickPlace(a: Activity, latLong: Boolean = true) {
        // The city field opens the search on a touch-up event, not on a click, so a bare ACTION_UP
        // is dispatched to it.
        a.v(R.id.city).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        val search = shadowOf(a).nextStartedActivityForResult
        // The place search is started for a result with request code 111.
        assertEquals(111, search.requestCode)
        val place = if (latLong) Intent().putExtra("latitude", 18.5074).putExtra("longitude", 73.8077) else Intent()
        // Delivers the result to the form's onActivityResult as though the search returned.
        shadowOf(a).receiveResult(search.intent, Activity.RESULT_OK, place)
    }

    @Test
    @Config(shadows = [PuneGeocoder::class])
    fun registeringAsABrahmin() {
        // Account 9000000002 is not a brahmin yet, so its edit profile shows the checkbox.
        signIn("9000000002", "secret456")
        val edit = editProfile()
        val box = edit.f<CheckBox>(R.id.brahminCheckBox)
        assertEquals(View.VISIBLE, box.visibility)
        // Checking the box starts BrahminCreateActivity.
        box.isChecked = true
        val create = next(edit, BrahminCreateActivity::class.java)
        // The three puja types come from the server; the spinner is empty until they arrive.
        waitUntil("the puja types") { create.f<Spinner>(R.id.pujaTypeSpinner).adapter?.count == 3 }
        create.type(R.id.etBrahminDescription, "Havan and griha pravesh")
        create.type(R.id.etBrahminQualification, "Acharya")
        // Experience entry 2 is sent as "2 Year".
        create.f<Spinner>(R.id.etBrahminExperience).pick(2)
        // Service area entry 3 is sent as "Within City".
        create.f<Spinner>(R.id.serviceAreaSpinner).pick(3)
        pickPlace(create)
        // With PuneGeocoder in place the coordinates are turned into an address, and its first
        // line fills the field.
        assertEquals("Kothrud, Pune, Maharashtra 411038", create.text(R.id.city))
        create.type(R.id.state, "Near the lake")
        // The submit button sits on the second tab, which also holds the puja list.
        create.f<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        tick()
        assertEquals(View.VISIBLE, create.v(R.id.submitButton).visibility)
        create.click(R.id.submitButton)
        // Saving without any puja row is refused.
        assertEquals(context.getString(R.string.select_puja_type), latestToast())

        // Spinner entry 1 is the puja with id 2, as the saved body shows.
        addPuja(create, 1, "3 hours", "2100")
        // The spinner still points at the same puja, so adding it twice is refused and the list
        // keeps one row.
        create.click(R.id.tvPujaTypeAdd)
        assertEquals(context.getString(R.string.already_added), latestToast())
        create.click(R.id.submitButton)
        waitUntil("the brahmin profile to be saved") { create.isFinishing }
        assertEquals("Brahmin profile saved", latestToast())
        val body = server.last("brahmins")!!.json!!.asJsonObject
        assertEquals("2 Year", body["experience"].asString)
        assertEquals("Within City", body["service_area"].asString)
        // City, state and country come from the geocoded address; the text typed into the state
        // field is sent as the landmark; latitude and longitude come from the place result.
        assertEquals(listOf("Pune", "Maharashtra", "India", "Near the lake", "18.5074", "73.8077"),
            listOf("city", "state", "country", "landmark", "latitude", "longitude").map { body[it].asString })
        val puja = body["puja_types"].asJsonArray.single().asJsonObject
        assertEquals(listOf(2, "3 hours", 2100), listOf(puja["puja_id"].asInt, puja["puja_time"].asString, puja["puja_fees"].asInt))
        // Saving marks the user as a brahmin on the server and adds an Active brahmin under the
        // user's name.
        assertTrue(server.user("9000000002").p["is_brahmin"].asBoolean)
        assertTrue(server.brahmins.any { it["name"].asString == "Second Buyer" && it["status"].asString == "Active" })
    }

    @Test
    fun brahminFormNeedsAGeocodedPlace() {
        signIn("9000000002", "secret456")
        // Built directly, with no edit-profile step in front, since only the form's checks are
        // tested.
        val create = Robolectric.buildActivity(BrahminCreateActivity::class.java).setup().get()
        waitUntil("the puja types") { create.f<Spinner>(R.id.pujaTypeSpinner).adapter?.count == 3 }
        // A place result without coordinates is refused with "Invalid address".
        pickPlace(create, latLong = false)
        assertEquals("Invalid address", latestToast())
        create.type(R.id.etBrahminDescription, "Havan")
        create.type(R.id.etBrahminQualification, "Acharya")
        create.type(R.id.state, "Near the lake")
        create.f<Spinner>(R.id.etBrahminExperience).pick(2)
        // Robolectric's geocoder, like a device without one, finds no address: city, state and country stay unset
        pickPlace(create)
        // The field stays empty because no address came back.
        assertEquals("", create.text(R.id.city))
        create.f<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        addPuja(create, 0, "2 hours", "1100")
        create.click(R.id.submitButton)
        // Without city, state and country the form refuses to save and sends nothing.
        assertEquals(context.getString(R.string.empty_field), latestToast())
        assertNull(server.last("brahmins"))
    }

    @Test
    fun editingMyBrahminProfileAndStatus() {
        signIn()
        val me = server.user("9000000001")
        // Ties the first seeded brahmin to this user and marks the user as a brahmin, so the
        // profile shows the brahmin edit button and the form loads that brahmin.
        server.brahmins[0].addProperty("user_id", me.id())
        me.p.addProperty("is_brahmin", true)
        val edit = fromProfile(R.id.user_brahmin_edit_profile, EditBrahminProfileActivity::class.java)
        val pujas = edit.f<RecyclerView>(R.id.pujaTypeRecyclerView)
        // Both the brahmin's two pujas and the three puja types must be loaded before the form can
        // be checked.
        waitUntil("my brahmin profile") { pujas.adapter?.itemCount == 2 && edit.f<Spinner>(R.id.pujaTypeSpinner).adapter?.count == 3 }
        assertEquals("Vedic rituals in Hindi and Sanskrit.", edit.text(R.id.etBrahminDescription))
        assertEquals("10+ Years", edit.f<Spinner>(R.id.etBrahminExperience).selectedItem)
        assertEquals("Available", edit.f<Spinner>(R.id.brahminStatusSpinner).selectedItem)
        assertEquals("Near Tulsi Ghat", edit.text(R.id.state))

        edit.type(R.id.etBrahminDescription, "Vedic rituals and havan.")
        // Status entry 1 is sent as "Inactive".
        edit.f<Spinner>(R.id.brahminStatusSpinner).pick(1)
        // The first submit only moves the form on to its services section; nothing is saved yet.
        edit.click(R.id.submitButton)
        assertEquals(View.VISIBLE, edit.v(R.id.serviceLayout).visibility)
        tick()
        assertEquals(listOf("Satyanarayan Puja", "Rudrabhishek"), pujas.rows().map { it.text(R.id.tvPujaType) })
        // Removes Satyanarayan Puja, leaving Rudrabhishek as the only loaded row.
        pujas.rows().first().v(R.id.ivRemoveItem).performClick()
        tick()
        // A changed time outlasts the rows being bound anew, as when a puja is added
        pujas.rows().first().f<EditText>(R.id.edPujaTime).setText("5 hours")
        // Entries 1 and 0 add pujas 2 and 1 after the remaining Rudrabhishek (id 3). The saved
        // order [3, 2, 1] keeps loaded rows first, then additions in the order they were made.
        addPuja(edit, 1, "4 hours", "3100")
        addPuja(edit, 0, "2 hours", "1500")
        assertEquals(3, pujas.rows().size)
        edit.click(R.id.submitButton)
        waitUntil("the brahmin profile to be saved") { edit.isFinishing }
        assertEquals("Brahmin profile saved", latestToast())
        val body = server.last("brahmins")!!.json!!.asJsonObject
        assertEquals("Inactive", body["status"].asString)
        assertEquals("Vedic rituals and havan.", body["description"].asString)
        assertEquals(listOf(3, 2, 1), body["puja_types"].asJsonArray.map { it.asJsonObject["puja_id"].asInt })
        assertEquals("5 hours", body["puja_types"].asJsonArray[0].asJsonObject["puja_time"].asString)

        // Removing every puja sends none rather than the ones loaded at the start, and the server asks for one
        val again = fromProfile(R.id.user_brahmin_edit_profile, EditBrahminProfileActivity::class.java)
        val rows = again.f<RecyclerView>(R.id.pujaTypeRecyclerView)
        waitUntil("the saved pujas") { rows.adapter?.itemCount == 3 && again.f<Spinner>(R.id.pujaTypeSpinner).adapter?.count == 3 }
        // Again the first submit only opens the services section.
        again.click(R.id.submitButton)
        // Each removal rebinds the list, so tick runs before every click and the next first row is
        // the current one.
        repeat(3) { tick(); rows.rows().first().v(R.id.ivRemoveItem).performClick() }
        again.click(R.id.submitButton)
        waitUntil("the refusal") { latestToast() == "Add at least one puja" }
        // The refused request still went out, with an empty puja_types array.
        assertEquals(0, server.last("brahmins")!!.json!!.asJsonObject["puja_types"].asJsonArray.size())
    }

    @Test
    fun browsingCommunityAndSpecialEvents() {
        val main = openTab(R.id.calendarFragment)
        val spinner = main.f<Spinner>(R.id.eventSpinner)
        val list = main.f<RecyclerView>(R.id.eventRecyclerView)
        // The spinner holds two communities, and the first one's events load by default, requested
        // with community_id 1.
        waitUntil("the first community's events") { spinner.adapter?.count == 2 && list.texts().contains("Durga Puja") }
        assertEquals("1", server.last("events")!!.params["community_id"])
        main.click(R.id.btnSpecialEvents)
        // The wait ends only once the regular events are gone, so the list has been replaced, not
        // appended to.
        waitUntil("its special events") { tick(); list.texts().contains("Kali Puja night") && !list.texts().contains("Durga Puja") }
        // Choosing the other community reloads the list in the current special-events mode.
        spinner.pick(1)
        waitUntil("the other community's special events") { list.texts().contains("Gudi Padwa fair") }
        main.click(R.id.btnEvents)
        waitUntil("its events") { tick(); list.texts().contains("Ganeshotsav") && !list.texts().contains("Gudi Padwa fair") }

        // Removes one seeded event, so the next special-events load for this community comes back
        // empty.
        server.seed.getAsJsonArray("events").remove(3)
        main.click(R.id.btnSpecialEvents)
        val status = main.f<TextView>(R.id.tvEventStatus)
        waitUntil("the empty message") { status.visibility == View.VISIBLE }
        assertEquals(context.getString(R.string.sp_event_no_record), status.text.toString())
        // With no records, the list is hidden and the status text is shown in its place.
        assertEquals(View.GONE, list.visibility)
    }

    @Test
    fun requestingASpecialEvent() {
        signIn()
        val main = openTab(R.id.calendarFragment)
        main.click(R.id.fabPlus)
        val form = next(main, CreateSpecialEvent::class.java)
        // Name, phone and email are prefilled from the signed-in user.
        assertEquals(listOf("Test", "9000000001", "test.user@example.com"), listOf(R.id.et_name_full, R.id.et_phone, R.id.email).map { form.text(it) })
        form.type(R.id.subject, "Satsang")
        form.click(R.id.sendButton)
        // A subject without a description is refused.
        assertEquals(context.getString(R.string.provide_data_in_mandetory_field), latestToast())
        form.type(R.id.description, "An evening satsang for 50 people.")
        form.click(R.id.sendButton)
        waitUntil("the request to be sent") { form.isFinishing }
        assertEquals("Your event request has been sent", latestToast())
        val sent = server.submissions["request-special-events"]!!.single()
        assertEquals(listOf("Test", "9000000001", "test.user@example.com", "Satsang", "An evening satsang for 50 people."),
            listOf("name", "phone", "email", "subject", "description").map { sent[it].asString })
    }

    @Test
    fun eventsOfOneCommunity() {
        // The second community from the API, the one with id 2, as the request below shows.
        val community = api().getCommunities().execute().body()!!.data!!.items[1]
        val details = Robolectric.buildActivity(CommunityDetailsActivity::class.java,
            Intent(context, CommunityDetailsActivity::class.java).putExtra("Selected_Item", community as android.os.Parcelable)).setup().get()
        details.click(R.id.btn_community_events)
        val events = next(details, AllEventsActivity::class.java)
        val list = events.f<RecyclerView>(R.id.recycler_view)
        waitUntil("the community's events") { list.texts().contains("Ganeshotsav") }
        assertEquals("Marathi Mandal", events.f<Toolbar>(R.id.toolbar).title)
        // Gudi Padwa fair, listed among special events in the calendar tab, does not appear on
        // this screen.
        assertFalse(list.texts().contains("Gudi Padwa fair"))
        assertEquals("2", server.last("events")!!.params["community_id"])
    }

    @Test
    fun viewingMyProfile() {
        signIn()
        val main = openTab(R.id.profileFragment)
        waitUntil("my profile") { main.text(R.id.user_email).isNotEmpty() }
        assertEquals(listOf("Test", "User", "+91 9000000001", "test.user@example.com"),
            listOf(R.id.user_first_name, R.id.user_last_name, R.id.user_mobile_number, R.id.user_email).map { main.text(it) })
        // The brahmin edit button stays hidden for a user who is not a brahmin.
        assertEquals(View.GONE, main.v(R.id.user_brahmin_edit_profile).visibility)
        // The profile request carries the stored access token as a Bearer token.
        assertEquals("Bearer " + prefs.getAccesToken, server.last("user")!!.auth)
    }

    @Test
    fun guestsAreAskedToSignIn() {
        val main = openTab(R.id.homeFragment)
        // Runs the drawer's "my address" item as a tap would.
        main.f<NavigationView>(R.id.main_navigation).menu.performIdentifierAction(R.id.myAddress, 0)
        assertTrue(loginPrompted())
        // A guest is prompted to sign in and no screen is started.
        assertNull(shadowOf(main).nextStartedActivity)
        // Dismissing leaves the prompts out of later loginPrompted checks, which look only at open
        // dialogs.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }

        val (_, pager) = openProfile()
        assertEquals(View.GONE, page(pager)!!.v(R.id.makeComment).visibility)
        for ((cls, fields) in listOf(RequirementActivity::class.java to listOf(R.id.et_name, R.id.et_phone_number, R.id.et_address, R.id.et_puja_type, R.id.tv_puja_date, R.id.tv_puja_time),
                CreateSpecialEvent::class.java to listOf(R.id.et_name_full, R.id.et_phone, R.id.subject, R.id.description))) {
            val form = Robolectric.buildActivity(cls).setup().get()
            // Guests get no prefilled fields.
            assertEquals("", form.text(fields[0]))
            // Every required field is filled, so the form gets past its own checks and the sign-in
            // check decides.
            fields.forEach { form.f<TextView>(it).text = "Guest" }
            form.click(R.id.sendButton)
            assertTrue(loginPrompted())
            ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        }
        // No guest form reached the server.
        assertTrue(server.submissions.isEmpty())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun editingMyEmailAndPhoto() {
        signIn()
        val picture = File(context.cacheDir, "temple.png")
        // An 800×600 picture filled with one color, saved in the app's cache.
        picture.outputStream().use { Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFFE53935.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Routes queries for the "media" authority to GalleryProvider, which answers id 42 with
        // this file's path.
        ShadowContentResolver.registerProviderInternal("media", GalleryProvider(picture.path))
        // The gallery path reads external storage, so the permission is granted up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val edit = editProfile()
        assertEquals("9000000001", edit.text(R.id.userMobileNumber))
        // An address without a dot in its domain part is refused as invalid.
        edit.type(R.id.userEmail, "testuser@example")
        edit.click(R.id.userSaveProfile)
        assertEquals(context.getString(R.string.email_invalid), latestToast())

        edit.click(R.id.userSelectImage)
        // Item 1 of the source chooser opens the gallery with ACTION_GET_CONTENT.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        val gallery = shadowOf(edit).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://com.android.providers.media.documents/document/image%3A42")))
        edit.type(R.id.userEmail, "new.mail@example.com")
        edit.click(R.id.userSaveProfile)
        waitUntil("the profile to be saved") { edit.isFinishing }
        assertEquals("Profile updated successfully", latestToast())
        val sent = server.last("user/edit-profile")!!
        // Step 1 sends the email, and no mobile since the number is unchanged.
        assertEquals(mapOf("email" to "new.mail@example.com", "step" to "1"), sent.params.filterKeys { it != "mobile" })
        assertNull(sent.params["mobile"])
        assertEquals("new.mail@example.com", server.user("9000000001").p["email"].asString)
        assertTrue(server.user("9000000001").p["photo"].asString.contains("/uploads/"))
    }

    @Test
    fun changingMyMobileWithAnOtp() {
        signIn()
        val edit = editProfile()
        // Five digits are refused as an invalid mobile number.
        edit.type(R.id.userMobileNumber, "90000")
        edit.click(R.id.userSaveProfile)
        assertEquals(context.getString(R.string.invalid_mobile_number), latestToast())
        edit.type(R.id.userMobileNumber, "9000000077")
        // A changed number starts an OTP check in a dialog fragment, tagged as below.
        edit.click(R.id.userSaveProfile)
        waitUntil("the OTP dialog") { edit.supportFragmentManager.findFragmentByTag("Verify Authorized User") != null }
        assertEquals("OTP sent to 9000000077", latestToast())
        val dialog = (edit.supportFragmentManager.findFragmentByTag("Verify Authorized User") as VerificationUserDialog).requireView()
        val otp = dialog.f<EditText>(R.id.etVerifyOtp)
        // Verifying with an empty code puts an error on the field, and nothing is sent.
        dialog.click(R.id.btnVerifyOtp)
        assertEquals(context.getString(R.string.enter_otp), otp.error.toString())
        // The "x" prefix makes the code wrong, and the account keeps its old number.
        otp.setText("x" + server.otp("9000000077"))
        dialog.click(R.id.btnVerifyOtp)
        waitUntil("the wrong OTP") { latestToast() == context.getString(R.string.invalid_otp_number) }
        assertEquals("9000000001", server.user("9000000001").p["mobile"].asString)
        val code = server.otp("9000000077")!!
        otp.setText(code)
        dialog.click(R.id.btnVerifyOtp)
        waitUntil("the new mobile") { edit.isFinishing }
        assertEquals("Mobile number updated", latestToast())
        assertNull(edit.supportFragmentManager.findFragmentByTag("Verify Authorized User"))
        // Step 2 sends the new mobile with the OTP sent to it.
        assertEquals(listOf("9000000077", code, "2"), server.last("user/edit-profile")!!.params.let { listOf(it["mobile"], it["otp"], it["step"]) })
        // The account now goes by the new number, and lookups by the old one find nothing.
        assertNull(server.user("9000000001"))
        assertEquals("test.user@example.com", server.user("9000000077").p["email"].asString)
    }

    @Test
    fun managingMySavedAddresses() {
        signIn()
        val main = openTab(R.id.homeFragment)
        main.f<NavigationView>(R.id.main_navigation).menu.performIdentifierAction(R.id.myAddress, 0)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ShoppingAddressActivity::class.java.name, intent.component!!.className)
        // Built from the same intent, and the controller is kept so the screen can later be paused
        // and resumed.
        val screen = Robolectric.buildActivity(ShoppingAddressActivity::class.java, intent).setup()
        val addresses = screen.get()
        val list = addresses.f<RecyclerView>(R.id.recycler_view_address)
        waitUntil("my address") { list.texts().contains("Test User") }
        // The address row shows street, city, state and country, then the landmark and pin.
        assertTrue(list.texts().contains("12 Temple Road, Pune, Maharashtra, India, Landmark : Near park, pin : 411001"))

        addresses.click(R.id.fab_add_address)
        val add = next(addresses, AddAddressActivity::class.java)
        for ((id, text) in listOf(R.id.etPinCode to "411038", R.id.etCity to "Pune", R.id.etState to "Maharashtra", R.id.etStreet to "5 Lake View",
                R.id.etName to "Office", R.id.etMobile to "98765"))
            add.type(id, text)
        // firstRating is this form's save button; "98765" is refused as too short.
        add.click(R.id.firstRating)
        assertEquals(context.getString(R.string.invalid_mobile_number), latestToast())
        add.type(R.id.etMobile, "9876543210")
        add.f<RadioButton>(R.id.radioButtonWork).isChecked = true
        add.click(R.id.firstRating)
        waitUntil("the new address") { add.isFinishing }
        assertEquals("Address added", latestToast())
        // Adds fields the edit form doesn't show to the stored address, to check that an update
        // sends them back.
        server.user("9000000001").addresses[1].apply { addProperty("street2", "Flat 2"); addProperty("latitude", "18.5"); addProperty("longitude", "73.8") }
        // Pausing and resuming the screen reloads the list from the server.
        screen.pause().resume()
        waitUntil("both addresses") { list.texts().contains("Office") }
        assertEquals(listOf("Work", "Office", "9876543210"), server.user("9000000001").addresses[1].let { a -> listOf("address_type", "name", "mobile").map { a[it].asString } })

        list.rows()[1].v(R.id.editAddress).performClick()
        val edit = next(addresses, EditAddressActivity::class.java)
        assertEquals("5 Lake View", edit.text(R.id.etStreet))
        edit.type(R.id.etStreet, "7 Lake View")
        edit.click(R.id.btnUpdateAddress)
        waitUntil("the changed address") { edit.isFinishing }
        assertEquals("Address updated", latestToast())
        // The update sends street2, latitude and longitude back as they were stored, next to the
        // changed street.
        assertEquals(listOf("Flat 2", "18.5", "73.8"), server.requests.last { it.method == "PUT" }.params.let { p -> listOf("street2", "latitude", "longitude").map { p[it] } })
        screen.pause().resume()
        waitUntil("the changed street") { list.texts().any { it.startsWith("7 Lake View") } }

        // Keeps the current adapter: choosing a default address reloads the list with a new one.
        val shown = list.adapter
        list.rows()[1].v(R.id.select).performClick()
        waitUntil("the new default") { list.adapter !== shown && list.rows().size == 2 }
        assertTrue(server.user("9000000001").addresses[1]["default"].asBoolean)
        // Deletes the first row, "Test User", leaving only the edited "Office" address.
        list.rows()[0].v(R.id.deleteAddress).performClick()
        waitUntil("the deletion") { list.texts().let { "Test User" !in it && "Office" in it } }
        assertEquals("Address deleted", latestToast())
        assertEquals(listOf("7 Lake View"), server.user("9000000001").addresses.map { it["street"].asString })
    }
}
