/*
 * Holds a one-time product's price in micros and derives a rounded amount and a currency symbol
 * for display.
 */
package com.lanlevio.language.translator.free.speak.translate.apurchase_module

import java.util.Currency
import kotlin.math.roundToInt

data class OneTimePayment(
    val id: String,
    val originalFormattedPrice: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String
) {
    /**
     * Divides by one million and rounds to two decimals, so 1,234,567 micros gives 1.23.
     */
    val price: Double
        get() = (priceAmountMicros / CURRENCY_MICROS * 100.0).roundToInt() / 100.0

    /**
     * Currency.getInstance throws for a code it does not recognize.
     */
    val currency: String
        get() = Currency.getInstance(priceCurrencyCode).symbol

    /**
     * Builds text from the computed price rather than originalFormattedPrice, so 1,500,000 micros
     * shows as "1.5".
     */
    fun getFormattedPrice(priceFormat: Subscription.PriceFormat): String {
        return when (priceFormat) {
            Subscription.PriceFormat.CURRENCY_PRICE -> "$currency $price"
            Subscription.PriceFormat.PRICE_CURRENCY -> "$price $currency"
        }
    }

    companion object {
        private const val CURRENCY_MICROS = 1000000.0
    }
}
