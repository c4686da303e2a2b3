/*
 * ExtendedOptions subtype adding a public JSONObject field, initially null.
 */
package unnamed;

import org.json.JSONObject;

public class JsonBundle extends ExtendedOptions {
   public JSONObject json;

   public JsonBundle(boolean flag, int value) {
      super(flag, value);
   }
}
