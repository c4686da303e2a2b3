package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Bytes with a mime type that can be written out, such as a request body or one part of a
 * multipart body.
 */
public interface Body2 {

    String getFileName();

    String mimeType();

    long length();

    void writeTo(OutputStream out) throws IOException;

    /** A key of the content (an md5 for byte bodies), or null. */
    default String getUrl() {
        return null;
    }

    default String getCharset() {
        return null;
    }
}
