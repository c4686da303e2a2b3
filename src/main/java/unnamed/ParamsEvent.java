/*
 * Adds a public JSON params object to a LogoutReason built from an id.
 */
package unnamed;

import org.json.JSONObject;

public class ParamsEvent extends LogoutReason {

    public JSONObject params;

    public ParamsEvent(int id) {
        super(id);
    }

}
