/*
 * Small view helpers. setButtonDisable and setButtonEnable form a pair that toggles both
 * clickability and opacity, so each one undoes the other.
 */
package com.elrino.utils

import android.content.Context
import android.view.View
import android.widget.Button

class ViewUtil
{
    fun setVisible(view: View) { view.visibility = View.VISIBLE }

    fun setVisibilityGone(view: View) { view.visibility = View.GONE }

    /** Greys the button out while its request runs. */
    fun setButtonDisable(context: Context, button: Button) { button.isEnabled = false; button.alpha = 0.5f }

    fun setButtonEnable(context: Context, button: Button) { button.isEnabled = true; button.alpha = 1f }
}
