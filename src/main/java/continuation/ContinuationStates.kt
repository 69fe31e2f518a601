/*
 * Holds the shared marker objects that CancellableContinuation compares its state slot against.
 */
package continuation

import Z1.b_2

public object ContinuationStates {
    val stateReg: b_2 = b_2("STATE_REG")
    val stateCompleted: b_2 = b_2("STATE_COMPLETED")
    val stateCancelled: b_2 = b_2("STATE_CANCELLED")
}
