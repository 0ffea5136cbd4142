/*
 * An image button that shows a stop icon while speaking and a voice icon when stopped, chosen by
 * assigning state; the tint set in the constructor applies to whichever icon is shown.
 */
package com.brinotix.translator.floating_translate.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import com.brinotix.translator.R

class SpeakButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageButton(context, attrs) {

    /**
     * Each assignment resets the icon, even when the value is unchanged. The declared initial
     * value does not run the setter.
     */
    var state = State.STOPPED
        set(value) {
            field = value
            handleState(value)
        }

    init {
        initView()
    }

    private fun initView() {
        setColorFilter(
            ContextCompat.getColor(context, R.color.translate_widget_icon_enabled),
            PorterDuff.Mode.SRC_IN
        )
    }

    private fun handleState(state: State) {
        when (state) {
            State.SPEAKING -> setSpeakingState()
            State.STOPPED -> setStoppedState()
        }
    }

    private fun setSpeakingState() {
        setImageResource(R.drawable.ic_stop_speech)
    }

    private fun setStoppedState() {
        setImageResource(R.drawable.ic_translator_option_voice)
    }

    enum class State {
        SPEAKING,
        STOPPED
    }
}
