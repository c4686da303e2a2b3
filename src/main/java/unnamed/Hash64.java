/*
 * Hashes a byte range to 64 bits. Each 8-byte little-endian block is scrambled and folded into a
 * running value that starts from the seed, and a 1-7 byte tail is scrambled the same way. The
 * length is then mixed in before a final xor-shift-multiply finish.
 */
package unnamed;

import kotlin.text.Charsets;

public final class Hash64 {

    private static long fmix64(long k) {
        k ^= k >>> 33;
        k *= -49064778989728563L;
        k ^= k >>> 33;
        k *= -4265267296055464877L;
        k ^= k >>> 33;
        return k;
    }

    public static byte[] toUtf8Bytes(String s) {
        // Null maps to null rather than throwing.
        return s == null ? null : s.getBytes(Charsets.UTF_8);
    }

    /**
     * The caller must ensure that i+7 is inside b.
     */
    private static long readLongLE(byte[] b, int i) {
        return (b[i] & 0xffL) | ((b[i + 1] & 0xffL) << 8) | ((b[i + 2] & 0xffL) << 16)
                | ((b[i + 3] & 0xffL) << 24) | ((b[i + 4] & 0xffL) << 32) | ((b[i + 5] & 0xffL) << 40)
                | ((b[i + 6] & 0xffL) << 48) | ((b[i + 7] & 0xffL) << 56);
    }

    @Deprecated
    public static long hash64(byte[] bytes) {
        // Throws NullPointerException for a null array.
        return hash64Range(bytes, 0, bytes.length, 104729);
    }

    @Deprecated
    public static long hash64Range(byte[] bytes, int start, int len, int seed) {
        long hash = seed;

        // 8-byte blocks
        int nblocks = len >> 3;
        for (int i = 0; i < nblocks; i++) {
            long block = readLongLE(bytes, start + (i << 3));

            block *= -8663945395140668459L;
            block = Long.rotateLeft(block, 31);
            block *= 5545529020109919103L;
            hash ^= block;

            hash = Long.rotateLeft(hash, 27);
            hash = hash * 5 + 1390208809L;
        }

        // remaining 0..7 bytes
        int tail = start + (nblocks << 3);
        long tailBits = 0;
        // The cases fall through. With 3 bytes left, cases 3 and 2 place bytes two and one at bits
        // 16 and 8, and case 1 adds byte zero and scrambles the result.
        switch (start + len - tail) {
            case 7: tailBits = (bytes[tail + 6] & 0xffL) << 48;
            case 6: tailBits ^= (bytes[tail + 5] & 0xffL) << 40;
            case 5: tailBits ^= (bytes[tail + 4] & 0xffL) << 32;
            case 4: tailBits ^= (bytes[tail + 3] & 0xffL) << 24;
            case 3: tailBits ^= (bytes[tail + 2] & 0xffL) << 16;
            case 2: tailBits ^= (bytes[tail + 1] & 0xffL) << 8;
            case 1: hash ^= Long.rotateLeft((bytes[tail] & 0xffL ^ tailBits) * -8663945395140668459L, 31)
                            * 5545529020109919103L;
                    break;
            default: break;
        }

        // Mixing in len separates inputs like {1} and {1,0}, whose zero tail byte alone would
        // leave hash unchanged.
        return fmix64(len ^ hash);
    }
}
