/*
 * Declares one callback that receives a JSONObject, a FilterResult and a FilterPoint.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonFilter {
    boolean process(JSONObject json, FilterResult result, FilterPoint point);
}
