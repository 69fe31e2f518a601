/*
 * Holds a constant table of twelve integer ids in one public static array and has no behaviour.
 */
package app.theme2;

/**
 * Being final, the class cannot be subclassed; the array's order is fixed at class load.
 */
public final class ThemeAttrs {
    // Attribute resource ids
    public static final int[] attrIds = new int[]{
        16842948,
        16842987,
        16842993,
        2130969130,
        2130969131,
        2130969132,
        2130969133,
        2130969134,
        2130969300,
        2130969657,
        2130969741,
        2130969765
    };
}
