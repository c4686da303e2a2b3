/*
 * Base message that writes length-delimited output: the serialized size goes out as a varint
 * prefix, followed by the message body. The nested builder declares the merge contract for reading
 * from coded input with an extension registry. It also supplies a stream wrapper that stops
 * returning data once a fixed number of bytes has been read or skipped.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class AbstractMessage implements ProtoMessage {

  public void writeDelimitedTo(final OutputStream output) throws IOException {
    final int serialized = getSerializedSize();
    // The buffer is sized for the prefix plus the body; for example, a size of 300 needs a 2-byte
    // varint, so 302 is passed to computeBufferSize.
    final int bufferSize = CodedOutput.computeBufferSize(CodedOutput.computeVarintSize(serialized) + serialized);
    final CodedOutput codedOutput = CodedOutput.newInstance(output, bufferSize);
    codedOutput.writeVarint32(serialized);
    writeTo(codedOutput);
    // The output is flushed here but not closed.
    codedOutput.flush();
  }

  protected int memoizedHashCode = 0;

  public abstract static class AbstractBuilder<BuilderType extends AbstractMessage.AbstractBuilder>
      implements ProtoMessage.Builder {

    protected static UninitializedMessageException newUninitializedException(final ProtoMessage message) {
      return new UninitializedMessageException(message);
    }

    @Override
    public abstract BuilderType mergeFrom(
        final CodedInput input,
        final ExtensionRegistry extensionRegistry) throws IOException;

    /**
     * An InputStream implementation which reads from some other InputStream but is limited to a
     * particular number of bytes.
     */
    static final class LimitedInputStream extends FilterInputStream {
      /**
       * Bytes still allowed; both read methods return -1 once this reaches zero.
       */
      private int remaining;

      LimitedInputStream(final InputStream in, final int remaining) {
        super(in);
        this.remaining = remaining;
      }

      @Override
      public int available() throws IOException {
        // Reported availability never exceeds the remaining budget.
        return Math.min(super.available(), remaining);
      }

      @Override
      public int read() throws IOException {
        if (remaining <= 0) {
          return -1;
        }
        final int result = super.read();
        if (result >= 0) {
          --remaining;
        }
        return result;
      }

      @Override
      public long skip(final long n) throws IOException {
        // Skipping is capped at the budget, and the budget drops by the number of bytes actually
        // skipped.
        final long result = super.skip(Math.min(n, remaining));
        if (result >= 0) {
          remaining -= result;
        }
        return result;
      }

      @Override
      public int read(final byte[] b, final int off, int len) throws IOException {
        if (remaining <= 0) {
          return -1;
        }
        // The length is clamped so a bulk read never passes the limit; with len 100 and 40
        // remaining, at most 40 bytes are read.
        len = Math.min(len, remaining);
        final int result = super.read(b, off, len);
        if (result >= 0) {
          remaining -= result;
        }
        return result;
      }
    }
  }

  UninitializedMessageException newUninitializedMessageException() {
    return new UninitializedMessageException(this);
  }
}
