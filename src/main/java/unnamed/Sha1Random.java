/*
 * Produces a deterministic byte stream by hashing a seed with the SHA-1 compression function, then
 * hashing an incrementing 8-byte counter after it for each 20-byte output block. generate builds a
 * fresh instance, setSeed feeds the seed through processSeed and absorbBlock, and engineNextBytes
 * pads the message and copies digests out. All helpers share the words array, and savedState holds
 * extra blocks and chaining values.
 */
package unnamed;

/**
 * Deterministic SHA-1 based pseudo random byte generator driven by a caller supplied seed.
 */
class Sha1Random {
    /**
     * Latest 20-byte digest; outputOffset indexes its first unused byte, so 20 means empty.
     */
    private transient byte[] outputBuffer;
    private transient int outputOffset;
    /**
     * Hashed into each output block and raised by one per digest.
     */
    private transient long blockCounter;
    /**
     * Seed bytes absorbed, later turned into the bit length in the padding.
     */
    private transient long byteCount;
    /**
     * 0 means unseeded, 1 seeded but not yet padded, 2 output started.
     */
    private transient int seedState;
    /**
     * Indices 0 to 15 hold the current block as big-endian words, 16 to 79 the expanded schedule,
     * 81 the byte offset into the block, and 82 to 86 the five chaining values.
     */
    private transient int[] words;
    /**
     * Slots 0 to 4 keep the chaining values from when output began, 5 to 20 a second block used
     * when the padding spills past 48 bytes, and 21 to 36 a backup of words 0 to 15.
     */
    private transient int[] savedState;
    /**
     * For p bytes already in a word, these tables split the 8-byte counter over three words and
     * set the padding bit after it; with p = 1 the counter's top three bytes fill the rest of
     * words[pos], the next four fill words[pos + 1], and its last byte and the 0x80 padding byte
     * lead words[pos + 2].
     */
    private static final int[] bitMasks = new int[]{Integer.MIN_VALUE, 8388608, 32768, 128};
    private static final int[] shiftLow = new int[]{0, 8, 16, 24};
    private static final int[] shiftByte = new int[]{0, 24, 16, 8};
    private static final int[] lowMasks = new int[]{-1, 16777215, '\uffff', 255};
    private static final int[] shiftHigh = new int[]{0, 40, 48, 56};

    /**
     * Loads the SHA-1 initial chaining values and marks the output buffer empty; seedState 0 makes
     * engineNextBytes throw until a seed is set.
     */
    private Sha1Random() {
        this.words = new int[87];
        this.savedState = new int[37];
        this.outputOffset = 20;
        this.seedState = 0;
        this.words[82] = 1732584193;
        this.words[83] = -271733879;
        this.words[84] = -1732584194;
        this.words[85] = 271733878;
        this.words[86] = -1009589776;
        this.byteCount = 0L;
        this.outputBuffer = new byte[20];
        this.outputOffset = 20;
        this.blockCounter = 0L;
    }

    /**
     * One SHA-1 compression of state[0..15]: it expands the schedule into state[16..79], runs four
     * groups of 20 rounds, and adds the result into state[82..86], leaving words 0 to 15
     * unchanged; int overflow wraps modulo 2^32 as SHA-1 needs.
     */
    private static void sha1Transform(int[] state) {
        int a = state[82];
        int b = state[83];
        int c = state[84];
        int d = state[85];
        int e = state[86];

        for(int i = 16; i < 80; ++i) {
            int origin = state[i - 3] ^ state[i - 8] ^ state[i - 14] ^ state[i - 16];
            state[i] = origin << 1 | origin >>> 31;
        }

        int j;
        int sum;
        int shiftedB;
        for(j = 0; j < 20; ++j) {
            sum = e + state[j] + 1518500249 + ((a << 5 | a >>> 27) + (b & c | ~b & d));
            shiftedB = b >>> 2 | b << 30;
            b = a;
            a = sum;
            e = d;
            d = c;
            c = shiftedB;
        }

        for(j = 20; j < 40; ++j) {
            sum = e + state[j] + 1859775393 + ((a << 5 | a >>> 27) + (b ^ c ^ d));
            shiftedB = b >>> 2 | b << 30;
            b = a;
            a = sum;
            e = d;
            d = c;
            c = shiftedB;
        }

        for(j = 40; j < 60; ++j) {
            sum = e + state[j] - 1894007588 + ((a << 5 | a >>> 27) + (b & c | b & d | c & d));
            shiftedB = b >>> 2 | b << 30;
            b = a;
            a = sum;
            e = d;
            d = c;
            c = shiftedB;
        }

        for(j = 60; j < 80; ++j) {
            sum = e + state[j] - 899497514 + ((a << 5 | a >>> 27) + (b ^ c ^ d));
            shiftedB = b >>> 2 | b << 30;
            b = a;
            a = sum;
            e = d;
            d = c;
            c = shiftedB;
        }

        state[82] += a;
        state[83] += b;
        state[84] += c;
        state[85] += d;
        state[86] += e;
    }

    /**
     * Once output has started, this first restores the chaining values saved when output began; an
     * empty seed still marks the instance seeded without absorbing anything.
     */
    private void setSeed(byte[] seed) {
        if (seed == null) {
            throw new NullPointerException("seed == null");
        } else {
            if (this.seedState == 2) {
                System.arraycopy(this.savedState, 0, this.words, 82, 5);
            }

            this.seedState = 1;
            if (seed.length != 0) {
                this.processSeed(seed);
            }

        }
    }

    /**
     * Only called with a non-empty seed, since end is passed as length minus 1.
     */
    private void processSeed(byte[] seed) {
        absorbBlock(this.words, seed, 0, seed.length - 1);
        this.byteCount += (long)seed.length;
    }

    /**
     * Appends input[start..end], end inclusive, packing bytes big-endian and compressing whenever
     * 16 words fill; state[81] gives the word pos and byte shift to resume at. From offset 0, six
     * bytes fill word 0, put two bytes in word 1 and leave state[81] at 6.
     */
    private static void absorbBlock(int[] state, byte[] input, int start, int end) {
        int limit = state[81];
        int pos = limit >> 2;
        int shift = limit & 3;
        state[81] = limit + end - start + 1 & 63;
        // Completes a partly filled word first, ORing each byte in at bit (3 - shift) * 8.
        if (shift != 0) {
            while(start <= end && shift < 4) {
                state[pos] |= (input[start] & 255) << (3 - shift << 3);
                ++shift;
                ++start;
            }

            if (shift == 4) {
                ++pos;
                if (pos == 16) {
                    sha1Transform(state);
                    pos = 0;
                }
            }

            if (start > end) {
                return;
            }
        }

        int blockSize = end - start + 1;
        int blocks = blockSize >> 2;

        for(int i = 0; i < blocks; ++i) {
            state[pos] = (input[start] & 255) << 24 | (input[start + 1] & 255) << 16 | (input[start + 2] & 255) << 8 | input[start + 3] & 255;
            start += 4;
            ++pos;
            if (pos >= 16) {
                sha1Transform(state);
                pos = 0;
            }
        }

        shift = blockSize & 3;
        if (shift != 0) {
            // Pack the 1 to 3 trailing bytes into the high end of the next word.
            int partialWord = (input[start] & 255) << 24;
            if (shift != 1) {
                partialWord |= (input[start + 1] & 255) << 16;
                if (shift != 2) {
                    partialWord |= (input[start + 2] & 255) << 8;
                }
            }
            state[pos] = partialWord;
        }

    }

    public static byte[] generate(byte[] seed, int len) {
        Sha1Random generator = new Sha1Random();
        generator.setSeed(seed);
        byte[] result = new byte[len];
        generator.engineNextBytes(result);
        return result;
    }

    protected synchronized void engineNextBytes(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("bytes == null");
        } else {
            int pos;
            // Word where the 12-byte counter-and-padding tail starts; 5 buffered bytes give (5 +
            // 7) >> 2 = 3.
            if (this.words[81] == 0) {
                pos = 0;
            } else {
                pos = this.words[81] + 7 >> 2;
            }

            switch(this.seedState) {
                case 0:
                    throw new IllegalStateException("No seed supplied!");
                case 1:
                    System.arraycopy(this.words, 82, this.savedState, 0, 5);

                    int i;
                    for(i = pos + 3; i < 18; ++i) {
                        this.words[i] = 0;
                    }

                    // Seed bits plus 64 for the counter, so a 10-byte seed gives 144; it is stored
                    // at the end of the current block when fewer than 48 bytes are buffered, else
                    // at the end of the spill block.
                    long counter = this.byteCount * 8L + 64L;
                    if (this.words[81] < 48) {
                        this.words[14] = (int)(counter >>> 32);
                        this.words[15] = (int)counter;
                    } else {
                        this.savedState[19] = (int)(counter >>> 32);
                        this.savedState[20] = (int)counter;
                    }

                    this.outputOffset = 20;
            }

            this.seedState = 2;
            if (bytes.length != 0) {
                int offset = 0;
                int buffered = 20 - this.outputOffset;
                int available = buffered < bytes.length ? buffered : bytes.length;
                if (available > 0) {
                    System.arraycopy(this.outputBuffer, this.outputOffset, bytes, offset, available);
                    offset += available;
                    this.outputOffset += available;
                }

                if (offset < bytes.length) {
                    int padding = this.words[81] & 3;

                    while(true) {
                        if (padding == 0) {
                            this.words[pos] = (int)(this.blockCounter >>> 32);
                            this.words[pos + 1] = (int)this.blockCounter;
                            this.words[pos + 2] = bitMasks[0];
                        } else {
                            this.words[pos] |= (int)(this.blockCounter >>> shiftHigh[padding] & (long)lowMasks[padding]);
                            this.words[pos + 1] = (int)(this.blockCounter >>> shiftLow[padding]);
                            this.words[pos + 2] = (int)(this.blockCounter << shiftByte[padding]) | bitMasks[padding];
                        }

                        // Past 48 bytes the tail reaches words 16 and 17, which the schedule would
                        // overwrite, so they are copied to the start of the spill block first.
                        if (this.words[81] > 48) {
                            this.savedState[5] = this.words[16];
                            this.savedState[6] = this.words[17];
                        }

                        sha1Transform(this.words);
                        // The spill block is swapped into words 0 to 15 and hashed, then the
                        // original block is restored for the next counter value.
                        if (this.words[81] > 48) {
                            System.arraycopy(this.words, 0, this.savedState, 21, 16);
                            System.arraycopy(this.savedState, 5, this.words, 0, 16);
                            sha1Transform(this.words);
                            System.arraycopy(this.savedState, 21, this.words, 0, 16);
                        }

                        // Chaining values are never reset here, so each digest also depends on the
                        // previous one.
                        ++this.blockCounter;
                        int outputIndex = 0;

                        for(int j = 0; j < 5; ++j) {
                            int temp = this.words[j + 82];
                            this.outputBuffer[outputIndex] = (byte)(temp >>> 24);
                            this.outputBuffer[outputIndex + 1] = (byte)(temp >>> 16);
                            this.outputBuffer[outputIndex + 2] = (byte)(temp >>> 8);
                            this.outputBuffer[outputIndex + 3] = (byte)temp;
                            outputIndex += 4;
                        }

                        this.outputOffset = 0;
                        // Up to 20 bytes per digest; any rest stays buffered for the next call.
                        available = 20 < bytes.length - offset ? 20 : bytes.length - offset;
                        if (available > 0) {
                            System.arraycopy(this.outputBuffer, 0, bytes, offset, available);
                            offset += available;
                            this.outputOffset += available;
                        }

                        if (offset >= bytes.length) {
                            break;
                        }
                    }
                }

            }
        }
    }
}
