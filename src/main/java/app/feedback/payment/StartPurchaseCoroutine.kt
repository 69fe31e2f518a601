package app.feedback.payment

import android.content.Context

suspend fun PaymentFeedbackViewModel.startPurchaseCoroutine(context: Context) {
    // Buys the first checked offer. If no offer is checked, or its offerId is null, nothing
    // starts.
    paymentsState.d()?.firstOrNull { 
        it.isChecked
    }?.let {
        val product = it.offerId ?: return
        purchaseManager.billingRepository.purchase(context, product)
            .collect(PurchaseSkuCollector(this@startPurchaseCoroutine))
    }
}
