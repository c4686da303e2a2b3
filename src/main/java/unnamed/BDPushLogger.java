/*
 * Adapts the push SDK logger interface to Android Log, writing every line under the fixed tag
 * "BDPush". The d, i, v and w methods and both Throwable overloads put the caller's tag in front
 * of the text as "callerTag >>> msg". isEnabled reports a flag that starts false.
 */
package unnamed;

import android.util.Log;

/**
 * LogService Impl
 */

public class BDPushLogger implements PushSdkLogger {

    /** Tag */
    private final String tag = "BDPush";

    @Override
    public boolean isEnabled() {
        // Callers can read this flag, but none of the logging methods here check it.
        return enabled;
    }

    /** 是否开启log */
    private boolean enabled = false;


    public BDPushLogger() {}


    @Override
    public void d(String tag, String msg) {
        Log.d(this.tag, tag + " >>> "  + msg);
    }

    @Override
    public void e(String msg) {
        Log.e(this.tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        Log.i(this.tag, tag + " >>> "  + msg);
    }

    @Override
    public void v(String tag, String msg) {
        Log.v(this.tag, tag + " >>> "  + msg);
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(this.tag, tag + " >>> "  + msg);
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(this.tag, msg);
    }

    @Override
    public void i(String tag, String msg, Throwable e) {
        Log.i(this.tag, tag + " >>> "  + msg, e);
    }

    @Override
    public void e(String tag, String msg, Throwable e) {
        Log.e(this.tag, tag + " >>> "  + msg, e);
    }
}
