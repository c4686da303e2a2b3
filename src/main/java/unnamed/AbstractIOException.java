/*
 * Base IOException type whose subclasses must pass both a message and a cause through its one
 * constructor.
 */
package unnamed;

import java.io.IOException;

public abstract class AbstractIOException extends IOException {
    protected AbstractIOException(String message, Throwable cause) {
        super(message, cause);
    }
}
