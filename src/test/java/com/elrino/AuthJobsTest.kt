/*
 * Drives the sign-in, sign-up, password-reset, social sign-in, logout, guest-prompt, maintenance
 * and welcome flows end to end under Robolectric, against the ApiServer that AppTest starts fresh
 * for each test. Each test builds an activity, types into fields by id and clicks, then calls
 * waitUntil to run the main looper until a recorded request, a toast, a new dialog or isFinishing
 * shows that the flow has answered. The assertions then compare three things: what reached the
 * server (server.last(name) with its params and auth), what the preferences hold and what the
 * screen shows. Plain dialogs are reached through ShadowDialog's latest dialog, so a test must
 * read it right after the action that opens it.
 */
package com.elrino

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.elrino.databinding.ActivitySingupBinding
import com.elrino.ui.activity.*
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J01–J12: sign in, sign up, forgot/reset password, Google/Facebook/Twitter, social referral, logout, guest prompt, maintenance, welcome. */
class AuthJobsTest : AppTest() {
    /**
     * setup() runs the activity through create, start and resume before the test types into it.
     * Some tests pass an intent with a "signup" extra, which starts the screen the way sign-up
     * starts it.
     */
    private fun login(intent: Intent = Intent(context, LoginActivity::class.java)) =
        Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    /**
     * Activity and Dialog each have their own findViewById, hence two overloads. setText fills the
     * field directly, with no key events or focus change.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Dialog.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * performClick runs the listener at once on the test thread. A request it starts answers later
     * on OkHttp's threads, which is why most clicks are followed by waitUntil.
     */
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * Tests compare the result with !== against an earlier dialog to tell when a new one has
     * opened.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    /**
     * Runs only the work already queued on the main looper and does not move its clock. It comes
     * before assertNull(server.last(...)) so that work posted by a click has run before the test
     * claims no request went out.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun string(id: Int) = context.getString(id)
    /**
     * Returns a lambda rather than a Boolean, so waitUntil reads the newest toast again on every
     * pass.
     */
    private fun toastIs(text: String) = { latestToast() == text }
    /** A sign-in token as the providers hand them out: a JWT whose claims name the account. */
    private fun jwt(sub: String, name: String, email: String) = "h." + Base64.encodeToString(
        """{"sub":"$sub","name":"$name","email":"$email"}""".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP) + ".s"

    /**
     * Starts on the home screen as a guest and reaches the login through the drawer's sign-in
     * link. This way the same home screen can be checked after it resumes with the new user.
     */
    @Test
    fun signInWithMobileAndPassword() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The name view is taken before signing in. The last assertion reads this same view after
        // pause and resume, so it checks that the header is updated in place.
        val name = drawerHeader(home.get()).findViewById<TextView>(R.id.tv_drawer_user_name)
        drawerHeader(home.get()).findViewById<View>(R.id.tv_drawer_user_sing_in_up).performClick()
        val a = next(home.get(), LoginActivity::class.java)
        // Typing starts only once the settings request has reached the server.
        waitUntil("the home layout") { server.last("settings") != null }
        a.type(R.id.singInMobileNo, "9000000001"); a.type(R.id.singInPassword, "secret123")
        a.click(R.id.singInButton)
        waitUntil("the login") { a.isFinishing }
        assertEquals("Logged in successfully", latestToast())
        val sent = server.last("login")!!.params
        assertEquals("9000000001", sent["mobile"]); assertEquals("secret123", sent["password"]); assertFalse(sent["device_token_android"].isNullOrEmpty())
        assertTrue(prefs.getLoginStatus); assertEquals("Test", prefs.getUserName); assertEquals("9000000001", prefs.getLoginPhone)
        // A password sign-in is remembered without the password itself
        assertFalse(prefs.getLogingPassword.isNullOrEmpty()); assertNotEquals("secret123", prefs.getLogingPassword)
        // server.tokens maps the saved access token back to the seed user, so the stored token is
        // the one the server issued for this login.
        assertEquals(server.user("9000000001"), server.tokens[prefs.getAccesToken])
        assertTrue(prefs.getAddress!!.contains("12 Temple Road"))
        // The home screen's dashboard request must carry the new token as its Bearer header before
        // the drawer is checked.
        waitUntil("the dashboard with the new token") { server.last("dashboard")?.auth == "Bearer " + prefs.getAccesToken }
        // Pausing and resuming replays what the home screen goes through when the login screen
        // closes over it.
        home.pause().resume()
        assertEquals("Test", name.text.toString())
        assertEquals(View.VISIBLE, drawerHeader(home.get()).findViewById<View>(R.id.tv_drawer_logout).visibility)
    }

    @Test
    fun signInChecksItsFieldsAndReportsWrongPassword() {
        val a = login()
        // With every field empty only the mobile error is checked. Each click stops at the first
        // rule that fails: blank mobile, then "90000" (5 digits, under 10), then blank password.
        a.click(R.id.singInButton)
        assertEquals("Phone no. can't be blank..", a.findViewById<EditText>(R.id.singInMobileNo).error)
        a.type(R.id.singInMobileNo, "90000"); a.click(R.id.singInButton)
        assertEquals("Phone no. can't be less than 10.", a.findViewById<EditText>(R.id.singInMobileNo).error)
        a.type(R.id.singInMobileNo, "9000000001"); a.click(R.id.singInButton)
        assertEquals("Password field can't be blank..", a.findViewById<EditText>(R.id.singInPassword).error)
        // The three refused clicks must not have sent a login request.
        idle()
        assertNull(server.last("login"))
        a.type(R.id.singInPassword, "wrong"); a.click(R.id.singInButton)
        // The condition goes in as the named argument done because toastIs already returns the
        // lambda.
        waitUntil("the refusal", done = toastIs(string(R.string.invalid_mobile_or_password)))
        // After the refusal the screen stays open, nothing is marked signed in and the button is
        // usable again.
        assertFalse(a.isFinishing); assertFalse(prefs.getLoginStatus); assertTrue(a.findViewById<View>(R.id.singInButton).isEnabled)
        // Back without signing in closes the app
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test
    fun signUpWithReferralCodeThenSignIn() {
        val signup = next(login().apply { click(R.id.gotoSingUp) }, SingupActivity::class.java)
        signup.type(R.id.singUpFirstName, "Asha"); signup.type(R.id.singUpLastName, "Rao")
        signup.type(R.id.singUpMobile, "9000000077"); signup.type(R.id.singUpEmail, "asha@example.com")
        signup.type(R.id.singUpPassword, "pass777"); signup.type(R.id.referelCode, "TEST01")
        // DataBindingUtil.findBinding, called on any view of the bound layout, returns the
        // activity's binding. The next assertion checks that its variables follow the typed text.
        val binding = DataBindingUtil.findBinding<ActivitySingupBinding>(signup.findViewById(R.id.singUpFirstName))!!
        assertEquals(listOf("Asha", "Rao", "9000000077", "asha@example.com", "pass777", "TEST01"),
            binding.run { listOf(firstName, lastName, signUpMobile, signupEmail, signupPassword, referralcode) })
        signup.click(R.id.singUpButton)
        waitUntil("the sign-up") { signup.isFinishing }
        assertEquals(string(R.string.signup_successfully), latestToast())
        val sent = server.last("signup")!!.params
        // filterKeys keeps only the form fields, so other parameters sent with the sign-up do not
        // affect the comparison.
        assertEquals(mapOf("first_name" to "Asha", "last_name" to "Rao", "email" to "asha@example.com", "mobile" to "9000000077",
            "password" to "pass777", "referral_code" to "TEST01"), sent.filterKeys { it in listOf("first_name", "last_name", "email", "mobile", "password", "referral_code") })
        // After success the binding's first name is empty again, so the form has been cleared.
        assertEquals("", binding.firstName)
        // The new-task login screen carries "signup", so that signing in goes on to the home screen
        assertTrue(next(signup, LoginActivity::class.java).intent.hasExtra("signup"))
    }

    @Test
    fun signUpRulesAndTakenMobile() {
        val a = Robolectric.buildActivity(SingupActivity::class.java).setup().get()
        a.click(R.id.singUpButton)
        assertEquals("First Name can't be blank..", a.findViewById<EditText>(R.id.singUpFirstName).error)
        a.type(R.id.singUpFirstName, "Ravi"); a.type(R.id.singUpLastName, "K"); a.type(R.id.singUpMobile, "12345")
        a.click(R.id.singUpButton)
        assertEquals("Phone no. can't be less than 10.", a.findViewById<EditText>(R.id.singUpMobile).error)
        // This click is refused at the email, before any request is made.
        a.type(R.id.singUpMobile, "9000000002"); a.type(R.id.singUpPassword, "x1"); a.type(R.id.singUpEmail, "not-an-email")
        a.click(R.id.singUpButton)
        assertEquals("Please input valid email..", a.findViewById<EditText>(R.id.singUpEmail).error)
        idle(); assertNull(server.last("signup"))
        // With the email cleared the form passes the local checks. The seed mobile 9000000002 is
        // already registered, so the server refuses it.
        a.type(R.id.singUpEmail, "")
        a.click(R.id.singUpButton)
        waitUntil("the refusal", done = toastIs(string(R.string.mobile_number_already_exist)))
        assertFalse(a.isFinishing)
        // Back to sign in, which then goes on to the home screen too
        a.click(R.id.gotoSingIn)
        // nextStartedActivity takes the intent off the queue, so it is checked here by hand
        // instead of through next().
        val signIn = shadowOf(a).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, signIn.component!!.className)
        assertTrue(signIn.hasExtra("signup"))
        assertTrue(a.isFinishing)
    }

    @Test
    fun forgotPasswordSendsOtpAndResetsPassword() {
        val a = login()
        a.click(R.id.forgotPassword)
        // The forgot-password dialog is kept so that the wait below can tell when a different
        // dialog has replaced it.
        val forgot = dialog()
        forgot.type(R.id.etMobileNum, "9000000002")
        forgot.findViewById<View>(R.id.btnSubmit).performClick()
        waitUntil("the reset dialog") { dialog() !== forgot }
        assertEquals("OTP sent to your mobile number", latestToast())
        val reset = dialog()
        // server.otp returns the code the server issued for that mobile.
        reset.type(R.id.etOtp, server.otp("9000000002")!!)
        reset.type(R.id.etNewPaasword, "newpass9"); reset.type(R.id.etConfirmPaasword, "newpass9")
        reset.findViewById<View>(R.id.btnReset).performClick()
        waitUntil("the reset", done = toastIs("Password reset successfully"))
        // A successful reset closes both the reset dialog and the forgot-password dialog under it.
        assertFalse(reset.isShowing); assertFalse(forgot.isShowing)
        // The server's user record holds its fields as JSON under p, and the new password is
        // stored there as sent.
        assertEquals("newpass9", server.user("9000000002")!!.p.get("password").asString)
        assertEquals("9000000002", server.last("reset-password")!!.params["mobile"])
    }

    @Test
    fun forgotPasswordRefusesUnknownMobileAndWrongOtp() {
        val a = login()
        a.click(R.id.forgotPassword)
        val forgot = dialog()
        forgot.type(R.id.etMobileNum, "12345")
        forgot.findViewById<View>(R.id.btnSubmit).performClick()
        // This text has no trailing period, unlike the sign-in screen's. Both are asserted
        // literally, so changing either string resource breaks a test.
        assertEquals("Phone no. can't be less than 10", forgot.findViewById<EditText>(R.id.etMobileNum).error)
        forgot.type(R.id.etMobileNum, "9111111111")
        forgot.findViewById<View>(R.id.btnSubmit).performClick()
        waitUntil("the refusal", done = toastIs(string(R.string.mobile_number_not_registered_with_us)))
        // assertSame shows that no reset dialog opened, and the submit button is enabled again for
        // another try.
        assertSame(forgot, dialog()); assertTrue(forgot.findViewById<View>(R.id.btnSubmit).isEnabled)
        forgot.type(R.id.etMobileNum, "9000000001")
        forgot.findViewById<View>(R.id.btnSubmit).performClick()
        waitUntil("the reset dialog") { dialog() !== forgot }
        val reset = dialog()
        // "a1" and "a2" differ, so the reset is refused on the dialog itself with no request. The
        // next click fails only at the server, because "000000" is not the issued code.
        reset.type(R.id.etOtp, "000000"); reset.type(R.id.etNewPaasword, "a1"); reset.type(R.id.etConfirmPaasword, "a2")
        reset.findViewById<View>(R.id.btnReset).performClick()
        assertEquals("Confirm Password can't match", reset.findViewById<EditText>(R.id.etConfirmPaasword).error)
        reset.type(R.id.etConfirmPaasword, "a1")
        reset.findViewById<View>(R.id.btnReset).performClick()
        waitUntil("the refusal", done = toastIs(string(R.string.invalid_otp_number)))
        assertTrue(reset.isShowing)
    }

    @Test
    fun googleSignInOfANewUserAsksForReferralThenSkips() {
        val a = login()
        a.click(R.id.google)
        // A cancelled Google sign-in changes nothing
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        idle(); assertNull(server.last("social-login")); assertFalse(a.isFinishing)
        a.click(R.id.google)
        val signIn = shadowOf(a).nextStartedActivityForResult
        // The Google sign-in is started for result with request code 9001, carrying the web client
        // id from the string resource.
        assertEquals(9001, signIn.requestCode)
        assertEquals(string(R.string.default_web_client_id), signIn.intent.getStringExtra("serverClientId"))
        shadowOf(a).receiveResult(signIn.intent, Activity.RESULT_OK,
            Intent().putExtra("id", "g-1").putExtra("idToken", jwt("g-1", "Gita Devi", "gita@example.com")))
        // The referral dialog is recognised by its skip view.
        waitUntil("the referral dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvSkip) != null }
        val sent = server.last("social-login")!!.params
        assertEquals(listOf("Gita Devi", "gita@example.com", "google", "g-1"), listOf(sent["name"], sent["email"], sent["login_type"], sent["login_id"]))
        // The saved user name is the first word of the account name, and a social sign-in saves an
        // empty password.
        assertTrue(prefs.getLoginStatus); assertEquals("Gita", prefs.getUserName); assertEquals("", prefs.getLogingPassword)
        dialog().findViewById<View>(R.id.tvSkip).performClick()
        assertTrue(a.isFinishing)
        // The same account again is no longer new: straight back to the caller
        val again = login()
        again.click(R.id.google)
        shadowOf(again).receiveResult(shadowOf(again).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("id", "g-1").putExtra("idToken", jwt("g-1", "Gita Devi", "gita@example.com")))
        waitUntil("the sign-in") { again.isFinishing }
    }

    @Test
    fun facebookSignIn() {
        // The "signup" extra makes a finished sign-in go on to the home screen instead of only
        // closing.
        val a = login(Intent(context, LoginActivity::class.java).putExtra("signup", "signup"))
        a.click(R.id.iv_facebook)
        val fb = shadowOf(a).nextStartedActivityForResult
        assertEquals(listOf("email", "public_profile"), fb.intent.getStringArrayListExtra("permissions"))
        // Gives the first seed user this facebook_id, so the token's sub matches an existing
        // account. The saved phone then comes from that user.
        server.users.first().p.addProperty("facebook_id", "fb-7")
        shadowOf(a).receiveResult(fb.intent, Activity.RESULT_OK, Intent().putExtra("access_token", jwt("fb-7", "Test User", "t@example.com")))
        waitUntil("the home screen") { shadowOf(a).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        assertEquals("facebook", server.last("social-login")!!.params["login_type"])
        assertEquals("9000000001", prefs.getLoginPhone)
        // A cancelled Facebook login only says so
        val b = login()
        b.click(R.id.iv_facebook)
        shadowOf(b).receiveResult(shadowOf(b).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        // A cancel shows its toast at once, with no request, so no wait is needed.
        assertEquals("Cancel", latestToast()); assertFalse(b.isFinishing)
    }

    @Test
    fun twitterSignInAndItsFailure() {
        val a = login()
        a.click(R.id.iv_twitter)
        // With no provider token primed, the Twitter sign-in fails and its toast mentions
        // twitter.com.
        waitUntil("the failure toast") { latestToast()?.contains("twitter.com") == true }
        assertNull(server.last("social-login"))
        // Primes the next Twitter sign-in with this token.
        FirebaseAuth.setNextProviderToken(jwt("tw-3", "Tara Singh", "tara@example.com"))
        a.click(R.id.iv_twitter)
        waitUntil("the referral dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.buttonSubmit) != null }
        val sent = server.last("social-login")!!.params
        assertEquals(listOf("twitter", "tw-3", "Tara Singh"), listOf(sent["login_type"], sent["login_id"], sent["name"]))
        assertEquals("Tara", prefs.getUserName)
        // An empty code is refused and leaves submit enabled for a code; skip still goes on
        val submit = dialog().findViewById<View>(R.id.buttonSubmit)
        // An empty referral code is refused on the dialog before any request.
        submit.performClick()
        assertEquals(string(R.string.empty_field), latestToast()); assertTrue(submit.isEnabled)
        idle(); assertNull(server.last("social-login-referral"))
        dialog().findViewById<View>(R.id.tvSkip).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun referralAfterFirstSocialLogin() {
        val a = login()
        FirebaseAuth.setNextProviderToken(jwt("tw-9", "Nila Iyer", "nila@example.com"))
        a.click(R.id.iv_twitter)
        waitUntil("the referral dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.buttonSubmit) != null }
        val ref = dialog()
        val submit = ref.findViewById<View>(R.id.buttonSubmit)
        ref.type(R.id.etReferralCode, "NOPE")
        // "NOPE" is refused by the server. The dialog stays open with submit enabled so that a
        // second code can be tried.
        submit.performClick()
        waitUntil("the refusal", done = toastIs("Invalid referral code"))
        assertTrue(submit.isEnabled); assertTrue(ref.isShowing)
        ref.type(R.id.etReferralCode, "SECOND02")
        submit.performClick()
        waitUntil("the referral") { a.isFinishing }
        assertEquals("Referral code applied", latestToast()); assertFalse(ref.isShowing)
        // The referral request must carry the token that the social sign-in just saved.
        assertEquals("Bearer " + prefs.getAccesToken, server.last("social-login-referral")!!.auth)
        assertEquals("SECOND02", server.last("social-login-referral")!!.params["referral_code"])
    }

    /** The header the drawer shows on top (the copy in the menu list lies under it). */
    private fun drawerHeader(main: MainActivity) = main.findViewById<NavigationView>(R.id.main_navigation).let { nav ->
        (0 until nav.childCount).map { nav.getChildAt(it) }.single { it.id == R.id.headerView } }

    @Test
    fun logOutFromTheDrawer() {
        // Fills the preferences the way LoginActivity does before the home screen is built.
        signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val header = drawerHeader(main)
        assertEquals("Test", header.findViewById<TextView>(R.id.tv_drawer_user_name).text.toString())
        // No social links: neither header copy shows their icons
        for (copy in listOf(header, main.findViewById<NavigationView>(R.id.main_navigation).getHeaderView(0)))
            for (id in listOf(R.id.materialCardViewFacebook, R.id.materialCardViewTwitter, R.id.materialCardViewInstagram))
                assertEquals(View.GONE, copy.findViewById<View>(id).visibility)
        header.findViewById<View>(R.id.tv_drawer_logout).performClick()
        // next() checks that the login screen was started and builds it.
        next(main, LoginActivity::class.java)
        assertEquals("Guest User", header.findViewById<TextView>(R.id.tv_drawer_user_name).text.toString())
        assertEquals("", prefs.getAccesToken); assertFalse(prefs.getLoginStatus)
        // Logging out from the drawer clears the session locally and sends no logout request,
        // unlike the profile tab below.
        idle(); assertNull(server.last("logout"))
    }

    @Test
    fun logOutFromProfileAndEditProfile() {
        signIn()
        // A nonzero cart count makes its reset to 0 on logout observable.
        MainApplication.cartListCount = 3
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the profile tab shows the profile fragment. idle() lets its transaction commit
        // before the logout view is looked up.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.profileFragment
        idle()
        // The token is read before the click because logout clears it.
        val token = prefs.getAccesToken
        main.findViewById<View>(R.id.user_logout_profile).performClick()
        waitUntil("the logout call") { server.last("logout") != null }
        assertEquals("Bearer $token", server.last("logout")!!.auth)
        assertEquals("", prefs.getAccesToken); assertFalse(prefs.getLoginStatus); assertEquals(0, MainApplication.cartListCount)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        signIn()
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        val token2 = prefs.getAccesToken
        edit.click(R.id.userLogoutProfile)
        // Waits on the second token, since server.last("logout") still holds the first logout's
        // request.
        waitUntil("the logout call") { server.last("logout")!!.auth == "Bearer $token2" }
        assertTrue(edit.isFinishing); assertEquals("", prefs.getAccesToken)
        next(edit, LoginActivity::class.java)
    }

    @Test
    fun guestGetsTheLoginPrompt() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val drawer = main.findViewById<NavigationView>(R.id.main_navigation).menu
        // Runs the drawer's My Orders item as a guest, which must show the login prompt, not the
        // orders.
        drawer.performIdentifierAction(R.id.main_drawer_menu_my_order, 0)
        val prompt = dialog()
        // The prompt cannot be dismissed by back or by an outside touch.
        assertTrue(prompt.isShowing); assertFalse(shadowOf(prompt).isCancelable)
        prompt.findViewById<View>(R.id.cancelButton).performClick()
        assertFalse(prompt.isShowing); assertFalse(main.isFinishing); assertNull(shadowOf(main).nextStartedActivity)
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.profileFragment
        dialog().findViewById<View>(R.id.loginButton).performClick()
        next(main, LoginActivity::class.java)
        // A screen that hands itself to the prompt is left on cancel
        val contact = Robolectric.buildActivity(ContactActivity::class.java).setup().get()
        contact.type(R.id.name, "Guest"); contact.type(R.id.phone, "9000000099"); contact.type(R.id.message, "Hello")
        // Contact is submitted as a guest. Cancelling the prompt then finishes that screen and
        // sends no contact-us request.
        contact.click(R.id.subMit)
        dialog().findViewById<View>(R.id.cancelButton).performClick()
        assertTrue(contact.isFinishing); idle(); assertNull(server.last("contact-us"))
    }

    /** The launcher reads maintenance mode and first open; the home screen then shows the dialogs. */
    private fun startApp(): MainActivity {
        // The ACTION_MAIN intent starts the splash screen the way the launcher does.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        // peekNextStartedActivity leaves the intent queued, so next() can still take it and check
        // its class.
        waitUntil("the home screen") { shadowOf(splash).peekNextStartedActivity() != null }
        return next(splash, MainActivity::class.java)
    }

    @Test
    fun maintenanceModeBlocksTheApp() {
        // Turns maintenance mode on in the settings the server returns, before the app starts.
        server.settings.addProperty("maintainance_mode", "On")
        val main = startApp()
        // single() requires exactly one DialogFragment on the home screen, and isCancelable must
        // be false.
        val block = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        assertFalse(block.isCancelable)
        assertEquals("We are improving the shop and will be back soon.", block.requireView().findViewById<TextView>(R.id.tvMaintainMessage).text.toString())
        // Re-created (after a rotation or a restored process), the home screen brings the dialog back with its message
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().recreate().get()
        assertEquals(listOf("We are improving the shop and will be back soon."), again.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
            .map { it.requireView().findViewById<TextView>(R.id.tvMaintainMessage).text.toString() }.distinct())
        // OK on the first home screen's dialog must finish that screen.
        block.requireView().findViewById<View>(R.id.btnMaintainOk).performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun welcomeDialogOnFirstOpenOnly() {
        val main = startApp()
        // The welcome is a plain Dialog, not a DialogFragment, so it is found through ShadowDialog
        // instead.
        assertTrue(main.supportFragmentManager.fragments.none { it is DialogFragment })
        val welcome = dialog()
        assertTrue(welcome.isShowing)
        welcome.findViewById<View>(R.id.btn_ok).performClick()
        assertFalse(welcome.isShowing)
        // Clears ShadowDialog's record so the null check below concerns only the second start.
        ShadowDialog.reset()
        // The second start must show no welcome, because the first open has already been recorded.
        startApp()
        assertNull(ShadowDialog.getLatestDialog())
    }
}
