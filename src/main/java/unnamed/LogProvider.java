/*
 * Contract for returning log file paths for an aid between start_time and end_time.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface LogProvider {
    List<String> getLogFiles(Context context, String aid, long start_time, long end_time);
}
