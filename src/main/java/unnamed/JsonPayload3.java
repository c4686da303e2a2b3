package unnamed;

import org.json.JSONObject;

public class JsonPayload3 extends LogoutParams {
    /**
     * The constructor does not set this, so it starts as null.
     */
    public JSONObject json;

    public JsonPayload3(int crashTime) {
        super(crashTime);
    }
}
