package com.tordazo.supremo.supremo.model

/**
 * The ad network unit ids of one Supremo unit, in the order they are tried.
 * listLocalId holds the ids the app registered itself (SupremoBuilder.setAdUnit).
 */
class GmsList(val list: List<AdGms>, val listLocalId: List<String>) {

    /** The ids with no loaded ad, in order. */
    val forLoading: ArrayList<AdGms>
        get() = ArrayList(list.filter { !it.isLoaded })

    /** The first id with a loaded ad. */
    val forShow: AdGms?
        get() = list.firstOrNull { it.isLoaded }

    companion object {
        /**
         * The server's id comes first; the app's own ids stay behind it as fallbacks.
         */
        fun getList(
            admobAdId: String,
            listLocalIds: List<String>?,
            type: AdUnitType?,
            key: String,
            priority: Priority
        ): GmsList {
            val locals = listLocalIds ?: emptyList()
            val ids = (listOf(admobAdId) + locals).filter { it.isNotEmpty() }.distinct()
            return GmsList(ids.map { AdGms(it, key, type, priority) }, locals)
        }
    }
}
