/*
 * Enumerates the known paywall ids, with UNKNOWN as the one entry whose id is null.
 */
package com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls

enum class PaywallId(val id: String?) {
    IN_APP("inapp"),
    ONBOARDING("onboarding_def"),
    ONBOARDING_INTERACTIVE("onboarding_interact"),

    AI_COINS_TRANSLATOR("AICoinsTranslator"),
    AI_COINS_ASSISTANT("AICoinsAssistant"),
    SPECIAL_OFFER("SpecialOffer"),

    NO_PAYWALL("no_paywall"),

    UNKNOWN(null);

    companion object {
        /**
         * Returns the first entry with an equal id, so from(null) returns UNKNOWN while an
         * unmatched string returns null.
         */
        fun from(id: String?) = entries.find { it.id == id }
    }
}
