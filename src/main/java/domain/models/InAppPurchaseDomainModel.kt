package domain.models

class InAppPurchaseDomainModel(val id: String?,
                               val title: String,
                               val price: Double,
                               val currencyCode: String?) {

    /**
     * A null id or currencyCode prints as the text null inside quotes.
     */
    override fun toString() =
            "InAppPurchaseDomainModel(id='$id', title='$title', price=$price, currencyCode='$currencyCode')"

}
