/*
 * Keeps a bounded, ordered history of activities and their latest lifecycle events, matched by the
 * activity's toString() value against each record's activityName. When an activity is created,
 * started or resumed, add moves its record to the tail, so last() returns the most recently
 * foregrounded one. Any other event updates the record where it stands. A new activity beyond ten
 * records evicts the oldest one at index 0.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityRecordList extends CopyOnWriteArrayList<ActivityRecord> {
    /**
     * The cap on stored records: adding an eleventh distinct activity pushes out the first.
     */
    private static final int MAX_ACTIVITY_RECORDS = 10;

    private boolean containsActivityName(String activityName) {
        for (ActivityRecord record : this) {
            if (TextUtils.equals(activityName, record.activityName)) {
                return true;
            }
        }
        return false;
    }

    private ActivityRecord findByActivityName(String activityName) {
        for (ActivityRecord record : this) {
            if (TextUtils.equals(activityName, record.activityName)) {
                return record;
            }
        }
        return null;
    }

    public void add(Activity activity, Lifecycle.Event lifecycleEvent) {
        ActivityRecord existing = findByActivityName(activity.toString());
        if (existing != null) {
            if (lifecycleEvent == Lifecycle.Event.ON_CREATE || lifecycleEvent == Lifecycle.Event.ON_START || lifecycleEvent == Lifecycle.Event.ON_RESUME) {
                // Removing and then re-adding moves the record to the tail. The list size does not
                // change, so no trim is needed on this path.
                remove(existing);
                existing.lifecycleEvent = lifecycleEvent;
                add(existing);
            } else {
                existing.lifecycleEvent = lifecycleEvent;
            }
        } else {
            add(new ActivityRecord(activity, lifecycleEvent));
            // Only a brand-new record can push the size past the cap, so one eviction from the
            // head is enough.
            if (size() > MAX_ACTIVITY_RECORDS) {
                remove(0);
            }
        }
    }

    @Override
    public boolean contains(@Nullable Object obj) {
        // Accepts a record (compared by equality), a name string or an activity. Null and any
        // other type give false.
        if (obj == null) {
            return false;
        }
        if (obj instanceof ActivityRecord) {
            return super.contains(obj);
        }
        if (obj instanceof String) {
            return containsActivityName((String) obj);
        }
        if (obj instanceof Activity) {
            return containsActivityName(obj.toString());
        }
        return false;
    }

    /**
     * Returns the tail record, or null when the list is empty.
     */
    public ActivityRecord last() {
        if (!isEmpty()) {
            return get(size() - 1);
        }
        return null;
    }

    public void remove(Activity activity) {
        // Scans from the tail, so only the newest matching record is removed.
        for (int i = size() - 1; i >= 0; i--) {
            ActivityRecord record = get(i);
            if (TextUtils.equals(activity.toString(), record.activityName)) {
                remove(i);
                return;
            }
        }
    }
}
