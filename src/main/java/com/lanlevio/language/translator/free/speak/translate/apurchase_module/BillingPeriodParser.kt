/*
 * Turns a billing period code such as "P3M" into localized text. The code is read as a header
 * character, a number, and a final unit letter. Parsing reads only the number and unit, while
 * validation also requires the "P" header.
 */
package com.lanlevio.language.translator.free.speak.translate.apurchase_module

import android.content.Context

object BillingPeriodParser {

    private const val DAY = "D"
    private const val WEEK = "W"
    private const val MONTH = "M"
    private const val YEAR = "Y"

    private const val PER = "P"

    /**
     * Does not validate first. An unknown unit gives an empty string, and periods shorter than two
     * characters make the substring calls throw.
     */
    fun parse(context: Context, period: String) = parsePeriod(context, period)

    private fun parsePeriod(
        context: Context,
        period: String
    ): String {
        val number = getPeriodNumber(period)
        val resources = context.resources
        var string = ""
        when (getPeriodUnit(period)) {
            // For "P3M" the number is 3, used both to pick the plural form and as its argument. An
            // unreadable number picks the form for 0.
            DAY -> string = resources.getQuantityString(R.plurals.unit_days, number?.toInt() ?: 0, number)
            WEEK -> string = resources.getQuantityString(R.plurals.unit_weeks, number?.toInt() ?: 0, number)
            MONTH -> string =
                resources.getQuantityString(R.plurals.unit_months, number?.toInt() ?: 0, number)
            // Years ignore the number and use one fixed string.
            YEAR -> string = resources.getString(R.string.unit_years)
        }
        return string
    }

    private fun isValidPeriod(period: String) = validatePeriod(period)

    private fun validatePeriod(period: String): Boolean {
        val header = getPeriodHeader(period)
        val number = getPeriodNumber(period)
        val unit = getPeriodUnit(period)

        if (header != PER) return false

        if (number == null) return false

        if (!unit.containAnyOf(DAY, WEEK, MONTH, YEAR))
            return false
        return true
    }

    private fun getPeriodHeader(period: String) = period.substring(0..0)

    private fun getPeriodNumber(period: String) = period.substring(1..period.length - 2).toIntOrNull()

    private fun getPeriodUnit(period: String) = period.substring(period.length - 1)

    /**
     * True only when the string equals one of the arguments exactly.
     */
    private fun String.containAnyOf(vararg sub: String) = !sub.all { it != this }
}
