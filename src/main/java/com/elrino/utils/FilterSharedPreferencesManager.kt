/*
 * Keeps the user's product-filter choices in their own SharedPreferences file, named by the app's
 * package name plus ".filter". getInstance opens that file once and returns the single manager, so
 * it must run before any getter or saver, which all read the shared preferences field. Price
 * bounds are stored as raw strings. Each checklist is flattened into a space-separated string of
 * "active"/"inactive" tokens in list order, and each getter returns that string, or null if
 * nothing was saved. clearAllFilter wipes every key together.
 */
package com.elrino.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.elrino.data.model.filter.FilterAvailabilityModel
import com.elrino.data.model.filter.FilterDiscountModel
import com.elrino.data.model.filter.FilterOfferModel
import com.elrino.data.model.filter.FilterOptionCategoryModel
import com.elrino.data.model.filter.FilterPriceModel
import com.elrino.data.model.filter.FilterRatingModel
import java.util.ArrayList

class FilterSharedPreferencesManager private constructor() {

    private val TAG: String = FilterSharedPreferencesManager::class.java.simpleName
    companion object {

        /**
         * Shared by the one instance and set only inside getInstance; any getter or saver called
         * before getInstance throws UninitializedPropertyAccessException.
         */
        private lateinit var mSharedPreferences: SharedPreferences
        /**
         * The manager object is created eagerly; only the preferences handle is opened lazily.
         */
        private val mFilterSharedPreferencesManager = FilterSharedPreferencesManager()
        fun getInstance(context: Context): FilterSharedPreferencesManager{
            // The outer check skips locking once the handle is set, and the inner check stops a
            // thread that waited on the lock from opening it again. Later calls ignore their
            // Context and reuse the first handle.
            if (!Companion::mSharedPreferences.isInitialized) {
                synchronized(FilterSharedPreferencesManager::class.java) {
                    if (!Companion::mSharedPreferences.isInitialized) {
                        mSharedPreferences =
                            context.getSharedPreferences(
                                context.packageName + ".filter",
                                Context.MODE_PRIVATE
                            )
                    }
                }
            }
            return mFilterSharedPreferencesManager
        }
    }

    /*----Filter Price-----*/
    fun getGetMaxPrice(): String?{
        // Null until saveMaxMinPrice runs, and again after clearAllFilter.
        return mSharedPreferences.getString("MAX_PRICE", null)
    }

    fun getGetMinPrice(): String?{
        return mSharedPreferences.getString("MIN_PRICE", null)
    }

    fun saveMaxMinPrice(maxPrice: String, minPrice: String){
        // Each bound uses its own editor and apply, so the in-memory values change at once and
        // each disk write is scheduled separately.
        mSharedPreferences.edit().putString("MAX_PRICE", maxPrice).apply()

        mSharedPreferences.edit().putString("MIN_PRICE", minPrice).apply()
        Log.d(TAG, "FilterSharedPreferences{} : saveMaxMinPrice() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Price Range : $maxPrice to $minPrice")
    }

    /*---------FILER CHECK LIST-----------*/
    /*----PRICE LIST----*/
    internal fun getGetPriceList(): String? {
        return mSharedPreferences.getString("PRICE_LIST", null)
    }

    internal fun savePrice(priceList: ArrayList<FilterPriceModel>){
        // Example: items checked, unchecked build "active inactive " (16 chars, lastIndex 15), and
        // subSequence(0, 15) drops the trailing space to give "active inactive".
        var states = ""
        for(item in priceList){
            if(item.isChecked){
                states += "active "
            }else{
                states += "inactive "
            }
        }
        // For an empty list lastIndex is -1, so maxOf clamps it to 0 and an empty string is
        // stored, not null.
        states = states.subSequence(0, maxOf(states.lastIndex, 0)).toString()

        mSharedPreferences.edit().putString("PRICE_LIST", states).apply()
    }

    /*----RATING FILTER----*/
    internal fun getGetRatingList(): String? {
        return mSharedPreferences.getString("RATING_LIST", null)
    }

    /**
     * Same encoding as savePrice under RATING_LIST; tokens match items only by position, so a
     * reader needs the same list order.
     */
    internal fun saveRating(ratingList: ArrayList<FilterRatingModel>){
        var states = ""
        for(item in ratingList){
            if(item.isChecked){
                states += "active "
            }else{
                states += "inactive "
            }
        }
        states = states.subSequence(0, maxOf(states.lastIndex, 0)).toString()

        mSharedPreferences.edit().putString("RATING_LIST", states).apply()
    }

    /*----AVAILABILITY----*/
    internal fun getGetAvailability(): String? {
        return mSharedPreferences.getString("AVAILABILITY_LIST", null)
    }

    /**
     * Same token encoding, stored under AVAILABILITY_LIST.
     */
    internal fun saveAvailability(availability: ArrayList<FilterAvailabilityModel>){
        var states = ""
        for(item in availability){
            if(item.isChecked){
                states += "active "
            }else{
                states += "inactive "
            }
        }
        states = states.subSequence(0, maxOf(states.lastIndex, 0)).toString()

        mSharedPreferences.edit().putString("AVAILABILITY_LIST", states).apply()
    }

    /*----DISCOUNT FILTER----*/
    internal fun getGetDiscountList(): String? {
        return mSharedPreferences.getString("DISCOUNT_LIST", null)
    }

    /**
     * Same token encoding, stored under DISCOUNT_LIST.
     */
    internal fun saveDiscount(discountList: ArrayList<FilterDiscountModel>){
        var states = ""
        for(item in discountList){
            if(item.isChecked){
                states += "active "
            }else{
                states += "inactive "
            }
        }
        states = states.subSequence(0, maxOf(states.lastIndex, 0)).toString()

        mSharedPreferences.edit().putString("DISCOUNT_LIST", states).apply()
    }

    /*----OFFER FILTER----*/
    internal fun getGetOfferList(): String? {
        return mSharedPreferences.getString("OFFER_LIST", null)
    }

    /**
     * Same token encoding, stored under OFFER_LIST.
     */
    internal fun saveOffer(offerList: ArrayList<FilterOfferModel>){
        var states = ""
        for(item in offerList){
            if(item.isChecked){
                states += "active "
            }else{
                states += "inactive "
            }
        }
        states = states.subSequence(0, maxOf(states.lastIndex, 0)).toString()

        mSharedPreferences.edit().putString("OFFER_LIST", states).apply()
    }

    /*----CATEGORY FILTER----*/
    internal fun getGetCategoryList(): String? {
        return mSharedPreferences.getString("CATEGORY_LIST", null)
    }

    /**
     * Same token encoding, stored under CATEGORY_LIST.
     */
    internal fun saveCategory(categoryList: ArrayList<FilterOptionCategoryModel>){
        var states = ""
        for(item in categoryList){
            if(item.isChecked){
                states += "active "
            }else{
                states += "inactive "
            }
        }
        states = states.subSequence(0, maxOf(states.lastIndex, 0)).toString()

        mSharedPreferences.edit().putString("CATEGORY_LIST", states).apply()
    }

    /*----CLEAR FILTER-----*/
    fun clearAllFilter(){
        // Removes the price bounds and every list, so all getters return null afterward rather
        // than an empty string.
        mSharedPreferences.edit().clear().apply()
    }
}
