/*
 * Provides the navigation actions out of the category destination: each companion factory wraps
 * one navigation-graph action id in an ActionOnlyNavDirections, which carries no arguments, for
 * use with NavController.navigate.
 */
package com.elrino.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elrino.R

/**
 * The private constructor leaves only the companion factories to call.
 */
class CategoryFragmentDirections private constructor() {
  companion object {
    fun actionCategoryFragmentToProfileFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_categoryFragment_to_profileFragment)

    fun actionCategoryFragmentToHomeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_categoryFragment_to_homeFragment)

    fun actionCategoryFragmentToCalendarFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_categoryFragment_to_calendarFragment)

    fun actionCategoryFragmentToBrahminFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_categoryFragment_to_brahminFragment)
  }
}
