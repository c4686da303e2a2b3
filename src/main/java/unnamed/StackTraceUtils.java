/*
 * Static helpers that turn throwables and stack frames into text. getMethodName and cleanMessage
 * cut a name or a short message out of raw text and fall back to fixed placeholders on empty
 * input. The formatStack variants render frames as lines, the OOM checks classify a throwable, and
 * printStackTo and writeNativeStack send the printed trace to a stream or through NativeTools.
 */
package unnamed;

import android.text.TextUtils;

import com.bytedance.crash.util.NativeTools;

import java.io.PrintStream;
import java.io.StringWriter;
import java.io.PrintWriter;

public class StackTraceUtils {
    public static boolean debugEnabled;
    public static boolean verbose;
    public static boolean trimMessage;

    /**
     * Takes the text between the first "at " and the first '('; "at com.x.Foo.bar(Foo.java:3)"
     * yields "com.x.Foo.bar", while a missing '(' gives unknownMethodName.
     */
    public static String getMethodName(String message) {
        int b;
        int e;
        if (!TextUtils.isEmpty(message)) {
             b = message.indexOf("at ") + 3;
            e = message.indexOf('(');
        } else {
            return "unknownMethodName";
        }
        String methodName;
        if(b<e) {
            methodName=message.substring(b, e);
        } else {
            methodName="unknownMethodName";
        }
        return methodName;
    }

    /**
     * Returns "unknown message" for null or empty text; otherwise it removes braces, an '@' suffix
     * and parentheses in that order, and on an exception it returns the text from before the
     * failing step.
     */
    public static String cleanMessage(String messageText) {
        String result ="";
        if (TextUtils.isEmpty(messageText)) {
            result = "unknown message";
        } else {
               // part before the first '{', or the whole text when there are no braces
               String base;
               try {
                   String[] s = messageText.split(":");
                   if (s.length == 2) {
                       result = s[1];
                   }
                   base = messageText;
                   // With "Error {id=5} here" the braced part is cut out, giving "Error  here"; in
                   // "Error {id=5}" nothing follows the '}', index 1 does not exist, and "Error "
                   // is returned.
                   if (messageText.contains("{") && messageText.contains("}")) {
                       base = messageText.split("\\{")[0];
                       try {
                           messageText = base + messageText.split("\\}")[1];
                       } catch (Throwable th) {
                           return base;
                       }
                   }
               } catch (Throwable th) {
                   return messageText;
               }
               try {
                   String[] s;
                   // Keeps only the part before the first '@', so "Foo@1a2b" becomes "Foo".
                   if (messageText.contains("@")) {
                       s = messageText.split("@");
                       if (s.length > 1) {
                           messageText = s[0];
                       }
                   }
                   if (messageText.contains("(") && messageText.contains(")")) {
                       // Text ending in " null" is left as is; otherwise the part after the first
                       // '(' is kept and every ')' removed, so "Failed (code)" becomes "code".
                       if (!messageText.endsWith(" null")) {
                           s = messageText.split("\\(");
                           if (s.length > 1) {
                               messageText = s[1];
                           }
                           messageText=messageText.replace(")","");
                       }
                   }
                   // replace removes every space, not just the leading one: " a b" becomes "ab".
                   if (messageText.startsWith(" ")) {
                       messageText = messageText.replace(" ", "");
                   }
                   result = messageText + result;
               } catch (Throwable th) {
                   result = base;
               }


        }
        return  result;
    }

    /**
     * Returns "Invalid Stack\n" for null and an empty string for an empty array; each frame
     * becomes a tab-indented "at Class.method(File:line)" line.
     */
    public static String formatStack(StackTraceElement[] stackTraceElements) {
        String stack = "Invalid Stack\n";
        if (stackTraceElements == null) {
            return stack;
        } else {
            StringBuilder builder = new StringBuilder();
            int count = 0;
            for (StackTraceElement element : stackTraceElements) {
                ++count;
                builder.append("\tat " + element.getClassName());
                builder.append(".");
                builder.append(element.getMethodName());
                builder.append("(");
                builder.append(element.getFileName());
                builder.append(":");
                builder.append(element.getLineNumber());
                builder.append(")\n");
                // The check runs after appending, so at most 41 frames are written.
                if (count > 40) {
                    break;
                }
            }

            return builder.toString();
        }
    }

    /**
     * Same layout, but writes a literal backslash-t and backslash-n instead of tab and newline, so
     * the whole stack stays on one text line.
     */
    public static String formatStackEscaped(StackTraceElement[] stackTraceElements) {
        String stack = "Invalid Stack\n";
        if (stackTraceElements == null) {
            return stack;
        } else {
            StringBuilder builder = new StringBuilder();
            int count = 0;
            for (StackTraceElement element : stackTraceElements) {
                ++count;
                builder.append("\\tat " + element.getClassName());
                builder.append(".");
                builder.append(element.getMethodName());
                builder.append("(");
                builder.append(element.getFileName());
                builder.append(":");
                builder.append(element.getLineNumber());
                builder.append(")\\n");
                if (count > 40) {
                    break;
                }
            }

            return builder.toString();
        }
    }


    /** True when the throwable or one of its causes is an OutOfMemoryError. */
    public static boolean isOomError(Throwable throwable) {
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            if (t instanceof OutOfMemoryError) {
                return true;
            }
            // Stops when a throwable reports itself as its own cause, which would otherwise loop
            // forever on that throwable.
            if (t.getCause() == t) {
                break;
            }
        }
        return false;
    }

    /** An out-of-memory error from failing to start a thread, after which little can be allocated. */
    public static boolean isSpecialOom(Throwable throwable) {
        // Null-safe, and looks only at this throwable's own message, not at its type or causes.
        String message = throwable == null ? null : throwable.getMessage();
        return message != null && (message.contains("pthread_create") || message.contains("JNI Env"));
    }

    /**
     * Prints the throwable's stack (the lines the filter accepts) to out, and returns the same
     * text.
     */
    public static String printStackTo(Throwable throwable, Thread thread, PrintStream out,
                                      DigestPrintWriter.WriteFilter filter) {
        StringWriter text = new StringWriter();
        throwable.printStackTrace(new PrintWriter(text));
        StringBuilder kept = new StringBuilder();
        for (String line : text.toString().split("\n")) {
            // A null filter keeps every line; split drops trailing empty lines.
            if (filter == null || filter.accept(line)) {
                kept.append(line).append('\n');
            }
        }
        out.print(kept);
        out.flush();
        return kept.toString();
    }

    /** Writes the throwable's stack to a descriptor opened by NativeTools. */
    public static void writeNativeStack(Throwable throwable, int fd) {
        StringWriter text = new StringWriter();
        throwable.printStackTrace(new PrintWriter(text));
        // The full trace is passed unfiltered, unlike in printStackTo.
        NativeTools.OooOO0O().OooOooo(fd, text.toString());
    }
}
