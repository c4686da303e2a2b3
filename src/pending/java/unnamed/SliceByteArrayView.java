/*
 * Byte string view over a range of a shared array. It overrides the offset and size hooks of the
 * array view, so inherited reads, hashing and UTF-8 checks see only that range. The constructor
 * rejects a negative offset or length and any range past the array's end. byteAt checks its index,
 * and the iterator walks absolute array positions from offset up to offset plus length.
 */
package unnamed;

import java.util.NoSuchElementException;

class SliceByteArrayView extends ByteArrayView {
    private final int length;
    private final int offset;

    SliceByteArrayView(byte[] data, int offset, int length) {
        super(data);
        if (offset < 0) {
            StringBuilder sb = new StringBuilder(29);
            sb.append("Offset too small: ");
            sb.append(offset);
            throw new IllegalArgumentException(sb.toString());
        } else if (length < 0) {
            StringBuilder sb2 = new StringBuilder(29);
            sb2.append("Length too small: ");
            sb2.append(length);
            throw new IllegalArgumentException(sb2.toString());
        } else if (((long) offset) + ((long) length) <= ((long) data.length)) {
            this.offset = offset;
            this.length = length;
        } else {
            StringBuilder sb3 = new StringBuilder(48);
            sb3.append("Offset+Length too large: ");
            sb3.append(offset);
            sb3.append("+");
            sb3.append(length);
            throw new IllegalArgumentException(sb3.toString());
        }
    }

    @Override
    public byte byteAt(int index) {
        if (index < 0) {
            StringBuilder sb = new StringBuilder(28);
            sb.append("Index too small: ");
            sb.append(index);
            throw new ArrayIndexOutOfBoundsException(sb.toString());
        } else if (index < size()) {
            // The index is relative to the slice: with offset 2, index 1 reads bytes[3].
            return this.bytes[this.offset + index];
        } else {
            int size = size();
            StringBuilder sb2 = new StringBuilder(41);
            sb2.append("Index too large: ");
            sb2.append(index);
            sb2.append(", ");
            sb2.append(size);
            throw new ArrayIndexOutOfBoundsException(sb2.toString());
        }
    }

    @Override
    public int size() {
        return this.length;
    }

    @Override
    protected int getOffsetIntoBytes() {
        return this.offset;
    }

    @Override
    protected void copyToInternal(byte[] target, int sourceOffset, int targetOffset, int numberToCopy) {
        // sourceOffset is relative to the slice, so the slice's start is added to it here.
        System.arraycopy(this.bytes, getOffsetIntoBytes() + sourceOffset, target, targetOffset, numberToCopy);
    }

    @Override
    public ByteString2.ByteSequenceIterator iterator() {
        return new SliceIterator();
    }

    private class SliceIterator implements ByteString2.ByteSequenceIterator {
        /**
         * Both fields are absolute indexes in the backing array, fixed when the iterator is
         * created.
         */
        private final int limit = (SliceByteArrayView.this.getOffsetIntoBytes() + SliceByteArrayView.this.size());
        private int position = SliceByteArrayView.this.getOffsetIntoBytes();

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
            int i = this.position;
            // The limit is checked before reading, so iteration stops at the slice's end even when
            // the array continues past it.
            if (i < this.limit) {
                byte[] data = SliceByteArrayView.this.bytes;
                this.position = i + 1;
                return data[i];
            }
            throw new NoSuchElementException();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
