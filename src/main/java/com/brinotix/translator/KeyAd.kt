/*
 * Holds the string names that identify each ad placement, grouped by format into interstitial,
 * native and banner names. SupremoInit pairs every name except APP_ID with an ad type and a unit
 * ID, so a placement must appear both here and in that builder chain.
 */
package com.brinotix.translator

object KeyAd {
    const val APP_ID = "YOUR_APP_ID"

    const val OPEN = "Translator1_Openads-main_1668420177418"
    const val INTER_MENU = "Translator1_inter_menu_1670856699032"
    const val INTER_IF_NOT_REWARD = "Translator1_InterIfNotReward_1697463367741"
    const val INTER_AI = "Translator1_InterAI_1682518941366"
    const val INTER_SPLASH = "Translator1_inter_splash_1671180390564"
    const val INTER_HISTORY = "Translator1_Inter_VoiceTranslatorScreen_History_1688979938282"
    const val INTER_SHORTCUT = "Translator1_intershortcut_1713448308220"
    const val INTER = "Translator1_Inter-main_1741687345259"

    const val NATIVE_ONBOARDING_SLIDE_1 = "Translator1_nativeonboarding_1687868103038"
    const val NATIVE_ONBOARDING_SLIDE_2 = "Translator1_nativeonb2_1706514998086"
    const val NATIVE_ONBOARDING_SLIDE_3 = "Translator1_nativeonb3_1706515081620"
    const val NATIVE = "Translator1_Native-main_1668420019919"
    const val NATIVE_TRANSLATOR_SMALL = "Translator1_nativetranslatorsmall_1716453484248"

    const val BANNER_COLLAPSE = "Translator1_collapsive-banner_1741687416097"
    const val BANNER_CHOOSE_LANGUAGE = "Translator1_banner250923_1695649295002"
    const val BANNER = "Translator1_Banner-main_1741687384451"

    const val INTER_CAMERA = "Translator1_interCamera_1750057129480"
    const val INTER_OBJECT_TRANSLATION = "Translator1_interObject_1750057341763"
    const val INTER_CONVERSATION = "Translator1_interConversation_1750057387220"
    const val INTER_TRANSLATOR = "Translator1_Inter_VoiceTranslatorScreen_1688979229585"
    /**
     * Same string as INTER_TRANSLATOR, so anything keyed by this value cannot tell the two
     * placements apart.
     */
    const val INTER_TRANSLATE = "Translator1_Inter_VoiceTranslatorScreen_1688979229585"

}
