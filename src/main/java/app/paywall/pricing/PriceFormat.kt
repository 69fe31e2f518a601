package app.paywall.pricing

import java.text.NumberFormat
import java.util.Currency

/** The price in its currency, in the user's locale (e.g. "$4.99"). */
fun formatPrice(currencyCode: String, price: Double): String =
    NumberFormat.getCurrencyInstance().apply { currency = Currency.getInstance(currencyCode) }.format(price)
