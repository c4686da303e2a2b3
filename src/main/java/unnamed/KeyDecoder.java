package unnamed;

import android.util.Base64;

/**
 * Text form of binary keys and cipher bytes: Base64.
 */
public class KeyDecoder {

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
