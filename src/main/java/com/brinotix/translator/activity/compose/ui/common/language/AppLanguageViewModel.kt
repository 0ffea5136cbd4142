/*
 * Holds the state for picking the app language: the full language list from the use case, a search
 * filter and the selected language, each kept in a state flow. The list shown to the user is
 * derived by combining the full list with the filter. Applying a language first sets the locale
 * through the use case, then re-reads both the list and the selection from it.
 */
package com.brinotix.translator.activity.compose.ui.common.language

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brinotix.translator.utils.ext.combineState
import com.brinotix.translator.utils.localization.AppLanguage
import com.brinotix.translator.utils.localization.AppLanguageUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AppLanguageViewModel(
    private val appLanguageUseCase: AppLanguageUseCase,
) : ViewModel() {

    private val _searchFilter = MutableStateFlow("")
    val searchFilter = _searchFilter.asStateFlow()

    private val _languages = MutableStateFlow(appLanguageUseCase.getAppLanguages())
    /**
     * Matching is a case-insensitive substring test on the name, so the filter "eng" keeps a
     * language named "English"; an empty filter returns the full list unchanged.
     */
    val languages = _languages.combineState(_searchFilter) { items, search ->
        if (search.isEmpty()) {
            return@combineState items
        }
        items.filter { it.name.lowercase().contains(search.lowercase()) }
    }

    private val _selectedAppLanguage = MutableStateFlow(appLanguageUseCase.getAppLanguage())
    val selectedAppLanguage = _selectedAppLanguage.asStateFlow()

    fun applyFilter(value: String) {
        viewModelScope.launch {
            _searchFilter.emit(value)
        }
    }

    fun clearSearch(){
        applyFilter("")
    }

    fun applyLanguage(appLanguage: AppLanguage) {
        appLanguageUseCase.setAppLocale(appLanguage)
        // Runs after the locale is set, so that the list and the selection are read after the
        // change.
        reloadValues()
    }

    private fun reloadValues() {
        viewModelScope.launch {
            _languages.emit(appLanguageUseCase.getAppLanguages())
            _selectedAppLanguage.emit(appLanguageUseCase.getAppLanguage())
        }
    }
}
