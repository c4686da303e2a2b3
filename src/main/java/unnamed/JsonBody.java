/*
 * Fields go into an in-memory byte buffer as they are added, and the Body2 methods then serve that
 * buffer as the request body. length() and writeTo() both read the current buffer, so add every
 * field before calling either if the two are to agree.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A form body (application/x-www-form-urlencoded): fields are appended in the order they are
 * added, each name and value URL-encoded unless the caller says it already is.
 */
public final class JsonBody implements Body2 {
    private final ByteArrayOutputStream content = new ByteArrayOutputStream();

    public JsonBody() {
        this(false);
    }

    /** Streaming bodies are written the same way. */
    public JsonBody(boolean streaming) {
    }

    public void addField(String name, String value) {
        addField(name, true, value, true);
    }

    public void addField(String name, boolean encodeName, String value, boolean encodeValue) {
        if (name == null) {
            throw new NullPointerException("name");
        }
        if (value == null) {
            throw new NullPointerException("value");
        }
        try {
            // '&' goes only between fields, because the first field finds the buffer empty: adding
            // a=1 and then b=2 gives a=1&b=2.
            if (content.size() > 0) {
                content.write('&');
            }
            // With encodeName or encodeValue false, the text goes in as given, so it must already
            // hold no raw '&' or '=', or the field boundaries shift.
            content.write((encodeName ? URLEncoder.encode(name, "UTF-8") : name).getBytes("UTF-8"));
            content.write('=');
            content.write((encodeValue ? URLEncoder.encode(value, "UTF-8") : value).getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Both checked exceptions become unchecked: UTF-8 is always supported, and writing to
            // a ByteArrayOutputStream does not fail.
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getFileName() {
        return null;
    }

    @Override
    public String mimeType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public long length() {
        // Counts bytes after encoding: addField("a", "b c") stores a=b+c, so the length is 5.
        return content.size();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        // The buffer is not cleared, so the same body can be written again.
        out.write(content.toByteArray());
    }
}
