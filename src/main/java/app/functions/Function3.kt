/*
 * Declares a functional interface whose invoke takes a ValueCollector and two untyped values.
 */
package app.functions

import app.stateflow.ValueCollector

fun interface Function3<in P1, in P2, in P3, out R> : Function<R> {
    fun invoke(
        p1: ValueCollector<*>,
        p2: Any?,
        p3: Any?
    ): Any?
}
