/*
 * Shows a dialog during voice input with the language being heard, the recognized text and a stop
 * button. onStop and prepareToSpeech return the dialog so they can be chained. Pressing stop runs
 * the stored handler, if any, and then dismisses.
 */
package com.brinotix.translator.dialog

import android.content.Context
import com.brinotix.translator.databinding.DialogVoiceInputBinding
import java.util.Locale

class VoiceInputDialog(context: Context) :
    BaseDialog<DialogVoiceInputBinding>(DialogVoiceInputBinding::inflate, context) {
    private var onStop: (() -> Unit)? = null
    fun onStop(onStop: () -> Unit): VoiceInputDialog {
        this.onStop = onStop
        return this
    }

    override fun initView() {
        super.initView()
        binding.btnStop.setOnClickListener {
            onStop?.invoke()
            dismiss()
        }
    }

    fun prepareToSpeech(languageCode: String): VoiceInputDialog {
        setLanguageByCode(languageCode)
        return this
    }

    private fun setLanguageByCode(languageCode: String) {
        Locale(languageCode).apply {
            // The name is given in the language itself, so "fr" becomes "français". Any exception
            // raised while setting the text is discarded.
            getDisplayLanguage(this).runCatching {
                binding.textLangugae.text = this
            }
        }
    }

    fun setText(text: String) {
        // Callers can call this repeatedly to replace the displayed text.
        binding.textContent.text = text
    }
}
