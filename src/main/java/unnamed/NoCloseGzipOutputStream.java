/*
 * GZIPOutputStream whose finish() and close() do nothing, so callers can't end the stream;
 * finishBase and closeBase perform the real operations.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

class NoCloseGzipOutputStream extends GZIPOutputStream {

    public NoCloseGzipOutputStream(OutputStream out) throws IOException {
        super(out);
    }

    @Override
    public void finish() {
        // do nothing
    }

    @Override
    public void close() {
        // do nothing
    }

    public void finishBase() throws IOException {
        super.finish();
    }

    public void closeBase() throws IOException {
        super.close();
    }
}
