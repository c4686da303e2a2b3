/*
 * Reads the current process's virtual memory size from its /proc status file. readVmSize builds
 * the path from the process id, loads the whole file through readFileText and readStream, and
 * scans for the VmSize line. It takes the first run of digits on that line, which the kernel
 * reports in kB. Any read or parse failure, or no number found, yields -1.
 */
package unnamed;

import android.os.Process;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ProcMemoryReader {
    private static String readFileText(String s) throws Exception {
        File file = new File(s);
        FileInputStream stream = null;
        String text;
        // The stream is closed on both the failure and success paths; a close failure on the
        // success path propagates to the caller.
        try {
            stream = new FileInputStream(file);
            text = readStream(stream);
        } catch (Throwable th) {
            if (stream != null) {
                stream.close();
            }
            throw th;
        }
        stream.close();
        return text;
    }

    private static String readStream(InputStream inputStream) throws Exception {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
                // Each line is re-terminated with a newline, so non-empty text ends in one;
                // readVmSize trims it before splitting.
                sb.append('\n');
            }
        } catch (Throwable th) {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
            throw th;
        }
        bufferedReader.close();
        return sb.toString();
    }

    static long readVmSize() {
        String format = String.format("/proc/%s/status", new Object[]{Integer.valueOf(Process.myPid())});
        try {
            String[] split = readFileText(format).trim().split("\n");
            for (String line : split) {
                if (line.startsWith("VmSize")) {
                    // For example, a line "VmSize:   123456 kB" yields 123456.
                    Matcher matcher = Pattern.compile("\\d+").matcher(line);
                    if (matcher.find()) {
                        return Long.parseLong(matcher.group());
                    }
                }
            }
            // Fallback: read the number on line 13 of the status file
            if (split.length > 12) {
                Matcher matcher2 = Pattern.compile("\\d+").matcher(split[12]);
                if (matcher2.find()) {
                    return Long.parseLong(matcher2.group());
                }
            }
            return -1;
        } catch (Exception unused) {
            return -1;
        }
    }
}
