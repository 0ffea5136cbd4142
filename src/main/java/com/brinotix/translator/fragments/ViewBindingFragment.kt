/*
 * Base fragment that inflates its layout through the supplied binding factory in onCreateView and
 * drops it in onDestroyView. Subclasses get a no-argument onViewCreated hook and may use binding
 * only between those two callbacks.
 */
package com.brinotix.translator.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class ViewBindingFragment<ViewBindingType : ViewBinding>(
    open val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> ViewBindingType
) :
    Fragment() {

    private var _binding: ViewBindingType? = null
    /**
     * Outside that window requireNotNull throws IllegalArgumentException.
     */
    protected val binding: ViewBindingType
        get() = requireNotNull(_binding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the view to the container to the fragment manager.
        _binding = bindingFactory(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated()
    }

    abstract fun onViewCreated()

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
}
