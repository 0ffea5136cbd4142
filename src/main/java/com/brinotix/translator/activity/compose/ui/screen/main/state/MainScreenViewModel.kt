/*
 * Publishes MainScreenState as a read-only StateFlow and keeps its widget flag in step with the
 * settings row from AppDatabase. Collection starts in init and runs until viewModelScope is
 * cancelled.
 */
package com.brinotix.translator.activity.compose.ui.screen.main.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.lanlevio.language.translator.free.speak.translate.database.TranslationSettingsDB
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MainScreenViewModel(database: AppDatabase): ViewModel() {
  private val settingsDao = database.settingsDao()

  /**
   * Starts with widgetIsRunning false until the settings flow emits.
   */
  private val _uiState = MutableStateFlow(MainScreenState())
  val uiState: StateFlow<MainScreenState> = _uiState.asStateFlow()

  init {
    viewModelScope.launch {
      // The settings collection runs as a child coroutine of the outer launch in viewModelScope.
      launch {
        settingsDao.getSettingsFlow()
          .map {
            // A null row is replaced with a default TranslationSettingsDB. The flag then takes
            // that object's default translateWidgetIsRunning value.
            it ?: TranslationSettingsDB()
          }.collect { db->
            _uiState.update { state->
              state.copy(
                widgetIsRunning = db.translateWidgetIsRunning
              )
            }
          }
      }
    }
  }

}
