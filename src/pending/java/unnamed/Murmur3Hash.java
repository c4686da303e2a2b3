/*
 * Computes a 64-bit hash over a byte range. Full 8-byte little-endian blocks are mixed into a
 * running value, the 0 to 7 leftover bytes are folded in as one last block, and fmix64 finishes on
 * the length XOR the running value. toUtf8Bytes turns a string into input bytes with the charset
 * held in sk0.OooO0O0, passing null through.
 */
package unnamed;

/**
 * Static 64-bit MurmurHash3-style hashing helpers.
 */

public final class Murmur3Hash {

    /**
     * Final mixing step: each round XORs the value with itself shifted right by 33 bits and
     * multiplies by a fixed odd constant, spreading high bits into low ones.
     */
    private static long fmix64(long h) {
        h = (h ^ (h >>> 33)) * 0xff51afd7ed558ccdL;
        h = (h ^ (h >>> 33)) * 0xc4ceb9fe1a85ec53L;
        return h ^ (h >>> 33);
    }

    public static byte[] toUtf8Bytes(String s) {
        return s != null ? s.getBytes(sk0.OooO0O0) : null;
    }

    /**
     * Joins bytes offset to offset+7 with the first byte least significant. Masking with 0xff
     * stops sign extension, so byte -1 contributes 0xff rather than all ones.
     */
    private static long getLongLittleEndian(byte[] buf, int offset) {
        return ((long) buf[offset       ] & 0xff) |
               ((long) buf[offset +  1] & 0xff) <<  8 |
               ((long) buf[offset +  2] & 0xff) << 16 |
               ((long) buf[offset +  3] & 0xff) << 24 |
               ((long) buf[offset +  4] & 0xff) << 32 |
               ((long) buf[offset +  5] & 0xff) << 40 |
               ((long) buf[offset +  6] & 0xff) << 48 |
               ((long) buf[offset +  7] & 0xff) << 56;
    }

    @Deprecated
    public static long hash64(final byte[] data) {
        // Hashes the whole array with seed 104729. A null array throws NullPointerException on
        // data.length.
        return hash64(data, 0, data.length, 104729);
    }

    @Deprecated
    public static long hash64(final byte[] data, int offset, int length, int seed) {
        long h = seed;

        // Number of whole 8-byte blocks: a length of 13 gives 1 block and 5 tail bytes.
        int len8 = length >> 3;

        for (int i=0; i<len8; i++) {
            final int i8 = offset + (i << 3);
            long k = getLongLittleEndian(data, i8);

            k *= -8663945395140668459L;
            k = Long.rotateLeft(k, 31);
            k *= 5545529020109919103L;

            h ^= k;
            h = Long.rotateLeft(h, 27) * 5L + 1390208809L;
        }

        // First index after the blocks. For offset 0 and length 13 it is 8, so the switch sees 13
        // - 8 = 5.
        final int offset8 = offset + (len8 << 3);
        long k1 = 0L;

        // Cases fall through, so a tail of 5 XORs bytes 4 down to 0 into k1 at shifts 32 down to 0
        // and then mixes k1 once. A tail of 0 skips this.
        switch (offset + length - offset8) { // fall-through
            case 7: k1 ^= ((long) data[offset8 + 6] & 0xff) << 48;
            case 6: k1 ^= ((long) data[offset8 + 5] & 0xff) << 40;
            case 5: k1 ^= ((long) data[offset8 + 4] & 0xff) << 32;
            case 4: k1 ^= ((long) data[offset8 + 3] & 0xff) << 24;
            case 3: k1 ^= ((long) data[offset8 + 2] & 0xff) << 16;
            case 2: k1 ^= ((long) data[offset8 + 1] & 0xff) <<  8;
            case 1: k1 ^= ((long) data[offset8    ] & 0xff);
                    k1 *= -8663945395140668459L;
                    k1 = Long.rotateLeft(k1, 31);
                    k1 *= 5545529020109919103L;
                    h ^= k1;
                    break;
            default:
                    break;
        }

        // Mixing in the length matters because zero tail bytes leave h unchanged. Without it,
        // inputs that differ only by trailing zero bytes would hash the same.
        return fmix64(length ^ h);
    }
}
