/*
 * generateBytes, the public entry, makes a fresh instance, seeds it and fills an array of the
 * requested length, so equal seeds and lengths give equal bytes. setSeed streams the seed through
 * updateHash into the shared buffer; nextBytes pads that block once, then for each 20-byte round
 * writes a 64-bit counter after the seed, runs computeHash and reads the state out. nextBytes
 * throws unless setSeed came first.
 */
package unnamed;

/**
 * Deterministic SHA-1 based pseudo-random generator: the seed is hashed and
 * the output stream is produced by hashing the seed state with a counter.
 */
class Sha1Prng {
    private static final int[] MASKS = {-2147483648, 8388608, 32768, 128};
    private static final int[] BITSH1 = {0, 40, 48, 56};
    private static final int[] BITSH2 = {0, 8, 16, 24};
    private static final int[] BITSH3 = {0, 24, 16, 8};
    private static final int[] TAIL_MASKS = {-1, 16777215, 65535, 255};
    // 0..79: message schedule, 81: byte count in the current block, 82..86: hash state
    private transient int[] words = new int[87];
    /**
     * Total seed bytes hashed, later turned into the bit length written during padding.
     */
    private transient long seedLength;
    /**
     * Layout: 0..4 seed hash snapshot, 5..20 a second block used when the seed tail leaves no
     * room, 21..36 a save slot for the first block.
     */
    private transient int[] copies;
    private transient byte[] output;
    /**
     * Next unread byte of output; 20 means it is used up.
     */
    private transient int outputIndex;
    private transient long counter;
    // 0: no seed, 1: seeded, 2: output produced
    private transient int seedState;

    /**
     * Loads the SHA-1 initial chaining values into words[82..86] and marks output used up, so the
     * first request hashes a round.
     */
    private Sha1Prng() {
        int[] buffer = this.words;
        buffer[82] = 1732584193;
        buffer[83] = -271733879;
        buffer[84] = -1732584194;
        buffer[85] = 271733878;
        buffer[86] = -1009589776;
        this.seedLength = 0L;
        this.copies = new int[37];
        this.output = new byte[20];
        this.outputIndex = 20;
        this.counter = 0L;
        this.seedState = 0;
    }

    // Runs one SHA-1 compression over words[0..15] into the state at words[82..86].
    private static void computeHash(int[] words) {
        int a = words[82];
        int b = words[83];
        int c = words[84];
        int d = words[85];
        int e = words[86];
        // Expands the schedule into words[16..79], overwriting them, which is why nextBytes saves
        // words 16 and 17 before calling this.
        for (int t = 16; t < 80; t++) {
            int x = words[t - 3] ^ words[t - 8] ^ words[t - 14] ^ words[t - 16];
            words[t] = x >>> 31 | x << 1;
        }
        // Four 20-step stages use SHA-1's choose, parity, majority and parity functions, each step
        // shifting the five working variables along.
        for (int t = 0; t < 20; t++) {
            int temp = e + words[t] + 1518500249 + (((a << 5) | (a >>> 27)) + ((b & c) | (~b & d)));
            int rotated = (b >>> 2) | (b << 30);
            b = a;
            a = temp;
            e = d;
            d = c;
            c = rotated;
        }
        for (int t = 20; t < 40; t++) {
            int temp = e + words[t] + 1859775393 + (((a << 5) | (a >>> 27)) + (b ^ c ^ d));
            int rotated = (b >>> 2) | (b << 30);
            b = a;
            a = temp;
            e = d;
            d = c;
            c = rotated;
        }
        for (int t = 40; t < 60; t++) {
            int temp = e + words[t] - 1894007588 + (((a << 5) | (a >>> 27)) + ((b & c) | (b & d) | (c & d)));
            int rotated = (b >>> 2) | (b << 30);
            b = a;
            a = temp;
            e = d;
            d = c;
            c = rotated;
        }
        for (int t = 60; t < 80; t++) {
            int temp = e + words[t] - 899497514 + (((a << 5) | (a >>> 27)) + (b ^ c ^ d));
            int rotated = (b >>> 2) | (b << 30);
            b = a;
            a = temp;
            e = d;
            d = c;
            c = rotated;
        }
        words[82] = words[82] + a;
        words[83] = words[83] + b;
        words[84] = words[84] + c;
        words[85] = words[85] + d;
        words[86] = words[86] + e;
    }

    public static byte[] generateBytes(byte[] seed, int length) {
        Sha1Prng sha1Prng = new Sha1Prng();
        sha1Prng.setSeed(seed);
        byte[] result = new byte[length];
        sha1Prng.nextBytes(result);
        return result;
    }

    /**
     * A null seed throws; once output exists, the seed-hash snapshot in copies is restored first,
     * and an empty seed changes only the state.
     */
    private void setSeed(byte[] seed) {
        if (seed != null) {
            if (this.seedState == 2) {
                System.arraycopy(this.copies, 0, this.words, 82, 5);
            }
            this.seedState = 1;
            if (seed.length != 0) {
                feedSeed(seed);
                return;
            }
            return;
        }
        throw new NullPointerException("seed == null");
    }

    private void feedSeed(byte[] seed) {
        updateHash(this.words, seed, 0, seed.length - 1);
        this.seedLength += (long) seed.length;
    }

    // Appends bytes[from..to] (inclusive) to the current block, hashing every full block.
    private static void updateHash(int[] words, byte[] bytes, int from, int to) {
        int index = words[81];
        int wordIndex = index >> 2;
        int byteIndex = index & 3;
        // Example: 61 bytes buffered plus 10 new gives (61 + 10) & 63 = 7, since one block gets
        // hashed on the way.
        words[81] = ((index + to) - from) + 1 & 63;
        // A partly filled word is completed first, ORing bytes in from the high end; completing
        // word 15 hashes the block.
        if (byteIndex != 0) {
            while (from <= to && byteIndex < 4) {
                words[wordIndex] = ((bytes[from] & 255) << ((3 - byteIndex) << 3)) | words[wordIndex];
                byteIndex++;
                from++;
            }
            if (byteIndex == 4) {
                wordIndex++;
                if (wordIndex == 16) {
                    computeHash(words);
                    wordIndex = 0;
                }
            }
            if (from > to) {
                return;
            }
        }
        int fullWords = ((to - from) + 1) >> 2;
        for (int k = 0; k < fullWords; k++) {
            words[wordIndex] = (((bytes[from] & 255) << 24) | ((bytes[from + 1] & 255) << 16) | ((bytes[from + 2] & 255) << 8)) | (bytes[from + 3] & 255);
            from += 4;
            wordIndex++;
            if (wordIndex >= 16) {
                computeHash(words);
                wordIndex = 0;
            }
        }
        // A tail of 1 to 3 bytes starts a fresh left-aligned word, replacing what it held.
        int remaining = (to - from) + 1;
        if (remaining != 0) {
            int word = (bytes[from] & 255) << 24;
            if (remaining != 1) {
                word |= (bytes[from + 1] & 255) << 16;
                if (remaining != 2) {
                    word |= (bytes[from + 2] & 255) << 8;
                }
            }
            words[wordIndex] = word;
        }
    }

    protected synchronized void nextBytes(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("bytes == null");
        }
        // The counter goes into words lastWord..lastWord+2: 0 for an empty block, else (count + 7)
        // >> 2, e.g. 5 seed bytes give (5 + 7) >> 2 = 3.
        int lastWord;
        int[] buffer = this.words;
        int index = buffer[81];
        if (index == 0) {
            lastWord = 0;
        } else {
            index += 7;
            lastWord = index >> 2;
        }
        int state = this.seedState;
        if (state == 0) {
            throw new IllegalStateException("No seed supplied!");
        }
        if (state == 1) {
            // Pad the seed block once and keep the seed hash for later rounds
            System.arraycopy(buffer, 82, this.copies, 0, 5);
            for (int k = lastWord + 3; k < 18; k++) {
                this.words[k] = 0;
            }
            // The bit length covers seed plus 64-bit counter: 5 seed bytes give 40 + 64 = 104.
            long bits = (this.seedLength << 3) + 64L;
            buffer = this.words;
            // Below 48 buffered bytes the length fits in words 14 and 15 of this block; otherwise
            // it ends the second block in copies.
            if (buffer[81] < 48) {
                buffer[14] = (int) (bits >>> 32);
                buffer[15] = (int) bits;
            } else {
                int[] saved = this.copies;
                saved[19] = (int) (bits >>> 32);
                saved[20] = (int) bits;
            }
            this.outputIndex = 20;
        }
        // Set before the empty-array return, so later calls never pad again.
        this.seedState = 2;
        if (bytes.length == 0) {
            return;
        }
        // Leftover bytes of the last round come first; a fresh state copies none.
        int start = this.outputIndex;
        int done;
        if (20 - start < bytes.length) {
            done = 20 - start;
        } else {
            done = bytes.length;
        }
        if (done > 0) {
            System.arraycopy(this.output, start, bytes, 0, done);
            this.outputIndex += done;
        } else {
            done = 0;
        }
        if (done >= bytes.length) {
            return;
        }
        // Seed bytes in the last partly filled word (0 to 3), selecting which table entries splice
        // the counter in after them.
        int extraBytes = this.words[81] & 3;
        do {
            // Append the counter to the padded seed block
            if (extraBytes == 0) {
                buffer = this.words;
                buffer[lastWord] = (int) (this.counter >>> 32);
                buffer[lastWord + 1] = (int) this.counter;
                buffer[lastWord + 2] = MASKS[0];
            } else {
                buffer = this.words;
                buffer[lastWord] = buffer[lastWord] | (int) (this.counter >>> BITSH1[extraBytes] & TAIL_MASKS[extraBytes]);
                buffer[lastWord + 1] = (int) (this.counter >>> BITSH2[extraBytes]);
                buffer[lastWord + 2] = (int) (this.counter << BITSH3[extraBytes] | MASKS[extraBytes]);
            }
            buffer = this.words;
            // Past 48 bytes the counter spills into words 16 and 17; they become the start of the
            // second block before computeHash overwrites them.
            if (buffer[81] > 48) {
                int[] saved = this.copies;
                saved[5] = buffer[16];
                saved[6] = buffer[17];
            }
            computeHash(buffer);
            buffer = this.words;
            // The first block is parked in copies while the second is hashed, then restored for
            // the next counter value.
            if (buffer[81] > 48) {
                System.arraycopy(buffer, 0, this.copies, 21, 16);
                System.arraycopy(this.copies, 5, this.words, 0, 16);
                computeHash(this.words);
                System.arraycopy(this.copies, 21, this.words, 0, 16);
            }
            this.counter++;
            int outPos = 0;
            for (int k = 0; k < 5; k++) {
                int word = this.words[k + 82];
                byte[] out = this.output;
                out[outPos] = (byte) (word >>> 24);
                out[outPos + 1] = (byte) (word >>> 16);
                out[outPos + 2] = (byte) (word >>> 8);
                out[outPos + 3] = (byte) word;
                outPos += 4;
            }
            this.outputIndex = 0;
            int toCopy;
            // A full 20 bytes or the remainder: asking for 45 from a fresh state yields 20, 20 and
            // 5, leaving 15 bytes in output at outputIndex 5.
            if (20 < bytes.length - done) {
                toCopy = 20;
            } else {
                toCopy = bytes.length - done;
            }
            if (toCopy > 0) {
                System.arraycopy(this.output, 0, bytes, done, toCopy);
                done += toCopy;
                this.outputIndex += toCopy;
            }
        } while (done < bytes.length);
    }
}
