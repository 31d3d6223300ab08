/*
 * Provides typed navigation actions from the calendar screen to four other destinations. Each one
 * wraps a navigation-graph action id in an ActionOnlyNavDirections that carries no arguments.
 */
package com.elrino.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.elrino.R

/**
 * The private constructor leaves the companion functions as the only entry points, e.g.
 * navigate(actionCalendarFragmentToHomeFragment()).
 */
class CalendarFragmentDirections private constructor() {
    companion object {
        fun actionCalendarFragmentToHomeFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_calendarFragment_to_homeFragment)

        fun actionCalendarFragmentToCategoryFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_calendarFragment_to_categoryFragment)

        fun actionCalendarFragmentToProfileFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_calendarFragment_to_profileFragment)

        fun actionCalendarFragmentToBrahminFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_calendarFragment_to_brahminFragment)
    }
}
