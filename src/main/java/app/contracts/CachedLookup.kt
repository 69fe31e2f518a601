/*
 * Contract for a lookup that is read with the index operator and emptied by clear.
 */
package app.contracts

import app.functions.l_2
import app.contracts.f_2

interface CachedLookup<T, V> : f_2<V>, l_2<T, V> {

    fun clear()

    operator fun get(x: T): V
}
