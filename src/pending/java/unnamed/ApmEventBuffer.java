/*
 * Buffers tag/value events until the ApmDelegate check passes, then forwards them to
 * ExceptionReporter3.addLog on the AsyncEventManager. addEvent appends to the list under its own
 * lock and drops the oldest entry once the list is long. flushEvents sets initialized when the
 * check passes and schedules a task. If the check passes inside that task, it moves the buffer
 * into a local copy under the lock and logs each pair outside it. Once initialized is set, both
 * methods return immediately.
 */
package unnamed;

import com.bytedance.apm.internal.ApmDelegate;

import java.util.LinkedList;

public class ApmEventBuffer {
    private final LinkedList<StringPair> pendingEvents = new LinkedList<>();
    private volatile boolean initialized = false;

    void addEvent(String tag, String value) {
        if (initialized) {
            return;
        }

        synchronized (pendingEvents) {
            // Size 41 is polled to 40 before the add, and size 40 skips the poll; either way the
            // list never exceeds 41 entries.
            if (pendingEvents.size() > 40) {
                pendingEvents.poll();
            }
            pendingEvents.add(new StringPair(tag, value));
        }
    }

    void flushEvents() {
        if (initialized) {
            return;
        }

        // Setting the flag before the async task runs means later addEvent calls are discarded and
        // later flushes return early, so the task scheduled below is the last flush.
        if (ApmDelegate.OooOO0O().OooOo0O()) {
            initialized = true;
        }

        AsyncEventManager.getInstance()
                .submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (ApmDelegate.OooOO0O().OooOo0O()) {
                                // Copying and clearing under the lock keeps it held briefly, and
                                // the addLog calls run without holding it.
                                LinkedList<StringPair> copePendingEvents = new LinkedList<StringPair>();
                                synchronized (pendingEvents) {
                                    copePendingEvents.addAll(pendingEvents);
                                    pendingEvents.clear();
                                }
                                while (!copePendingEvents.isEmpty()) {
                                    StringPair pair = copePendingEvents.poll();

                                    if(pair != null) {
                                        ExceptionReporter3.getInstance().addLog(pair.key, pair.value, null, false);
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            // Any failure in forwarding is printed, and the pairs already taken
                            // from the buffer are not restored.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
