/*
 * Embeds a FragmentContainerView in Compose, with a view id that survives recreation. It runs the
 * caller's transaction against that id whenever the view is updated. When it leaves composition,
 * it removes the fragment found under the chat tag.
 */
package com.brinotix.translator.activity.compose.utils

import android.content.Context
import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.brinotix.translator.activity.conversation.ChatFragment

@Composable
fun FragmentContainer(
    modifier: Modifier = Modifier,
    fragmentManager: FragmentManager,
    commit: FragmentTransaction.(containerId: Int) -> Unit,
) {
    // A saveable id stays the same after configuration change or restore, so fragments restored
    // into a container with that id can find it again.
    val containerId = rememberSaveable { View.generateViewId() }
    val factory = remember(containerId) {
        { context: Context ->
            FragmentContainerView(context).apply {
                id = containerId
            }
        }
    }

    // Each run begins and commits a separate transaction. Keying on manager and commit rebuilds
    // the callback when either changes.
    val update: (FragmentContainerView) -> Unit = remember(fragmentManager, commit) {
        { view ->
            val transaction = fragmentManager.beginTransaction()
                .apply { commit(view.id) }
            // Allowing state loss avoids an exception when committing after the activity saved its
            // state, at the cost of the change not being restored.
            transaction.commitAllowingStateLoss()
        }
    }
    AndroidView(factory, modifier, update)
    DisposableEffect(containerId) {
        onDispose {
            // The removal looks up the chat tag, whatever fragment the commit lambda added.
            val fr = fragmentManager.findFragmentByTag(ChatFragment.CHAT_FRAGMENT_TAG)
            fr?.let {
                fragmentManager.beginTransaction().remove(it)
                    .commitAllowingStateLoss()
            }
        }
    }
}
