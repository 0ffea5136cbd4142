/*
 * Counts ad lifecycle events on the device and uploads them in batches. saveLog turns a log line
 * into a numeric key stored through PrefUtils. sendReport reads the stored key/count pairs, sends
 * them through Api and clears the store. The context comes from SupremoImp.instance at
 * construction, so when that is null every call does nothing.
 */
package com.tordazo.supremo.supremo.base

import android.content.Context

import com.tordazo.supremo.supremo.api.Api
import com.tordazo.supremo.supremo.api.model.ReportModel
import com.tordazo.supremo.supremo.api.model.ReportModel.ReportItem
import com.tordazo.supremo.supremo.model.AdUnitType
import com.tordazo.supremo.supremo.storage.PrefUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class Reporter {
    private val context: Context? = SupremoImp.instance?.context

    private val prefUtils = context?.let { PrefUtils(it) }

    private val api by lazy {
        context?.let {
            SupremoImp.instance?.let { imp ->
                Api(it, imp.supremoData)
            }
        }
    }

    fun sendReport() {
        CoroutineScope(Dispatchers.IO + Job()).launch {
            val data = mutableListOf<ReportItem>()
            prefUtils?.listKeyAndCount?.map {
                // A key that is not numeric becomes 0, and pairs with a zero count are left out of
                // the report.
                val reportItem = ReportItem(it.first.toIntOrNull() ?: 0, it.second.toInt())
                if (reportItem.count != 0) {
                    data.add(reportItem)
                }
            }
            api?.sendReport(ReportModel(data))
            prefUtils?.clearException()
        }
    }

    fun saveLog(resultLog: String, adUnitType: AdUnitType) {
        getKeyAction(resultLog, adUnitType)?.also {
            prefUtils?.saveException(it)
        }
    }

    // The key is the action code followed by the ad unit type id.
    private fun getKeyAction(log: String, adUnitType: AdUnitType): Int? {
        val pre = adUnitType.id
        var action = 0
        when {
            log.contains("Global Action: start load") ->   action = 1
            log.contains("Global Action: loaded") ->  action = 2
            log.contains("Global Action: show") ->  action = 3
            // The last word of the line is read as an error code plus 4, so "failed to load 3"
            // gives 7; a non-numeric last word gives 4.
            log.contains("Global Action: failed to load") -> action = log.substringAfterLast(" ")
                .toIntOrNull()?.let {
                    it + 4
                } ?: 4
        }
        // The digits are joined, not added: action 7 with a type id of 12 gives key 712, and a
        // line that matches no pattern is not saved.
        return if (action == 0) null else "$action$pre".toIntOrNull()
    }
}
