/*
 * Callback for an OAID result with a query map, an error code and message, or raw data.
 */
package unnamed;

import java.util.HashMap;

public interface OaidResultCallback {
  public void onResult(String oaid, HashMap<String, String> querys) throws Exception;

  public void onError(int code, String error) throws Exception;

  void onData(String data);
}
