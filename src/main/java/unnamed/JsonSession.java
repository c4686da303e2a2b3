/*
 * Carries a JSON payload and extras together with a request id and an active flag, and has no
 * setters.
 */
package unnamed;

import java.util.UUID;

import org.json.JSONObject;

public class JsonSession {
    private JSONObject payload;
    private JSONObject extras;
    private String requestId;
    private boolean active;

    public JsonSession(JSONObject payload, JSONObject extras) {
        // Generates a random UUID string as the request id and marks the session active, so two
        // sessions built this way differ by id.
        this(payload, extras, UUID.randomUUID().toString(), true);
    }

    public JSONObject getPayload() {
        return this.payload;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public JSONObject getExtras() {
        return this.extras;
    }

    public boolean isActive() {
        return this.active;
    }

    public JsonSession(JSONObject payload, JSONObject extras, String requestId, boolean active) {
        this.payload = payload;
        this.extras = extras;
        this.requestId = requestId;
        this.active = active;
    }
}
