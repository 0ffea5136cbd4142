/*
 * Two list helpers: one builds a new list with an ad item placed at a fixed interval, and the
 * other maps the list, replacing only the elements that match a predicate.
 */
package com.brinotix.translator.utils.ext

fun <T> List<T>.combineWithAds(ad: T, maxAds: Int = -1, adInterval: Int): List<T> {
    val listWithAds = mutableListOf<T>()

    var adCount = 0
    for (index in this.indices) {
        // With 7 items and adInterval 3, ads go before indices 3 and 6, giving
        // a,b,c,AD,d,e,f,AD,g. A maxAds of 0, or any negative value other than -1, adds no ads.
        if (maxAds == -1 && index != 0 && index % adInterval == 0) {
            // No limit on the number of ads
            listWithAds.add(ad)
            adCount++
        } else if (index != 0 && index % adInterval == 0 && adCount < maxAds) {
            // Limited number of ads
            listWithAds.add(ad)
            adCount++
        }
        listWithAds.add(this[index])
    }

    return listWithAds
}

fun <T> List<T>.updateElement(predicate: (T) -> Boolean, transform: (T) -> T): List<T> {
    return this.map { if (predicate(it)) transform(it) else it }
}
