/*
 * Choice of translation backend; AI also carries which AiModel to use.
 */
package com.brinotix.core.translator.data

sealed class TranslateMode {

    data object Classic : TranslateMode()

    data class AI(val aiModel: AiModel) : TranslateMode()

    data object Offline : TranslateMode()
}
