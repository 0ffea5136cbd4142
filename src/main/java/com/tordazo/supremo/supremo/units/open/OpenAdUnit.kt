package com.tordazo.supremo.supremo.units.open

/**
 * App-open ads, shown when the app comes to the foreground, except on excluded screens.
 */
interface OpenAdUnit {
    fun loadAllOpen()
    fun excludeOpenAds(vararg clazz: Class<*>)
    fun excludeOpenAds(vararg simpleName: String)
    fun removeExclude(vararg simpleName: String)
    fun removeExclude(vararg clazz: Class<*>)
    fun skipNextShowOpenAds(showCount: Int)
    fun lockOpenAds(lock: Boolean)

    companion object {
        private var showing = false
        fun isShowing(): Boolean = showing
        fun setShowing(isShowing: Boolean) {
            showing = isShowing
        }
    }
}

/** The foreground step on which an app-open ad is shown. */
enum class OpenAdLifecycleAction {
    ON_START,
    ON_RESUME
}
