/*
 * Mutable holder for one event: its timing, status flags, captured stack and thread details, and
 * JSON sections. copy() makes a shallow duplicate and reset() clears every field except time, name
 * and parentId. restartWith() rebinds only time, name, parentId and enabled, leaving the other
 * fields as they were. ready is volatile, so a write on one thread is seen by reads on others
 * without locking.
 */
package unnamed;

import org.json.JSONObject;

class EventRecord {

    long time;
    String name;
    long parentId;
    boolean enabled = true;
    boolean sampled = false;
    boolean cancelled = false;
    boolean sent = false;
    boolean foreground = false;
    long duration;
    boolean crashed;
    boolean anr;
    long lastUpdate;
    long startTime;
    StackTraceElement[] stackFrames, threadFrames;
    String processName, threadName;
    String version;
    JSONObject header, payload, meta, extras;
    boolean uploaded;
    /**
     * Volatile only here, so ready is the one field whose visibility across threads the class
     * itself provides.
     */
    volatile boolean ready;

    EventRecord(long time, String name) {
        this.time = time;
        this.name = name;
        this.parentId = -1;
        this.crashed = false;
        this.ready = false;
        this.anr = false;
    }

    /**
     * Shallow copy: stack arrays and JSONObjects are shared, so changing the copy's payload also
     * changes the original's. ready is not copied and is always false in the copy because the
     * constructor sets it.
     */
    EventRecord copy() {
        EventRecord copy = new EventRecord(time, name);
        copy.parentId = parentId;
        copy.enabled = enabled;
        copy.sampled = sampled;
        copy.cancelled = cancelled;
        copy.sent = sent;
        copy.foreground = foreground;
        copy.duration = duration;
        copy.crashed = crashed;
        copy.anr = anr;
        copy.lastUpdate = lastUpdate;
        copy.startTime = startTime;
        copy.stackFrames = stackFrames;
        copy.threadFrames = threadFrames;
        copy.processName = processName;
        copy.threadName = threadName;
        copy.version = version;
        copy.header = header;
        copy.payload = payload;
        copy.meta = meta;
        copy.extras = extras;
        copy.uploaded = uploaded;
        return copy;
    }

    /**
     * Leaves time, name and parentId untouched and sets enabled back to true, unlike restartWith.
     */
    void reset() {
        enabled = true;
        sampled = false;
        cancelled = false;
        sent = false;
        foreground = false;
        duration = 0;
        crashed = false;
        ready = false;
        anr = false;
        uploaded = false;
        lastUpdate = 0;
        startTime = 0;
        stackFrames = null;
        threadFrames = null;
        processName = null;
        threadName = null;
        version = null;
        header = null;
        payload = null;
        meta = null;
        extras = null;
    }

    /**
     * Sets enabled to false and touches no flag or payload, so data from earlier use remains
     * unless reset is also called.
     */
    void restartWith(long time, String name) {
        this.time = time;
        this.name = name;
        this.parentId = -1;
        this.enabled = false;
    }
}
