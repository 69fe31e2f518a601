/*
 * Holds a purchasable product's id, title, price and currency. It compares by identity, and its
 * toString prints all four fields.
 */
package domain.models

class InAppPurchaseDomainModel(val id: String,
                               val title: String,
                               val price: Double,
                               val currencyCode: String) {

    override fun toString() =
            "InAppPurchaseDomainModel(id='$id', title='$title', price=$price, currencyCode='$currencyCode')"

}
