/*
 * A frame layout that stacks a translucent wave image under an image button, both centered and
 * size pixels square. Setting state swaps the button icon and shows or hides the wave. Setting
 * powerRatio scales the wave, so a caller can feed in an input level to make the wave pulse behind
 * the button. Clicks are taken by the inner button. The background and tint come from XML
 * attributes, which are read before the child views are built.
 */
package com.brinotix.translator.floating_translate.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import com.brinotix.translator.R
import com.brinotix.translator.utils.ext.dp

class VoiceInputButton @JvmOverloads constructor(context: Context, private val attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Both children are built lazily on first use in init. By then parseAttrs has already set
     * backgroundDrawable and iconTint, so populateButtonView reads the parsed values.
     */
    private val waveView by lazy { populateWaveView() }
    private val buttonView by lazy { populateButtonView() }

    var state: State = State.IDLE
        set(value) {
            field = value
            bindButtonByState()
        }

    var size: Int = 56.dp
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Used directly as the wave's scale: 0 hides it, 1 matches the button's size, and 1.5 draws it
     * half again as large.
     */
    var powerRatio: Float = 0f
        set(value) {
            field = value
            updateViewSizes()
        }

    var backgroundDrawable: Int = R.drawable.voice_input_button_background
        set(value) {
            field = value
            invalidate()
        }

    var iconTint: Int = android.R.color.white
        set(value) {
            field = value
            invalidate()
        }

    private fun init() {
        parseAttrs()
        addView(waveView)
        addView(buttonView)

        bindButtonByState()
        updateViewSizes()
    }

    private fun parseAttrs() {
        context.obtainStyledAttributes(attrs, R.styleable.VoiceInputButton).apply {
            // Attributes are read by index, so 0 and 1 must follow the order of the entries in the
            // VoiceInputButton styleable.
            backgroundDrawable = getResourceId(0, backgroundDrawable)
            iconTint = getResourceId(1, iconTint)
            recycle()
        }
    }

    private fun bindButtonByState() {
        when (state) {
            State.IDLE -> bindIdleState()
            State.SPEAKING -> bindSpeakingState()
        }
    }

    private fun bindIdleState() {
        waveView.visibility = View.GONE
        // Going idle also resets the wave's scale to 0 through the powerRatio setter.
        powerRatio = 0f
        buttonView.setImageResource(R.drawable.ic_mic)
    }

    private fun bindSpeakingState() {
        waveView.visibility = View.VISIBLE
        buttonView.setImageResource(R.drawable.ic_stop_speech)
    }

    private fun populateWaveView(): ImageView {
        val layoutParams = LayoutParams(size, size)
        layoutParams.gravity = Gravity.CENTER
        return ImageView(context).apply {
            this.layoutParams = layoutParams
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(R.drawable.voice_input_button_wave)
            isClickable = false
            alpha = 0.3f
        }
    }

    private fun populateButtonView(): ImageButton {
        val layoutParams = LayoutParams(size, size)
        layoutParams.gravity = Gravity.CENTER
        return ImageButton(context).apply {
            background = null
            setColorFilter(
                ContextCompat.getColor(this.context, iconTint),
                PorterDuff.Mode.SRC_IN
            )
            setBackgroundResource(backgroundDrawable)
            this.layoutParams = layoutParams
        }
    }

    private fun updateViewSizes() {
        buttonView.updateLayoutParams {
            width = size
            height = size
        }
        waveView.scaleX = powerRatio
        waveView.scaleY = powerRatio
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // The listener goes on the inner button and reports that button, not this layout, as the
        // clicked view.
        buttonView.setOnClickListener {
            l?.onClick(buttonView)
        }
    }

    enum class State {
        IDLE,
        SPEAKING
    }

    /**
     * Placed after all the property declarations because Kotlin runs initializers in order. Any
     * earlier, init would read state and the other properties before their initializers ran.
     */
    init {
        init()
    }
}
