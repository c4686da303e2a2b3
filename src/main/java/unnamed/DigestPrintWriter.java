/*
 * Writes text to a byte stream like a PrintWriter and, when a MessageDigest is given, feeds the
 * same characters into it, encoded in the platform default charset. Each override writes through
 * PrintWriter first and then updates the digest. Only string writes consult the WriteFilter, which
 * sees the whole string rather than the written slice; a null filter accepts everything.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public class DigestPrintWriter extends PrintWriter {
    private MessageDigest digest;
    private WriteFilter filter;
    /**
     * Set only when a digest exists, and every write checks digest before using it.
     */
    private Charset charset;

    public static class WriteFilter {
        public boolean accept(String s) {
            return true;
        }
    }

    public DigestPrintWriter(@NonNull OutputStream os, MessageDigest digest, WriteFilter filter) {
        super(os);
        this.digest = digest;
        this.filter = filter;
        if (digest != null) {
            charset = Charset.defaultCharset();
        }
    }

    @Override
    public void write(@NonNull char[] buf, int offset, int count) {
        super.write(buf, offset, count);
        if (digest != null) {
            digest.update(charset.encode(CharBuffer.wrap(buf, offset, count)));
        }
    }

    @Override
    public void write(int c) {
        super.write(c);
        if (digest != null) {
            digest.update(charset.encode(String.valueOf((char) c)));
        }
    }

    @Override
    public void write(@NonNull String str, int offset, int count) {
        super.write(str, offset, count);
        if (digest != null && (filter == null || filter.accept(str))) {
            digest.update(charset.encode(CharBuffer.wrap(str, offset, offset + count)));
        }
    }

}
