/*
 * Runs an AI chat screen that sends typed or spoken questions through AIChatViewModel and shows
 * the replies in a RecyclerView. onViewCreated wires the toolbar, the starting prompt, the
 * buttons, the list, the observers and the input, then calls initChat with chatEntity. The
 * navigation argument's suggestion either opens a PromptsDialog for three prompt keys or goes
 * straight to setupSuggestion. setupSuggestion fills selectedRole and selectedPrompt and prints a
 * start message once. The copy, share and speak callbacks share one throttle timestamp, and
 * keyboard insets move the input card above the keyboard.
 */
package com.brinotix.translator.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import tordazo.chatgpt.data.CoinsRepository
import tordazo.chatgpt.data.api.chat.MessageUI
import tordazo.chatgpt.data.api.chat.RoleUI
import tordazo.chatgpt.data.db.entity.ChatHistoryEntity
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPlacement
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ui.theme.FreeTranslatorTheme
import com.brinotix.translator.adapter.AIChatAdapter
import com.brinotix.translator.adapty.AdaptyPaywallActivity
import com.brinotix.translator.data.AIChatState
import com.brinotix.translator.data.ActionButtonState
import com.brinotix.translator.databinding.FragmentAiChatBinding
import com.brinotix.translator.dialog.PromptsDialog
import com.brinotix.translator.languages.LanguagesRepository
import com.brinotix.translator.model.AIChatCallback
import com.brinotix.translator.model.AIPromptsCategory
import com.brinotix.translator.model.AISuggestion
import com.brinotix.translator.utils.copyToClipboard
import com.brinotix.translator.utils.printMessage
import com.brinotix.translator.utils.readJSONFile
import com.brinotix.translator.utils.shareText
import com.brinotix.translator.utils.tts.TTSEngine
import com.brinotix.translator.vm.AIChatViewModel
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

class AiChatFragment : Fragment() {

    internal lateinit var binding: FragmentAiChatBinding
    /**
     * Holds the input card's bottom margin from the layout, so the insets listener can restore it
     * when the keyboard hides.
     */
    private var originalBottomMargin = 0

    /**
     * Stays null unless the prompt read from prompts.json contains the "%s" specifier.
     */
    internal var selectedPrompt: String? = null
    internal var selectedRole: String? = null

    internal val viewModel: AIChatViewModel by inject()
    /**
     * Created with the current time when the fragment is constructed; initChat receives it, and
     * regenerate receives its id.
     */
    internal var chatEntity = ChatHistoryEntity(time = System.currentTimeMillis())

    private val args: AiChatFragmentArgs by navArgs()
    internal val coinsRepo: CoinsRepository by inject()
    /**
     * One throttle shared by speak, share and copy: a tap only takes effect if more than 1000 ms
     * have passed since the last accepted tap of any of them. For example, copy at t=0 runs, share
     * at t=600 is ignored, and share at t=1200 runs. It starts at construction time, so taps in
     * the first second are ignored.
     */
    private var lastFeatureUse = System.currentTimeMillis()

    /**
     * Lazy, so the engine is built on first use and needs an attached context.
     */
    private val ttsEngine by lazy { TTSEngine(requireContext()) }

    internal val languagesRepository: LanguagesRepository by inject()

    companion object {
        const val PROMPT_FORMAT_SPECIFIER = "%s"
    }

    internal val aiChatAdapter = AIChatAdapter(callbacks = object : AIChatCallback {
        override fun onTTSClick(text: String) {
            if ((System.currentTimeMillis() - lastFeatureUse) > 1000) {
                lastFeatureUse = System.currentTimeMillis()
                ttsEngine.speakOrStop(text = text, languageCode = Locale.US.language)
            }
        }

        override fun onShareClick(text: String) {
            if ((System.currentTimeMillis() - lastFeatureUse) > 1000) {
                lastFeatureUse = System.currentTimeMillis()
                requireActivity().shareText(text)
            }
        }

        override fun onCopyClick(text: String) {
            if ((System.currentTimeMillis() - lastFeatureUse) > 1000) {
                lastFeatureUse = System.currentTimeMillis()
                requireActivity().copyToClipboard(text)
            }
        }
    })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the fragment's own layoutInflater rather than the passed inflater, and does not
        // attach the view to the container.
        binding = FragmentAiChatBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupPrompts()
        setupControls()
        setupChatRecycler()
        setupObserver()
        setupInput()
        // Runs after setupObserver has launched the uiState collector and after the adapter is
        // attached.
        viewModel.initChat(chatEntity)
        // The regenerate button starts hidden until a state other than HIDE arrives.
        switchActionButtonState(ActionButtonState.HIDE)

        // Store the original marginBottom
        val cardViewLayoutParams =
            binding.materialCardView.layoutParams as ViewGroup.MarginLayoutParams
        // Read before the insets listener is installed, so the value captured is the layout's
        // margin and not one the listener has already changed.
        originalBottomMargin = cardViewLayoutParams.bottomMargin

        // The margin is set to the IME inset height rather than added to the original margin. The
        // insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val keyboardHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            binding.materialCardView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                if (keyboardHeight > 0) { // Keyboard is shown
                    bottomMargin = keyboardHeight
                } else { // Keyboard is hidden
                    bottomMargin = originalBottomMargin
                }
            }
            insets
        }
    }

    private fun setupToolbar() {
        binding.toolbar.setContent { FreeTranslatorTheme { AiChatToolbar(aiChatFragment = this) } }
    }

    private fun setupControls() {
        binding.btnSend.setOnClickListener {
            val textToProcess = binding.inputQuestion.text.toString()
            // Only an exactly empty field is ignored; whitespace-only text is still sent.
            if (textToProcess != "") {
                lifecycleScope.launch { processText(textToProcess) }
            }
        }

        binding.btnGetPremium.setOnClickListener {
            AdaptyPaywallActivity.open(requireContext(), AdaptyPlacement.AiCoinsAssistant)
        }

        binding.btnMic.setOnClickListener {
            lifecycleScope.launch {
                startVoiceInput(aiChatFragment = this@AiChatFragment)
            }
        }

        binding.btnClear.setOnClickListener {
            binding.inputQuestion.setText("")
        }

        binding.progress.setOnClickListener {
            viewModel.stopGeneration()
        }

        binding.btnRegenerate.setOnClickListener {
            // While Loading, this button stops generation. Otherwise it asks for a new answer for
            // this chat and drops the last assistant message from the list.
            if (viewModel.uiState.value is AIChatState.Loading) {
                viewModel.stopGeneration()
            } else {
                viewModel.regenerate(chatEntity.id)
                aiChatAdapter.removeLastMessage(RoleUI.ASSISTANT)
            }
        }
    }

    private fun setupInput() {
        binding.inputQuestion.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {

                // Both rules use the same threshold: with more than two lines the clear button
                // shows and the controls stack vertically; with one or two lines it hides and the
                // row is horizontal.
                binding.btnClear.visibility =
                    if (binding.inputQuestion.lineCount > 2) View.VISIBLE else View.GONE


                binding.controls.orientation = when {
                    binding.inputQuestion.lineCount > 2 -> LinearLayout.VERTICAL
                    else -> LinearLayout.HORIZONTAL
                }
            }
        })
    }

    internal suspend fun processText(text: String, showInter: Boolean = true) {
        // Switches to Main so callers on any dispatcher can safely touch views.
        withContext(Dispatchers.Main) {
            processTextOnMain(text = text, binding = binding, showInter = showInter)
        }
    }

    private fun setupObserver() {
        lifecycleScope.launch {
            // Example: a value of 5 shows the formatted "free messages left" text with "5"; zero
            // or below shows the no-messages text. A value of 1,000,000 or more overrides that
            // text with coins_left and hides the premium button.
            viewModel.coinsRepository.getCoinsLiveData().observe(viewLifecycleOwner, Observer { value ->
                if (value > 0) {
                    val timesLeftText = String.format(getString(R.string.you_have_s_free_message_left), value.toString())
                    binding.usageText.text = timesLeftText
                } else {
                    binding.usageText.text = getString(R.string.you_dont_have_msg)
                }

                if (value >= 1000000) {
                    binding.usageText.text = getString(R.string.coins_left)
                    binding.btnGetPremium.isVisible = false
                }
            })
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view lifecycle's scope, so collection stops when the view is
            // destroyed.
            viewModel.uiState.collect(SetupObserverCollector(this@AiChatFragment))
        }
    }

    internal fun switchActionButtonState(state: ActionButtonState) {
        // "visible" is true for HIDE, in which case the button is hidden and nothing else changes.
        // Every other state supplies the button's text and left icon.
        val visible = state == ActionButtonState.HIDE
        binding.btnRegenerate.isVisible = !visible
        if (visible) {
            return
        }
        val icon = ResourcesCompat.getDrawable(requireActivity().resources, state.icon, null)
        binding.btnRegenerate.setText(state.text)
        binding.btnRegenerate.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
    }

    internal fun scrollToBottom() {
        // Passes itemCount, or 0 when no adapter is set.
        val lastPosition = (binding.recyclerChat.adapter?.itemCount ?: 0)
        binding.recyclerChat.smoothScrollToPosition(lastPosition)
    }

    private fun setupPrompts() {
        lifecycleScope.launch {
            // Three keys open a category dialog, and only a non-null pick is passed on. Any other
            // key uses the argument's suggestion directly.
            when (args.suggestion.promptKey) {
                "new_words" -> {
                    val promptsDialog = PromptsDialog(
                        requireActivity() as AppCompatActivity,
                        AIPromptsCategory.NEW_WORDS
                    ) {
                        if (it != null) {
                            setupSuggestion(it)
                        }
                    }
                    promptsDialog.show()
                }

                "grammatical" -> {
                    val promptsDialog = PromptsDialog(
                        requireActivity() as AppCompatActivity,
                        AIPromptsCategory.GRAMMATICAL
                    ) {
                        if (it != null) {
                            setupSuggestion(it)
                        }
                    }
                    promptsDialog.show()
                }

                "synonyms" -> {
                    val promptsDialog = PromptsDialog(
                        requireActivity() as AppCompatActivity,
                        AIPromptsCategory.SYNONYM
                    ) {
                        if (it != null) {
                            setupSuggestion(it)
                        }
                    }
                    promptsDialog.show()
                }

                else -> {
                    setupSuggestion(args.suggestion)
                }
            }
        }
    }

    internal fun showProgress(show: Boolean) {
        binding.progress.isVisible = show
        binding.btnSend.isVisible = !show
    }

    private fun setupChatRecycler() {
        // With no item animator, rows update in place. stackFromEnd keeps a short chat anchored to
        // the bottom.
        binding.recyclerChat.itemAnimator = null
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.stackFromEnd = true
        binding.recyclerChat.layoutManager = layoutManager
        binding.recyclerChat.adapter = aiChatAdapter
    }

    private fun setupSuggestion(promptSuggestion: AISuggestion) {
        lifecycleScope.launch {
            val inputName = languagesRepository.getInputLanguage().getLocalizedLanguageName(requireContext())
            val outputName = languagesRepository.getOutputLanguage().getLocalizedLanguageName(requireContext())

            // Any exception while reading the file or the key yields an empty string. Then %1lang%
            // becomes the input language name and %2lang% the output language name.
            val promptFromResource = try {
                requireActivity().assets.readJSONFile("prompts.json")
                    .getString(promptSuggestion.promptKey)
            } catch (e: Exception) {
                ""
            }.replace("%1lang%", inputName)
                .replace("%2lang%", outputName)

            // The key "prompt_110" gives an empty role. Otherwise: the native-speaker role for
            // EDUCATION_NATIVE or the key "native_speaker", the teacher role for EDUCATION, a
            // generic instruction for any category except TRANSLATE, and empty for TRANSLATE.
            selectedRole = if ("prompt_110" != promptSuggestion.promptKey) {
                when {
                    AIPromptsCategory.EDUCATION_NATIVE == promptSuggestion.category || "native_speaker" == promptSuggestion.promptKey -> "Act as a native %2lang% speaker and always answer in %2lang%"
                    AIPromptsCategory.EDUCATION == promptSuggestion.category -> "Act as a %2lang% teacher and always answer in %2lang%"
                    AIPromptsCategory.TRANSLATE != promptSuggestion.category -> "Always answer in %2lang% language:\n"
                    else -> ""
                }
            } else ""
            // An empty prompt from a failed read contains no "%s", so selectedPrompt becomes null.
            selectedPrompt = promptFromResource.takeIf {
                it.contains(PROMPT_FORMAT_SPECIFIER, ignoreCase = true)
            }

            // Null only when the input field is empty and the category is TRANSLATE; otherwise it
            // is the resolved prompt, which may be empty.
            val initText = if (binding.inputQuestion.text.toString().isEmpty()
                && promptSuggestion.category == AIPromptsCategory.TRANSLATE
            ) null else promptFromResource
            printStartMessage(promptSuggestion = promptSuggestion, formattedPrompt = initText)

            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The 100 ms delay lets the view settle before it takes focus and the soft keyboard is
            // requested.
            binding.inputQuestion.postDelayed({
                binding.inputQuestion.requestFocus()
                imm.showSoftInput(binding.inputQuestion, 0)
            }, 100L)
        }
    }

    private fun printStartMessage(promptSuggestion: AISuggestion, formattedPrompt: String? = null) {
        // Printing only happens into an empty adapter, so a recreated view that kept its messages
        // does not repeat the greeting.
        if (aiChatAdapter.hasMessages()) return
        // actionPrint adds each intermediate item and actionEnd adds the final one. A non-empty
        // inputFieldText then leads to printStartPrompt; otherwise a non-null formattedPrompt,
        // even an empty one, goes to printFormattedPrompt.
        lifecycle.printMessage(
            startMessageUI = MessageUI(roleUI = RoleUI.ASSISTANT, getString(R.string.ai_start_text)),
            actionPrint = {aiChatAdapter.addChatItem(it)},
            actionEnd = {
                aiChatAdapter.addChatItem(it)
                if (promptSuggestion.inputFieldText != "") {
                    lifecycleScope.launch {
                        printStartPrompt(promptSuggestion)
                    }
                } else formattedPrompt?.let {
                    lifecycleScope.launch {
                        printFormattedPrompt(it)
                    }
                }
            })
    }

    override fun onStop() {
        super.onStop()
        // Stops and releases speech on every stop. Because ttsEngine is lazy, this also creates
        // the engine if it was never used.
        ttsEngine.apply {
            stopSpeak()
            release()
        }
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view, so it is detached before the
        // view is destroyed.
        binding.recyclerChat.adapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Voice input is released with the fragment itself, not with its view.
        viewModel.voiceInputUseCase.release()
        super.onDestroy()
    }
}
