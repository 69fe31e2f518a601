/*
 * Provides a static method whose body is empty.
 */
package app.compat.insets;

public final class NoOpHelper {
    public static void noOp() {
    }
}
