/*
 * Serializable holder for one account's type, id and name; toJson copies the three fields into a
 * new JSONObject, where a null field leaves its key out, and returns null instead of a partial
 * object if a JSONException is thrown.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfo2 implements Serializable {
    public String account_type;
    public String account;
    public String account_name;
    

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("account_type", account_type);
            json.put("account", account);
            json.put("account_name", account_name);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
