/*
 * Appends a string and then a character to the given builder, changing it in place, and returns
 * its whole text.
 */
package app.workdb;

public final class StringBuilderUtil {
    public static String appendWithChar(StringBuilder stringBuilder, String str, char c) {
        stringBuilder.append(str);
        stringBuilder.append(c);
        return stringBuilder.toString();
    }
}
