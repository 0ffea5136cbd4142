/*
 * Reasons a message body is rejected, each tied to the string resource shown to the user.
 */
package com.brinotix.translator.utils

import androidx.annotation.StringRes
import com.brinotix.translator.R

enum class BodyError(@StringRes val localizedMessage: Int) {
    EMPTY(R.string.fill_the_form),
    CONTAINS_ONLY_SPACES(R.string.not_valid_message),
    SYMBOLS_LENGTH_TOO_SHORT(R.string.more_than_10_symbols)
}
