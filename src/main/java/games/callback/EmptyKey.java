/*
 * Key with no value: all instances are equal to one another and hash to 0, and INSTANCE is the
 * shared one.
 */
package games.callback;

public final class EmptyKey {
    public static final EmptyKey INSTANCE = new EmptyKey();

    @Override
    public final boolean equals(Object value) {
        if (this == value) {
            return true;
        } else return value != null && EmptyKey.class == value.getClass();
    }

    @Override
    public final int hashCode() {
        return 0;
    }
}
