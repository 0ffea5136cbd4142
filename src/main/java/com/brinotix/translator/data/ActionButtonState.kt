/*
 * Button modes with drawable and string resource IDs; HIDE leaves both at zero.
 */
package com.brinotix.translator.data

import com.brinotix.translator.R

enum class ActionButtonState(val icon: Int = 0, val text: Int = 0) {
    REGENERATE(R.drawable.ic_regenerate, R.string.regenerate),
    STOP(R.drawable.ic_stop, R.string.stop_generate),
    HIDE;
}
