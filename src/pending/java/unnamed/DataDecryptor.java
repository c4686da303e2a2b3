/*
 * Unpacks an encoded payload: the bytes from an offset on become a string, which is handed to an
 * external unpacking routine. Null, empty or failing input returns null, and failures are logged.
 */
package unnamed;

import android.util.Log;

import com.bytedance.security.Sword.Sword;

public class DataDecryptor {
    public static byte[] decrypt(byte[] in) {
        return decryptFrom(in, 0);
    }


    public static byte[] decryptFrom(byte[] in, int from) {
        if (in != null && in.length != 0) {
            try {
                // Uses the platform default charset. An offset beyond the array throws here, and
                // the catch turns that into null.
                return Sword.clientUnpackedBase64(new String(in, from, in.length - from));
            } catch (Throwable th) {
                PushLogFacade.logError("decrypt error:" + Log.getStackTraceString(th));
                return null;
            }
        }

        return null;
    }

}
