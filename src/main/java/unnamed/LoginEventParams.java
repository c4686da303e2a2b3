/*
 * Adds a JSON payload to LogoutParams and passes the crash time to its constructor.
 */
package unnamed;

import org.json.JSONObject;

public class LoginEventParams extends LogoutParams {
    public JSONObject json;

    public LoginEventParams(int crashTime) {
        super(crashTime);
    }
}
