/*
 * One-element table holding a single theme attribute id.
 */
package app.theme;

public final class ThemeStyleable {

    public static final int[] attrIds = {
            2130969275
    };
}
