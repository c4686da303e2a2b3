/*
 * Defines how events are received: as label, category and action with two longs and extra JSON, or
 * as a named event with JSON parameters.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public interface EventListener3 {
    void onEvent(Context context, String label, String category, String action, long value, long tag, JSONObject extra);

    void onEventV3(String event, JSONObject params);
}
