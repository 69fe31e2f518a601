/*
 * A set of Option entries with stored values, compared and hashed through its map, that can feed
 * itself into a MessageDigest. get falls back to an option's default value when no entry is
 * stored.
 */
package app.cache.key;

import M3.e_2;

import i0.i_2;

import i4.b_2;

import java.security.MessageDigest;

public final class Options implements e_2 {
    public final b_2 values = new b_2<>();

    @Override
    public final void a(MessageDigest messageDigest) {
        // Entries are digested in index order, each through its own option's updater, using the
        // cached key bytes and the stored value.
        int i = 0;
        while (true) {
            i_2 map = this.values;
            if (i < map.c) {
                Option option = (Option) map.i(i);
                Object value = this.values.m(i);
                Option.CacheKeyUpdater cacheKeyUpdater = option.updater;
                if (option.cachedKeyBytes == null) {
                    option.cachedKeyBytes = option.key.getBytes(e_2.a);
                }
                cacheKeyUpdater.update(option.cachedKeyBytes, value, messageDigest);
                i++;
            } else {
                return;
            }
        }
    }

    public final <T> T get(Option<T> option) {
        i_2 map = this.values;
        // containsKey is checked first, so an entry stored as null yields null rather than the
        // option's default.
        return map.containsKey(option) ? (T) map.getOrDefault(option, null) : option.value;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof Options) {
            return this.values.equals(((Options) obj).values);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Options{values=" + this.values + '}';
    }
}
