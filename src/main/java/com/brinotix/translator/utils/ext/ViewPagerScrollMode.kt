/*
 * Names two view pager scroll modes, DEFAULT and INFINITY, for callers to choose.
 */
package com.brinotix.translator.utils.ext

enum class ViewPagerScrollMode {
    DEFAULT,
    INFINITY
}
