/*
 * Lists the three theme choices, each tied to a string resource for display.
 */
package com.brinotix.translator.utils.other.theme

import androidx.annotation.StringRes
import com.brinotix.translator.R

enum class Theme(@StringRes val localizedName: Int) {
    LIGHT(R.string.light),
    DARK(R.string.dark),
    SYSTEM(R.string.auto),
}
