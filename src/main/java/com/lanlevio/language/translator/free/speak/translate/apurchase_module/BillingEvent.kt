package com.lanlevio.language.translator.free.speak.translate.apurchase_module

/**
 * What BillingHelper reports to its BillingListener.
 */
enum class BillingEvent {
    BILLING_CONNECTED,
    PURCHASE_COMPLETE,
    PURCHASE_FAILED,
    CONSUME_PURCHASE_SUCCESS,
    CONSUME_PURCHASE_FAILED,
}
