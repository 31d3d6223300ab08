/*
 * Supplies fixed, in-memory pandit profiles for a view pager, with no network or disk access.
 */
package com.elrino.data.repository

import com.elrino.R
import com.elrino.data.model.ViewPagerPanditData

class PanditProfileRepository {

    /**
     * Holds 22 entries: the same 11 puja names appear twice in the same order, and two of them
     * carry a leading space.
     */
    private val dataList = arrayOf("Annaprashan Puja",
        " Bhoomi Puja",
        "Vivha(Marrage)",
        "Durga Puja",
        "Saraswati Puja",
        "namkaran Puja",
        "Surya Puja",
        "Griha Puja",
        "Ganash Puja",
        "Kuber Puja",
        "Upasana Puja",
        "Annaprashan Puja",
        " Bhoomi Puja",
        "Vivha(Marrage)",
        "Durga Puja",
        "Saraswati Puja",
        "namkaran Puja",
        "Surya Puja",
        "Griha Puja",
        "Ganash Puja",
        "Kuber Puja",
        "Upasana Puja")
    /**
     * Holds six entries alternating between two names; all of them share one drawable and the same
     * dataList array.
     */
    val data =
        arrayListOf(ViewPagerPanditData("Pandit Mohan Verma", R.drawable.home_icon, dataList),
            ViewPagerPanditData("Pandit Mohan", R.drawable.home_icon, dataList),
            ViewPagerPanditData("Pandit Mohan Verma", R.drawable.home_icon, dataList),
            ViewPagerPanditData("Pandit Mohan", R.drawable.home_icon, dataList),
            ViewPagerPanditData("Pandit Mohan Verma", R.drawable.home_icon, dataList),
            ViewPagerPanditData("Pandit Mohan", R.drawable.home_icon, dataList))

    /**
     * Returns the same list object on each call without suspending, so changes one caller makes
     * are seen by later callers.
     */
    internal suspend fun getPanditProfileData(): ArrayList<ViewPagerPanditData> {
        return data
    }

}
