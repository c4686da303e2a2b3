/*
 * Keeps a short, thread-safe history of activities and the latest lifecycle event seen for each,
 * keyed by the activity's toString() text. add updates an existing entry or appends a new one, and
 * drops the oldest entry once more than ten are held. Create, start and resume events move an
 * entry to the end, so last() returns the activity most recently brought forward. contains and
 * remove(Activity) match on the same string key.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifecycleList extends CopyOnWriteArrayList<ActivityEventKey> {

    /**
     * Linear scan over a snapshot iterator; TextUtils.equals treats two nulls as equal.
     */
    private boolean containsName(String activityName) {
        Iterator<ActivityEventKey> activityEvents = iterator();
        while (activityEvents.hasNext()) {
            if (TextUtils.equals(activityName, activityEvents.next().activityName)) {
                return true;
            }
        }
        return false;
    }

    private ActivityEventKey findByName(String activityName) {
        Iterator<ActivityEventKey> activityEvents = iterator();
        while (activityEvents.hasNext()) {
            ActivityEventKey activityEvent = activityEvents.next();
            if (TextUtils.equals(activityName, activityEvent.activityName)) {
                return activityEvent;
            }
        }
        return null;
    }

    /**
     * Other events (pause, stop, destroy and so on) only overwrite the event and keep the entry
     * where it is. Worked: with ten entries held, adding an eleventh unseen activity makes the
     * size 11, so index 0, the oldest, is removed.
     */
    public void add(Activity activity, Lifecycle.Event event) {
        String key = activity.toString();
        ActivityEventKey ev = findByName(key);
        if (ev != null) {
            if (event == Lifecycle.Event.ON_CREATE || event == Lifecycle.Event.ON_START
                    || event == Lifecycle.Event.ON_RESUME) {
                // if exists, move it to the end of the list
                remove(ev);
                ev.event = event;
                add(ev);
            } else {
                ev.event = event;
            }
        } else {
            add(new ActivityEventKey(activity, event));
            if (size() > 10) {
                remove(0);
            }
        }
    }

    @Override
    public boolean contains(@Nullable Object o) {
        // Null and unsupported argument types give false rather than throwing.
        if (o == null) {
            return false;
        } else if (o instanceof ActivityEventKey) {
            return super.contains(o);
        } else if (o instanceof String) {
            return containsName((String) o);
        } else if (o instanceof Activity) {
            return containsName(((Activity) o).toString());
        }
        return false;
    }

    public ActivityEventKey last() {
        if (!isEmpty()) {
            return get(size() - 1);
        }
        return null;
    }

    /**
     * Scans from the end and removes only the first match found there, which is the newest entry
     * with that key.
     */
    public void remove(Activity activity) {
        String key = activity.toString();
        for (int i = size() - 1; i >= 0; --i) {
            ActivityEventKey evt = get(i);
            if (TextUtils.equals(key, evt.activityName)) {
                remove(i);
                break;
            }
        }
    }
}
