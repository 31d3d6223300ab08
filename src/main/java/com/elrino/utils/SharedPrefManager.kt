/*
 * Keeps the app's per-user settings and session values in one private SharedPreferences file named
 * after the package, behind one shared SharedPrefManager object. getInstance must be called before
 * any other method, because it opens the file into the companion's lateinit field that every
 * accessor reads. Each value has a save or set function that writes through apply() and a getGetX
 * function that reads it with a fixed default. Properties at the end give the same reads under
 * shorter JVM names, and clearAll wipes every key at once.
 */
package com.elrino.utils

import android.content.Context
import android.content.SharedPreferences
import java.security.MessageDigest

class SharedPrefManager private constructor()
{
    companion object
    {
        // The only instance getInstance hands out; it holds no state of its own, since every read
        // and write goes through the companion's sharedPreferences.
        private val sharePref = SharedPrefManager()

        // Set once by getInstance; any accessor called before that throws
        // UninitializedPropertyAccessException.
        private lateinit var sharedPreferences: SharedPreferences

        // Keys under which values are stored; renaming one leaves values already saved under the
        // old key unreachable.
        private var PLACE_OBJ = "place_obj"
        private var ACCESS_TOKEN_ID = "loginTokenId"
        private var MY_PREFERENCE = "myPreference"
        private var LOGIN_PHONE_NO = "loginPhoneNo"

        private var LOGIN_PASSWORD = "loginPassword"
        private var USER_NAME = "userName"
        private var PHOTO = "photo"
        private var ADDRESS = "addresss"
        private var EMAIL = "email"
        private var WISHCOUNT = "wishcount"
        private var CARTCOUNT = "cartcount"
        private var DEFAULT_ADDSESS_ID = "defaultAddress"
        private var IS_LOGIN = "loginStatus"
        private var WALLET_BALANCE = "WalletBalance"
        private var NOTI_COUNT = "NOTI_COUNT"
        private var LANG = "LANG"

        // Assigns twelve of the keys the same strings they were declared with.
        init
        {
            ACCESS_TOKEN_ID = "loginTokenId"
            ADDRESS = "addresss"
            CARTCOUNT = "cartcount"
            DEFAULT_ADDSESS_ID = "defaultAddress"
            EMAIL = "email"
            LOGIN_PASSWORD = "loginPassword"
            LOGIN_PHONE_NO = "loginPhoneNo"
            MY_PREFERENCE = "myPreference"
            PHOTO = "photo"
            PLACE_OBJ = "place_obj"
            USER_NAME = "userName"
            WISHCOUNT = "wishcount"
        }

        // Checks the field, then checks again while holding a lock on the class, so two threads
        // making the first call open the file only once. Only the first caller's context is used,
        // and every call returns the same instance.
        fun getInstance(context: Context): SharedPrefManager
        {

            if (!::sharedPreferences.isInitialized)
            {
                synchronized(SharedPrefManager::class.java) {
                    if (!::sharedPreferences.isInitialized)
                    {
                        // The package name as file name gives one shared file per app;
                        // MODE_PRIVATE limits access to this app.
                        sharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                    }
                }
            }
            return sharePref
        }
    }

    fun getPlaceObj(): String?
    {
        return sharedPreferences!!.getString(PLACE_OBJ, "")
    }

    fun savePlaceObj(placeObjStr: String)
    {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        sharedPreferences!!.edit().putString(PLACE_OBJ, placeObjStr).apply()
    }

    fun getGetAccesToken(): String?
    {
        return sharedPreferences!!.getString(ACCESS_TOKEN_ID, "")
    }

    fun saveAccessToken(access_token: String)
    {
        sharedPreferences!!.edit().putString(ACCESS_TOKEN_ID, access_token).apply()
    }

    fun getGetAddressId(): String?
    {
        // Returns null rather than an empty string when nothing is saved, unlike the token and
        // place getters, so a missing id shows as null.
        return sharedPreferences!!.getString(DEFAULT_ADDSESS_ID, null)
    }

    fun setAddressId(id: String)
    {
        sharedPreferences!!.edit().putString(DEFAULT_ADDSESS_ID, id).apply()
    }

    fun getGetWalletBalance(): String?
    {
        return sharedPreferences!!.getString(WALLET_BALANCE, null)
    }

    fun saveWalletBalance(balance: String)
    {
        sharedPreferences!!.edit().putString(WALLET_BALANCE, balance).apply()
    }

    fun getGetMyPreferences(): String?
    {
        return sharedPreferences!!.getString(MY_PREFERENCE, "")
    }

    fun saveMyPreferences(my_preference: String)
    {
        sharedPreferences!!.edit().putString(MY_PREFERENCE, my_preference).apply()
    }

    fun getGetEmail(): String?
    {
        return sharedPreferences!!.getString(EMAIL, "")
    }

    fun saveEmail(email: String)
    {
        sharedPreferences!!.edit().putString(EMAIL, email).apply()
    }

    fun getGetWishCount(): Int
    {
        // Defaults to 0 before any save or after clearAll; saveWishCount(3) makes it return 3.
        return sharedPreferences!!.getInt(WISHCOUNT, 0)
    }

    fun saveWishCount(wish: Int)
    {
        sharedPreferences!!.edit().putInt(WISHCOUNT, wish).apply()
    }

    fun getGetNotiCount(): Int
    {
        return sharedPreferences!!.getInt(NOTI_COUNT, 0)
    }

    fun saveNotiCount(count: Int)
    {
        sharedPreferences!!.edit().putInt(NOTI_COUNT, count).apply()
    }


    fun getGetCartCount(): Int
    {
        return sharedPreferences!!.getInt(CARTCOUNT, 0)
    }

    fun saveCartCount(cart: Int)
    {
        sharedPreferences!!.edit().putInt(CARTCOUNT, cart).apply()
    }

    fun getGetLoginPhone(): String?
    {
        return sharedPreferences!!.getString(LOGIN_PHONE_NO, "")
    }

    fun saveLoginPhone(my_login_phone: String)
    {
        sharedPreferences!!.edit().putString(LOGIN_PHONE_NO, my_login_phone).apply()
    }

    fun getGetAddress(): String?
    {
        return sharedPreferences!!.getString(ADDRESS, null)
    }

    fun saveAddress(address: String)
    {
        sharedPreferences!!.edit().putString(ADDRESS, address).apply()
    }

    fun getGetLogingPassword(): String?
    {
        return sharedPreferences!!.getString(LOGIN_PASSWORD, "")
    }

    /**
     * Keeps only a SHA-256 digest of the password, never the password itself: callers only test
     * whether one is set. An empty password stays empty.
     */
    fun saveLogingPassword(login_password: String)
    {
        // Kotlin's toByteArray uses UTF-8, and each of the 32 digest bytes becomes two lowercase
        // hex digits, so a non-empty password is stored as 64 characters.
        val digest = if (login_password.isEmpty()) "" else MessageDigest.getInstance("SHA-256")
            .digest(login_password.toByteArray()).joinToString("") { "%02x".format(it) }
        sharedPreferences!!.edit().putString(LOGIN_PASSWORD, digest).apply()
    }

    fun getGetUserName(): String?
    {
        return sharedPreferences!!.getString(USER_NAME, "")
    }

    fun saveUserName(user_name: String)
    {
        sharedPreferences!!.edit().putString(USER_NAME, user_name).apply()
    }

    fun getGetUserPhoto(): String?
    {
        return sharedPreferences!!.getString(PHOTO, "")
    }

    fun savePhoto(photo: String)
    {
        sharedPreferences!!.edit().putString(PHOTO, photo).apply()
    }

    fun getGetLang(): String?
    {
        return sharedPreferences!!.getString(LANG, null)
    }

    /**
     * A null lang removes the key, since SharedPreferences treats a null string that way, and
     * getGetLang then returns null again.
     */
    fun setLang(lang: String?)
    {
        sharedPreferences!!.edit().putString(LANG, lang).apply()
    }


    fun setLoginStatus(status:Boolean){
        sharedPreferences!!.edit().putBoolean(IS_LOGIN,status).apply()
    }
    fun getGetLoginStatus():Boolean{
        // Reads false until setLoginStatus(true) has been called, and again after clearAll.
        return sharedPreferences!!.getBoolean(IS_LOGIN,false)
    }

    // Property forms of the getGetX() functions, for callers that read sharedPrefManager.getX;
    // @JvmName keeps each getter apart from the function of the same JVM name.
    @get:JvmName("getAccesToken") val getAccesToken: String? get() = getGetAccesToken()
    /**
     * Each property calls its function on every read, so it sees the latest saved value and caches
     * nothing.
     */
    @get:JvmName("getAddressId") val getAddressId: String? get() = getGetAddressId()
    @get:JvmName("getWalletBalance") val getWalletBalance: String? get() = getGetWalletBalance()
    @get:JvmName("getEmail") val getEmail: String? get() = getGetEmail()
    @get:JvmName("getWishCount") val getWishCount: Int get() = getGetWishCount()
    @get:JvmName("getCartCount") val getCartCount: Int get() = getGetCartCount()
    @get:JvmName("getLoginPhone") val getLoginPhone: String? get() = getGetLoginPhone()
    @get:JvmName("getAddress") val getAddress: String? get() = getGetAddress()
    @get:JvmName("getLogingPassword") val getLogingPassword: String? get() = getGetLogingPassword()
    @get:JvmName("getUserName") val getUserName: String? get() = getGetUserName()
    @get:JvmName("getLang") val getLang: String? get() = getGetLang()
    @get:JvmName("getLoginStatus") val getLoginStatus: Boolean get() = getGetLoginStatus()

    /**
     * Removes every key in the file, so the token, email, phone, name, photo, place and password
     * getters return empty strings, address, address id, wallet balance and language return null,
     * the counts return 0 and login status returns false.
     */
    fun clearAll()
    {
        sharedPreferences!!.edit().clear().apply()
    }
}
