/*
 * Wraps a byte array so it can serve as a value, for example as a hash-map key. equals and
 * hashCode follow the array contents instead of identity.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayWrapper {
    private final byte[] bytes;

    public ByteArrayWrapper(byte[] bytes) {
        // Copies the input, so later changes to the caller's array do not alter equality or the
        // hash.
        this.bytes = new byte[bytes.length];
        System.arraycopy(bytes, 0, this.bytes, 0, bytes.length);
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ByteArrayWrapper)) {
            return false;
        }
        ByteArrayWrapper wrapper = (ByteArrayWrapper) object;
        return Arrays.equals(bytes, wrapper.bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("0x");
        for (byte b : bytes) {
            // Masking turns a negative byte into 0..255, so -1 prints as ff; no leading zero is
            // added, so {5, -85} prints as 0x5ab.
            int i = b & 0xFF;
            sb.append(Integer.toHexString(i));
        }
        return sb.toString();
    }
}
