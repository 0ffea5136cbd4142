/*
 * Defines a base palette of Compose theme colors, grouped by screen and component, plus two
 * observable system bar colors. Almost every entry is an open val with a fixed default, mostly
 * Color.Transparent, so a subclass overrides only the entries it needs, and any entry it leaves
 * alone draws as fully transparent. The status and navigation bar colors are the only mutable
 * state. They are backed by Compose snapshot state and can be written only through
 * setSystemBarsColor. A composable that reads them recomposes when that method changes them.
 */
package com.brinotix.translator.activity.compose.ui.theme

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

@Stable
open class AppTheme {

    /**
     * Defaults to false, and a subclass may override it. Nothing in this class reads it, so it
     * does not select any of the colors below by itself.
     */
    open val isDarkTheme: Boolean = false

    /**
     * Backed by mutableStateOf, so a composable that reads it is invalidated when
     * setSystemBarsColor writes a new value. It stays Transparent until that method is first
     * called. The private setter routes every write through that one method.
     */
    var systemStatusBarColor: Color by mutableStateOf(Color.Transparent)
        private set
    /**
     * Always holds the same value as systemStatusBarColor, because setSystemBarsColor is the only
     * writer and assigns both together.
     */
    var systemNavigationBarColor: Color by mutableStateOf(Color.Transparent)
        private set

    //----------- colors -----------
    open val statusBarDefault: Color = Scooter_Light
    /**
     * Both status bar entries default to Scooter_Light. As separate open vals, a subclass can
     * override the main screen one without changing the default one.
     */
    open val statusBarMainScreen: Color = Scooter_Light

    /**
     * Shares the Scooter_Light default with the two status bar entries above.
     */
    open val scooterColor: Color = Scooter_Light
    open val white: Color = Color.White
    open val transparent: Color = Color.Transparent
    /**
     * Defaults to Transparent, unlike bottomSheetBackground and toolbarWhiteBackground, which
     * default to White. A subclass that keeps this value shows whatever is drawn behind it.
     */
    open val background: Color = Color.Transparent
    //---------- toolbar part ----------
    open val toolbarTransparentBackground: Color = Color.Transparent
    open val toolbarWhiteBackground: Color = Color.White
    /**
     * Apart from the white toolbar background, this is the only toolbar entry with a
     * non-transparent default, CornflowerBlue.
     */
    open val toolbarLightBlueBackground: Color = CornflowerBlue

    /**
     * All four switch colors default to Transparent, so a toolbar switch has no visible track or
     * thumb unless a subclass overrides them. Checked and unchecked are separate entries, so each
     * state can be colored on its own.
     */
    open val toolbarSwitchTrackChecked: Color = Color.Transparent
    open val toolbarSwitchTrackUnchecked: Color = Color.Transparent
    open val toolbarSwitchThumbChecked: Color = Color.Transparent
    open val toolbarSwitchThumbUnchecked: Color = Color.Transparent
    open val toolbarSwitchText: Color = Color.Transparent
    open val toolbarText: Color = Color.Transparent
    open val toolbarAiCoins: Color = Color.Transparent

    //---------- main screen ----------
    open val mainMenuBackgroundCard: Color = Color.Transparent
    open val mainMenuCardText: Color = Color.Transparent
    open val mainIconBackground: Color = Color.Transparent

    /**
     * On and off each have a background and a text entry, so a widget indicator can swap both
     * colors when its state flips.
     */
    open val mainWidgetIndicatorOnBackground: Color = Color.Transparent
    open val mainWidgetIndicatorOnText: Color = Color.Transparent
    open val mainWidgetIndicatorOffBackground: Color = Color.Transparent
    open val mainWidgetIndicatorOffText: Color = Color.Transparent

    //---------- translator screen ----------
    open val translatorBackground: Color = Color.Transparent
    open val translatorBackButtonTint: Color = Color.Transparent
    open val translatorToolbarText: Color = Color.Transparent
    open val translatorLanguageName: Color = Color.Transparent
    open val translatorLanguageRegion: Color = Color.Transparent
    open val translatorClearButtonTint: Color = Color.Transparent
    open val translatorLanguageTo: Color = Color.Transparent

    open val translatorInputHint: Color = Color.Transparent
    open val translatorInputText: Color = Color.Transparent
    open val translatorOutputText: Color = Color.Transparent
    /**
     * The error text and its retry button background default to Transparent, like the rest of the
     * translator screen group.
     */
    open val translatorErrorText: Color = Color.Transparent
    open val translatorErrorRetryButtonBackground: Color = Color.Transparent

    open val translatorButtonUnavailableTint: Color = Color.Transparent
    open val translatorInputOptionButtonTint: Color = Color.Transparent
    open val translatorOutputOptionButtonTint: Color = Color.Transparent
    open val translatorTranslateModeButtonBackground: Color = Color.Transparent
    open val translatorOfflineButtonText: Color = Color.Transparent

    open val translatorDivider: Color = Color.Transparent

    //---------- translate mode button ----------
    open val translateModeButtonIconTint: Color = Color.Transparent
    open val translateModeButtonTextColor: Color = Color.Transparent
    open val translateModeButtonBorderColor: Color = Color.Transparent
    open val translateModeButtonDropDownIconTint: Color = Color.Transparent

    //---------- language selector ----------
    open val languageSelectorBackground: Color = Color.Transparent
    open val languageSelectorText: Color = Color.Transparent
    open val languageSelectorDropdownIconTint: Color = Color.Transparent

    //------------------- Language Selection Layout -------------------
    open val languageSelectorLSLBackground: Color = Color.Transparent
    open val languageSelectorLSLBorder: Color = Color.Transparent
    open val languageSelectorLSLText: Color = Color.Transparent
    open val languageSelectorLSLDropdownIconTint: Color = Color.Transparent
    open val languageSelectorLSLSwapIconTint: Color = Color.Transparent

    //----------- LSL Layout v2.0 -------------------
    open val languageSelectorLSLV2Background: Color = Color.Transparent
    open val languageSelectorLSLV2Text: Color = Color.Transparent
    open val languageSelectorLSLV2DropdownIconTint: Color = Color.Transparent
    open val languageSelectorLSLV2SwapIconTint: Color = Color.Transparent

    //----------- LSL Layout v5.0 -------------------
    open val languageSelectorLSLV5Background: Color = LanguageCardGray
    /**
     * The v5 language selector uses LanguageCardGray and White as defaults instead of Transparent,
     * unlike the earlier selector layout groups.
     */
    open val languageSelectorLSLV5Text: Color = Color.White



    //---------- expand dialog ----------
    open val expandDialogCloseIconBackground: Color = Color.Transparent
    open val expandDialogCloseIconTint: Color = Color.Transparent
    open val expandDialogBackground: Color = Color.Transparent
    open val expandDialogButtonUncheckedColor: Color = Color.Transparent
    open val expandDialogButtonCheckedColor: Color = Color.Transparent
    open val expandDialogText: Color = Color.Transparent

    //---------- speech rate widget and dialog ----------
    open val speechRateWidgetBackground: Color = Color.Transparent
    open val speechRateWidgetText: Color = Color.Transparent
    open val speechRateDialogBackground: Color = Color.Transparent
    open val speechRateTitle: Color = Color.Transparent
    open val speechRateDivider: Color = Color.Transparent
    open val speechRateOtherText: Color = Color.Transparent
    /**
     * Paired with speechRateOtherText so a selected option can differ from the unselected ones.
     * Both default to Transparent.
     */
    open val speechRateOtherTextSelected: Color = Color.Transparent

    //---------- system ----------
    open val switchThumbChecked: Color = Color.Transparent
    open val switchThumbUnchecked: Color = Color.Transparent
    open val switchTrackChecked: Color = Color.Transparent
    open val switchTrackStrokeChecked: Color = Color.Transparent
    open val switchTrackUnchecked: Color = Color.Transparent
    open val switchTrackStrokeUnchecked: Color = Color.Transparent

    open val settingsIconTint: Color = Color.Transparent
    open val settingsPrimaryText: Color = Color.Transparent
    /**
     * The bottom sheet defaults to White with a CodGray divider, so it has visible colors even
     * without an override.
     */
    open val bottomSheetBackground: Color = Color.White
    open val bottomSheetDivider: Color = CodGray


    open val appLanguageSearchBarBackground: Color = Color.Transparent
    open val appLanguageSearchBarStroke: Color = Color.Transparent
    open val appLanguageSearchBarIconTint: Color = Color.Transparent
    open val appLanguageSearchBarHintTextColor: Color = Color.Transparent
    open val appLanguageTextColor: Color = Color.Transparent






    //-------- Text Input field ----------
    open val inputTextBackgroundColor : Color = Color.Transparent
    /**
     * Defaults to White, while the field's own background, text and hint colors default to
     * Transparent.
     */
    open val inputTextFieldStrokeBackground : Color = Color.White
    open val textColor : Color = Color.Transparent
    open val hintTextColor : Color = Color.Transparent
    open val borderTextFieldColor : Color = Color.Transparent
    /**
     * Used in place of borderTextFieldColor for the not-valid border, so the two must differ for
     * the state to show.
     */
    open val borderTextFieldNotValidColor : Color = Color.Transparent

    //-------- Text languages dialog ----------
    open val inputLanguageHintBackground : Color = Color.Transparent
    open val inputLanguageHintTitle : Color = Color.Transparent
    open val inputLanguageHintLanguage : Color = Color.Transparent
    open val inputLanguageHintIcon : Color = Color.Transparent

    //-------- Languages Component ----------

    open val languageBackground : Color = Color.Transparent
    open val languageName : Color = Color.Transparent
    open val languageRegion : Color = Color.Transparent
    /**
     * Separate tints for the can-download and downloaded states let a language icon change color
     * once its download state changes.
     */
    open val languageIconTintCanDownload : Color = Color.Transparent
    open val languageIconTintDownloaded : Color = Color.Transparent

    open val languagesGroupTitle : Color = Color.Transparent




    //-------- Tabs Component ----------
    open val tabsColor : Color = Color.Transparent
    /**
     * The selected tab has its own background and text color, while unselected tabs only get a
     * text color.
     */
    open val tabsSelectedBackground : Color = Color.Transparent
    open val tabsSelectedTextColor : Color = Color.Transparent
    open val tabsUnselectedTextColor : Color = Color.Transparent


    //-------- Phrases Categories ----------
    open val phrasesCategoryIconBackground: Color = Color.Transparent

    //-------- RateTranslationDialog ----------
    open val rateTranslationDialogBackgroundColor: Color = Color.Transparent
    open val rateTranslationDialogTextColor: Color = Color.Transparent
    open val rateTranslationDialogButtonBackground: Color = Color.Transparent

    open val onboardingPaywallHeaderTextColor: Color = Color.Transparent
    open val onboardingPaywallPrimaryTextColor: Color = Color.Transparent
    open val onboardingViewBackgroundColor: Color = Color.Transparent
    open val onboardingPaywallPrimaryVariantTextColor : Color = Color.Transparent
    open val onboardingPaywallSecondaryTextColor : Color = Color.Transparent
    open val onboardingPaywallSuccessIconColor : Color = Color.Transparent
    open val onboardingPaywallClosedIconColor : Color = Color.Transparent

    open val onboardingPaywallFeaturesViewBackgroundColor  : Color = Color.Transparent
    open val onboardingPaywallFeaturesViewBorderBackgroundColor  : Color = Color.Transparent
    open val onboardingPaywallStarViewTintColor  : Color = Color.Transparent

    open val onboardingPaywallBackgroundColor  : Color = Color.Transparent

    open val documentTranslatorCloseIconTint  : Color = Color.Transparent

    /**
     * Uses Scooter rather than the Scooter_Light used by scooterColor and the status bar entries.
     */
    open val documentTranslatorOneMoreScanBackground  : Color = Scooter
    /**
     * Written with the fully qualified name, which resolves to the same Color class imported at
     * the top.
     */
    open val documentTranslatorOneMoreScanText  : Color = androidx.compose.ui.graphics.Color.White

    open val synonymsBottomSheetBackground  : Color = Color.Transparent
    open val synonymsBottomSheetTitlePrimaryText  : Color = Color.Transparent
    open val synonymsBottomSheetTitleSecondaryText  : Color = Color.Transparent
    open val synonymsBottomSheetCategoryTitle  : Color = Color.Transparent
    open val synonymsBottomSheetOriginalWord  : Color = Color.Transparent
    open val synonymsBottomSheetSynonymWord  : Color = Color.Transparent
    open val synonymsBottomSheetSynonymWordStroke  : Color = Color.Transparent

    open val translateModelsBottomSheetBackground  : Color = Color.Transparent
    open val translateModelsBottomSheetTitlePrimaryText  : Color = Color.Transparent
    open val translateModelsBottomSheetTitleSecondaryText  : Color = Color.Transparent
    open val translateModelsBottomSheetIconBackground  : Color = Color.Transparent
    open val translateModelsBottomSheetIconTint  : Color = Color.Transparent
    open val translateModelsBottomSheetCheckIconTint  : Color = Color.Transparent


    open val onboardingInteractivePrimaryText: Color = Color.Transparent

    open val objectDetectionBackground  : Color = Color.Transparent

    open val bottomNavigationViewBackground  : Color = Color.Transparent
    /**
     * Selected and unselected item tints are separate, so the bottom navigation can mark the
     * current item.
     */
    open val bottomNavigationViewItemSelectedTint  : Color = Color.Transparent
    open val bottomNavigationViewItemUnselectedTint  : Color = Color.Transparent


    /**
     * Writes one color to both bar properties in a single call, so they never differ. For example,
     * setSystemBarsColor(Color.White) leaves both properties at White until the next call. Each
     * assignment goes to snapshot state, so composables that read either property recompose.
     */
    fun setSystemBarsColor(color: Color) {
        systemStatusBarColor = color
        systemNavigationBarColor = color
    }
}
