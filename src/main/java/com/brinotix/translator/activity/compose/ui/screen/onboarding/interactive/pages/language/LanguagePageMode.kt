/*
 * Names the two directions a language can be picked for, each tied to a label string resource.
 */
package com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.pages.language

import androidx.annotation.StringRes
import com.brinotix.translator.R

enum class LanguagePageMode(@field:StringRes val stringRes: Int) {
    FROM(R.string.from),
    TO(R.string.to)
}
