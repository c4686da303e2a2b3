package unnamed;

import java.io.IOException;

/**
 * An {@link IOException} with a Cronet internal error code.
 */
public class CronetIOException2 extends IOException {

    public CronetIOException2(String message) {
        super(message);
    }

    /**
     * Always returns -999.
     */
    public int getCronetInternalErrorCode() {
        // Fixed value; the constructor stores no error code.
        return -999;
    }
}
