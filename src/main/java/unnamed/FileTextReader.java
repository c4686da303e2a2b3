/*
 * Reads a whole UTF-8 text file into one string, given its directory and file name.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class FileTextReader {

    public static String readTextFile(String dir, String name) {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            File file = new File(dir, name);
            // Null is returned only when the file is absent; an existing empty file yields an
            // empty string.
            if (!file.exists()) {
                return null;
            }
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators and none are re-added, so lines "ab" and "cd"
                // come back as "abcd".
                builder.append(line);
            }
        } catch (IOException e) {
            // return whatever was read so far
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return builder.toString();
    }

}
