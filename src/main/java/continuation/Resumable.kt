/*
 * Contract for handing a value to a waiter and reporting whether it was accepted.
 */
package continuation

public interface Resumable<in T> {
    public fun tryResume(value: T, idempotent: Any?): Boolean
}
