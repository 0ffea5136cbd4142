/*
 * Two-value selector that ExpandDialogState reads to pick which text it returns.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator

enum class ExpandDialogSelectedMethod { ORIGINAL, TRANSLATED }
