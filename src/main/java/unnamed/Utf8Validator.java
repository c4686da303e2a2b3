package unnamed;

/**
 * Validates UTF-8 byte sequences. A result of 0 means valid, -1 means invalid,
 * and any other negative value encodes an incomplete trailing sequence.
 */
final class Utf8Validator {

    /**
     * Validates from the first non-ASCII byte onwards, up to {@code inputSize} (exclusive).
     */
    private static int validateMultibyteUtf8(byte[] input, int from, int inputSize) {
        int offset = from;
        while (offset < inputSize) {
            int next = offset + 1;
            byte currentByte = input[offset];
            // Signed bytes: -128..-65 are continuation bytes 0x80..0xBF, -62 is 0xC2, -32 is 0xE0,
            // -16 is 0xF0.
            if (currentByte >= 0) {
                offset = next;
            } else if (currentByte < -32) {
                // Two-byte sequence
                if (next >= inputSize) {
                    // The lone lead byte is itself the state; being below -32, it is read as a
                    // two-byte lead on resume.
                    return currentByte;
                }
                // Reject overlongs and a bad continuation byte
                if (currentByte < -62 || input[next] > -65) {
                    return -1;
                }
                offset += 2;
            } else if (currentByte < -16) {
                // Three-byte sequence
                if (next >= inputSize - 1) {
                    return incompleteStateAtEnd(input, next, inputSize);
                }
                byte byte2 = input[next];
                // -96 is 0xA0: after 0xE0 a lower second byte is overlong, after 0xED (-19) a
                // higher one encodes a surrogate.
                if (byte2 > -65
                        || (currentByte == -32 && byte2 < -96)
                        || (currentByte == -19 && byte2 >= -96)
                        || input[offset + 2] > -65) {
                    return -1;
                }
                offset += 3;
            } else {
                // Four-byte sequence
                if (next >= inputSize - 2) {
                    return incompleteStateAtEnd(input, next, inputSize);
                }
                int byte2 = input[next];
                // Example: lead 0xF0 (-16) shifts to 0, so byte2 0x80 gives -16 and >>30 is -1, an
                // overlong; lead 0xF4 shifts to 2^30, so byte2 0x90 gives 2^30, beyond U+10FFFF.
                if (byte2 > -65
                        || ((currentByte << 28) + (byte2 + 112)) >> 30 != 0
                        || input[offset + 2] > -65
                        || input[offset + 3] > -65) {
                    return -1;
                }
                offset += 4;
            }
        }
        return 0;
    }

    /**
     * State for a sequence cut off after its first byte.
     */
    private static int incompleteStateOneByte(int byte1) {
        // Leads above -12 (0xF4) cannot start any valid sequence.
        return (byte1 > -12) ? -1 : byte1;
    }

    /**
     * State for a sequence cut off after its second byte.
     */
    private static int incompleteStateTwoBytes(int byte1, int byte2) {
        // Layout: byte1 in bits 0-7, bitwise-inverted byte2 in bits 8-15, byte3 in bits 16-23;
        // checks tied to the lead byte wait until the sequence is resumed.
        return (byte1 > -12 || byte2 > -65) ? -1 : byte1 ^ (byte2 << 8);
    }

    /**
     * State for a sequence cut off after its third byte.
     */
    private static int incompleteStateThreeBytes(int byte1, int byte2, int byte3) {
        return (byte1 > -12 || byte2 > -65 || byte3 > -65) ? -1 : byte1 ^ (byte2 << 8) ^ (byte3 << 16);
    }

    /**
     * Returns the state for a sequence whose first byte is at {@code index - 1} and which runs into {@code limit}.
     */
    private static int incompleteStateAtEnd(byte[] bytes, int index, int limit) {
        byte byte1 = bytes[index - 1];

        // how much left?
        int left = limit - index;
        if(left == 0){
           return incompleteStateOneByte(byte1);
        } else if(left == 1){
           return incompleteStateTwoBytes(byte1, bytes[index]);
        } else if(left == 2){
           return incompleteStateThreeBytes(byte1, bytes[index], bytes[index + 1]);
        } else {
           // Callers invoke this only with one to three bytes left, so left is 0, 1 or 2.
           throw new AssertionError();
        }
    }

    public static boolean isValidUtf8(byte[] bytes, int offset, int limit) {
        return validateUtf8(bytes, offset, limit) == 0;
    }

    public static boolean isValidUtf8(byte[] bytes) {
        return isValidUtf8(bytes, 0, bytes.length);
    }

    /**
     * Continues validation from a previous {@code state} over {@code input[from, inputSize)}.
     */
    public static int validatePartialUtf8(int state, byte[] input, int from, int inputSize) {
        if (state != 0) {
            if (from >= inputSize) {
                return state;
            }

            byte fb = (byte) state;
            if (fb < -32) {
                // Two-byte sequence: only the continuation byte is missing
                if (fb < -62 || input[from++] > -65) {
                    return -1;
                }
            } else if (fb < -16) {
                // Three-byte sequence
                byte currentBytes = (byte) ~(state >> 8);
                // A continuation byte is never 0, so 0 here means byte2 has not arrived yet.
                if (currentBytes == 0) {
                    currentBytes = input[from++];
                    if (from >= inputSize) {
                        return incompleteStateTwoBytes(fb, currentBytes);
                    }
                }
                // The third byte is always available here: either from < inputSize held on entry
                // or the check above passed.
                if (currentBytes > -65
                        || (fb == -32 && currentBytes < -96)
                        || (fb == -19 && currentBytes >= -96)
                        || input[from++] > -65) {
                    return -1;
                }
            } else {
                // Four-byte sequence
                int currentBytes = (byte) ~(state >> 8);
                byte thirdByte;
                if (currentBytes == 0) {
                    currentBytes = input[from++];
                    if (from >= inputSize) {
                        return incompleteStateTwoBytes(fb, currentBytes);
                    }
                    thirdByte = 0;
                } else {
                    thirdByte = (byte) (state >> 16);
                }
                if (thirdByte == 0) {
                    thirdByte = input[from++];
                    if (from >= inputSize) {
                        return incompleteStateThreeBytes(fb, currentBytes, thirdByte);
                    }
                }
                if (currentBytes > -65
                        || ((fb << 28) + (currentBytes + 112)) >> 30 != 0
                        || thirdByte > -65
                        || input[from++] > -65) {
                    return -1;
                }
            }
        }
        // After the pending sequence is finished, the rest is checked from scratch.
        return validateUtf8(input, from, inputSize);
    }

    /**
     * inputSize is an exclusive end index, not a length.
     */
    public static int validateUtf8(byte[] inputString, int offset, int inputSize) {
        int from = offset;
        // Skip the leading ASCII bytes
        while (from < inputSize && inputString[from] >= 0) {
            from++;
        }
        return from >= inputSize ? 0 : validateMultibyteUtf8(inputString, from, inputSize);
    }
}
