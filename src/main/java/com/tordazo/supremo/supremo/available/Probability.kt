/*
 * Turns a unit's probability number into a show or no-show decision for each availability check.
 * The number picks a mode by range: below 11 a ten-step cycle over a stored show count, 11 to 19
 * one show per fixed period, 20 to 29 a random percentage, and higher values a fixed random
 * fallback. The counting modes keep their counters in preferences under a prefix plus the unit
 * key, and clearProbability resets those same keys.
 */
package com.tordazo.supremo.supremo.available

import android.content.Context
import com.tordazo.supremo.supremo.model.AdUnitModel
import com.tordazo.supremo.supremo.model.SupremoData
import com.tordazo.supremo.supremo.storage.PrefUtils
import com.tordazo.supremo.supremo.utils.BaseUtils
import kotlin.math.abs
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * calculateDefault, calculatePeriodicity and clearProbability must build keys from these
 * identically, or resets miss their counters.
 */
private const val DEFAULT_PREFIX = "DEFAULT"
private const val PERIODICITY_PREFIX = "PERIODICITY"
private const val DEFAULT_PROBABILITY = 50
private const val CATEGORY_NUMBER = 100

internal class Probability(context: Context) {

    private val prefUtils by lazy { PrefUtils(context) }

    /**
     * Exclusive upper bounds of each mode's range, tested in ascending order by
     * getTypeProbability.
     */
    private object ProbabilityMap {
        const val DEFAULT = 11
        const val PERIODICITY = 20
        const val PERCENT = 30
    }

    /**
     * clear all of count show
     */
    fun clearProbability(supremoData: SupremoData) {
        // Runs off the caller's thread after a one-second delay, so counters read right after the
        // call may not be reset yet.
        BaseUtils.scopeIO.launch {
            delay(1000)

            prefUtils.remove(*supremoData.getAllPrefKeyNeedRemove().toTypedArray())

            val interList = supremoData.listInter.map { it.key_name }.distinct()
            val mapAllKeys =
                interList.map { this@Probability.prefUtils.getMapKeyList(it) }
                    .flatten()
                    .map { it.key_name }

            val tempInter = supremoData.listInter.sortedBy { it.key_name }.toMutableList()
            // A counter is reset only when the key name is among the stored map keys, a matching
            // interstitial exists, and interAdsModel has an entry whose id equals that key name;
            // percent units keep no counter and are passed over.
            mapAllKeys.forEach {
                tempInter.find { item -> item.key_name == it }?.let { adUnitModelCopy ->
                    when (getTypeProbability(adUnitModelCopy.probability)) {
                        ProbabilityType.DEFAULT -> {
                            val countKey = "$DEFAULT_PREFIX${adUnitModelCopy.key}"
                            launch {
                                supremoData.interAdsModel.find { item -> item.id == it }?.let {
                                    prefUtils.setCountShow(countKey, 0)
                                }
                            }
                        }

                        ProbabilityType.PERIODICITY -> {
                            val countKey = "$PERIODICITY_PREFIX${adUnitModelCopy.key}"
                            launch {
                                supremoData.interAdsModel.find { item -> item.id == it }?.let {
                                    prefUtils.setCountShow(countKey, 0)
                                }
                            }
                        }

                        else -> Unit
                    }
                }
            }
        }
    }

    fun checkProbability(adUnitModel: AdUnitModel?): Boolean {
        if (adUnitModel == null)
            // With no unit the draw allows the ad; callers reject a missing unit themselves.
            return true

        val calculateResult = getTypeProbability(adUnitModel.probability).run {
            when (this) {
                ProbabilityType.PERCENT -> calculatePercent(adUnitModel.probability)
                ProbabilityType.PERIODICITY -> calculatePeriodicity(adUnitModel)
                ProbabilityType.DEFAULT -> calculateDefault(adUnitModel)
                ProbabilityType.UNKNOWN -> calculatePercent(DEFAULT_PROBABILITY)
            }
        }

        return calculateResult
    }

    private fun calculatePercent(probability: Int): Boolean {
        val random = Random.nextInt(0, CATEGORY_NUMBER)

        // Only the last digit counts, in tenths. Example: 23 gives 30, so random values 0 to 29
        // pass, 30 in 100; a last digit of 0 still allows 1 in 100.
        val probabilityPercent = (probability % 10) * 10
        val probabilityPercentSafe = if (probabilityPercent == 0) 1 else probabilityPercent

        return random < probabilityPercentSafe
    }

    private fun calculatePeriodicity(adUnitModel: AdUnitModel): Boolean {
        val countKey = "${PERIODICITY_PREFIX}${adUnitModel.key}"
        var countShow = prefUtils.getCountShow(countKey)

        val startActionWithAds = adUnitModel.startActionWithAds
        // Without startActionWithAds the first call is moved to 1 so it cannot land on a multiple
        // of the period.
        if (!startActionWithAds && countShow == 0) {
            countShow++
        }

        // Example: 13 gives a period of 4, so counts 0, 4 and 8 pass; with startActionWithAds
        // false the counts read run 1, 2, 3, 4, so the fourth call is the first to show.
        val probabilityPerPeriod = adUnitModel.probability % 10 + 1

        prefUtils.setCountShow(countKey, countShow + 1)

        return countShow % probabilityPerPeriod == 0
    }

    private fun calculateDefault(adUnitModel: AdUnitModel): Boolean {
        val countKey = "${DEFAULT_PREFIX}${adUnitModel.key}"
        var countShow = prefUtils.getCountShow(countKey)
        countShow++
        prefUtils.setCountShow(countKey, countShow)

        val startActionWithAds = adUnitModel.startActionWithAds

        // Example with startActionWithAds and probability 3: counts 1 to 10 give digits 1 to 9 and
        // 0, of which 1, 2 and 0 pass, three shows per ten calls.
        return (countShow % 10).run {
            if (startActionWithAds)
                this < adUnitModel.probability
            else
                this > abs(adUnitModel.probability - 10)
        }
    }

    private fun getTypeProbability(probability: Int): ProbabilityType {
        return when {
            probability < ProbabilityMap.DEFAULT -> {
                ProbabilityType.DEFAULT
            }
            probability < ProbabilityMap.PERIODICITY -> {
                ProbabilityType.PERIODICITY
            }
            probability < ProbabilityMap.PERCENT -> {
                ProbabilityType.PERCENT
            }
            else -> {
                ProbabilityType.UNKNOWN
            }
        }
    }

    internal enum class ProbabilityType(val id: Int) {
        DEFAULT(1),
        PERIODICITY(2),
        PERCENT(3),
        UNKNOWN(4)
    }
}
