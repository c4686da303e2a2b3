/*
 * Builds named monitoring events from three key/value maps, with static factories that each set a
 * fixed event name and a few parameters. Instances are recycled through a static pool: obtain
 * takes one from the pool or allocates a new one, and release clears it and pushes it back. A
 * caller must not keep or use an event after releasing it, because obtain can hand it out again.
 * The pool head and its size are read and changed only under poolLock.
 */
package unnamed;

import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.Map;

public class ApmEvent implements Tagged {

    /**
     * Head of a singly linked free list threaded through nextInPool; poolSize counts its entries
     * and MAX_SIZE caps them at 50.
     */
    private static ApmEvent sPool;
    private static int poolSize;
    private static final int MAX_SIZE = 50;
    private static final Object poolLock = new Object();

    private ApmEvent nextInPool;
    private final Map<String, Object> stringParams = new ArrayMap2<>();
    private final Map<String, Object> numberParams = new ArrayMap2<>();
    private final Map<String, Object> categoryParams = new ArrayMap2<>();
    private String eventName;
    private boolean isFront = false;

    public ApmEvent(final String serviceName) {
        this.eventName = serviceName;
    }

    public static ApmEvent createFrequencyEvent(final String category, final String name,
                                                final boolean isFront, final long duration) {
        final ApmEvent apmEvent = ApmEvent.obtain("helios_api_statistics");
        apmEvent.addParam("type", category);
        apmEvent.addParam("is_front", isFront);
        // The duration goes into the number map under the given name, while type and is_front go
        // into the string map.
        apmEvent.addNumber(name, duration);
        LogImpl.AppLogger4.debug("Helios-Frequency-Manager", apmEvent.toString());
        return apmEvent;
    }

    public static ApmEvent createAppOpsEvent(final String s, final String s2) {
        final ApmEvent obtain = obtain("helios_appops_api_count");
        obtain.addParam("appops_api_name", s + "-" + s2);
        return obtain;
    }

    public static ApmEvent createExitReasonEvent(final String s) {
        final ApmEvent obtain = obtain("helios_app_exit_reason");
        obtain.addParam("reason", s);
        return obtain;
    }

    public static ApmEvent createAvEvent(final String s, final String s2) {
        final ApmEvent obtain = obtain("helios_av_statistics");
        obtain.addParam(s, s2);
        return obtain;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

    public static ApmEvent createMethodTimeEvent(final String s, final long n) {
        final ApmEvent obtain = obtain("sky_eye_apm_log");
        obtain.addParam("EventName", "MethodTimeCost");
        // Stores 1 when called on the main looper's thread and 0 otherwise, as an Integer in the
        // string map.
        obtain.addParam("MainThread", (Looper.getMainLooper().getThread() == Thread.currentThread()) ? 1 : 0);
        obtain.addNumber(s, n);
        return obtain;
    }

    // Reuses a pooled instance when one is available.
    public static ApmEvent obtain(final String eventName) {
        // Pops the head under the lock. recycle already cleared the popped instance, so only the
        // name needs setting. An empty pool falls through to a new allocation outside the lock.
        synchronized (ApmEvent.poolLock) {
            final ApmEvent sPool = ApmEvent.sPool;
            if (sPool != null) {
                ApmEvent.sPool = sPool.nextInPool;
                sPool.nextInPool = null;
                --ApmEvent.poolSize;
                sPool.eventName = eventName;
                return sPool;
            }
        }
        return new ApmEvent(eventName);
    }

    private void recycle() {
        this.eventName = "";
        this.isFront = false;
        this.stringParams.clear();
        this.numberParams.clear();
        this.categoryParams.clear();
        synchronized (ApmEvent.poolLock) {
            // When the pool already holds 50 events this one is not linked in and is left for
            // garbage collection; its fields are cleared either way.
            if (ApmEvent.poolSize < MAX_SIZE) {
                this.nextInPool = ApmEvent.sPool;
                ApmEvent.sPool = this;
                ++ApmEvent.poolSize;
            }
        }
    }

    /**
     * Returns the live map, not a copy, so a caller's changes show up in the event and are wiped
     * when it is recycled.
     */
    public Map<String, Object> getStringParams() {
        return this.stringParams;
    }

    public void addParam(final String s, final Object o) {
        this.stringParams.put(s, o);
    }

    public void addCategory(final String s, final Object o) {
        this.categoryParams.put(s, o);
    }

    public void addNumber(final String s, final Long n) {
        this.numberParams.put(s, n);
    }



    public Map<String, Object> getCategories() {
        return this.categoryParams;
    }

    public Map<String, Object> getNumbers() {
        return this.numberParams;
    }

    public String getEventName() {
        return this.eventName;
    }

    public boolean isFrontEvent() {
        return this.isFront;
    }

    @Override
    public String getTag() {
        return "ApmEvent";
    }

    public void release() {
        this.recycle();
    }
}
