/*
 * A named setting whose identity is its non-empty key string alone, since equals and hashCode
 * ignore the value and updater. The value is the default that Options.get returns when no entry is
 * stored. The updater writes the key bytes and a value into a MessageDigest when an Options set is
 * hashed.
 */
package app.cache.key;

import android.text.TextUtils;

import app.dispatch2.n_2;

import java.security.MessageDigest;

public final class Option<T> {
    // Default updater: adds nothing to the digest.
    public static final CacheKeyUpdater<Object> EMPTY_UPDATER = new CacheKeyUpdater<Object>() {
        @Override
        public final void update(byte[] keyBytes, Object value, MessageDigest digest) {}
    };
    /**
     * Bytes of the key, filled lazily the first time Options digests this option and reused after
     * that.
     */
    public volatile byte[] cachedKeyBytes;
    public final String key;
    public final T value;
    public final CacheKeyUpdater<T> updater;

    /**
     * The first argument becomes the default value and the second becomes the key. The updater it
     * gets adds nothing to a digest.
     */
    public static Option of(Object obj, String str) {
        return new Option(str, obj, EMPTY_UPDATER);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof Option) {
            return this.key.equals(((Option) obj).key);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return n_2.b(new StringBuilder("Option{key='"), this.key, "'}");
    }

    public Option(String key, T value, CacheKeyUpdater<T> updater) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    public interface CacheKeyUpdater<T> {
        void update(byte[] keyBytes, T value, MessageDigest digest);
    }
}
