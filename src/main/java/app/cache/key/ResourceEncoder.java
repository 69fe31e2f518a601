/*
 * Resource encoder that also picks an encode strategy from the given Options.
 */
package app.cache.key;

import M3.c_2;

import O3.w_2;

public interface ResourceEncoder<T> extends DataEncoder<w_2<T>> {
    c_2 getEncodeStrategy(Options options);
}
