/*
 * Encodes the string to UTF-8 once, in the constructor, and serves those same bytes both as a
 * stream and when written to an output.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A text part or body in UTF-8 (text/plain).
 */
public class StringPart implements Body2, TypedBody {
    private final byte[] bytes;

    public StringPart(String value) {
        this.bytes = value.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getFileName() {
        return null;
    }

    @Override
    public String mimeType() {
        return "text/plain; charset=UTF-8";
    }

    @Override
    public String getCharset() {
        return "UTF-8";
    }

    @Override
    public long length() {
        // Counts bytes, not characters: "é" is one char but two UTF-8 bytes, so it gives a length
        // of 2.
        return bytes.length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(bytes);
    }

    @Override
    public java.io.InputStream in() {
        return new java.io.ByteArrayInputStream(bytes);
    }
}
