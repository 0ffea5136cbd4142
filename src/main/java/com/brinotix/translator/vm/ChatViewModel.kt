package com.brinotix.translator.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brinotix.translator.activity.compose.ui.common.language.LanguageSelectorUseCase
import com.brinotix.translator.languages.LanguagesRepository
import com.lanlevio.language.translator.free.speak.translate.database.TranslateData

/**
 * Conversation mode: the rows of the current conversation and the two languages spoken in it.
 */
class ChatViewModel(languagesRepository: LanguagesRepository) : ViewModel() {

    val chatList = MutableLiveData<List<TranslateData>>()

    val languageSelectorUseCase = LanguageSelectorUseCase(languagesRepository, viewModelScope)
}
