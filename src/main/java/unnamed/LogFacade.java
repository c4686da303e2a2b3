/*
 * Static logging facade that forwards each call to one replaceable LogSink; the default sink is
 * installed when the class loads. DefaultLogSink writes to android.util.Log only while
 * ApmApplicationHolder.isActive() returns true. It checks that on every call, so logging can
 * switch on and off at runtime. Passing null to setSink silences every method, since each one
 * checks for a null sink first.
 */
package unnamed;

import android.util.Log;

public class LogFacade {

    /**
     * Static and shared by all callers; it is replaced only through setSink.
     */
    private static LogSink sink;

    static {
        sink = new DefaultLogSink();
    }

    public static void debug(String tag, String msg){
        if(sink!=null){
            sink.d(tag,msg);
        }
    }

    public static void error(String tag, String msg){
        if(sink !=null){
            sink.e(tag,msg);
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr){
        if(sink !=null){
            sink.e(tag,msg, tr);
        }
    }

    public static void info(String tag, String msg){
        if(sink !=null){
            sink.i(tag,msg);
        }
    }

    public static void warn(String tag, String msg){
        if(sink !=null){
            sink.w(tag,msg);
        }
    }

    public static void setSink(LogSink logSink) {
        // Takes effect for all later calls from any caller; null turns logging off.
        sink = logSink;
    }

    public static void warnWithThrowable(String tag, String msg, Throwable tr){
        if(sink !=null){
            sink.w(tag,msg, tr);
        }
    }

    public static class DefaultLogSink implements LogSink{


        @Override
        public void d(String tag, String content) {
            // Read per message rather than once, so a change in the holder's state applies at
            // once.
            boolean debug = ApmApplicationHolder.isActive();
            if(debug){
                Log.d(tag,content);
            }
        }

        @Override
        public void e(String tag, String content) {
            boolean debug = ApmApplicationHolder.isActive();
            if(debug){
                Log.e(tag,content);
            }
        }

        @Override
        public void i(String tag, String content) {
            boolean debug = ApmApplicationHolder.isActive();
            if(debug){
                Log.i(tag,content);
            }
        }

        @Override
        public void w(String tag, String content) {
            boolean debug = ApmApplicationHolder.isActive();
            if(debug){
                Log.w(tag,content);
            }
        }

        @Override
        public void e(String tag, String content, Throwable throwable) {
            boolean debug = ApmApplicationHolder.isActive();
            if(debug){
                Log.e(tag,content, throwable);
            }
        }

        @Override
        public void w(String tag, String content, Throwable throwable) {
            boolean debug = ApmApplicationHolder.isActive();
            if(debug){
                Log.w(tag,content, throwable);
            }
        }
    }
}
