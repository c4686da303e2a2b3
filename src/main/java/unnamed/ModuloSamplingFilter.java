package unnamed;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Accepts when the level comparison is negative; when it is zero, accepts only if the numeric
 * app key modulo 10000 is at least the level.
 */
public class ModuloSamplingFilter extends EventFilter {

    ModuloSamplingFilter(
            int perMille,
            Set<String> events,
            Map<String, List<Set<String>>> restrictions,
            Map<String, List<Map<String, Object>>> exemptions
    ) {
        super(perMille, events, restrictions, exemptions);
    }

    @Override
    boolean accepts(SurveyInfo surveyInfo) {
        int resultStatus = compareLevel();
        if (resultStatus < 0) {
            return true;
        }
        if (resultStatus > 0) {
            return false;
        }
        String appKey = surveyInfo != null ? surveyInfo.getAppKey() : null;
        long appId;
        // A missing, empty or non-numeric app key is rejected.
        if (appKey == null || TextUtils.isEmpty(appKey)) {
            return false;
        }
        try {
            appId = Long.parseLong(surveyInfo.getAppKey());
        } catch (NumberFormatException e) {
            return false;
        }
        // The remainder lies in 0..9999 for non-negative keys. Key 123456 gives 3456, which is
        // accepted when level is at most 3456.
        return appId % 10000L >= level;
    }
}
