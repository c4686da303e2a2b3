package unnamed;

import org.json.JSONObject;

public class PluginCheck extends BaseTask{

    @Override
    public String getTypeName() {
        return "plugin";
    }

    /**
     * Malformed content surfaces as an exception, not a false result.
     */
    @Override
    public boolean validateBody(CloudMessage cloudMessage) throws Exception {
        // Throws if the content is not valid JSON
        new JSONObject(cloudMessage.getContent());
        return false;
    }
}
