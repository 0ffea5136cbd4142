/*
 * A view holder for a native ad row that sets a key on its ad view once, when it is created.
 */
package com.brinotix.translator.adapter

import android.app.Activity
import com.brinotix.translator.databinding.NativeAdBinding
import org.koin.core.component.KoinComponent

class AdHolder(
  val binding: NativeAdBinding,
  val activity: Activity
) : BaseViewHolder(binding), KoinComponent {

  init {
    // The completion callback is empty, so nothing reacts when it finishes.
    binding.nativeHolder.setKey("Translator1_Native-main_1668420019919") {}
  }
}
