package com.tordazo.supremo.supremo.utils

/**
 * An ad value in micros (millionths of the currency unit) as a price: 1_500_000 gives 1.5.
 */
fun microsToPrice(micros: Long): Double = micros / 1_000_000.0

@JvmName("microsToPriceOf")
fun Long.microsToPrice(): Double = microsToPrice(this)
