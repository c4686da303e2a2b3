package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bytes with a mime type that can be read, such as a response body.
 */
public interface TypedBody {

    String mimeType();

    long length();

    InputStream in() throws IOException;
}
