/*
 * Internal assertion helpers that throw AssertionError with a prefixed, formatted message when a
 * condition or a non-null check fails.
 */
package app.util;

public final class Assertions {

    public static void fail(String message, Object... args) {
        // The message is formatted only on failure. A malformed format string then throws
        // IllegalFormatException instead of the AssertionError.
        throw new AssertionError("INTERNAL ASSERTION FAILED: " + String.format(message, args));
    }

    public static void check(final boolean test, String message, Object... args) {
        if (!test) {
            fail(message, args);
        }
    }

    public static void checkNotNull(Object notNull, String message, Object... args) {
        if (notNull == null) {
            fail(message, args);
        }
    }

    // Maps 0, 1 and 2 to 1, 2 and 3; any other value gives 1.
    public static int findSuccessor(int targetSum) {
        int[] values = {1, 2, 3};
        for (int i : values) {
            // For example, targetSum 1 matches on the second pass, where i is 2.
            if (i - 1 == targetSum) {
                return i;
            }
        }

        return 1;
    }
}
