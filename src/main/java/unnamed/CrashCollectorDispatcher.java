/*
 * Routes each crash report to a collector chosen by its CrashType and merges pending reports into
 * one upload body. A single instance is made on the first getInstance() once CrashRuntime has a
 * context. It hands every collector the same context, activity tracker and battery info, and keeps
 * one collector per type for reuse. process and processWithCallback return the builder the
 * collector gives back, while packData wraps many builders' roots under one fresh header.
 */
package unnamed;

import com.bytedance.crash.CrashRuntime;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.entity.Header;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class CrashCollectorDispatcher {

    /**
     * Holds an app Context in a static field, which is why the static-field-leak lint warning is
     * suppressed; volatile so a finished instance is seen by other threads.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile CrashCollectorDispatcher instance;
    private final Context context;
    private ActivityLifecycleTracker dataStore;
    private BatteryInfo dumpManager;
    /**
     * Filled only by getOrCreateReporter; a type stays absent until it is first asked for.
     */
    private final Map<CrashType, CrashCollector> reporters = new HashMap<>();

    private CrashCollectorDispatcher(@NonNull Context context) {
        this.context = context;
        // If either lookup throws, the field stays null and is handed to collectors as null.
        try {
            dataStore = ActivityLifecycleTracker.getInstance();
            dumpManager = new BatteryInfo(context);
        } catch (Throwable th) {
            CrashReporter.getReporter().reportError("NPTH_CATCH", th);
        }
    }

    /**
     * One collector per crash type is created lazily and cached. A type not listed in the switch
     * yields null and is not cached, so processWithCallback then returns the builder unchanged.
     */
    @Nullable
    private CrashCollector getOrCreateReporter(CrashType crashType) {
        CrashCollector reporter = reporters.get(crashType);
        if (reporter != null) {
            return reporter;
        }
        // JAVA and LAUNCH share CrashHeaderFilter and differ only in its last flag, true for
        // LAUNCH; NATIVE gets NativeCrashLogger.
        switch (crashType) {
            case JAVA:
                reporter = new CrashHeaderFilter(context, dataStore, dumpManager, false);
                break;
            case LAUNCH:
                reporter = new CrashHeaderFilter(context, dataStore, dumpManager, true);
                break;
            case NATIVE:
                reporter = new NativeCrashLogger(context, dataStore, dumpManager);
                break;
            case ANR:
                // ANR, DART, GAME, CUSTOM_JAVA and ENSURE get an empty anonymous subclass, so they
                // run CrashCollector's own behaviour under their type.
                reporter = new CrashCollector(CrashType.ANR, context, dataStore, dumpManager) {};
                break;
            case DART:
                reporter = new CrashCollector(CrashType.DART, context, dataStore, dumpManager) {};
                break;
            case GAME:
                reporter = new CrashCollector(CrashType.GAME, context, dataStore, dumpManager) {};
                break;
            case CUSTOM_JAVA:
                reporter = new CrashCollector(CrashType.CUSTOM_JAVA, context, dataStore, dumpManager) {};
                break;
            case ENSURE:
                reporter = new CrashCollector(CrashType.ENSURE, context, dataStore, dumpManager) {};
                break;
        }
        if (reporter != null) {
            reporters.put(crashType, reporter);
        }
        return reporter;
    }

    /**
     * Throws IllegalArgumentException while no context is available yet.
     */
    public static CrashCollectorDispatcher getInstance() {
        // Later calls skip the context check and return the cached instance.
        if (instance == null) {
            Context context = CrashRuntime.getContext();
            if (context == null) {
                throw new IllegalArgumentException("NpthBus not init");
            }
            instance = new CrashCollectorDispatcher(context);
        }
        return instance;
    }

    public CrashJsonBuilder process(CrashType crashType, CrashJsonBuilder crashJsonBuilder) {
        return processWithCallback(crashType, crashJsonBuilder, null, false);
    }

    /**
     * callback and crashOccur pass straight to the collector; process() sends null and false. A
     * null type or a type without a collector returns the builder unchanged.
     */
    public CrashJsonBuilder processWithCallback(CrashType crashType, CrashJsonBuilder crashJsonBuilder, @Nullable CrashCollector.StepListener callback, boolean crashOccur) {
        if (crashType == null) {
            return crashJsonBuilder;
        }
        CrashCollector reporter = getOrCreateReporter(crashType);
        if (reporter != null) {
            crashJsonBuilder = reporter.process(crashJsonBuilder, callback, crashOccur);
        }
        return crashJsonBuilder;
    }

    /**
     * Returns null for a null or empty list. Otherwise each builder's root goes into one "data"
     * array under a single header built from the context.
     */
    public CrashJsonBuilder packData(List<? extends CrashJsonBuilder> pendingUpload) {
        if (pendingUpload == null || pendingUpload.isEmpty()) {
            return null;
        }
        CrashJsonBuilder accu = new CrashJsonBuilder();
        JSONArray array = new JSONArray();
        Iterator<? extends CrashJsonBuilder> iterator = pendingUpload.iterator();
        // Roots go into the array in list order, so the upload keeps the caller's order.
        while (iterator.hasNext()) {
            CrashJsonBuilder next = iterator.next();
            array.put(next.getRoot());
        }
        accu.putValue("data", array);
        // A new header is built on each call from the dispatcher's context, then device info,
        // package info, device id, process tag and session info are added in turn.
        Header header = Header.createCommonHeader(this.context);
        Header.putDeviceInfo(header);
        header.putPackageInfo();
        header.putDeviceId();
        header.putProcessTag();
        Header.putSessionInfo(header);
        accu.setHeader(header);
        return accu;
    }

}
