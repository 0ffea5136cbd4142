/*
 * Merges a fetched ApiApp into an existing SupremoData: each advertisement becomes an AdUnitModel
 * that reuses the catch strategy, priority and local ids of the local unit whose key equals its
 * supremoAdId, and the resulting list replaces the old one. App-wide flags are written to
 * SupremoData's companion fields and default to false and 5000L when absent. The same SupremoData
 * instance is mutated and returned.
 */
package com.tordazo.supremo.supremo.api.model

import com.tordazo.supremo.supremo.model.AdUnitModel
import com.tordazo.supremo.supremo.model.AdUnitType
import com.tordazo.supremo.supremo.model.CatchStrategy
import com.tordazo.supremo.supremo.model.GmsList
import com.tordazo.supremo.supremo.model.Priority
import com.tordazo.supremo.supremo.model.SupremoData

class ConverterApiModel(private val apiApp: ApiApp, private val supremoData: SupremoData) {

    fun getSupremoModel(): SupremoData {
        val listAdUnit = getListAdUnit()

        // Must come after getListAdUnit, which matches against the old list through
        // findAdItemLocal.
        supremoData.listAdUnit = listAdUnit
        SupremoData.emergency = apiApp.emergency ?: false
        SupremoData.active = apiApp.active ?: false
        SupremoData.loadTime = apiApp.loadTime ?: 5000L

        return supremoData
    }

    private fun getListAdUnit(): ArrayList<AdUnitModel> {
        val list = ArrayList<AdUnitModel>()
        apiApp.advertisements.forEach {
            val adUnit = getAdUnitModel(it)
            if (adUnit != null)
                list.add(adUnit)
        }
        return list
    }

    private fun getAdUnitModel(apiAdUnit: ApiAdUnit): AdUnitModel? {
        //find local item; a new one is created only when there is no local data at all
        val item = findAdItemLocal(apiAdUnit)
        if (item == null)
            // When local units exist, unknown keys are skipped: local keys {a} and API units a and
            // b give a list holding only a.
            if (supremoData.listAdUnit.isNotEmpty()) return null

        val type = AdUnitType.getByName(apiAdUnit.type)
        val admobAdId = apiAdUnit.admobAdId
        val probability = apiAdUnit.probability
        val active = apiAdUnit.active
        val path = apiAdUnit.supremoAdId ?: ""
        val catchStrategy = item?.catchStrategy ?: CatchStrategy.FULL
        val probabilityStartsWithAds = apiAdUnit.probabilityStartsWithAds ?: true
        val priority: Priority = item?.priority ?: Priority.MEDIUM
        val listLocalIds = item?.listGms?.listLocalId

        val listGms =
            GmsList.getList(admobAdId, listLocalIds, type, path, priority)

        // Units with an empty admobAdId, or with a missing probability or active flag, are
        // dropped.
        return if (admobAdId.isNotEmpty() && probability != null && active != null)
            AdUnitModel(
                adUnitType = type,
                listGms = listGms,
                key = path,
                probability = probability,
                isActive = active,
                catchStrategy = catchStrategy,
                priority = priority,
                probabilityStartsWithAds = probabilityStartsWithAds
            )
        else null
    }

    private fun findAdItemLocal(apiAdUnit: ApiAdUnit): AdUnitModel? =
        supremoData.listAdUnit.find { data -> data.key == apiAdUnit.supremoAdId }
}
