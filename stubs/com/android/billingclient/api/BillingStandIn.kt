/*
 * Part of the stand-in for Google Play Billing (see BillingClient.kt): the store's side, that is the
 * product catalogue and the purchases held for this device. Purchases start empty; only a test's own
 * call to addPurchase adds one, and reset clears them. The REST stand-in (backend.BackendServer) asks it
 * whether a purchase token is real.
 */
package com.android.billingclient.api

import backend.BackendServer
import backend.PurchaseVerifier
import org.json.JSONObject
import java.io.File
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

object BillingStandIn {

    private val purchases = CopyOnWriteArrayList<Purchase>()

    init {
        // The REST stand-in accepts a purchase token when this store holds that purchase of that product.
        BackendServer.purchaseVerifier = PurchaseVerifier { purchaseToken, productId, _ ->
            purchases.any { it.purchaseToken == purchaseToken && productId in it.products }
        }
    }

    /** Test hook: the store now holds a purchase of [productId] ([productType] INAPP or SUBS), not yet acknowledged. */
    @JvmStatic
    @JvmOverloads
    fun addPurchase(productId: String, productType: String, purchaseState: Int = Purchase.PurchaseState.PURCHASED): Purchase =
        Purchase(
            listOf(productId), UUID.randomUUID().toString(), "GPA.stand-in.${purchases.size + 1}",
            System.currentTimeMillis(), purchaseState, productType
        ).also { purchases += it }

    /** Test hook: the store holds no purchases. */
    @JvmStatic
    fun reset() = purchases.clear()

    internal fun purchases(productType: String) = purchases.filter { it.productType == productType }

    internal fun unacknowledged(productIds: List<String>) =
        purchases.filter { purchase -> !purchase.isAcknowledged && purchase.products.any { it in productIds } }

    internal fun acknowledge(purchaseToken: String) =
        purchases.firstOrNull { it.purchaseToken == purchaseToken }?.also { it.isAcknowledged = true } != null

    internal fun consume(purchaseToken: String) = purchases.removeIf { it.purchaseToken == purchaseToken }

    /** Read on each query, so a test may point `stub.billing.catalogue` at another file. */
    internal fun catalogue(): List<ProductDetails> {
        val text = System.getProperty("stub.billing.catalogue")?.let { File(it).readText() }
            ?: BillingClient::class.java.getResourceAsStream("catalogue.json")!!.bufferedReader().use { it.readText() }
        val json = JSONObject(text)
        val currency = json.getString("currency")
        val products = json.getJSONArray("products")
        return (0 until products.length()).map { index ->
            val product = products.getJSONObject(index)
            val productId = product.getString("productId")
            val phases = product.optJSONArray("phases")
            ProductDetails(
                productId,
                product.getString("type"),
                product.getString("name"),
                product.getString("name"),
                product.getString("description"),
                if (phases != null) null else product.getLong("priceMicros").let { micros ->
                    ProductDetails.OneTimePurchaseOfferDetails(format(micros, currency), micros, currency)
                },
                if (phases == null) null else listOf(
                    ProductDetails.SubscriptionOfferDetails(
                        "$productId-offer",
                        ProductDetails.PricingPhases((0 until phases.length()).map { phaseIndex ->
                            val phase = phases.getJSONObject(phaseIndex)
                            val micros = phase.getLong("priceMicros")
                            val cycles = phase.optInt("cycles")
                            ProductDetails.PricingPhase(
                                format(micros, currency), micros, currency, phase.getString("billingPeriod"), cycles,
                                if (cycles > 0) ProductDetails.RecurrenceMode.FINITE_RECURRING
                                else ProductDetails.RecurrenceMode.INFINITE_RECURRING
                            )
                        })
                    )
                )
            )
        }
    }

    private fun format(micros: Long, currency: String) =
        NumberFormat.getCurrencyInstance(Locale.US).apply { this.currency = Currency.getInstance(currency) }
            .format(micros / 1_000_000.0)
}
