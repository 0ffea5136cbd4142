/*
 * Runs a two-sided spoken conversation screen. Each of two microphone buttons starts speech input
 * for one side, and the chat entries held in the injected ChatViewModel's chatList are pushed into
 * the RecyclerView adapter by an observer. onViewCreated wires the parts in a fixed order:
 * toolbar, adapter, recycler, listeners and observers. Then, if the activity intent carries a
 * conversationId, it loads that stored conversation off the main thread. Saving checks the
 * adapter's items through HistoryViewModel and opens a naming dialog only when the check succeeds.
 * The text-to-speech engine is created lazily, stopped in onStop and released in onDestroy.
 */
package com.brinotix.translator.activity.conversation

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.appizona.yehiahd.fastsave.FastSave
import com.brinotix.core.translator.TranslatorsFactory
import com.brinotix.core.translator.data.TranslateMode
import com.brinotix.translator.R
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
import com.tordazo.permissions.TordazoPermissions
import com.tordazo.permissions.core.ForwardSettingsScope
import com.tordazo.permissions.core.PermissionCallback
import com.tordazo.supremo.supremo.base.Supremo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChatFragment : Fragment() {

    /**
     * Assigned in onCreateView; as a lateinit property, any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityChatBinding
    private var firebaseTag: String? = null

    internal val chatViewModel by inject<ChatViewModel>()
    internal val languagesRepository by inject<LanguagesRepository>()
    /**
     * Built on first use with requireContext(), so that first use must happen while the fragment
     * is attached, or requireContext() throws IllegalStateException.
     */
    internal val ttsEngine by lazy { TTSEngine(requireContext()) }
    /**
     * Created in onViewCreated before setupRecycler and setupObservers, since both of them read
     * it.
     */
    internal lateinit var rvAdapterChat: RvAdapterChat
    private val translatorFactory by inject<TranslatorsFactory>()
    /**
     * Resolved once, on first access, from the injected factory in Classic mode; later reads reuse
     * the same instance.
     */
    internal val translator by lazy { translatorFactory.getTranslator(TranslateMode.Classic) }

    private val historyViewModel: HistoryViewModel by viewModel()
    internal val speechRecognizer by inject<SpeechRecognizer>()

    private val database by inject<AppDatabase>()


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = ActivityChatBinding.inflate(layoutInflater)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar();
        firebaseTag = "prem_chat"
        sendFirebaseEvent("conv_open")



        setupToolbar()


        // Each sound-icon tap logs an event and launches playSound in lifecycleScope, so the
        // playback coroutine is cancelled when the fragment's lifecycle ends.
        rvAdapterChat = RvAdapterChat(lifecycleScope).setOnSoundIconClickListener {
            sendFirebaseEvent("conv_sound")
            lifecycleScope.launch {
                playSound(it, this@ChatFragment)
            }
        }

        Supremo.showBanner(requireActivity(), binding.adHolderB, "Translator1_Banner-main_1741687384451")


        // The recycler needs the adapter built just above; the observers then feed that adapter,
        // so these three calls must come after it.
        setupRecycler()
        setListeners()
        setupObservers()

        // Restore a saved conversation passed in through the activity intent
        val intent = requireActivity().intent
        // getStringExtra returns null when the extra is absent, so a new chat skips the restore
        // block entirely.
        val conversationId = intent.getStringExtra("conversationId")
        conversationId?.let {
            // The database read runs on the IO dispatcher, so postValue is used instead of
            // setValue; the chatList observer then receives the stored list on the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                val conversationById = database.conversationDao.getConversationById(it)

                chatViewModel.chatList.postValue(conversationById!!.listTranslateData)
                // The stored conversation's language codes are kept as the last pair; a later save
                // in showDialog takes the pair the language selector holds.
                FastSave.getInstance().saveString(
                        MyApplication.FIRST_LANG_CODE,
                        conversationById.fromLang
                )

                FastSave.getInstance().saveString(
                        MyApplication.SEC_LANG_CODE,
                        conversationById.toLang
                )
            }


        }

    }


    private fun setupToolbar() {
        binding.toolbar.setContent {
            FreeTranslatorTheme {
                ToolbarContent(this@ChatFragment)
            }
        }
    }


    /**
     * Returns true while either microphone button is in the SPEAKING state, for example when only
     * the right side is recording.
     */
    internal fun isSpeaking() : Boolean {
        return binding.leftMic.state == VoiceInputButton.State.SPEAKING ||
                binding.rightMic.state == VoiceInputButton.State.SPEAKING
    }

    private fun setupObservers() {
        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed; each emitted
        // list replaces the adapter's contents through setList.
        chatViewModel.chatList.observe(viewLifecycleOwner) {
            rvAdapterChat.setList(it)
        }
    }

    private fun setupRecycler() {
        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        binding.rv.adapter = rvAdapterChat
    }

    private fun setListeners() {

        binding.apply {

            // Both microphone buttons follow the same rule. A tap stops any speech playback first
            // and is then ignored while the opposite button is SPEAKING. Otherwise an IDLE button
            // starts voice input for its side, and a SPEAKING one stops the recognizer. For
            // example, tapping left while right records only stops playback.
            leftMic.setOnClickListener {
                sendFirebaseEvent("conv_voice_1", null)
                ttsEngine.stopSpeak()
                if (rightMic.state == VoiceInputButton.State.SPEAKING) return@setOnClickListener
                when (leftMic.state) {
                    VoiceInputButton.State.IDLE -> voiceInput(true)
                    VoiceInputButton.State.SPEAKING -> speechRecognizer.stop()
                }
            }

            rightMic.setOnClickListener {
                sendFirebaseEvent("conv_voice_2", null)
                ttsEngine.stopSpeak()
                if (leftMic.state == VoiceInputButton.State.SPEAKING) return@setOnClickListener
                when (rightMic.state) {
                    VoiceInputButton.State.IDLE -> voiceInput(false)
                    VoiceInputButton.State.SPEAKING -> speechRecognizer.stop()
                }
            }

            // The language flows are observed as LiveData on the view's lifecycle, so each new
            // input or output language updates the matching label with its localized name.
            languagesRepository.inputLanguageFlow.asLiveData()
                    .observe(viewLifecycleOwner) {
                        binding.firstLangMic.text = it.getLocalizedLanguageName(requireContext())
                    }

            languagesRepository.outputLanguageFlow.asLiveData()
                    .observe(viewLifecycleOwner) {
                        binding.secondLangMic.text = it.getLocalizedLanguageName(requireContext())
                    }
        }
    }

    /**
     * A null result shows nothing; any other result is shown as a long toast with its message.
     */
    private fun showException(checkResult: ConversationException?) {
        checkResult?.let {
            val message = checkResult.message
            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
        }

    }


    internal fun saveConversation() {

        // The check runs on the adapter's current items rather than on chatList, so it sees
        // whatever the adapter last received.
        val checkResult = historyViewModel.checkListTranslateData(rvAdapterChat.items)
        if (checkResult == ConversationException.SUCCESSFULLY) {
            showDialog()

        } else {
            showException(checkResult)
        }


    }

    private fun showDialog() {
        val dialog = DialogConversationName(requireActivity(), historyViewModel,
                object : DialogConversationName.Callback {
                    override fun onResult(nameDialog: String) {
                        // The pair saved is the one the screen's language selector holds.
                        lifecycleScope.launch {
                            // The insert runs in lifecycleScope; if the fragment's lifecycle ends
                            // first, it can be cancelled before it completes.
                            historyViewModel.addItem(
                                    rvAdapterChat.items,
                                    nameDialog,
                                    languagesRepository.getInputLanguage().languageCode,
                                    languagesRepository.getOutputLanguage().languageCode
                            )
                        }
                        // This toast is shown right after the insert is launched, without waiting
                        // for it to finish.
                        Toast.makeText(
                                requireContext(),
                                R.string.dialog_saved,
                                Toast.LENGTH_LONG
                        ).show()
                    }

                })
        dialog.show()

    }


    /**
     * Dims the side opposite the one named. With isLeft = true and alpha = 0.5f, the right
     * microphone and its language label both become half transparent, and the left side is left
     * unchanged.
     */
    internal fun setupMicrophoneAlpha(isLeft: Boolean, alpha: Float) {

        if (isLeft) {
            binding.rightMic.alpha = alpha
            binding.secondLangMic.alpha = alpha
        } else {
            binding.leftMic.alpha = alpha
            binding.firstLangMic.alpha = alpha
        }
    }


    /**
     * Runs only after the microphone permission is granted. It resets and stops the recognizer and
     * returns both buttons to IDLE before starting input on the chosen side, so only one side
     * records at a time.
     */
    private fun voiceInput(isLeft: Boolean) {

        askPermission({
            speechRecognizer.reset()
            speechRecognizer.stop()
            binding.rightMic.state = VoiceInputButton.State.IDLE
            binding.leftMic.state = VoiceInputButton.State.IDLE

            val voiceInputButton = if (isLeft) binding.leftMic else binding.rightMic
            lifecycleScope.launch { startVoiceInput(this@ChatFragment, isLeft, voiceInputButton) }
        })

    }

    /**
     * Only onPermissionGranted runs the given action. Denial and forwarding to settings do
     * nothing, so a refused request leaves the tapped microphone idle.
     */
    private fun askPermission(onGranted: () -> Unit) {

        TordazoPermissions.init(requireContext())
            .permission(Manifest.permission.RECORD_AUDIO)
            .setPermissionCallback(object : PermissionCallback {
                override fun onPermissionRequired() {
                    Supremo.skipNextShowOpenAds(1)
                }

                override fun onPermissionGranted(accessGivenFromSettings: Boolean) {
                    // The event is logged only when access was granted from the settings screen; a
                    // grant from the prompt runs onGranted without it.
                    if (accessGivenFromSettings) {
                        sendFirebaseEvent("popup_mircoAccessCustom_success")
                    }
                    onGranted()
                }

                override fun onForwardToSettings(forwardSettingsScope: ForwardSettingsScope) {
                }

                override fun onPermissionDenied(isForever: Boolean) {}
            })
            .request()

    }

    companion object {
        const val CHAT_FRAGMENT_TAG = "CHAT_FRAGMENT_TAG"
    }

    override fun onStop() {
        super.onStop()
        // Stops any speech in progress once the fragment is no longer visible; the engine itself
        // is kept until onDestroy.
        ttsEngine.stopSpeak()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This screen's own speech engine is shut down with it, releasing its service connection.
        ttsEngine.release()
    }
}
