package com.tordazo.supremo.supremo.api.model

/**
 * Counts of the logged ad actions since the last report, sent to the ad config API.
 */
data class ReportModel(val reports: List<ReportItem>) {
    /** code is the action digit followed by the ad unit type id (see Reporter). */
    data class ReportItem(val code: Int, val count: Int)
}
