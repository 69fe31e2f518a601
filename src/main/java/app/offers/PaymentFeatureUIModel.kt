package app.offers

/**
 * Модель фичи платного доступа: заголовок, описание, иконка и оттенок фона иконки.
 */
data class PaymentFeatureUIModel(
    val title: String?,
    val description: String?,
    val icon: Int,
    val iconBgTint: Int,
)
