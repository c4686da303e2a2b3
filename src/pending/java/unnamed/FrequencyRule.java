/*
 * Event filter that decides first by comparing levels and only then by sampling keyed on the
 * survey's app id and key.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class FrequencyRule extends EventFilter{

    FrequencyRule(int level, Set<String> events, Map<String, List<Set<String>>> keySet, Map<String, List<Map<String, Object>>> keyValue) {
        super(level, events, keySet, keyValue);
    }

    @Override
    boolean accepts(SurveyInfo info) {
        // A negative comparison accepts every survey and a positive one rejects every survey,
        // before info is even checked.
        int cmpRes = compareLevel();
        if (cmpRes < 0) {
            return true;
        } else if (cmpRes > 0) {
            return false;
        }
        if (info == null) {
            return false;
        }
        if (TextUtils.isEmpty(info.getAppId()) || TextUtils.isEmpty(info.getAppKey())) {
            return false;
        }
        String key = info.getAppId() + ":" + info.getAppKey();
        // The key is the id and key joined by a colon, sampled against 10000 at this level;
        // surveys that are sampled are rejected, the rest accepted.
        return !SamplingUtils.isSampled(key, 10000L, level);
    }
}
