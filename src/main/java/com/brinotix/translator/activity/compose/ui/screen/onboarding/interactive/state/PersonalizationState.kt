/*
 * Tracks personalization as start and end flags plus an integer progress.
 */
package com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.state

data class PersonalizationState(
    val isStarted: Boolean = false,
    val progress: Int = 0,
    val isEnded: Boolean = false
)
