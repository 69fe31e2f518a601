package app.paywall.pricing

/** Place of a row in its group: the first row (HOT), a middle one (WARM) or the last (COLD). */
enum class OrderType {
	HOT, WARM, COLD;

	companion object {
		fun calculate(index: Int, size: Int): OrderType = when (index) {
			0 -> HOT
			size - 1 -> COLD
			else -> WARM
		}
	}
}
