package com.lanlevio.language.translator.free.speak.translate.apurchase_module

/**
 * Brings the premium state up to date with the store's purchases.
 */
class UpdatePurchaseStatusUseCase(
    private val purchaseService: PurchaseService,
) {
    suspend fun execute(): Boolean = purchaseService.restorePurchases()
}
