package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public final class FileLogger {

    public static String logDir = "";
    public static String logFileName = "";
    public static String extraInfo = "";

    public static synchronized void log(String str) {
        List<String> list = new ArrayList<>();
        list.add(str);
        writeLog(list);
    }

    public static synchronized void setConfig(String str, String str2, String str3) {
        logDir = str;
        logFileName = str2;
        extraInfo = str3;
    }

    public static synchronized void logThrowable(Throwable th) {
        List<String> list = new ArrayList<>();
        // A null throwable is written as an empty entry.
        String stringWriter = th != null ? getExceptionInfo(th) : "";
        list.add(stringWriter);
        writeLog(list);
    }

    private static String getExceptionInfo(Throwable th) {
        StringWriter stringWriter = new StringWriter();
        th.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }

    public static synchronized void writeLog(List<String> list) {
        // Nothing is written unless both file name and extraInfo are non-blank; logDir may be
        // empty.
        if (!StringUtils5.isBlank(logFileName) && !StringUtils5.isBlank(extraInfo)) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(extraInfo);
            for (String str : list) {
                // Lines read "extraInfo, a, b": extraInfo "X" with entries "a" and "b" gives "X,
                // a, b".
                stringBuffer.append(", " + str);
            }
            stringBuffer.append("\n");
            try {
                FileWriter fileWriter;
                File file = new File(logDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File file2 = new File(logDir, logFileName);
                if (!file2.exists()) {
                    file2.createNewFile();
                }
                long length = file2.length();
                // Start the file over once it would grow past 50 KB
                if (((long) stringBuffer.length()) + length > 51200L) {
                    fileWriter = new FileWriter(file2);
                } else {
                    fileWriter = new FileWriter(file2, true);
                }
                fileWriter.write(stringBuffer.toString());
                fileWriter.flush();
                fileWriter.close();
            } catch (Exception e) {
            }
        }
    }
}
