/*
 * Holds two attribute-id arrays, textAttrs and colorAttrs, built once in the static initializer
 * with their element order fixed there.
 */
package styleres;

public final class ThemeAttrs {

    public static final int[] textAttrs;

    public static final int[] colorAttrs;

    static {
        int[] textValues = {2130969288, 2130969784};
        textAttrs = textValues;
        int[] colorValues = {16842931, 2130969301, 2130969302, 2130969303, 2130969352, 2130969362, 2130969363};
        colorAttrs = colorValues;
    }
}
