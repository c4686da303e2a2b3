package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The survey service's answer to a report: the surveys to show now, those to show after a delay,
 * and each survey's config by id.
 */
public class SurveyEntity {
    public Data data;

    public static class Data {
        public List<String> immediateIds;
        public List<String> delayedIds;
        public Map<String, JSONObject> configs = new HashMap<>();
    }

    /**
     * Text that is not a JSON object, or has no "data" object, gives an entity without data.
     */
    public static SurveyEntity parse(String body) {
        SurveyEntity entity = new SurveyEntity();
        try {
            JSONObject json = new JSONObject(body).optJSONObject("data");
            if (json == null) {
                return entity;
            }
            Data data = new Data();
            data.immediateIds = toList(json.optJSONArray("task_ids"));
            data.delayedIds = toList(json.optJSONArray("delay_task_ids"));
            JSONObject configs = json.optJSONObject("task_configs");
            if (configs != null) {
                for (Iterator<String> keys = configs.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    data.configs.put(key, configs.optJSONObject(key));
                }
            }
            entity.data = data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    private static List<String> toList(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
