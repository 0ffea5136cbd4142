/*
 * A Close label in its own overlay window, centered horizontally near the bottom of the screen,
 * that acts as a drop target while something else is dragged. The owner adds it with
 * addViewToWindow, registers a callback with setOnTouchedListener, and forwards drag MotionEvents
 * to setVisibilityByMotionEvent. Each event hit-tests the raw pointer against the window position
 * and switches between active and inactive colors. A press shows the label; a release hides it and
 * fires the callback only if the pointer is over it. Each layout recomputes the window position
 * from the view's size.
 */
package com.brinotix.translator.floating_translate.view

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import com.brinotix.translator.R
import com.brinotix.translator.utils.ext.dp
import com.brinotix.translator.utils.ext.setFont
import com.brinotix.translator.utils.ext.setIcon
import com.brinotix.translator.utils.ext.setIconPadding
import com.brinotix.translator.utils.ext.setIconTint
import com.brinotix.translator.utils.ext.textSize

class WidgetCloseContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /**
     * Truncated to whole pixels: at density 2.75, 50 dp gives 137.
     */
    private val bottomMarginPx: Int = dpToPx(50, context)
    private var isActive = false
    private var onTouched: (() -> Unit)? = null
    /**
     * Null until addViewToWindow is called. Until then updatePosition does not move the window,
     * and on Android R and later statusBarIsVisible treats the bar as visible.
     */
    private var windowManager: WindowManager? = null
    private val windowLayoutParams by lazy { createLayoutParams() }

    init {
        setupView()
    }

    fun setOnTouchedListener(listener: () -> Unit) {
        onTouched = listener
    }

    fun addViewToWindow(windowManager: WindowManager) {
        this.windowManager = windowManager
        windowManager.addView(this, windowLayoutParams)
    }

    fun setVisibilityByMotionEvent(event: MotionEvent) {
        handleMotionEvent(event)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Centering needs the measured size, so a zero-size layout is skipped.
        if (width != 0 && height != 0) {
            updatePosition()
        }
    }

    private fun createLayoutParams(): WindowManager.LayoutParams {
        return WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            getWindowType(),
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply {
            // Makes windowLayoutParams.x and y offsets from the top-left corner, which updatePosition
            // and updateTouchState rely on.
            gravity = Gravity.START or Gravity.TOP
        }
    }

    private fun getWindowType(): Int {
        // On Android O and later, app overlay windows must use TYPE_APPLICATION_OVERLAY.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
    }

    private fun handleMotionEvent(event: MotionEvent) {
        // The hit test runs before the action switch, so a release decides isActive from the
        // release coordinates.
        updateTouchState(event.rawX, event.rawY)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                visibility = View.VISIBLE
            }
            MotionEvent.ACTION_UP -> {
                visibility = View.GONE
                if (isActive) {
                    onTouched?.invoke()
                }
            }
        }
    }

    private fun updateTouchState(x: Float, y: Float) {
        val statusBarHeight =
            if (statusBarIsVisible()) getStatusBarHeight()
            else 0

        val viewLeft = windowLayoutParams.x
        // The window's y is shifted down by the status bar height when the bar is shown, and the
        // result is compared with rawY.
        val viewTop = windowLayoutParams.y + statusBarHeight
        val viewRight = viewLeft + width
        val viewBottom = viewTop + height

        // Edges are inclusive and coordinates are truncated. With x 440 and width 200 the box
        // spans 440 to 640, so a rawX of 640.9 counts as inside.
        isActive =
            (viewLeft <= x.toInt() && x.toInt() <= viewRight) && (viewTop <= y.toInt() && y.toInt() <= viewBottom)

        if (isActive) setActiveState()
        else setInactiveState()
    }

    private fun updatePosition() {
        val displayMetrics = context.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels

        // With a 1080 x 2340 screen, a 200 x 100 view and bottomMarginPx 137, x is 540 - 100 = 440
        // and y is 2340 - 137 - 100 = 2103.
        val x = (screenWidth / 2) - (width / 2)
        val y = screenHeight - bottomMarginPx - height
        // updateViewLayout lays the view out again, so an unchanged position is not passed on:
        // otherwise each layout would ask for another.
        if (x == windowLayoutParams.x && y == windowLayoutParams.y) return
        windowLayoutParams.x = x
        windowLayoutParams.y = y
        windowManager?.updateViewLayout(this, windowLayoutParams)
    }

    private fun getStatusBarHeight(): Int {
        // Looks up the system status bar dimension by name; returns 0 when no such resource
        // exists.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }

    private fun statusBarIsVisible(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Reads the insets from the window manager's current window metrics. With no window
            // manager this yields null, and the bar counts as visible.
            val insets = windowManager?.currentWindowMetrics?.windowInsets
            insets?.isVisible(WindowInsetsCompat.Type.statusBars()) ?: true
        } else {
            // Before Android R visibility is not queried; the bar is assumed shown whenever its
            // height resource is positive.
            getStatusBarHeight() > 0
        }
    }

    private fun setupView() {
        text = context.getString(R.string.close)
        setIcon(R.drawable.ic_closed)
        setFont(R.font.kumbh_regular)
        textSize(16f)
        setIconPadding(16.dp)
        setPadding(16.dp, 10.dp, 16.dp, 10.dp)

        // Stays hidden until an ACTION_DOWN is forwarded.
        visibility = View.GONE

        setInactiveState()
    }

    private fun setActiveState() {
        setTextColor(ContextCompat.getColor(context, R.color.translate_widget_close_text_active))
        setBackgroundResource(R.drawable.translate_widget_close_background_active)
        setIconTint(R.color.translate_widget_close_text_active)
    }

    private fun setInactiveState() {
        setTextColor(ContextCompat.getColor(context, R.color.translate_widget_close_text_inactive))
        setBackgroundResource(R.drawable.translate_widget_close_background_inactive)
        setIconTint(R.color.translate_widget_close_text_inactive)
    }

    private fun dpToPx(dp: Int, context: Context): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density).toInt()
    }
}
