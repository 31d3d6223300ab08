/*
 * Supplies the navigation actions that leave the profile screen. Each companion function wraps one
 * action id in an ActionOnlyNavDirections, which carries the action and no arguments. The private
 * constructor leaves the companion functions as the only way to get these directions.
 */
package com.elrino.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elrino.R

class ProfileFragmentDirections private constructor() {
    companion object {
        /**
         * No bundle travels with these actions, so a destination gets no data from them.
         */
        fun actionProfileFragmentToCategoryFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_profileFragment_to_categoryFragment)
        }

        fun actionProfileFragmentToHomeFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_profileFragment_to_homeFragment)
        }

        fun actionProfileFragmentToCalendarFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_profileFragment_to_calendarFragment)
        }

        fun actionProfileFragmentToBrahminFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_profileFragment_to_brahminFragment)
        }
    }
}
