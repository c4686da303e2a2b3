/*
 * A task named abtest. Content that is not valid JSON makes handleResponse throw JSONException to
 * its caller, and valid content always returns false.
 */
package unnamed;

import org.json.JSONObject;

public class AbTestTask extends BaseTask {

    @Override
    public boolean handleResponse(CloudMessage message) throws Exception {
        // 仅校验内容是否为合法 JSON
        new JSONObject(message.getContent());
        return false;
    }

    @Override
    public String getName() {
        return "abtest";
    }
}
