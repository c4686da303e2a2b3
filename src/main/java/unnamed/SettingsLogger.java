/*
 * A process-wide singleton that sends debug and error lines to a SettingsLogPrinter delegate when
 * one is set, and otherwise to android.util.Log under the fixed "SettingsManager" tag.
 */
package unnamed;

import android.util.Log;

public class SettingsLogger implements SettingsLogPrinter {

    private static final SettingsLogger INSTANCE = new SettingsLogger();
    private final String logTag = "SettingsManager";
    private SettingsLogPrinter delegate;

    public static SettingsLogger getInstance(){
        return INSTANCE;
    }

    @Override
    public void d(String s) {
        if(delegate != null){
            delegate.d(s);
        }else{
            Log.d(logTag, s);
        }
    }

    /**
     * Unlike d(String), the delegate path prefixes the message with "SettingsManager-->", while
     * the Log fallback logs it unprefixed.
     */
    @Override
    public void e(String s) {
        if(delegate != null){
            delegate.e("SettingsManager-->" + s);
        }else{
            Log.e(logTag, s);
        }
    }

    /**
     * Both paths prepend the prefix to the caller's tag, so the tag "Net" is logged under
     * "SettingsManager-->Net".
     */
    @Override
    public void d(String tag, String s) {
        if(delegate != null){
            delegate.d("SettingsManager-->" + tag, s);
        }else{
            Log.d("SettingsManager-->" + tag, s);
        }
    }

    @Override
    public void e(String tag, String s) {
        if(delegate != null){
            delegate.e("SettingsManager-->" + tag, s);
        }else{
            Log.e("SettingsManager-->" + tag, s);
        }
    }

}
