/*
 * Provides the navigation directions for the four actions leaving the Brahmin destination, each a
 * plain action with no arguments.
 */
package com.elrino.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elrino.R

/**
 * The private constructor leaves the companion factory methods as the only way to get these
 * directions.
 */
class BrahminFragmentDirections private constructor() {
  companion object {
    fun actionBrahminFragmentToCalendarFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_brahminFragment_to_calendarFragment)

    fun actionBrahminFragmentToHomeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_brahminFragment_to_homeFragment)

    fun actionBrahminFragmentToCategoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_brahminFragment_to_categoryFragment)

    fun actionBrahminFragmentToProfileFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_brahminFragment_to_profileFragment)
  }
}
