/*
 * Implements the RC4 stream cipher. initState runs the key schedule into a 256-entry permutation,
 * and crypt XORs each byte with the keystream while advancing that state. process keys a fresh
 * state with STUB_KEY each time. Because XOR is its own inverse, the same call both encrypts and
 * decrypts.
 */
package unnamed;

public class Rc4Cipher {
    private static final String STUB_KEY = "QrMgt8GGYI6T52ZY5AnhtxkLzb8egpFn3j5JELI8H6wtACbUnZ5cc3aYTsTRbmkAkRJeYbtx92LPBWm7nBO9UIl7y5i5MQNmUZNf5QENurR5tGyo7yJ2G0MBjWvy6iAtlAbacKP0SwOUeUWx5dsBdyhxa7Id1APtybSdDgicBDuNjI0mlZFUzZSS9dmN8lBD0WTVOMz0pRZbR3cysomRXOO1ghqjJdTcyDIxzpNAEszN8RMGjrzyU7Hjbmwi6YNK";

    /**
     * A new state is built on every call, so each call starts the keystream from its beginning.
     * Null input yields null.
     */
    public static byte[] process(byte[] data) {
        if (data == null) {
            return null;
        } else {
            Rc4Cipher.Rc4State state = initState(STUB_KEY);
            if (state == null) {
                return null;
            } else {
                return crypt(data, state);
            }
        }
    }

    public static Rc4Cipher.Rc4State initState(String key) {
        if (key == null) {
            return null;
        } else {
            Rc4Cipher.Rc4State state = new Rc4Cipher.Rc4State();

            int i;
            for (i = 0; i < 256; ++i) {
                state.sbox[i] = i;
            }

            state.index = 0;
            state.j = 0;
            i = 0;
            int j = 0;

            // Key schedule: each of the 256 steps adds the next key character (cycling through the
            // key via i) and sbox[k] into j mod 256, then swaps sbox[k] with sbox[j].
            for (int k = 0; k < 256; ++k) {
                try {
                    j = (key.charAt(i) + state.sbox[k] + j) % 256;
                    int temp = state.sbox[k];
                    state.sbox[k] = state.sbox[j];
                    state.sbox[j] = temp;
                    i = (i + 1) % key.length();
                } catch (Exception e) {
                    return null;
                }
            }

            return state;
        }
    }

    /**
     * Works in place: the input array itself is changed and returned. The final i and j are
     * written back into state, so a later call with the same state continues the keystream instead
     * of restarting it.
     */
    public static byte[] crypt(byte[] bytes, Rc4Cipher.Rc4State state) {
        if (bytes != null && state != null) {
            int i = state.index;
            int j = state.j;

            for (int k = 0; k < bytes.length; ++k) {
                i = (i + 1) % 256;
                j = (state.sbox[i] + j) % 256;
                int temp = state.sbox[i];
                state.sbox[i] = state.sbox[j];
                state.sbox[j] = temp;
                temp = (state.sbox[i] + state.sbox[j]) % 256;
                bytes[k] = (byte) (bytes[k] ^ state.sbox[temp]);
            }

            state.index = i;
            state.j = j;
            return bytes;
        } else {
            return null;
        }
    }

    /**
     * After initState, sbox holds a permutation of 0..255, and index and j hold the RC4 i and j
     * counters between crypt calls.
     */
    public static class Rc4State {
        public int[] sbox;
        public int index;
        public int j;

        public Rc4State() {
            sbox = new int[256];
        }
    }
}
