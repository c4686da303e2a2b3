/*
 * Turns an ApiResponse into a logout event, copying the response state and taking the logout type
 * and target uid from the body's data object.
 */
package unnamed;

import org.json.JSONObject;

public class MultiAccountLogoutEvent extends BaseEvent2 {
    public String userId;
    public int logoutType;
    public String toSecUid;
    public MultiAccountLogoutEvent(ApiResponse response, String extra, String tag) {
        super(response.code, 10001);
        super.applyResponse(response);
        if (response instanceof BaseEvent2) {
            super.extra = ((BaseEvent2) response).extra;
        }
        // The extra argument becomes userId; this.extra is set only from a response that is itself
        // a BaseEvent2.
        this.userId = extra;
        this.tag = tag;

        if (response.body != null) {
            JSONObject innerData = response.body.optJSONObject("data");
            if (innerData != null) {
                this.logoutType = innerData.optInt("multi_account_logout_type");
                this.toSecUid = innerData.optString("to_sec_uid");
            }
        }
    }
}
