/*
 * Passes a crash JSON record through a filter once per aid entry, each time as a new object merged
 * from the record and that entry, and returns true only if every filter call accepted.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public class AidDataUploader {
    public static boolean uploadAidData(JSONObject jSONObject, final JSONArray jSONArray, final CrashFilterRegistry.JsonFilter jsonFilter) {
        boolean result = true;
        // With no entries, the record itself is filtered once and no merged copy is made.
        if (JsonUtils.isEmptyArray(jSONArray)) {
            NpthLog.infoObject("uploadFromFile with empty aid Data ");
            return jsonFilter.accept(jSONObject);
        }

        for(int i=0; i<jSONArray.length(); i++){
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            if(optJSONObject == null)
                break;

            JSONObject json = new JSONObject();
            CrashJsonBuilder.mergeJson(json, jSONObject);
            CrashJsonBuilder.mergeJson(json, optJSONObject);

            NpthLog.infoObject("uploadFromFile with aidData "+optJSONObject);

            // The &= operator does not short-circuit, so later entries still go through after a
            // rejection.
            result &= jsonFilter.accept(json);
        }
        return result;
    }
}
