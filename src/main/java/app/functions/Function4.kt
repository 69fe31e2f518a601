/*
 * Declares a functional interface whose invoke takes four untyped values and returns a
 * SQLiteCursor.
 */
package app.functions

import android.database.sqlite.SQLiteCursor

fun interface Function4<in P1, in P2, in P3, in P4, out R> : Function<R> {
    fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ): SQLiteCursor
}
