package app.telemetry

/**
 * Fixed product id lists. FEEDBACK_SKU_LIST refers to the same list as FEEDBACK_SKUS.
 */
object ProductIds {
    val MONTH_SKUS = listOf("month_1", "month_6", "month_12")
    val FEEDBACK_SKUS = listOf("feedback_1", "feedback_3", "feedback_5")
    val FEEDBACK_SKU_LIST = FEEDBACK_SKUS
}
