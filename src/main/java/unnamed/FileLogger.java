/*
 * Appends one-line entries to a log file whose size is capped at about 50 KB. setConfig stores the
 * directory, file name and line prefix as shared static state. log and logThrowable each wrap a
 * message or a stack trace in a one-element list and pass it to writeLog, which joins the list
 * after the prefix. Every public method locks on the class, so lines from different threads don't
 * interleave.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public final class FileLogger {

    /**
     * All three are empty until setConfig runs, and while logFileName or extraInfo is blank,
     * writeLog discards every entry.
     */
    public static String logDir = "";
    public static String logFileName = "";
    public static String extraInfo = "";

    public static synchronized void log(String message) {
        List<String> list = new ArrayList<>();
        list.add(message);
        writeLog(list);
    }

    public static synchronized void setConfig(String dir, String fileName, String info) {
        logDir = dir;
        logFileName = fileName;
        extraInfo = info;
    }

    public static synchronized void logThrowable(Throwable th) {
        List<String> list = new ArrayList<>();
        // A null throwable still writes a line, which holds only the prefix followed by ", ".
        String entry = th != null ? getExceptionInfo(th) : "";
        list.add(entry);
        writeLog(list);
    }

    private static String getExceptionInfo(Throwable th) {
        StringWriter stringWriter = new StringWriter();
        // printStackTrace writes the whole trace, including any cause chain, into the in-memory
        // writer.
        th.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }

    public static synchronized void writeLog(List<String> list) {
        if (!StringUtils5.isBlank(logFileName) && !StringUtils5.isBlank(extraInfo)) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(extraInfo);
            for (String entry : list) {
                // Example: prefix "app" with entries "a" and "b" gives the line "app, a, b\n".
                stringBuffer.append(", " + entry);
            }
            stringBuffer.append("\n");
            try {
                FileWriter fileWriter;
                File dir = new File(logDir);
                // If the directory can't be created, the writer below throws and the catch drops
                // the entry without any report.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File logFile = new File(logDir, logFileName);
                if (!logFile.exists()) {
                    logFile.createNewFile();
                }
                // The check compares the line's char count with the file's byte length. For
                // example, a 51,000-byte file plus a 300-char line makes 51,300, which is over
                // 51,200, so the file is truncated and holds only the new line.
                long length = logFile.length();
                // Start the file over once it would grow past 50 KB
                if (((long) stringBuffer.length()) + length > 51200L) {
                    fileWriter = new FileWriter(logFile);
                } else {
                    fileWriter = new FileWriter(logFile, true);
                }
                fileWriter.write(stringBuffer.toString());
                fileWriter.flush();
                fileWriter.close();
            } catch (Exception e) {
            }
        }
    }
}
