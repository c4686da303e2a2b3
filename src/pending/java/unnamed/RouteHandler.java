/*
 * Handles cloud messages of type "route". The schema check parses the payload as JSON and returns
 * true after rejecting the message when its schema field is missing or empty, else false.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public class RouteHandler extends BaseTask {
    @Override
    public String getType() {
        return "route";
    }

    @Override
    public boolean checkSchema(CloudMessage msg) throws Exception {
        String schema = new JSONObject(msg.getPayload()).optString("schema");
        if(TextUtils.isEmpty(schema)) {
            reject("路由scheme为空", msg);
            return true;
        }

        return false;
    }
}
