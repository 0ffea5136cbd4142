/*
 * Adapts a plain lambda into a LiveData observer that passes each new value straight to it.
 */
package com.brinotix.translator.activity.conversation

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ChatFragmentObserver(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override val functionDelegate = function

    /**
     * Equality and hash follow the wrapped function, so two wrappers around the same lambda count
     * as the same observer.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int = functionDelegate.hashCode()

}
