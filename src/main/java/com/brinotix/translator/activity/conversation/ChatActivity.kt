/*
 * Runs a two-sided voice conversation screen: each microphone button records speech in one of two
 * languages, and the resulting translated turns are shown in a list. `chatViewModel.chatList` is
 * the shared state. It is filled either from a saved conversation named by the "conversationId"
 * extra or by the voice input flow, and its observer pushes every new list into `rvAdapterChat`.
 * Saving reads the adapter's items back out, validates them through `HistoryViewModel`, and then
 * asks for a name. The language codes come from `FastSave`, which the restore path also writes to.
 * The microphone permission must be granted before any recording starts.
 */
package com.brinotix.translator.activity.conversation

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.brinotix.core.translator.Translator
import com.brinotix.core.translator.TranslatorsFactory
import com.brinotix.core.translator.data.TranslateMode
import com.brinotix.translator.R
import com.brinotix.translator.activity.BaseActivity
import com.brinotix.translator.activity.compose.ui.theme.FreeTranslatorTheme
import com.brinotix.translator.adapter.RvAdapterChat
import com.brinotix.translator.databinding.ActivityChatBinding
import com.brinotix.translator.dialog.DialogConversationName
import com.brinotix.translator.floating_translate.view.VoiceInputButton
import com.brinotix.translator.languages.LanguagesRepository
import com.brinotix.translator.repository.ConversationException
import com.brinotix.translator.repository.HistoryViewModel
import com.brinotix.translator.share.MyApplication
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import com.brinotix.translator.utils.stt.SpeechRecognizer
import com.brinotix.translator.utils.tts.TTSEngine
import com.brinotix.translator.vm.ChatViewModel
import com.appizona.yehiahd.fastsave.FastSave
import com.tordazo.permissions.TordazoPermissions
import com.tordazo.permissions.core.ForwardSettingsScope
import com.tordazo.permissions.core.PermissionCallback
import com.tordazo.supremo.supremo.base.Supremo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class ChatActivity : BaseActivity() {

    /**
     * Created in onCreate before setupRecycler and setupObservers, which both read it, so it must
     * stay assigned first.
     */
    internal lateinit var rvAdapterChat: RvAdapterChat
    internal val chatViewModel by inject<ChatViewModel>()
    internal val languagesRepository: LanguagesRepository by inject()

    internal val ttsEngine by lazy { TTSEngine(this) }

    private val translatorFactory: TranslatorsFactory by inject()
    /**
     * Built lazily on first access, always in `TranslateMode.Classic`, and reused for the life of
     * the activity.
     */
    internal val translator: Translator by lazy { translatorFactory.getTranslator(TranslateMode.Classic) }
    private val historyViewModel: HistoryViewModel by viewModel()
    internal val speechRecognizer: SpeechRecognizer by inject()

    lateinit var binding: ActivityChatBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityChatBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setFirebaseTag("prem_chat")
        sendFirebaseEvent("conv_open")
        setupToolbar()

        // The sound icon callback receives an item from the adapter and plays it in a coroutine
        // bound to this activity's lifecycle, so playback is cancelled when the activity is
        // destroyed.
        rvAdapterChat = RvAdapterChat(lifecycleScope).setOnSoundIconClickListener {
            sendFirebaseEvent("conv_sound")
            lifecycleScope.launch { playSound(it, this@ChatActivity) }
        }
        Supremo.showBanner(this, binding.adHolderB, "Translator1_Banner-main_1741687384451")
        setupRecycler()
        setListeners()
        setupObservers()

        // Restore a saved conversation when an id is passed in the intent
        val conversationId = intent.getStringExtra("conversationId") ?: return
        // The lookup runs on the IO dispatcher, so the list is published with postValue and the
        // view change is sent to the UI thread. If the conversation or its list is null, nothing
        // changes and the empty state stays visible.
        lifecycleScope.launch(Dispatchers.IO) {
            val conversation =
                database.conversationDao.getConversationById(conversationId)
            conversation?.listTranslateData?.let {
                chatViewModel.chatList.postValue(it)
                runOnUiThread { setVisibilityEmptyContainer(false) }
                // Storing the conversation's languages here means a later save through showDialog
                // records the same pair.
                FastSave.getInstance().saveString(MyApplication.FIRST_LANG_CODE, conversation.fromLang)
                FastSave.getInstance().saveString(MyApplication.SEC_LANG_CODE, conversation.toLang)
            }

        }
    }

    private fun setupToolbar() {
        binding.toolbar.setContent {
            FreeTranslatorTheme {
                ToolbarContent(this)
            }
        }
    }

    /**
     * True when either microphone is recording, for example the left one in SPEAKING and the right
     * one IDLE.
     */
    internal fun isSpeaking() = (binding.leftMic.state == VoiceInputButton.State.SPEAKING ||
            binding.rightMic.state == VoiceInputButton.State.SPEAKING)


    private fun setupObservers() {
        // Each emitted list replaces the adapter's contents, so restored and newly added turns
        // both reach the screen through this single path.
        chatViewModel.chatList.observe(this) {
            rvAdapterChat.setList(it)
        }
    }

    private fun setupRecycler() {
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = rvAdapterChat
    }

    private fun setListeners() {
        // Any tap silences text-to-speech first. The tap is then ignored while the opposite
        // microphone is recording, so only one side can record at a time. States other than IDLE
        // and SPEAKING match no branch and do nothing.
        binding.leftMic.setOnClickListener {
            sendFirebaseEvent("conv_voice_1", null)
            ttsEngine.stopSpeak()
            if (binding.rightMic.state != VoiceInputButton.State.SPEAKING) {
                when (binding.leftMic.state) {
                    VoiceInputButton.State.IDLE -> voiceInput(true)
                    VoiceInputButton.State.SPEAKING -> speechRecognizer.stop()
                }
            }
        }

        binding.rightMic.setOnClickListener {
            sendFirebaseEvent("conv_voice_2", null)
            ttsEngine.stopSpeak()
            if (binding.leftMic.state != VoiceInputButton.State.SPEAKING) {
                when (binding.rightMic.state) {
                    VoiceInputButton.State.IDLE -> voiceInput(false)
                    VoiceInputButton.State.SPEAKING -> speechRecognizer.stop()
                }
            }
        }

        // Both language labels follow the repository flows while the activity is at least started,
        // so a language change elsewhere updates the text under each microphone.
        languagesRepository.inputLanguageFlow.asLiveData().observe(this) { language ->
            binding.firstLangMic.text = language.getLocalizedLanguageName(this)
        }
        languagesRepository.outputLanguageFlow.asLiveData().observe(this) { language ->
            binding.secondLangMic.text = language.getLocalizedLanguageName(this)
        }
    }


    /**
     * A null result shows nothing, and any other result is shown as a long toast with its message.
     */
    private fun showException(checkResult: ConversationException?) {
        checkResult?.let {
            Toast.makeText(this, it.message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Only `SUCCESSFULLY` leads to the naming dialog, and every other check result goes to
     * showException instead.
     */
    internal fun saveConversation() {
        val items = rvAdapterChat.items
        val checkResult = historyViewModel.checkListTranslateData(items)
        if (checkResult == ConversationException.SUCCESSFULLY) {
            showDialog()
        } else {
            showException(checkResult)
        }
    }


    private fun showDialog() {
        DialogConversationName(this, historyViewModel, object : DialogConversationName.Callback {
            override fun onResult(nameDialog: String) {
                // If no language was stored, the first code falls back to the device language and
                // the second to "en".
                historyViewModel.addItem(
                    rvAdapterChat.items, nameDialog,
                    FastSave.getInstance()
                        .getString(MyApplication.FIRST_LANG_CODE, Locale.getDefault().language),
                    FastSave.getInstance().getString(MyApplication.SEC_LANG_CODE, "en")
                )
                Toast.makeText(applicationContext, R.string.dialog_saved, Toast.LENGTH_LONG).show()
            }
        }).show()
    }



    /**
     * Dims the opposite side. For example, left = true with 0.5f sets the right microphone and its
     * label to half opacity and leaves the left side unchanged.
     */
    internal fun setupMicrophoneAlpha(left: Boolean, value: Float) {
        if (left) {
            binding.rightMic.alpha = value
            binding.secondLangMic.alpha = value
        } else {
            binding.leftMic.alpha = value
            binding.firstLangMic.alpha = value
        }
    }

    /**
     * Once permission is granted, any running recognition is reset and stopped, and both buttons
     * are forced to IDLE before the chosen side starts. This keeps a single microphone active.
     */
    private fun voiceInput(left: Boolean) {
        askPermission {
            speechRecognizer.reset()
            speechRecognizer.stop()
            binding.rightMic.state = VoiceInputButton.State.IDLE
            binding.leftMic.state = VoiceInputButton.State.IDLE
            val mic = if (left) binding.leftMic else binding.rightMic
            lifecycleScope.launch { startVoiceInput(left, this@ChatActivity, mic) }
        }
    }

    /**
     * The three empty-state views always share one visibility. GONE also removes them from the
     * layout instead of only hiding them.
     */
    internal fun setVisibilityEmptyContainer(isVisible: Boolean) {
        binding.tvEmptyDialog.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.emptyContentMicAnimation.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.imgEmptyContentMic.visibility = if (!isVisible) View.GONE else View.VISIBLE
    }

    companion object {

        /**
         * Starts the screen without a conversationId extra, so onCreate returns before the restore
         * step and the chat begins empty.
         */
        fun open(context: Context) {
            context.startActivity(Intent(context, ChatActivity::class.java))
        }

    }

    /**
     * onGranted runs only from onPermissionGranted. A denial or a forward to settings does
     * nothing, so a refused permission simply leaves the microphones idle.
     */
    private fun askPermission(onGranted: () -> Unit) {
        TordazoPermissions.init(this).permission(Manifest.permission.RECORD_AUDIO)
            .setPermissionCallback(object : PermissionCallback {
                override fun onPermissionRequired() {
                    // Called when the permission still has to be requested. It passes 1 to
                    // Supremo.skipNextShowOpenAds before the prompt flow continues.
                    Supremo.skipNextShowOpenAds(1)
                }

                override fun onPermissionDenied(isFromSystemSetting: Boolean) {

                }

                override fun onPermissionGranted(isFromSystemSetting: Boolean) {
                    // The success event is sent only when the grant came back from the system
                    // settings screen, not from the normal prompt.
                    if (isFromSystemSetting) {
                        sendFirebaseEvent("popup_mircoAccessCustom_success")
                    }
                    onGranted()
                }

                override fun onForwardToSettings(settingsScope: ForwardSettingsScope) {}

            }).request()


    }

    override fun onStop() {
        super.onStop()
        // Speech is cut off whenever the screen stops being visible, so audio does not keep
        // playing in the background.
        ttsEngine.stopSpeak()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This screen's own speech engine is shut down with it, releasing its service connection.
        ttsEngine.release()
    }
}
