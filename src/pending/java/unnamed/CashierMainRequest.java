/*
 * Request configuration for the cashier main page that needs no login, with page params from
 * buildParams for cashier and main.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierMainRequest extends BaseConfig {

    @Override
    public boolean isLoginRequired() {
        return false;
    }

    @Override
    public JSONObject getPageParams() throws JSONException {
        return buildParams("cashier", "main");
    }
}
