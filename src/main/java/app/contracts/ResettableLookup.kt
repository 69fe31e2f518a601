/*
 * Contract with three type parameters that adds a reset operation.
 */
package app.contracts

import app.functions.p_2
import app.contracts.f_2

interface ResettableLookup<D, E, V> : f_2<V>, p_2<D, E, V> {

    fun reset()
}
