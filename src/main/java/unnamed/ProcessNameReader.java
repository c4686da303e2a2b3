/*
 * Gives the current process's name by reading its /proc cmdline entry and keeping the text in a
 * static cache for later calls.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class ProcessNameReader {

    private static String cachedProcessName;
    @Nullable
    public static String getProcessName(Context context) {
        String name = cachedProcessName;
        // An empty cached name counts as missing, so an empty or failed read is tried again on the
        // next call.
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        cachedProcessName = readCmdline();
        // A failed read is cached as null but returned as an empty string.
        return cachedProcessName == null ? "" : cachedProcessName;
    }
    @Nullable
    private static String readCmdline() {
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"));
            int c;
            StringBuilder processName = new StringBuilder(32);
            // read returns 0 at the NUL that ends the first argument and -1 at end of file, so the
            // loop keeps only the first argument; ISO-8859-1 turns each byte into one char.
            while ((c = reader.read()) > 0) {
                processName.append((char) c);
            }
            return processName.toString();
        } catch (Throwable e) {
            // ignore
        } finally {
            IoUtils.close(reader);
        }
        return null;
    }
}
