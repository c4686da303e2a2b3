/*
 * Abstract holder for one thread's crash details: the time, the thread's id and name, and the
 * stack frames that getStackTraceText renders as text.
 */
package unnamed;

public abstract class CrashInfo
{
    public long    timestamp;
    public long    threadId;
    public String  threadName;
    public StackTraceElement[] stackTrace;

    /**
     * Each kept frame becomes a tab-indented "at" line ending in a newline. With nine or fewer
     * frames the result is an empty string, and a null stackTrace throws.
     */
    String getStackTraceText() {
        StringBuilder sb = new StringBuilder();
        // The first nine frames are skipped
        for (int i = 9; i < stackTrace.length; i++) {
            sb  .append("\tat ")
                .append(stackTrace[i].toString())
                .append("\n");
        }

        return sb.toString();
    }
}
