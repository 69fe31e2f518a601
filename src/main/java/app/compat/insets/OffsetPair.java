/*
 * Holds a mutable pair of public int x and y offsets.
 */
package app.compat.insets;

public final class OffsetPair {
    public int offsetX;
    public int offsetY;
}
