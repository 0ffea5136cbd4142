/*
 * Hosts a navigation graph and, when started with an "input_msg" extra while the menu destination
 * is showing, forwards that text to the AI chat destination as a translate suggestion. A single
 * back-press callback is registered in onCreate, and a destination listener switches it on only
 * while the chat destination is current. There it pops the back stack; on every other destination
 * it stays disabled, so the dispatcher falls through to the default back handling.
 */
package com.brinotix.translator.activity

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.brinotix.translator.R
import com.brinotix.translator.databinding.ActivityAiassitantBinding
import com.brinotix.translator.fragments.MenuFragmentDirections
import com.brinotix.translator.model.AIPromptsCategory
import com.brinotix.translator.model.AISuggestion
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AIAssitantActivity : BaseActivity() {
    private var navController: NavController? = null
    private lateinit var binding: ActivityAiassitantBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAiassitantBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The host fragment must exist in the inflated layout before the controller is read, which
        // is why this follows setContentView.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        // Set up back press callback
        setupBackPressedCallback()

        // Add destination change listener to update callback state
        navController?.addOnDestinationChangedListener { _, destination, _ ->
            onBackPressedCallback.isEnabled = destination.id == R.id.aiChatFragment
        }
        // Forwarding happens only on the menu destination, so a restored state that already shows
        // the chat is not navigated again.
        if(intent!=null && intent.hasExtra("input_msg") && navController?.currentDestination?.id==R.id.menuFragment){
            lifecycleScope.launch{
                // The destination is checked again after this 500 ms wait.
                delay(500)
                // Navigating from a destination other than menuFragment would not match this
                // action, so the check is repeated after the wait.
                if (navController?.currentDestination?.id == R.id.menuFragment) navController?.navigate(
                    MenuFragmentDirections.actionMenuFragmentToAiChatFragment(
                        AISuggestion(
                            R.string.translator,
                            "prompt_93",
                            AIPromptsCategory.TRANSLATE,
                            intent.getStringExtra("input_msg").toString()
                        )
                    )
                )
            }
        }
    }

    // Set up the OnBackPressedCallback
    private fun setupBackPressedCallback() {
        // Passing the activity as lifecycle owner ties the callback to its lifecycle, so it is
        // removed on destroy.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    // Back press callback implementation
    private val onBackPressedCallback = object : OnBackPressedCallback(false) {
        // The property initializer runs during construction, so the callback exists before
        // onCreate registers it. The destination check duplicates the enabled flag as a guard.
        override fun handleOnBackPressed() {
            // Only navigate back in AIChatFragment
            if (navController?.currentDestination?.id == R.id.aiChatFragment) {
                navController?.popBackStack()
            }
            // Do nothing for other destinations
        }
    }
}
