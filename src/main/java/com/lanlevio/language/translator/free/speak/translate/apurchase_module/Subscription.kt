package com.lanlevio.language.translator.free.speak.translate.apurchase_module

import android.content.Context
import java.util.Currency
import kotlin.math.roundToLong

/**
 * A store subscription with its base plans; each plan has its base offer and the offer the user
 * can take now (the base offer itself when there is no other), each priced by its first phase.
 */
data class Subscription(
    val id: String,
    val basePlans: List<BasePlan> = emptyList(),
) {
    enum class PriceFormat {
        CURRENCY_PRICE,
        PRICE_CURRENCY,
    }

    data class BasePlan(
        val id: String,
        val subscriptionId: String,
        val baseOffer: Offer,
        val availableOffer: Offer = baseOffer,
    ) {
        /** A free trial: the available offer's first phase costs nothing. */
        fun hasTrialPeriod() = availableOffer.priceAmountMicros == 0L
    }

    data class Offer(
        val token: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
    ) {
        /** Micros to currency units rounded to two decimals: 39990000 gives 39.99. */
        val price: Double
            get() = (priceAmountMicros / 10_000.0).roundToLong() / 100.0

        val currency: String
            get() = Currency.getInstance(priceCurrencyCode).symbol

        /**
         * Without the fraction a whole price drops its ".00" (39.0 gives "39"); a price with cents
         * keeps them.
         */
        fun getFormattedPrice(
            context: Context,
            priceFormat: PriceFormat,
            includeFraction: Boolean = true,
        ): String {
            val locale = context.resources.configuration.locales[0]
            val amount = if (!includeFraction && price % 1.0 == 0.0) price.toLong().toString()
            else String.format(locale, "%.2f", price)
            return when (priceFormat) {
                PriceFormat.CURRENCY_PRICE -> "$currency $amount"
                PriceFormat.PRICE_CURRENCY -> "$amount $currency"
            }
        }
    }
}
