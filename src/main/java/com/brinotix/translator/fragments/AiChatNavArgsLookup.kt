/*
 * Supplies the fragment's arguments Bundle when invoked, reading it fresh each time.
 */
package com.brinotix.translator.fragments

import android.os.Bundle

import androidx.fragment.app.Fragment

class AiChatNavArgsLookup(private val fragment: Fragment) : Function0<Bundle> {
    override operator fun invoke(): Bundle {
        val result = fragment.arguments
        // Fails fast with IllegalStateException when no arguments were set.
        return result ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
