/*
 * A one-method callback interface whose end() takes nothing and returns nothing.
 */
package com.brinotix.translator.utils.other

interface EmailDialogEnd {
    fun end()
}
