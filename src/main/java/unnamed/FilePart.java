/*
 * Wraps a File as an upload body that reports its name, length, media type and content. The media
 * type defaults to "application/octet-stream", and a null file is rejected. Equality and hash use
 * only the file, so two parts for the same file with different media types are equal.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FilePart implements TypedBody, Body2 {

    private final File file;
    private final String mediaType;

    public FilePart(String mediaType, File file) {
        if (mediaType == null) {
            this.mediaType = "application/octet-stream";
        } else {
            this.mediaType = mediaType;
        }
        if (file == null) {
            throw new NullPointerException("file");
        } else {
            this.file = file;
        }
    }

    @Override
    public String getFileName() {
        return file.getName();
    }

    @Override
    public String getCharset() {
        return null;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof FilePart) {
            FilePart part = (FilePart) other;
            return file.equals(part.file);
        } else {
            return false;
        }
    }

    public int hashCode() {
        return this.file.hashCode();
    }

    /**
     * Opens a new stream on every call; the caller must close it.
     */
    public InputStream in() throws IOException {
        return new FileInputStream(this.file);
    }

    /**
     * Read from the file system at call time, so it follows later changes to the file.
     */
    public long length() {
        return this.file.length();
    }

    public String mimeType() {
        return this.mediaType;
    }

    public String toString() {
        return this.file.getAbsolutePath() + " (" + this.mimeType() + ")";
    }

    /**
     * Copies the file in 4096-byte chunks. The file stream is closed even if a write throws, while
     * out is left open for the caller.
     */
    public void writeTo(OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        FileInputStream input = new FileInputStream(this.file);

        int read;
        try {
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            input.close();
        }

    }
}
