/*
 * Gives a partial Body2 implementation that keeps a url, local path, cached flag and progress in
 * volatile fields, so updates made on one thread are seen by others. Subclasses supply
 * createSource and isValid. The body methods return empty defaults: null file name and mime type,
 * zero length, and a writeTo that writes nothing.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public abstract class DataBody implements Body2 {
    protected volatile boolean cached;
    protected volatile String path;
    protected volatile String url;
    protected volatile int progress;

    public abstract LogFlusher.Request2 createSource(String url, String path, boolean flag);

    public abstract boolean isValid();

    @Override
    public String getFileName() {
        return null;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    public String getPath() {
        return this.path;
    }

    /**
     * The key is the url itself, unchanged.
     */
    public String getUrlKey() {
        return this.url;
    }

    public boolean isCached() {
        return this.cached;
    }

    @Override
    public long length() {
        return 0L;
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
    }

    @Override
    public String mimeType() {
        return null;
    }
}
