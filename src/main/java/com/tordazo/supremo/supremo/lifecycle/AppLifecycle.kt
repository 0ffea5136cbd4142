package com.tordazo.supremo.supremo.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import java.lang.ref.WeakReference

enum class LifecycleState {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP
}

/** A lifecycle step of the activity named activityName (its class name). */
data class ActivityLifecycleAction(val activityName: String, val lifecycleState: LifecycleState)

/**
 * Told when the app comes to the foreground: onStart when its first activity starts, onResume
 * when that activity resumes.
 */
interface OpenAdsLifecycleCallbacks : DefaultLifecycleObserver

/**
 * Follows the app's activities: publishes each one's lifecycle steps, keeps the current one, and
 * tells listener when the app comes to the foreground.
 */
class AppLifecycle(context: Context) : Application.ActivityLifecycleCallbacks {
    var listener: OpenAdsLifecycleCallbacks? = null

    val activity: Activity? get() = currentActivity

    /**
     * The started activities. Those started before this was made are unknown, so the first start
     * seen is not taken for a return to the foreground (it is usually a move between two screens).
     */
    private val started = HashSet<Int>()
    private var firstStartSeen = false
    private var cameToForeground = false
    private var changingConfig = false

    init {
        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(this)
    }

    private fun publish(activity: Activity, state: LifecycleState) {
        activityLifecycleActionLiveData.value = ActivityLifecycleAction(activity.javaClass.name, state)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        publish(activity, LifecycleState.ON_CREATE)
    }

    override fun onActivityStarted(activity: Activity) {
        current = WeakReference(activity)
        publish(activity, LifecycleState.ON_START)
        started.add(System.identityHashCode(activity))
        if (started.size == 1 && firstStartSeen && !changingConfig) {
            cameToForeground = true
            (activity as? LifecycleOwner)?.let { listener?.onStart(it) }
        }
        firstStartSeen = true
        changingConfig = false
    }

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
        publish(activity, LifecycleState.ON_RESUME)
        if (cameToForeground) {
            cameToForeground = false
            (activity as? LifecycleOwner)?.let { listener?.onResume(it) }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        publish(activity, LifecycleState.ON_PAUSE)
    }

    override fun onActivityStopped(activity: Activity) {
        publish(activity, LifecycleState.ON_STOP)
        changingConfig = activity.isChangingConfigurations
        started.remove(System.identityHashCode(activity))
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        started.remove(System.identityHashCode(activity))
        if (currentActivity === activity) current = null
    }

    companion object {
        /** Every activity's lifecycle steps, app-wide. */
        val activityLifecycleActionLiveData = MutableLiveData<ActivityLifecycleAction>()

        private var current: WeakReference<Activity>? = null

        /** The activity last started or resumed, while it lives. */
        val currentActivity: Activity? get() = current?.get()
    }
}
