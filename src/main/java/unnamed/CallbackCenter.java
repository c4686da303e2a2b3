/*
 * The crash reporter reads what the app registers from this registry. Callbacks and data providers
 * are added and removed here and read back through getters that return the live collections, not
 * copies. Crash callbacks are sorted into java, launch or other lists by crash type, while every
 * out-of-memory callback goes into both OOM lists at once. Concurrent collections and a volatile
 * filter field let registration and reading happen on different threads.
 */
package unnamed;

import com.bytedance.crash.AttachUserData;
import com.bytedance.crash.CrashType;
import com.bytedance.crash.ICrashCallback;
import com.bytedance.crash.ICrashFilter;
import com.bytedance.crash.IOOMCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds what the app registers with the crash reporter: crash and out-of-memory callbacks by kind,
 * crash file interceptors, custom data providers, tags and the Java crash filter.
 */
public class CallbackCenter {
    /**
     * Copy-on-write lists let a reader iterate a snapshot while another thread adds or removes.
     */
    private final List<ICrashCallback> javaCrashCallbacks = new CopyOnWriteArrayList<>();
    private final List<ICrashCallback> launchCrashCallbacks = new CopyOnWriteArrayList<>();
    private final List<ICrashCallback> otherCrashCallbacks = new CopyOnWriteArrayList<>();
    private final List<IOOMCallback> oomCallbacks = new CopyOnWriteArrayList<>();
    private final List<IOOMCallback> launchOomCallbacks = new CopyOnWriteArrayList<>();
    private final Map<CrashType, CrashFileLocator> interceptors = new ConcurrentHashMap<>();
    private final Map<CrashType, List<AttachUserData>> attachUserData = new ConcurrentHashMap<>();
    private final Map<String, String> tagMap = new ConcurrentHashMap<>();
    /**
     * Volatile, so a filter set on one thread is visible to reads on another.
     */
    private volatile ICrashFilter crashFilter;

    /**
     * A null type registers the callback for JAVA and LAUNCH but not for other. A non-null type
     * other than those two goes only to the other list. For example, CrashType.JAVA adds it to
     * javaCrashCallbacks alone.
     */
    public void addCrashCallback(ICrashCallback callback, CrashType crashType) {
        if (crashType == null || crashType == CrashType.JAVA) {
            javaCrashCallbacks.add(callback);
        }
        if (crashType == null || crashType == CrashType.LAUNCH) {
            launchCrashCallbacks.add(callback);
        }
        if (crashType != null && crashType != CrashType.JAVA && crashType != CrashType.LAUNCH) {
            otherCrashCallbacks.add(callback);
        }
    }

    /**
     * The crashType argument is ignored, and the callback is removed from all three lists.
     */
    public void removeCrashCallback(ICrashCallback callback, CrashType crashType) {
        javaCrashCallbacks.remove(callback);
        launchCrashCallbacks.remove(callback);
        otherCrashCallbacks.remove(callback);
    }

    public List<ICrashCallback> getJavaCrashCallbacks() {
        return javaCrashCallbacks;
    }

    public List<ICrashCallback> getLaunchCrashCallbacks() {
        return launchCrashCallbacks;
    }

    public void addOomCallback(IOOMCallback callback) {
        oomCallbacks.add(callback);
        launchOomCallbacks.add(callback);
    }

    /**
     * Only oomCallbacks is checked. addOomCallback and removeOomCallback change both lists
     * together, so this check covers both.
     */
    public void addOomCallbackOnce(IOOMCallback callback) {
        if (!oomCallbacks.contains(callback)) {
            addOomCallback(callback);
        }
    }

    public void removeOomCallback(IOOMCallback callback) {
        oomCallbacks.remove(callback);
        launchOomCallbacks.remove(callback);
    }

    public void removeTypedOomCallback(IOOMCallback callback) {
        removeOomCallback(callback);
    }

    public List<IOOMCallback> getOomCallbacks() {
        return oomCallbacks;
    }

    public List<IOOMCallback> getLaunchOomCallbacks() {
        return launchOomCallbacks;
    }

    /**
     * Holds one interceptor per crash type, so a later one for the same type replaces the earlier.
     * ConcurrentHashMap rejects a null key, so crashType must not be null.
     */
    public void addCrashInterceptor(CrashFileLocator interceptor, CrashType crashType) {
        interceptors.put(crashType, interceptor);
    }

    /**
     * Creates the type's list on first use; the same null-key rule as addCrashInterceptor applies.
     */
    public void addAttachUserData(AttachUserData data, CrashType crashType) {
        List<AttachUserData> list = attachUserData.get(crashType);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            attachUserData.put(crashType, list);
        }
        list.add(data);
    }

    public List<AttachUserData> getAttachUserData(CrashType crashType) {
        List<AttachUserData> list = attachUserData.get(crashType);
        // An unknown type yields a fresh empty list that is not stored, so adding to it registers
        // nothing.
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * The live map is returned, so writes to it change the stored tags.
     */
    public Map<String, String> getTagMap() {
        return tagMap;
    }

    public ICrashFilter getCrashFilter() {
        return crashFilter;
    }

    public void setCrashFilter(ICrashFilter filter) {
        crashFilter = filter;
    }
}
