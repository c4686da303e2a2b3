/*
 * Singleton whose getDefault returns one instance made at class load; getTopActivity returns a
 * fresh ComponentName with fixed empty names on every call.
 */
package android.app;

import android.content.ComponentName;
import android.os.RemoteException;

public class ActivityManagerNativeCompat {

    private static ActivityManagerNativeCompat sActivityManagerNative = new ActivityManagerNativeCompat();

    public static ActivityManagerNativeCompat getDefault()
    {
        return sActivityManagerNative;
    }

    public ComponentName getTopActivity() throws RemoteException {
        return new ComponentName("", "");
    }
}
