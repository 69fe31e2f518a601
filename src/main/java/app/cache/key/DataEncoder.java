/*
 * Contract for writing a value to a file; the boolean reports the outcome.
 */
package app.cache.key;

import java.io.File;

public interface DataEncoder<T> {
    boolean encode(T data, File file, Options options);
}
