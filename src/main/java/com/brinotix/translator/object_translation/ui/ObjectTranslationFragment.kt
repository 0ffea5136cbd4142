/*
 * Fragment host for the object translation screen: onCreateView ignores the inflater and container
 * and returns the shared Compose view built from requireContext().
 */
package com.brinotix.translator.object_translation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

class ObjectTranslationFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return getObjectTranslationView(requireContext())
    }
}
