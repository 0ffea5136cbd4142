/*
 * The single reason an email address is rejected, with its user-facing string.
 */
package com.brinotix.translator.utils

import androidx.annotation.StringRes
import com.brinotix.translator.R

enum class EmailError(@StringRes val localizedMessage: Int) {
    INVALID_PATTERN(R.string.not_valid_email)
}
