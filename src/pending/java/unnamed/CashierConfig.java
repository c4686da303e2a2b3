/*
 * Config entry whose JSON is built from "cashier" and "main", and which always reports itself
 * disabled.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierConfig extends BaseConfig {

  @Override
  public JSONObject buildJson() throws JSONException {
    return createJson("cashier", "main");
  }

  @Override
  public boolean isEnabled() {
    return false;
  }
}
