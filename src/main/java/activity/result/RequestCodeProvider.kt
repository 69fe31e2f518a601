package activity.result

import kotlin.random.Random

/**
 * Provides random request codes of at least 65536 through [invoke].
 */
private object RequestCodeProvider : () -> Int {

    /**
     * Returns a random request code in the range starting at 65536.
     *
     * @return a request code
     */
    override operator fun invoke(): Int {
        // nextInt gives 0..2147418111. Adding 65536 gives 65536..2147483647, so codes never fall
        // in 0..65535 and never overflow.
        return Random.nextInt(2147418112) + 65536
    }
}
