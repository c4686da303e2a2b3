package unnamed;

import android.text.TextUtils;

public class StackTraceUtils {
    public static boolean debugEnabled;
    public static boolean verbose;
    public static boolean trimMessage;

    /**
     * Returns the text between the first "at " and the first '('; for example, "at
     * a.B.run(B.java:5)" gives "a.B.run". If "at " is absent, b becomes 2 and the text from index
     * 2 up to '(' is returned.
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

    public static String cleanMessage(String messageText) {
        String result ="";
        if (TextUtils.isEmpty(messageText)) {
            result = "unknown message";
        } else {
               // part before the first '{', or the whole text when there are no braces
               String base;
               try {
                   // Only text with exactly one ':' keeps its tail, and that tail is appended at
                   // the end.
                   String[] s = messageText.split(":");
                   if (s.length == 2) {
                       result = s[1];
                   }
                   base = messageText;
                   // Drops the first {...} span by joining the text before the first '{' to the
                   // text after the first '}'. If nothing follows the '}', split yields one
                   // element and the prefix alone is returned.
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
                   // Keeps the part before the first '@' only when something follows it.
                   if (messageText.contains("@")) {
                       s = messageText.split("@");
                       if (s.length > 1) {
                           messageText = s[0];
                       }
                   }
                   if (messageText.contains("(") && messageText.contains(")")) {
                       // Text ending in " null" keeps its parentheses. Otherwise only the segment
                       // after the first '(' survives, with every ')' removed.
                       if (!messageText.endsWith(" null")) {
                           s = messageText.split("\\(");
                           if (s.length > 1) {
                               messageText = s[1];
                           }
                           messageText=messageText.replace(")","");
                       }
                   }
                   // A leading space causes every space in the text to be removed, not only the
                   // leading one.
                   if (messageText.startsWith(" ")) {
                       messageText = messageText.replace(" ", "");
                   }
                   result = messageText + result;
               } catch (Throwable th) {
                   // Any failure falls back to the brace-stripped prefix, or to the whole text if
                   // there were no braces.
                   result = base;
               }


        }
        return  result;
    }

    /**
     * A null array gives "Invalid Stack\n". count is checked after each frame is appended, so at
     * most 41 frames are written.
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
                if (count > 40) {
                    break;
                }
            }

            return builder.toString();
        }
    }

    /**
     * Same layout as formatStack, but it writes literal backslash-t and backslash-n sequences, so
     * the result contains no real tab or newline characters.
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

}
