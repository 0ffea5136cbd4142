/*
 * Shows the AI assistant menu: a Compose toolbar, a chip row of prompt categories, a list of
 * prompts and a start button. onViewCreated wires these up in a fixed order. Checking a chip logs
 * an analytics event and refills the shared adapter with that category's prompts. Tapping a prompt
 * or the start button navigates to the AI chat screen with an AISuggestion argument. The binding
 * is created in onCreateView, and the adapter is detached from the list in onDestroyView.
 */
package com.brinotix.translator.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPlacement
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ui.common.ToolbarAi
import com.brinotix.translator.activity.compose.ui.common.ToolbarButton
import com.brinotix.translator.activity.compose.ui.theme.FreeTranslatorTheme
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.kumbhFontFamily
import com.brinotix.translator.adapter.AIMenuAdapter
import com.brinotix.translator.adapty.AdaptyPaywallActivity
import com.brinotix.translator.data.PromptsData
import com.brinotix.translator.databinding.FragmentMenuBinding
import com.brinotix.translator.model.AIPromptsCategory
import com.brinotix.translator.model.AISuggestion
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import com.google.android.material.chip.Chip
import kotlinx.coroutines.launch

class MenuFragment : Fragment() {
    private lateinit var binding: FragmentMenuBinding
    /**
     * The adapter is created with the fragment, so it outlives each view. Its click callback
     * launches on lifecycleScope, which cancels a pending navigation if the fragment is destroyed
     * before it resumes. The tapped item is passed on as the chat screen's argument.
     */
    private val adapter = AIMenuAdapter {
        lifecycleScope.launch {
            // Navigate only once the fragment is resumed
            lifecycle.withResumed {
                val action = MenuFragmentDirections.actionMenuFragmentToAiChatFragment(it)
                findNavController().navigate(action)
            }
        }
    }
    /**
     * Read once when the fragment is constructed. Its elements are compared directly with
     * AIPromptsCategory constants in the chip listener, and its first entry supplies the fallback
     * id.
     */
    private val chipCategories = PromptsData.getCategories()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated with the fragment's own layoutInflater and is not attached to the
        // container, which the fragment manager handles.
        binding = FragmentMenuBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendFirebaseEvent("ai_opened")
        setupToolbar()
        // setupChipGroup already fills the adapter through its programmatic click. This is fine
        // before setupMenu runs, because the adapter is a field and not tied to the RecyclerView.
        setupChipGroup()
        setupMenu()
        setupControls()
    }


    private fun setupToolbar() {
        binding.toolbar.setContent {
            FreeTranslatorTheme {
                val appTheme = LocalAppTheme.current
                // Runs on every composition of the toolbar, so the system bars follow the theme's
                // toolbar background whenever the theme changes.
                appTheme.setSystemBarsColor(appTheme.toolbarWhiteBackground)
                ToolbarAi(title = {
                    Text(
                        text = stringResource(id = R.string.ai_translator),
                        color = appTheme.toolbarText,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = kumbhFontFamily,
                        textAlign = TextAlign.Center,
                    )
                },
                    backgroundColor = appTheme.toolbarWhiteBackground,
                    startButton = ToolbarButton(
                        icon = painterResource(R.drawable.ic_arrow_back),
                        iconTint = appTheme.scooterColor,
                        onClick = {
                            sendFirebaseEvent("ai_chat_back")
                            requireActivity().finish()
                        }
                    )
                ) {
                    // This trailing lambda is the last argument of ToolbarAi. It logs the tap and
                    // opens the paywall activity with the AiCoinsAssistant placement.
                    sendFirebaseEvent("ai_coins_tap")
                    AdaptyPaywallActivity.open(
                        requireContext(), AdaptyPlacement.AiCoinsAssistant
                    )
                }
            }
        }
    }

    private fun setupControls() {
        binding.btnTranslate.setOnClickListener {
            sendFirebaseEvent("ai_start_tap")
            // Unlike the list callback, this navigates immediately, without waiting for the
            // resumed state. It passes a fixed TRANSLATE suggestion built from the translator
            // string and the "prompt_93" key.
            findNavController().navigate(
                MenuFragmentDirections.actionMenuFragmentToAiChatFragment(
                    AISuggestion(
                        R.string.translator,
                        "prompt_93",
                        AIPromptsCategory.TRANSLATE
                    )
                )

            )
        }
    }

    private fun setupChipGroup() {
        // Only categories with a nonzero icon get a chip, because 0 is not a valid drawable
        // resource id.
        chipCategories.forEach { category ->
            if (category.icon != 0) {
                val chip =
                    Chip(requireContext(), null, R.attr.CustomChipChoice).apply {
                        setText(category.title)
                        setChipIconResource(category.icon)
                        setChipIconTintResource(R.color.chip_icon_tint)
                        // The chip's view id is the category id, so the checked-change listener
                        // can map a checked chip back to its category.
                        id = category.id
                    }
                binding.chipGroupFilter.addView(chip)
            }

        }

        // The single-selection listener reports View.NO_ID when the chip is unchecked. In that
        // case the filter leaves an empty list, and the general prompts are shown instead of a
        // category's subcategories.
        binding.chipGroupFilter.setOnCheckedChangeListener { group, checkedId ->
            val checkedIds = listOf(checkedId).filter { it != View.NO_ID }
            val id = checkedIds.firstOrNull() ?: chipCategories.first().id
            if (checkedIds.isEmpty()) adapter.setList(PromptsData.getGeneralPrompts().toMutableList())
            else {
                // findLast returns the last category whose id matches the checked chip. If none
                // matches, the list below falls back to the EDUCATION subcategories.
                val category = chipCategories.findLast { it.id == id }
                // Analytics event suffix for the selected category
                val eventName = when (category) {
                    AIPromptsCategory.EDUCATION -> "education"
                    AIPromptsCategory.FUN -> "fun"
                    AIPromptsCategory.DAILY -> "daily_lifestyle"
                    AIPromptsCategory.ASTROLOGY -> "astrology"
                    AIPromptsCategory.ART -> "art"
                    AIPromptsCategory.TRAVEL -> "travel"
                    AIPromptsCategory.BUSINESS -> "business"
                    AIPromptsCategory.SOCIAL -> "social"
                    AIPromptsCategory.CAREER -> "career"
                    AIPromptsCategory.EMAIL -> "email"
                    AIPromptsCategory.EDUCATION_NATIVE -> "education_native"
                    AIPromptsCategory.TRANSLATE -> "translate"
                    AIPromptsCategory.SYNONYM -> "synonym"
                    else -> Unit
                }
                sendFirebaseEvent("ai_$eventName")
                adapter.setList(
                    PromptsData.getSubCategories(
                        category ?: AIPromptsCategory.EDUCATION
                    ).toMutableList()
                )
            }
        }
        // Clicking the first chip checks it, which fires the listener to log its event and load
        // the initial list. At least one chip must have been added, or this index lookup throws.
        binding.chipGroupFilter[0].performClick()
    }

    private fun setupMenu() {
        binding.recyclerMenu.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerMenu.adapter = adapter
    }

    override fun onDestroyView() {
        // Detaching the adapter stops the adapter field, which outlives this view, from keeping
        // the destroyed RecyclerView reachable.
        binding.recyclerMenu.adapter = null
        super.onDestroyView()
    }

}
