/*
 * Keeps the list of supported languages and their offline-model states, and stores the chosen
 * input, output and AI languages. The list is read from a bundled JSON asset into a state flow,
 * and ML Kit download, delete and query results then change the state of entries in that flow. The
 * history flow joins the two stored histories with the same list, so a state change also reaches
 * the history. Download progress is kept in preferences so that it can be read while a download
 * runs, and it is cleared whenever the list is fetched again.
 */
package com.brinotix.translator.languages

import android.content.Context
import android.os.Environment
import android.os.StatFs
import com.brinotix.translator.languages.database.LanguagesDatabase
import com.brinotix.translator.languages.database.entity.AiLanguageDb
import com.brinotix.translator.languages.database.entity.InputLanguageDb
import com.brinotix.translator.languages.database.entity.OutputLanguageDb
import com.brinotix.translator.languages.model.Language
import com.brinotix.translator.languages.model.LanguageHistory
import com.brinotix.translator.languages.model.OfflineLanguageState
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.TranslateRemoteModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class LanguagesRepositoryImpl(
    private val context: Context,
    private val languagesPreferences: LanguagesPreferences,
    languagesDatabase: LanguagesDatabase,
    private val languagesHistoryController: LanguagesHistoryController
) : LanguagesRepository {
    companion object {
        /**
         * Free space must be strictly greater than this many megabytes before a download starts.
         */
        private const val MINIMUM_AVAILABLE_MEMORY_MB = 110
        private const val SUPPORTED_LANGUAGES_JSON = "languages.json"
    }

    /**
     * Only fetchLanguages replaces the whole list; every later change goes through
     * setLanguageState.
     */
    private val _languagesStateFlow = MutableStateFlow<List<Language>>(emptyList())
    override val languagesFlow: Flow<List<Language>>
        get() = _languagesStateFlow

    private val modelManager = RemoteModelManager.getInstance()

    private val inputLanguageDao = languagesDatabase.inputLanguageDao()

    private val outputLanguageDao = languagesDatabase.outputLanguageDao()

    private val aiLanguageDao = languagesDatabase.aiLanguageDao()

    /**
     * This runs during construction, so it must stay below the fields it uses (the model manager,
     * the DAOs and the state flow); properties declared further down are not yet set at this
     * point.
     */
    init {
        fetchLanguages()
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            setDefaultLanguages()
        }
    }

    override fun fetchLanguages() {
        // Clearing first means getOfflineState never reports LOADING here, so each entry starts as
        // CAN_DOWNLOAD or NOT_SUPPORTED. Downloaded models are marked later, when the asynchronous
        // check in compareWithOfflineLanguageStates finishes.
        languagesPreferences.clearDownloadingLanguages()
        val supportedLanguages = getSupportedLanguages()
        val languages = supportedLanguages.map { language ->
            Language(
                languageCode = language.languageCode,
                region = language.region,
                state = getOfflineState(language.languageCode)
            )
        }
        this._languagesStateFlow.value = languages
        compareWithOfflineLanguageStates()
    }

    private fun getSupportedLanguages(): List<Language> {
        // The whole asset is read into memory and closed by use before parsing. A missing or
        // malformed asset throws out of fetchLanguages.
        val jsonString = context.assets.open(SUPPORTED_LANGUAGES_JSON)
            .bufferedReader()
            .use { it.readText() }
        // The TypeToken keeps the generic List<Language> type, which Gson needs in order to build
        // Language items.
        val listType = object : TypeToken<List<Language>>() {}.type
        return Gson().fromJson(jsonString, listType)
    }

    override fun getSupportedOfflineLanguages(): List<String> {
        return TranslateLanguage.getAllLanguages()
    }

    override fun getDownloadedOfflineLanguages(
        onSuccess: (List<String>) -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        modelManager
            .getDownloadedModels(TranslateRemoteModel::class.java)
            .addOnSuccessListener { translateRemoteModels ->
                onSuccess(
                    translateRemoteModels.map { it.language }
                )
            }
            .addOnFailureListener { exception ->
                onFailure(exception)
            }
    }

    override fun nowIsDownloading(languageCode: String): Boolean {
        return languagesPreferences.getDownloadingLanguages().contains(languageCode)
    }

    override fun isOfflineLanguageSupported(languageCode: String): Boolean {
        // This needs an exact match against ML Kit's language codes.
        return getSupportedOfflineLanguages().contains(languageCode)
    }

    override fun downloadLanguage(
        languageCode: String,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        // The cheap checks run before any state changes, so a refusal leaves the list and
        // preferences untouched.
        if (!isAvailableMemory()) {
            onFailure(IllegalStateException("No memory for downloading"))
            return
        }
        val translateModel = TranslateLanguage.fromLanguageTag(languageCode) ?: run {
            onFailure(IllegalStateException("Translate model is null"))
            return
        }
        // The entry shows LOADING and the code is recorded as downloading before the task starts.
        // Both listeners clear that record, so it lasts only while the task runs.
        setLanguageState(languageCode, OfflineLanguageState.LOADING)
        languagesPreferences.addDownloadingLanguage(languageCode)

        val model = TranslateRemoteModel.Builder(translateModel).build()
        // The default builder sets no extra download conditions.
        val conditions = DownloadConditions.Builder().build()

        modelManager.download(model, conditions)
            .addOnSuccessListener {
                setLanguageState(languageCode, OfflineLanguageState.DOWNLOADED)
                languagesPreferences.deleteDownloadingLanguage(languageCode)
                onSuccess()
            }.addOnFailureListener {
                // On failure the state goes back to CAN_DOWNLOAD, since a model that cannot be
                // mapped was already turned away above.
                setLanguageState(languageCode, OfflineLanguageState.CAN_DOWNLOAD)
                languagesPreferences.deleteDownloadingLanguage(languageCode)
                onFailure(it)
            }
    }

    override fun deleteDownloadedLanguage(
        languageCode: String,
        onSuccess: () -> Unit,
        onFailure: (Exception?) -> Unit
    ) {
        val translateModel = TranslateLanguage.fromLanguageTag(languageCode) ?: run {
            // A null exception tells the caller the code had no ML Kit model, unlike a failed
            // delete.
            onFailure(null)
            return
        }
        setLanguageState(languageCode, OfflineLanguageState.LOADING)

        val model = TranslateRemoteModel.Builder(translateModel).build()
        modelManager
            .deleteDownloadedModel(model)
            .addOnSuccessListener {
                setLanguageState(languageCode, OfflineLanguageState.CAN_DOWNLOAD)
                onSuccess()
            }
            .addOnFailureListener { exception ->
                setLanguageState(languageCode, OfflineLanguageState.DOWNLOADED)
                onFailure(exception)
            }
    }

    override suspend fun getInputLanguage(): Language = inputLanguageDao.getInputLanguage().toLanguage()

    override val inputLanguageFlow = inputLanguageDao.getInputLanguageFlow().mapToInputFlow()

    override val historyLanguagesFlow = languagesHistoryController.inputHistoryFlow
        .combine(languagesHistoryController.outputHistoryFlow) { input, output ->
            LanguageHistory(
                input = input.filterNotNull().map { languageHistoryDb ->
                    Language(
                        languageCode = languageHistoryDb.languageCode,
                        region = languageHistoryDb.region,
                        state = getOfflineState(languageHistoryDb.languageCode)
                    )
                },
                output = output.filterNotNull().map { languageHistoryDb ->
                    Language(
                        languageCode = languageHistoryDb.languageCode,
                        region = languageHistoryDb.region,
                        state = getOfflineState(languageHistoryDb.languageCode)
                    )
                }
            )
        }
        .combine(_languagesStateFlow) { history, languages ->
            LanguageHistory(
                input = history.input.map { language ->
                    language.copy(
                        state = languages.firstOrNull {
                            it.languageCode == language.languageCode
                        }?.state ?: OfflineLanguageState.NOT_SUPPORTED
                    )
                },
                output = history.output.map { language ->
                    language.copy(
                        state = languages.firstOrNull {
                            it.languageCode == language.languageCode
                        }?.state ?: OfflineLanguageState.NOT_SUPPORTED
                    )
                }
            )
        }

    override suspend fun setInputLanguage(language: Language) {
        // "auto" is stored as the input language but never added to the history.
        if (language.languageCode != "auto") {
            languagesHistoryController.addToInputHistory(language)
        }
        inputLanguageDao.updateInputLanguage(language.toInputLanguageDb())
    }

    /**
     * If nothing is stored yet, the default OutputLanguageDb is returned.
     */
    override suspend fun getOutputLanguage(): Language =
        (outputLanguageDao.getOutputLanguage() ?: OutputLanguageDb()).toLanguage()

    override val outputLanguageFlow = outputLanguageDao.getOutputLanguageFlow().mapToLOutputFlow()

    override suspend fun setOutputLanguage(language: Language) {
        if (language.languageCode != "auto") {
            languagesHistoryController.addToOutputHistory(language)
        }
        outputLanguageDao.updateOutputLanguage(language.toOutputLanguageDb())
    }

    override suspend fun setAiLanguage(language: Language) {
        aiLanguageDao.updateAiLanguage(language.toAiLanguageDb())
    }

    override suspend fun getAiLanguage(): Language =
        (aiLanguageDao.getAiLanguage() ?: AiLanguageDb()).toLanguage()

    override val aiLanguageFlow = aiLanguageDao.getAiLanguageFlow().map { (it ?: AiLanguageDb()).toLanguage() }

    /**
     * The code must match, and the region too unless it is empty: an empty region takes the first
     * entry with the code. The lookup reads the current snapshot of the list.
     */
    override suspend fun getLanguage(code: String?, region: String?): Language? {
        // With region null, only entries whose region is also null match.
        return _languagesStateFlow.value.firstOrNull { language ->
            language.languageCode == code &&
                    (region == "" || language.region == region)
        }
    }

    /**
     * Returns null when getLanguage finds no entry.
     */
    override suspend fun getLanguageTitle(code: String?, region: String?): String? {
        return getLanguage(
            code = code,
            region = region
        )?.getLocalizedLanguageName(context)
    }

    override suspend fun swapLanguages() {
        val input = getInputLanguage()
        val output = getOutputLanguage()
        // An "auto" input cannot become the output, so the swap is skipped entirely. Otherwise
        // each setter also adds the swapped language to its history.
        if (input.languageCode == "auto") return
        setInputLanguage(output)
        setOutputLanguage(input)
    }

    private fun compareWithOfflineLanguageStates() {
        // Failures are ignored, which leaves entries in the states fetchLanguages gave them.
        getDownloadedOfflineLanguages(
            onSuccess = { languageCodes ->
                languageCodes.forEach { languageCode ->
                    if (languageCodes.contains(languageCode)) {
                        // The state changes only for codes that are already in the list;
                        // setLanguageState skips any other code.
                        setLanguageState(languageCode, OfflineLanguageState.DOWNLOADED)
                        languagesPreferences.deleteDownloadingLanguage(languageCode)
                    }
                }
            },
            onFailure = {}
        )
    }

    private fun getOfflineState(languageCode: String): OfflineLanguageState {
        val canDownload = isOfflineLanguageSupported(languageCode)
        val isDownloading = nowIsDownloading(languageCode)
        return when {
            // A running download outranks support, so an entry being downloaded shows LOADING.
            isDownloading -> OfflineLanguageState.LOADING
            canDownload -> OfflineLanguageState.CAN_DOWNLOAD
            else -> OfflineLanguageState.NOT_SUPPORTED
        }
    }

    private fun setLanguageState(languageCode: String, state: OfflineLanguageState) {
        // update swaps the list atomically. Every entry with the code changes, so regional
        // variants of one code always share a state.
        _languagesStateFlow.update { languages ->
            languages.map { language ->
                if (language.languageCode == languageCode) language.copy(state = state)
                else language
            }
        }
    }

    // Stores default input/output languages when either one is missing
    private suspend fun setDefaultLanguages() {
        // If either value is missing, both are reset to their defaults, which overwrites the one
        // that was present.
        if (inputLanguageDao.getInputLanguage() == null
            || outputLanguageDao.getOutputLanguage() == null
        ) {
            inputLanguageDao.updateInputLanguage(InputLanguageDb())
            outputLanguageDao.updateOutputLanguage(OutputLanguageDb())
        }
    }

    private fun isAvailableMemory(): Boolean {
        return getAvailableMemory() > MINIMUM_AVAILABLE_MEMORY_MB
    }

    // Free space on the data partition, in megabytes
    private fun getAvailableMemory(): Int {
        val stat = StatFs(Environment.getDataDirectory().path)
        val bytesAvailable = stat.blockSizeLong * stat.availableBlocksLong
        // For example, 4096-byte blocks with 51,200 available give 209,715,200 bytes, which is 200
        // MB and passes the 110 MB check.
        return (bytesAvailable / (1024 * 1024)).toInt()
    }
}
