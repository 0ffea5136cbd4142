package com.tordazo.supremo.supremo.model

/**
 * Result of one ad load.
 */
interface CallBackLoad {
    fun onLoaded(adGms: AdGms)
    fun onFailed(adGms: AdGms)
}

/**
 * A CallBackLoad that hands both results to one action, with true when the ad loaded.
 */
fun CallBackLoad(action: (AdGms, Boolean) -> Unit): CallBackLoad = object : CallBackLoad {
    override fun onLoaded(adGms: AdGms) = action(adGms, true)
    override fun onFailed(adGms: AdGms) = action(adGms, false)
}

/**
 * Pool of the ads kept ready. The ads themselves are held by each unit's AdGms.
 */
internal class AdCatchPool
