package com.brinotix.translator.utils.ext

import androidx.viewpager2.widget.ViewPager2

/** True when a page follows the current one. */
fun ViewPager2.canMoveNext(): Boolean = currentItem < (adapter?.itemCount ?: 0) - 1

/** Scrolls (smoothly) to the next page. */
fun ViewPager2.nextPage() {
    currentItem += 1
}

/** Pages change only from code, not by the user's swipes. */
fun ViewPager2.disableSwipe() {
    isUserInputEnabled = false
}
