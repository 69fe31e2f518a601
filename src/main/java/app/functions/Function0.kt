/*
 * Declares a no-argument callable that extends Function and returns R.
 */
package app.functions

interface Function0<out R> : Function<R> {
    fun invoke(): R
}
