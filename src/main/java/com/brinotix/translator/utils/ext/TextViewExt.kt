package com.brinotix.translator.utils.ext

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.TypedValue
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

fun TextView.clear() {
    text = ""
}

fun TextView.adjustTextWithEllipsis(fullText: String) {
    var maxLines = 0 // Initialize with an invalid value

    // Add a ViewTreeObserver.OnGlobalLayoutListener to calculate the max lines
    val observer = viewTreeObserver
    // Height and layout exist only after layout, so the work waits for the next global layout
    // pass. The listener removes itself, so later size changes are not measured again.
    observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Remove the OnGlobalLayoutListener to avoid multiple callbacks
            viewTreeObserver.removeOnGlobalLayoutListener(this)

            // Calculate the max lines that can fit in the available height
            val viewHeight = height
            // Counts whole lines that fit: a 100 px tall view with 20 px line height gives 5.
            maxLines = viewHeight / lineHeight

            // Set the full text
            text = fullText
            val layout = layout

            // If the total lines exceed the max lines that can fit in the TextView
            if (layout != null && maxLines > 0 && layout.lineCount > maxLines) {
                // Get the position where the ellipsis should be added (three characters before the last visible line end)
                val ellipsisStart = (layout.getLineEnd(maxLines - 1) - 3).coerceAtLeast(0)
                // Cutting three characters before the end of the last fitting line leaves room for
                // the three dots, so the text stays within maxLines.
                val truncatedText = fullText.substring(0, ellipsisStart) + "..." // Truncate and add ellipsis
                text = truncatedText
            }
        }
    })
}

fun TextView.textSize(sp: Float) {
    setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
}

fun TextView.setFont(@FontRes font: Int) {
    typeface = ResourcesCompat.getFont(context, font)
}

fun TextView.setIcon(
    @DrawableRes start: Int = 0,
    @DrawableRes end: Int = 0,
    @DrawableRes top: Int = 0,
    @DrawableRes bottom: Int = 0,
) {
    // A 0 leaves that side empty. The platform call takes start, top, end, bottom, so the
    // arguments are reordered.
    setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
}

fun TextView.setIconTint(@ColorRes color: Int) {
    compoundDrawables.forEach {
        it?.let {
            // SRC_IN keeps each drawable's shape and alpha and replaces its colour.
            it.colorFilter =
                PorterDuffColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN)
        }
    }
}

fun TextView.setIconPadding(padding: Int) {
    compoundDrawablePadding = padding
}
