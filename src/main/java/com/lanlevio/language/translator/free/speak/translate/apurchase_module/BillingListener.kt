/*
 * Callback through which billing code reports an event, with an optional message, response code,
 * quantity and transaction id.
 */
package com.lanlevio.language.translator.free.speak.translate.apurchase_module

interface BillingListener {
    fun onBillingEvent(
        event: BillingEvent,
        message: String?,
        responseCode: Int?,
        purchaseQuantity: Int = 1,
        transactionId: String?
    )
}
