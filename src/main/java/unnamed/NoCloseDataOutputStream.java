/*
 * A DataOutputStream whose close() does nothing, so code that closes it leaves the wrapped stream
 * open, while closeQuietly performs the real flush and close.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class NoCloseDataOutputStream extends DataOutputStream {
    public NoCloseDataOutputStream(OutputStream out) {
        super(out);
    }

    @Override
    public void close() {
        // NoClose
    }

    public void closeQuietly() throws IOException {
        super.close();
    }
}
