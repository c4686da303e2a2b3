/*
 * Mutable holder for an optional JSON payload or error with message, timestamp and validity flag.
 */
package unnamed;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class ResponseInfo {
    @Nullable
    public JSONObject payload;
    @Nullable
    public JsonSession error;
    public String message;
    public long timestamp;
    public boolean valid;
}
