package com.brinotix.translator.activity.conversation

import androidx.fragment.app.Fragment

/**
 * Supplies the given fragment, used as the view model store owner producer.
 */
class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
  /**
   * Always returns the fragment given at construction, never another owner.
   */
  override fun invoke(): Fragment = fragment
}
