package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONArray;

/**
 * The recent logcat lines of this process for a crash report, as the filter set by the app lets
 * them through. Where logcat can't be run the list is empty.
 */
public final class LogcatReader {
    private static final int MAX_LINES = 500;
    private static volatile LogFilter filter;

    public static void setFilter(LogFilter logFilter) {
        filter = logFilter;
    }

    public static JSONArray read(String processTag) {
        JSONArray lines = new JSONArray();
        Process process = null;
        try {
            process = new ProcessBuilder("logcat", "-d", "-t", String.valueOf(MAX_LINES),
                    "--pid=" + android.os.Process.myPid()).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                LogFilter f = filter;
                if (f == null || f.accept(line)) {
                    lines.put(line);
                }
            }
        } catch (Throwable ignored) {
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return lines;
    }

    public static JSONArray readLogcat(String processTag) {
        return read(processTag);
    }
}
