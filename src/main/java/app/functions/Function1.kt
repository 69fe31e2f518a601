/*
 * Declares a one-argument functional interface whose invoke maps P1 to R.
 */
package app.functions

fun interface Function1<in P1, out R> : Function<R> {
    fun invoke(
        p1: P1
    ): R
}
