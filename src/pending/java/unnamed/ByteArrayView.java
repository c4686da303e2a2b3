/*
 * Byte string backed by a byte array it stores without copying. It exposes an offset hook that a
 * subclass overrides to show only part of the array. Reads, copies, writes, UTF-8 checks and
 * hashing add getOffsetIntoBytes() to the requested position, so a slice mainly overrides the
 * offset and size. The hash is computed lazily and cached. Equality compares sizes first, then
 * bytes directly against another array view, or hands over to the segmented type.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.NoSuchElementException;

class ByteArrayView extends ByteString2 {
    protected final byte[] bytes;
    /**
     * Zero means "not yet computed"; hashCode never stores zero.
     */
    private int hashCache = 0;

    ByteArrayView(byte[] data) {
        this.bytes = data;
    }

    /**
     * Polynomial hash with multiplier 31, seeded with h. For example, seed 2 over bytes {1, 2}
     * gives (2*31+1)*31+2 = 1955. Bytes are signed, so values above 127 add negative terms.
     */
    static int hash(int h, byte[] data, int offset, int length) {
        for (int i = offset; i < offset + length; i++) {
            h = (h * 31) + data[i];
        }
        return h;
    }

    /**
     * Indexes the array directly with no offset or range check. An out-of-range index throws from
     * the array access, which is why the slice subclass overrides this.
     */
    public byte byteAt(int index) {
        return this.bytes[index];
    }

    @Override
    public int size() {
        return this.bytes.length;
    }

    @Override
    public CodedInput newCodedInput() {
        return CodedInput.newInstance(this);
    }

    @Override
    protected int peekCachedHash() {
        return this.hashCache;
    }

    @Override
    protected boolean isBalanced() {
        // A single flat array has no tree, so it reports itself balanced here and depth 0 below.
        return true;
    }

    @Override
    protected int partialHash(int h, int offset, int length) {
        return hash(h, this.bytes, getOffsetIntoBytes() + offset, length);
    }

    @Override
    protected int getTreeDepth() {
        return 0;
    }

    @Override
    public String toStringInternal(String charsetName) throws UnsupportedEncodingException {
        return new String(this.bytes, getOffsetIntoBytes(), size(), charsetName);
    }

    @Override
    public boolean hasValidUtf8() {
        int offset = getOffsetIntoBytes();
        // The validator takes a start and an exclusive end index rather than a length, hence
        // size() + offset.
        return Utf8Validator.isValidUtf8(this.bytes, offset, size() + offset);
    }

    @Override
    protected void copyToInternal(byte[] target, int sourceOffset, int targetOffset, int numberToCopy) {
        // No offset is added here because this class's offset is 0; the slice subclass overrides
        // this method to add its own.
        System.arraycopy(this.bytes, sourceOffset, target, targetOffset, numberToCopy);
    }

    @Override
    protected int partialIsValidUtf8(int state, int offset, int length) {
        int index = getOffsetIntoBytes() + offset;
        // The slice-relative range is turned into an absolute start and exclusive end in the
        // backing array before being passed with the incoming state.
        return Utf8Validator.validatePartialUtf8(state, this.bytes, index, index + length);
    }

    @Override
    public ByteString2.ByteSequenceIterator iterator() {
        return new ByteIterator();
    }

    protected int getOffsetIntoBytes() {
        return 0;
    }

    @Override
    void writeToInternal(OutputStream outputStream, int sourceOffset, int numberToWrite) throws IOException {
        outputStream.write(this.bytes, getOffsetIntoBytes() + sourceOffset, numberToWrite);
    }

    boolean rangeEquals(ByteArrayView other, int offset, int length) {
        // Only the other view's size is checked against length and offset+length; this view is
        // read from its start for length bytes.
        if (length > other.size()) {
            int size = size();
            StringBuilder sb = new StringBuilder(40);
            sb.append("Length too large: ");
            sb.append(length);
            sb.append(size);
            throw new IllegalArgumentException(sb.toString());
        } else if (offset + length > other.size()) {
            int size2 = other.size();
            StringBuilder sb2 = new StringBuilder(59);
            sb2.append("Ran off end of other: ");
            sb2.append(offset);
            sb2.append(", ");
            sb2.append(length);
            sb2.append(", ");
            sb2.append(size2);
            throw new IllegalArgumentException(sb2.toString());
        }
        byte[] thisBytes = this.bytes;
        byte[] otherBytes = other.bytes;
        // i is the exclusive end in this array. Both indexes advance together, so with offset 2
        // and length 3, this[0..2] is compared with other[2..4].
        int i = getOffsetIntoBytes() + length;
        int thisIndex = getOffsetIntoBytes();
        int otherIndex = other.getOffsetIntoBytes() + offset;
        while (thisIndex < i) {
            if (thisBytes[thisIndex] != otherBytes[otherIndex]) {
                return false;
            }
            thisIndex++;
            otherIndex++;
        }
        return true;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ByteString2)) {
            return false;
        }
        if (size() != ((ByteString2) other).size()) {
            return false;
        }
        // Sizes already match, so two empty strings are equal without comparing bytes.
        if (size() == 0) {
            return true;
        }
        if (other instanceof ByteArrayView) {
            return rangeEquals((ByteArrayView) other, 0, size());
        }
        // The comparison is delegated to the segmented type by calling its equals with this view
        // as the argument.
        if (other instanceof SegmentedByteString) {
            return other.equals(this);
        }
        // Any other ByteString2 subtype throws instead of returning false.
        String valueOf = String.valueOf(other.getClass());
        StringBuilder sb = new StringBuilder(valueOf.length() + 49);
        sb.append("Has a new type of ByteString been created? Found ");
        sb.append(valueOf);
        throw new IllegalArgumentException(sb.toString());
    }

    @Override
    public int hashCode() {
        int oldH = this.hashCache;
        if (oldH != 0) {
            return oldH;
        }
        int size = size();
        // Seeded with the size: {1, 2} hashes to (2*31+1)*31+2 = 1955. A result of 0 becomes 1 so
        // the cache sentinel keeps meaning "not computed".
        int h = partialHash(size, 0, size);
        if (h == 0) {
            h = 1;
        }
        this.hashCache = h;
        return h;
    }

    /**
     * Walks indexes 0 to size() of the backing array, with the limit fixed when the iterator is
     * created.
     */
    private class ByteIterator implements ByteString2.ByteSequenceIterator {
        private final int limit;
        private int position = 0;

        ByteIterator() {
            this.limit = ByteArrayView.this.size();
        }

        @Override
        public boolean hasNext() {
            return this.position < this.limit;
        }

        @Override
        public Byte next() {
            return Byte.valueOf(nextByte());
        }

        @Override
        public byte nextByte() {
            try {
                byte[] data = ByteArrayView.this.bytes;
                int i = this.position;
                this.position = i + 1;
                // Position advances before the read, so a read past the end still moves it, and
                // the array exception is rethrown as NoSuchElementException.
                return data[i];
            } catch (ArrayIndexOutOfBoundsException e) {
                throw new NoSuchElementException(e.getMessage());
            }
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
