/*
 * Checks with handles whether a source fits, then decodes it at a target size.
 */
package app.cache.key;

import O3.w_2;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {
    w_2<Z> decode(T source, int width, int height, Options options) throws IOException;

    boolean handles(T source, Options options) throws IOException;
}
