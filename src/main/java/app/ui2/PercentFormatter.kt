/*
 * Formats an integer as a percent string with a space before the sign, so 42 becomes "42 %".
 */
package app.ui2

import kotlin.jvm.internal.Lambda

object PercentFormatter : Lambda<String>(1), (Int) -> String {
    override fun invoke(value: Int): String = "$value %"
}
