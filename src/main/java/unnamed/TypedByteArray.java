/*
 * An in-memory request body: a byte array with a MIME type and an optional file name, offered as a
 * stream, a length and a writeTo target. isValid replaces the byte array with an encrypted copy,
 * and createSource replaces it with the data returned by LogFlusher.process. So length, hashCode,
 * equals, the stream and the URL all reflect whichever bytes are current. The url, progress, path
 * and cached fields written here are inherited from DataBody.
 */
package unnamed;

import android.text.TextUtils;

import com.bytedance.frameworks.encryptor.EncryptorUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class TypedByteArray extends DataBody implements TypedBody {
    private final String mime;
    private final String fileName;
    private byte[] bytes;

    /**
     * Only the first entry of fields is used, as the file name. A null mime becomes
     * "application/unknown" when there is no name and "application/octet-stream" when there is
     * one. Null bytes throw before any field is set.
     */
    public TypedByteArray(String targetMime, byte[] bytes, String... fields) {
        String _fileName = null;

        if (fields != null && fields.length > 0) {
            _fileName = fields[0];
        }

        if (targetMime == null) {
            if (TextUtils.isEmpty(_fileName)) {
                targetMime = "application/unknown";
            } else {
                targetMime = "application/octet-stream";
            }
        }

        if (bytes == null) {
            throw new NullPointerException("bytes");
        } else {
            this.mime = targetMime;
            this.bytes = bytes;
            this.fileName = _fileName;
        }
    }

    @Override
    public String getFileName() {
        // An empty name is returned as null, the same as a missing one.
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        return fileName;
    }

    @Override
    public String getUrl() {
        if (bytes == null) {
            return null;
        }
        // Recomputed on every call as the MD5 hex of the current bytes, so the value changes after
        // isValid or createSource replaces them. The result is also stored in the inherited url
        // field.
        url = Md5Util.md5Hex(bytes);
        return url;
    }

    @Override
    public LogFlusher.Request2 createSource(String taskId, String category, boolean force) {
        if (bytes == null) {
            return null;
        } else {
            LogFlusher.Request2 o = LogFlusher.process(bytes, bytes.length, taskId, category, force);
            // Only a result that carries data changes state. progress records the length before
            // the swap, then bytes and path take the processed values. A result without data is
            // still returned to the caller.
            if (o != null && o.data != null) {
                progress = bytes.length;
                bytes = o.data;
                path = o.path;
            }
            return o;
        }
    }

    @Override
    public boolean isValid() {
        // Bodies over 100 KiB (102400 bytes) are rejected. On success the bytes are replaced by
        // the encrypted output and cached is set, so a second call encrypts bytes that are already
        // encrypted.
        if (bytes == null || bytes.length > 100 * 1024) {
            return false;
        }
        byte[] r = EncryptorUtil.encrypt(bytes,bytes.length);
        if (r == null) {
            return false;
        }
        this.bytes = r;
        this.cached = true;
        return true;
    }

    public byte[] getBytes() {
        return this.bytes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            TypedByteArray that = (TypedByteArray) o;
            // Equality compares only content and MIME type, ignoring the file name and path.
            // hashCode uses the same two fields so the two methods stay consistent.
            return !Arrays.equals(this.bytes, that.bytes) ? false : this.mime.equals(that.mime);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = this.mime.hashCode();
        result = 31 * result + Arrays.hashCode(this.bytes);
        return result;
    }

    @Override
    public InputStream in() throws IOException {
        return new ByteArrayInputStream(this.bytes);
    }

    @Override
    public long length() {
        return (long) this.bytes.length;
    }

    @Override
    public String mimeType() {
        return this.mime;
    }

    @Override
    public String toString() {
        return "TypedByteArray[length=" + this.length() + "]";
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(this.bytes);
    }
}
