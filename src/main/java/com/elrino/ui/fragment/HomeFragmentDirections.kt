/*
 * Provides the navigation actions out of the home destination: each companion factory wraps one
 * graph action id in an ActionOnlyNavDirections, which carries no arguments.
 */
package com.elrino.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elrino.R

/**
 * The private constructor means this class is never created; call the companion factories
 * directly.
 */
class HomeFragmentDirections private constructor() {
  companion object {
    fun actionHomeFragmentToCategoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_categoryFragment)

    fun actionHomeFragmentToProfileFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_profileFragment)

    fun actionHomeFragmentToCalendarFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_calendarFragment)

    fun actionHomeFragmentToBrahminFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_brahminFragment)
  }
}
