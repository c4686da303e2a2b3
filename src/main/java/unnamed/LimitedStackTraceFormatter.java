/*
 * Turns stack frames into lines of the form "\tat class.method(file:line)". It can work from a
 * Throwable with a frame cap, or from a raw frame array with a fixed cap and the capturing frames
 * skipped. It can also produce the printed trace of a throwable and up to two causes, cut to 1024
 * characters. The methods are static and independent.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LimitedStackTraceFormatter {
    public static String formatStackTrace(Throwable throwable) {
        // A cap of 30 yields up to 31 frames, because the check runs after appending and so lets
        // one more through.
        return formatStackTraceLimited(throwable, 30);
    }

    public static String formatStackTraceLimited(Throwable throwable, int limit) {
        StackTraceElement[] elements = throwable.getStackTrace();
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // A missing file name is appended as the text null, and an empty trace gives an empty
        // string.
        for (StackTraceElement element : elements) {
            count++;
            sb.append("\tat " + element.getClassName());
            sb.append(".");
            sb.append(element.getMethodName());
            sb.append("(");
            sb.append(element.getFileName());
            sb.append(":");
            sb.append(element.getLineNumber());
            sb.append(")\n");
            if (count > limit) {
                break;
            }
        }
        return sb.toString();
    }

    public static String formatStackTraceElements(StackTraceElement[] stackTraceElements) throws IllegalArgumentException {
        if (stackTraceElements == null || stackTraceElements.length <= 0) {
            throw new IllegalArgumentException("stackTraceElements must not be null or empty");
        }
        StringBuilder sb = new StringBuilder(stackTraceElements.length * 30);
        // At most 41 entries are examined: 50 frames are cut to the first 41, and if frames 0 and
        // 1 are the capture calls, 39 lines remain.
        int stackTraceElementSize = stackTraceElements.length > 41 ? 41 : stackTraceElements.length;
        for (int i = 0; i < stackTraceElementSize; i++) {
            // 跳过获取堆栈本身产生的帧
            boolean extraStackTraceElement = i == 0 && "getThreadStackTrace".equals(stackTraceElements[0].getMethodName());
            // Each name is tested only at its own index, so the same method name deeper in the
            // trace is still printed.
            extraStackTraceElement = extraStackTraceElement || (i == 1 && "getStackTrace".equals(stackTraceElements[1].getMethodName()));
            if (!extraStackTraceElement) {
                sb.append("\tat " + stackTraceElements[i].getClassName());
                sb.append(".");
                sb.append(stackTraceElements[i].getMethodName());
                sb.append("(");
                sb.append(stackTraceElements[i].getFileName());
                sb.append(":");
                sb.append(stackTraceElements[i].getLineNumber());
                sb.append(")\n");
            }
        }
        return sb.toString();
    }

    /**
     * 输出异常及最多两层 cause 的堆栈，结果最长 1024 个字符。
     *
     * @param throwable t
     * @return String
     */
    public static String formatThrowableWithCauses(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        Throwable cause = throwable.getCause();
        if (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
            if (cause != null) {
                cause.printStackTrace(printWriter);
            }
        }
        String trace = stringWriter.toString();
        printWriter.close();
        // The cut counts characters and may end in the middle of a line.
        return trace.length() > 1024 ? trace.substring(0, 1024) : trace;
    }
}
