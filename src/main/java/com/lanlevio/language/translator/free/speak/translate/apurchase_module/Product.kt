/*
 * Groups one-time payment and subscription offers; both lists default to empty.
 */
package com.lanlevio.language.translator.free.speak.translate.apurchase_module

data class Product(
    val oneTimePayments: List<OneTimePayment> = emptyList(),
    val subscriptions: List<Subscription> = emptyList()
)
