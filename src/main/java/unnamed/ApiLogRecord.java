/*
 * Plain data holder for one logged API event: its name, start and end timestamps, category, tag,
 * message, integer result code and a JSON object of extra fields, all public and mutable.
 */
package unnamed;

import org.json.JSONObject;

public class ApiLogRecord {
    public String eventName;
    public long startTime;
    public long endTime;
    public String category;
    public String tag;
    public String message;
    public int code;
    public JSONObject extras;

    public ApiLogRecord(String eventName, long startTime, long endTime, String category, String tag, String message, int code, JSONObject extras) {
        this.eventName = eventName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.category = category;
        this.tag = tag;
        this.message = message;
        this.code = code;
        this.extras = extras;
    }
}
