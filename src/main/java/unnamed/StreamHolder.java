/*
 * Mutable holder for a single InputStream reference, which callers may read or replace.
 */
package unnamed;

import java.io.InputStream;

public final class StreamHolder {
    public InputStream stream;

    public StreamHolder(InputStream inputStream) {
        this.stream = inputStream;
    }
}
