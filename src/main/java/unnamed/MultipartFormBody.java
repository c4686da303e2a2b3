/*
 * Builds a multipart/form-data body whose part headers are rendered once, when each part is added,
 * using one boundary per instance. writeTo then streams each header, its body and a CRLF, and
 * finishes with the closing boundary line.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A multipart/form-data body made of named parts, written in the order they were added.
 */
public final class MultipartFormBody implements Body2 {
    /**
     * The boundary is fixed for the object's lifetime, so the headers already rendered and
     * mimeType() always agree.
     */
    private final String boundary = UUID.randomUUID().toString();
    /**
     * partHeads and partBodies are parallel lists: index i of each belongs to the same part.
     */
    private final List<byte[]> partHeads = new ArrayList<>();
    private final List<Body2> partBodies = new ArrayList<>();

    public void addPart(String name, Body2 part) {
        addPartWithFilename(name, "binary", part);
    }

    /** transferEncoding is the part's Content-Transfer-Encoding. */
    public void addPartWithFilename(String name, String transferEncoding, Body2 part) {
        if (name == null) {
            throw new NullPointerException("Part name must not be null.");
        }
        if (part == null) {
            throw new NullPointerException("Part body must not be null.");
        }
        StringBuilder head = new StringBuilder();
        head.append("--").append(boundary).append("\r\n");
        head.append("Content-Disposition: form-data; name=\"").append(name).append('"');
        if (part.getFileName() != null) {
            head.append("; filename=\"").append(part.getFileName()).append('"');
        }
        head.append("\r\nContent-Type: ").append(part.mimeType() != null ? part.mimeType() : "application/octet-stream");
        // The part's length is read at add time; a part reporting -1 gets no Content-Length line.
        if (part.length() >= 0) {
            head.append("\r\nContent-Length: ").append(part.length());
        }
        head.append("\r\nContent-Transfer-Encoding: ").append(transferEncoding).append("\r\n\r\n");
        partHeads.add(head.toString().getBytes(StandardCharsets.UTF_8));
        partBodies.add(part);
    }

    public int partCount() {
        return partBodies.size();
    }

    @Override
    public String getFileName() {
        return null;
    }

    @Override
    public String mimeType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public long length() {
        // The whole body is serialized into memory on each call, and an IOException yields -1.
        // With no parts, only the closing line is written: 2 + 36 + 2 + 2 = 42 bytes.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            writeTo(out);
        } catch (IOException e) {
            return -1;
        }
        return out.size();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (int i = 0; i < partBodies.size(); i++) {
            out.write(partHeads.get(i));
            partBodies.get(i).writeTo(out);
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        // The closing delimiter is written even when no parts were added.
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
    }
}
