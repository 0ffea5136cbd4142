/*
 * Supplies the dark colour palette by overriding each colour property of AppTheme with a shared
 * named colour constant, or one of Compose's built-in Color values, and setting the dark-theme
 * flag to true. Many roles share the same constant, most often MineShaft, Scooter, Silver, Mischka
 * and CodGray. Changing one of these role assignments affects only that role. Changing a
 * constant's definition recolours every role that uses it. None of the properties are computed, so
 * reading them in any order gives the same results.
 */
package com.brinotix.translator.activity.compose.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Every value is fixed once, when the object is first initialised.
 */
object Dark : AppTheme() {
    /**
     * This is the only member that is not a Color. Any code that branches on this flag gets true
     * for this object.
     */
    override val isDarkTheme: Boolean = true
    /**
     * The default status bar uses MineShaft. The main screen's status bar instead reuses
     * Background_Dark, the same value as the screen background below, so the status bar blends
     * into the background on that screen.
     */
    override val statusBarDefault: Color = MineShaft
    override val statusBarMainScreen: Color = Background_Dark
    override val scooterColor: Color = Scooter_Dark
    override val background: Color = Background_Dark
    /**
     * Both toolbar background variants resolve to MineShaft, so the white and light-blue toolbars
     * look the same in this palette.
     */
    override val toolbarWhiteBackground: Color = MineShaft
    override val toolbarLightBlueBackground: Color = MineShaft
    /**
     * The checked track is BlueDianne with a Scooter thumb, and the unchecked track is Tundora
     * with a WildSand thumb. Each state therefore pairs a darker track with a lighter thumb.
     */
    override val toolbarSwitchTrackChecked: Color = BlueDianne
    override val toolbarSwitchTrackUnchecked: Color = Tundora
    override val toolbarSwitchThumbChecked: Color = Scooter
    override val toolbarSwitchThumbUnchecked: Color = WildSand
    override val toolbarSwitchText: Color = DoveGray
    override val toolbarText: Color = Mischka
    override val toolbarAiCoins: Color = GoldenGrass
    override val mainMenuBackgroundCard: Color = MineShaft
    override val mainMenuCardText: Color = Silver
    override val mainIconBackground: Color = MineShaft3
    override val mainWidgetIndicatorOnBackground: Color = Apple
    override val mainWidgetIndicatorOnText: Color = Gallery
    override val mainWidgetIndicatorOffBackground: Color = MineShaft3
    override val mainWidgetIndicatorOffText: Color = Silver
    /**
     * This comes straight from Compose's Color.Black rather than from a named palette constant, so
     * recolouring the shared constants leaves it unchanged.
     */
    override val translatorBackground: Color = Color.Black
    override val translatorBackButtonTint: Color = Silver
    override val translatorToolbarText: Color = Color.White
    override val translatorClearButtonTint: Color = SilverChalice
    override val translatorLanguageName: Color = SilverChalice
    override val translatorLanguageRegion: Color = Blumine
    override val translatorLanguageTo: Color = Scooter
    override val translatorInputHint: Color = BaliHai
    override val translatorInputText: Color = Color.White
    /**
     * Scooter is used for the target language, the output text and the output option buttons,
     * while the input side uses white text and Silver buttons. This keeps the two panes visually
     * distinct.
     */
    override val translatorOutputText: Color = Scooter
    override val translatorErrorText: Color = SilverChalice
    override val translatorErrorRetryButtonBackground: Color = Blumine
    override val translatorButtonUnavailableTint: Color = Scorpion
    override val translatorInputOptionButtonTint: Color = Silver
    override val translatorOutputOptionButtonTint: Color = Scooter
    override val translatorTranslateModeButtonBackground: Color = Tundora
    override val translatorOfflineButtonText: Color = White80
    override val translatorDivider: Color = BrightGray
    /**
     * The mode button's icon and text share PictonBlue, set against a Blumine border and a Trout
     * dropdown arrow.
     */
    override val translateModeButtonIconTint: Color = PictonBlue
    override val translateModeButtonTextColor: Color = PictonBlue
    override val translateModeButtonBorderColor: Color = Blumine
    override val translateModeButtonDropDownIconTint: Color = Trout
    override val languageSelectorBackground: Color = MineShaft
    override val languageSelectorText: Color = Mischka
    override val languageSelectorDropdownIconTint: Color = Trout
    /**
     * The LSL variant keeps the base selector's MineShaft background and Mischka text but adds a
     * Spectra border and a swap icon tint.
     */
    override val languageSelectorLSLBackground: Color = MineShaft
    override val languageSelectorLSLBorder: Color = Spectra
    override val languageSelectorLSLText: Color = Mischka
    override val languageSelectorLSLDropdownIconTint: Color = Trout
    override val languageSelectorLSLSwapIconTint: Color = Mischka
    /**
     * The V2 variant also uses MineShaft, but it switches the text and dropdown icon to pure white
     * and gives the swap icon Scooter.
     */
    override val languageSelectorLSLV2Background: Color = MineShaft
    override val languageSelectorLSLV2Text: Color = Color.White
    override val languageSelectorLSLV2DropdownIconTint: Color = Color.White
    override val languageSelectorLSLV2SwapIconTint: Color = Scooter
    override val expandDialogCloseIconBackground: Color = CodGray
    override val expandDialogCloseIconTint: Color = Color.White
    override val expandDialogBackground: Color = CodGray
    override val expandDialogButtonUncheckedColor: Color = Silver
    override val expandDialogButtonCheckedColor: Color = Scooter
    override val expandDialogText: Color = Color.White
    override val speechRateWidgetBackground: Color = Scooter
    override val speechRateWidgetText: Color = Color.White
    override val speechRateDialogBackground: Color = CodGray
    override val speechRateTitle: Color = Color.White
    override val speechRateDivider: Color = Scooter30
    override val speechRateOtherText: Color = Silver
    override val speechRateOtherTextSelected: Color = Scooter
    /**
     * The checked switch has a white thumb on a Scooter-filled track with a Scooter stroke. The
     * unchecked switch swaps these roles: a Scooter thumb sits on a Color.Transparent track with a
     * Scooter stroke, so only the outline is drawn and whatever lies behind shows through.
     */
    override val switchThumbChecked: Color = Color.White
    override val switchThumbUnchecked: Color = Scooter
    override val switchTrackChecked: Color = Scooter
    override val switchTrackStrokeChecked: Color = Scooter
    override val switchTrackUnchecked: Color = Color.Transparent
    override val switchTrackStrokeUnchecked: Color = Scooter
    override val settingsIconTint: Color = Scooter
    override val settingsPrimaryText: Color = White80
    /**
     * Bottom sheets use CodGray with a MineShaft divider, and the divider is the same colour as
     * the card and toolbar backgrounds.
     */
    override val bottomSheetBackground: Color = CodGray
    override val bottomSheetDivider: Color = MineShaft
    override val appLanguageSearchBarBackground: Color = MineShaft
    override val appLanguageSearchBarStroke: Color = Spectra
    override val appLanguageSearchBarIconTint: Color = White40
    override val appLanguageSearchBarHintTextColor: Color = Mischka40
    override val appLanguageTextColor: Color = Mischka
    override val inputLanguageHintBackground: Color = Tundora
    override val inputLanguageHintTitle: Color = Silver
    override val inputLanguageHintLanguage: Color = Scooter
    override val inputLanguageHintIcon: Color = Silver
    override val inputTextBackgroundColor: Color = MineShaft
    override val inputTextFieldStrokeBackground: Color = Spectra
    override val textColor: Color = Mischka
    override val hintTextColor: Color = White40
    override val borderTextFieldColor: Color = Spectra
    /**
     * AlizarinCrimson is the alternative border to the Spectra used just above. It is the only
     * colour in this palette with that role.
     */
    override val borderTextFieldNotValidColor: Color = AlizarinCrimson
    override val languageBackground: Color = MineShaft
    override val languageName: Color = White90
    override val languageRegion: Color = DoveGray
    override val languageIconTintCanDownload: Color = Scooter
    /**
     * Downloaded languages get a white icon, while downloadable ones get Scooter, so the two
     * states differ by colour alone.
     */
    override val languageIconTintDownloaded: Color = Color.White
    override val languagesGroupTitle: Color = Gallery
    override val tabsColor: Color = CodGray10
    override val tabsSelectedBackground: Color = MineShaft
    override val tabsSelectedTextColor: Color = Scooter
    override val tabsUnselectedTextColor: Color = Anakiwa
    override val phrasesCategoryIconBackground: Color = Spectra
    override val rateTranslationDialogBackgroundColor: Color = MineShaft
    override val rateTranslationDialogTextColor: Color = Color.White
    override val rateTranslationDialogButtonBackground: Color = Tundora
    override val onboardingPaywallHeaderTextColor: Color = Color.White
    override val onboardingViewBackgroundColor: Color = MineShaft
    override val onboardingPaywallPrimaryTextColor: Color = Color.White
    override val onboardingPaywallPrimaryVariantTextColor: Color = Silver
    override val onboardingPaywallSecondaryTextColor: Color = Silver
    override val onboardingPaywallSuccessIconColor: Color = Scooter
    override val onboardingPaywallClosedIconColor: Color = Silver
    /**
     * The features view pairs the Scooter10 fill with a plain Scooter border.
     */
    override val onboardingPaywallFeaturesViewBackgroundColor: Color = Scooter10
    override val onboardingPaywallFeaturesViewBorderBackgroundColor: Color = Scooter
    override val onboardingPaywallStarViewTintColor: Color = LightningYellow
    override val onboardingPaywallBackgroundColor: Color = CodGray
    override val documentTranslatorCloseIconTint: Color = Silver
    override val synonymsBottomSheetBackground: Color = MineShaft
    override val synonymsBottomSheetTitlePrimaryText: Color = Scooter
    override val synonymsBottomSheetTitleSecondaryText: Color = Mischka
    override val synonymsBottomSheetCategoryTitle: Color = Mischka
    override val synonymsBottomSheetOriginalWord: Color = DoveGray
    override val synonymsBottomSheetSynonymWord: Color = Scooter
    override val synonymsBottomSheetSynonymWordStroke: Color = Blumine
    override val translateModelsBottomSheetBackground: Color = MineShaft
    override val translateModelsBottomSheetTitlePrimaryText: Color = Color.White
    override val translateModelsBottomSheetTitleSecondaryText: Color = Lynch
    override val translateModelsBottomSheetIconBackground: Color = CodGray
    override val translateModelsBottomSheetIconTint: Color = Color.White
    override val translateModelsBottomSheetCheckIconTint: Color = Scooter
    override val bottomNavigationViewBackground: Color = MineShaft
    /**
     * The selected item uses PictonBlue and the unselected item uses Silver, matching the blue
     * used on the translate-mode button.
     */
    override val bottomNavigationViewItemSelectedTint: Color = PictonBlue
    override val bottomNavigationViewItemUnselectedTint: Color = Silver
}
