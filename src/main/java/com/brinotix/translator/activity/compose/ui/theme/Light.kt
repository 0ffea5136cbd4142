/*
 * Defines the light color palette as a singleton that fills every color slot declared by AppTheme.
 * Each slot maps a UI role to a color constant from this package or to a Color built-in. Code that
 * holds an AppTheme reads these slots without knowing which palette it has; isDarkTheme is how it
 * tells this palette apart. All values are fixed when the object is first accessed and never
 * change afterwards, so no call order is required.
 */
package com.brinotix.translator.activity.compose.ui.theme

import androidx.compose.ui.graphics.Color

object Light : AppTheme() {
    /**
     * Fixed at false so any code that branches on this flag treats this palette as a light one.
     */
    override val isDarkTheme = false

    override val statusBarDefault: Color = Color.White
    /**
     * Uses the same Background_Light constant as the background slot below, so the status bar on
     * the main screen matches the screen body, while other screens get plain white.
     */
    override val statusBarMainScreen: Color = Background_Light

    override val scooterColor: Color = Scooter_Light

    // Common (Main Screen)
    override val background: Color = Background_Light
    override val toolbarWhiteBackground: Color = Color.White
    /**
     * The toolbar offers two background slots, white and CornflowerBlue; which one is shown is
     * chosen by the code that reads them.
     */
    override val toolbarLightBlueBackground: Color = CornflowerBlue
    override val toolbarText: Color = Trout
    override val toolbarSwitchTrackChecked: Color = PowderBlue
    override val toolbarSwitchTrackUnchecked: Color = Gallery
    /**
     * In the toolbar switch, the checked state puts a Scooter thumb on a PowderBlue track and the
     * unchecked state puts a white thumb on a Gallery track. The general switch slots further down
     * use a different scheme.
     */
    override val toolbarSwitchThumbChecked: Color = Scooter
    override val toolbarSwitchThumbUnchecked: Color = Color.White
    override val toolbarSwitchText: Color = DoveGray
    override val toolbarAiCoins: Color = GoldenGrass

    override val mainMenuBackgroundCard: Color = Color.White
    override val mainMenuCardText: Color = Trout
    override val mainIconBackground: Color = Concrete

    override val mainWidgetIndicatorOnBackground: Color = Mantis
    /**
     * The indicator colors come in on and off pairs. The on state is white text on Mantis, and the
     * off state is Silver text on Concrete.
     */
    override val mainWidgetIndicatorOnText: Color = Color.White
    override val mainWidgetIndicatorOffBackground: Color = Concrete
    override val mainWidgetIndicatorOffText: Color = Silver

    // Translator screen
    override val translatorBackground: Color = AthensGray
    override val translatorBackButtonTint: Color = BrightGray
    override val translatorToolbarText: Color = CodGray
    override val translatorClearButtonTint: Color = DustyGray
    override val translatorLanguageName: Color = SilverChalice
    override val translatorLanguageRegion: Color = Blumine
    override val translatorLanguageTo: Color = Scooter
    override val translatorInputHint: Color = BaliHai
    override val translatorInputText: Color = CodGray
    override val translatorOutputText: Color = Scooter
    override val translatorErrorText: Color = SilverChalice
    override val translatorErrorRetryButtonBackground: Color = Silver
    override val translatorButtonUnavailableTint: Color = Alto
    override val translatorInputOptionButtonTint: Color = Silver
    override val translatorOutputOptionButtonTint: Color = Scooter
    override val translatorTranslateModeButtonBackground: Color = AthensGray
    override val translatorOfflineButtonText: Color = Scooter
    /**
     * Copies Scooter and changes only its alpha, to 0.12 (12% opacity), so the divider appears as
     * a faint tint of the accent color.
     */
    override val translatorDivider: Color = Scooter.copy(alpha = 0.12f)
    override val translateModeButtonIconTint: Color = Scooter
    override val translateModeButtonTextColor: Color = Scooter
    override val translateModeButtonBorderColor: Color = Silver
    override val translateModeButtonDropDownIconTint: Color = Silver

    // Language Selector on Translator screen
    override val languageSelectorBackground: Color = Scooter16
    override val languageSelectorText: Color = Trout
    override val languageSelectorDropdownIconTint: Color = Trout

    // Landscape mode Language Selector on Translator screen
    override val languageSelectorLSLBackground: Color = Color.White
    /**
     * Among the landscape selector slots, only this set has a border color. The V2 set below
     * repeats the same background, text and icon colors but has no border slot.
     */
    override val languageSelectorLSLBorder: Color = AthensGray
    override val languageSelectorLSLText: Color = Trout
    override val languageSelectorLSLDropdownIconTint: Color = Trout
    override val languageSelectorLSLSwapIconTint: Color = Scooter

    override val languageSelectorLSLV2Background: Color = Color.White
    override val languageSelectorLSLV2Text: Color = Trout
    override val languageSelectorLSLV2DropdownIconTint: Color = Trout
    override val languageSelectorLSLV2SwapIconTint: Color = Scooter

    // ExpandCollapseDialog
    override val expandDialogCloseIconBackground: Color = Color.White
    override val expandDialogCloseIconTint: Color = CodGray
    override val expandDialogBackground: Color = Color.White
    override val expandDialogButtonUncheckedColor: Color = Silver
    override val expandDialogButtonCheckedColor: Color = Scooter
    override val expandDialogText: Color = CodGray

    // SpeechRateWidgetText
    override val speechRateWidgetBackground: Color = Scooter
    override val speechRateWidgetText: Color = Color.White

    // SpeechRateDialogDrawable
    override val speechRateDialogBackground: Color = Color.White
    override val speechRateTitle: Color = Trout
    override val speechRateDivider: Color = Scooter30
    override val speechRateOtherText: Color = DoveGray
    override val speechRateOtherTextSelected: Color = Scooter

    // switch
    override val switchThumbChecked: Color = Color.White
    /**
     * The checked switch is a white thumb on a filled Scooter track. The unchecked switch turns
     * this around: a Scooter thumb on a transparent track. Its Scooter stroke keeps the track
     * outline visible even though the fill is see-through.
     */
    override val switchThumbUnchecked: Color = Scooter
    override val switchTrackChecked: Color = Scooter
    override val switchTrackStrokeChecked: Color = Scooter
    override val switchTrackUnchecked: Color = Color.Transparent
    override val switchTrackStrokeUnchecked: Color = Scooter

    // Settings screen
    override val settingsIconTint: Color = Scooter
    override val settingsPrimaryText: Color = Trout

    // Settings bottom sheet
    override val bottomSheetBackground: Color = Color.White
    override val bottomSheetDivider: Color = Silver

    // Select App Language screen
    override val appLanguageSearchBarBackground: Color = Color.Transparent
    /**
     * The search bar fill is transparent, so only this stroke, which reuses the main background
     * color, marks its edge.
     */
    override val appLanguageSearchBarStroke: Color = Background_Light
    override val appLanguageSearchBarIconTint: Color = Silver
    override val appLanguageSearchBarHintTextColor: Color = Silver
    override val appLanguageTextColor: Color = Trout

    // Text Input Screen
    override val inputTextBackgroundColor: Color = Color.White
    override val inputTextFieldStrokeBackground: Color = Silver
    override val textColor: Color = DoveGray
    override val hintTextColor: Color = SilverChalice
    override val borderTextFieldColor: Color = Silver
    /**
     * This is the alternative to borderTextFieldColor above; swapping between the two is left to
     * the code that reads them.
     */
    override val borderTextFieldNotValidColor: Color = AlizarinCrimson

    // Select input Language
    override val inputLanguageHintBackground = Gallery
    /**
     * From here on, several overrides omit the explicit Color type. Their types are inferred from
     * the constants, and they compile only because each inferred type matches the property type
     * declared in AppTheme.
     */
    override val inputLanguageHintTitle = DoveGray
    override val inputLanguageHintLanguage = Scooter
    override val inputLanguageHintIcon = Trout

    // Language Download Dialog
    override val languageBackground = Color.White
    override val languageName = Trout
    override val languageRegion = Silver
    override val languageIconTintCanDownload = Scooter
    override val languageIconTintDownloaded = Trout
    override val languagesGroupTitle = Trout

    // Tabs
    override val tabsColor = AthensGray10
    override val tabsSelectedBackground = Scooter
    /**
     * This is the unqualified White constant from this package, not Color.White, which the earlier
     * slots use.
     */
    override val tabsSelectedTextColor = White
    override val tabsUnselectedTextColor = Trout

    // Rate translation dialog
    override val rateTranslationDialogBackgroundColor: Color = Color.White
    override val rateTranslationDialogTextColor: Color = Trout
    override val rateTranslationDialogButtonBackground: Color = AquaSpring

    // OnboardingActivity PaywallFragment
    override val onboardingPaywallHeaderTextColor: Color = Shark
    override val onboardingViewBackgroundColor: Color = Color.White

    // OnboardingActivity
    override val onboardingPaywallPrimaryTextColor = Trout
    override val onboardingPaywallPrimaryVariantTextColor = SilverChalice
    override val onboardingPaywallSecondaryTextColor = Sandstone
    override val onboardingPaywallSuccessIconColor = Scooter
    override val onboardingPaywallClosedIconColor = Silver
    /**
     * The features view pairs a Scooter10 fill with a full Scooter border, so the same hue appears
     * in two strengths.
     */
    override val onboardingPaywallFeaturesViewBackgroundColor = Scooter10
    override val onboardingPaywallFeaturesViewBorderBackgroundColor = Scooter
    override val onboardingPaywallStarViewTintColor = LightningYellow
    override val onboardingPaywallBackgroundColor = WildSand

    /**
     * This is a single slot that stands on its own and is not part of any of the surrounding
     * groups.
     */
    override val documentTranslatorCloseIconTint = DoveGray


    override val synonymsBottomSheetBackground = Color.White
    override val synonymsBottomSheetTitlePrimaryText = Scooter
    override val synonymsBottomSheetTitleSecondaryText = Silver
    override val synonymsBottomSheetCategoryTitle = Trout
    override val synonymsBottomSheetOriginalWord = DoveGray
    override val synonymsBottomSheetSynonymWord = Scooter
    override val synonymsBottomSheetSynonymWordStroke = Silver

    override val translateModelsBottomSheetBackground = Color.White
    /**
     * The icons in this sheet reuse the primary title color, EbonyClay, while the check icon is
     * tinted with the Scooter accent.
     */
    override val translateModelsBottomSheetTitlePrimaryText = EbonyClay
    override val translateModelsBottomSheetTitleSecondaryText = Lynch
    override val translateModelsBottomSheetIconBackground = AthensGrayDark
    override val translateModelsBottomSheetIconTint = EbonyClay
    override val translateModelsBottomSheetCheckIconTint = Scooter

    /**
     * This slot also uses the package-level White rather than Color.White.
     */
    override val bottomNavigationViewBackground: Color = White
    override val bottomNavigationViewItemSelectedTint = Scooter
    override val bottomNavigationViewItemUnselectedTint = Silver

}
