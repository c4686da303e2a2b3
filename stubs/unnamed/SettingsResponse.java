// Stand-in for the remote-settings SDK's settings data: the settings JSON a settings server sent and
// the update token (version) it came with.
package unnamed;

import org.json.JSONObject;

public class SettingsResponse {
    private final JSONObject json;
    private final String version;

    public SettingsResponse(JSONObject json, String version) {
        this.json = json;
        this.version = version;
    }

    public JSONObject getJson() {
        return json;
    }

    public String getVersion() {
        return version;
    }
}
