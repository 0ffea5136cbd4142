/*
 * Detects whether the soft keyboard is showing by measuring how much of the root view's height the
 * visible window frame leaves uncovered. It reports this on every global layout pass, not just
 * when the answer changes. The listener is attached at construction and stays attached until
 * unregisterListener is called.
 */
package com.brinotix.translator.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

class KeyboardVisibilityUtils(
    private val rootView: View,
    private val onKeyboardVisibilityChanged: (Boolean) -> Unit
) {

    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)

        val screenHeight: Int = rootView.rootView.height

        // For example, a 2000 px root with a visible bottom of 1200 gives 800 px, which is over
        // the 300 px threshold and counts as visible.
        val keypadHeight = screenHeight - rect.bottom

        val isKeyboardVisible = keypadHeight > screenHeight * 0.15

        onKeyboardVisibilityChanged(isKeyboardVisible)
    }

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    fun unregisterListener() {
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }
}
