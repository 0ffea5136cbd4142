package com.brinotix.translator.activity.history

import androidx.viewpager2.widget.ViewPager2
import com.brinotix.translator.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** Links the tabs to the history pages: page 0 the texts, page 1 the conversations. */
fun TabLayout.mediate(viewPager: ViewPager2) {
    TabLayoutMediator(this, viewPager) { tab, position ->
        tab.setText(if (position == 0) R.string.translation else R.string.conversation)
    }.attach()
}
