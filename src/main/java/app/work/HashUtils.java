/*
 * Folds a long id into a running int hash by adding Long.hashCode(id) and then multiplying; for
 * example, id 5, hash 1 and multiplier 31 give (1 + 5) * 31 = 186.
 */
package app.work;

/**
 * Hash code helpers.
 */
public final class HashUtils {

    public static int combineHash(long id, int hash, int multiplier) {
        hash += Long.hashCode(id);
        hash *= multiplier;
        return hash;
    }
}
