/*
 * Three constant tables of attribute ids. A value's position in its array is its index, so the
 * order matters.
 */
package app.navigation;

public final class StyleableIds {

    public static final int[] mainAttrs = {
            16842755, 2130968578, 2130968997,
            2130968998, 2130969847,
    };

    public static final int[] navHostAttrs = {
            2130969542,
    };

    public static final int[] graphAttrs = {
            2130969192,
    };
}
