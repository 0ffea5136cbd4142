/*
 * Menu entry with title and icon ids, two flags and an action.
 */
package com.brinotix.translator.model

data class Menu(
    val title: Int,
    val icon: Int,
    val isLockedFeature: Boolean = false,
    val isAi: Boolean = false,
    val action: () -> Unit
)
