/*
 * Stores and reads one millisecond timestamp in the app's private shared preferences file, named
 * after the package.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.mitara.notes.NotesApplication;

public class TrackerTimeStamp {
    private SharedPreferences prefs;

    public TrackerTimeStamp() {
        if (prefs == null){
            Context context = NotesApplication.getAppContext();
            prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
    }

    public long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Returns 0 when no time has been saved yet.
     */
    public long getLastTrackedTime() {
        return prefs.getLong("tracker_time_stamp", 0L);
    }

    public void saveTrackedTime() {
        // apply updates memory at once and writes to disk in the background.
        prefs.edit().putLong("tracker_time_stamp", System.currentTimeMillis()).apply();
    }
}
