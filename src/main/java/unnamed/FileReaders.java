/*
 * Reads text files line by line and hands each line to a callback that can stop the scan.
 * openReader does the checks and the opening, and readLines drives the loop and ends with
 * closeQuietly. Problems are logged through WatsonLog rather than thrown, so a caller sees only a
 * silent early end.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class FileReaders {

    public interface LineCallback {
        /**
         * @param line line of file with newline stripped
         * @return true for continue parsing, false for abort.
         */
        boolean processLine(String line);
    }

    /**
     * Returns null instead of throwing for a null, missing or unreadable file, or when opening
     * fails; the reader buffers 10000 chars.
     */
    public static BufferedReader openReader(File file) {
        if (file == null) {
            return null;
        }
        if (!file.exists()) {
            WatsonLog.warn("file:" + file.getName() + " not exist");
            return null;
        }
        if (!file.canRead()) {
            WatsonLog.warn("file:" + file.getName() + " can not read");
            return null;
        }
        BufferedReader result = null;
        try {
            result = new BufferedReader(new FileReader(file), 10000);
        } catch (Exception e) {
            WatsonLog.error(Log.getStackTraceString(e));
        }
        return result;
    }

    public static void closeQuietly(BufferedReader br) {
        if (br != null) {
            try {
                br.close();
            } catch (Exception e) {
                WatsonLog.error(Log.getStackTraceString(e));
            }
        }
    }

    public static void readLinesFromPath(String path, LineCallback cb) {
        if (path != null && cb != null) {
            readLines(new File(path), cb);
        }
    }

    public static void readLines(File file, LineCallback cb) {
        if (file == null || cb == null) {
            return;
        }
        BufferedReader br = openReader(file);
        if (br == null) {
            return;
        }
        try {
            // A false return from the callback stops the loop early; the reader is still closed
            // below.
            for (String line = br.readLine(); line != null; line = br.readLine()) {
                if (!cb.processLine(line)) {
                    break;
                }
            }
        } catch (IOException e) {
            WatsonLog.error(Log.getStackTraceString(e));
        }
        closeQuietly(br);
    }
}
