/*
 * Turns a JSON string into a QuietTimeConfig: need_intercept sets enabled, begin_time supplies the
 * start hour and minute, and end_time supplies a day value stored as mode plus the end hour and
 * minute.
 */
package unnamed;

import org.json.JSONObject;

public class InterceptRuleParser extends JsonAdder {
    private final String needInterceptKey = "need_intercept";
    private final String beginTimeKey = "begin_time";
    private final String endTimeKey = "end_time";
    private final String dayKey = "day";
    private final String minuteKey = "minute";
    private final String hourKey = "hour";

    public QuietTimeConfig createResult() {
        return new QuietTimeConfig();
    }

    public QuietTimeConfig parseResult(String originResult) {
        QuietTimeConfig quietTimeConfig = createResult();
        try {
            JSONObject jsonObject = new JSONObject(originResult);
            quietTimeConfig.enabled = jsonObject.optBoolean(needInterceptKey);
            JSONObject beginTime = jsonObject.optJSONObject(beginTimeKey);
            if (beginTime != null) {
                // A missing hour or minute key becomes -1; if begin_time itself is absent, the
                // start fields keep whatever createResult gave them.
                quietTimeConfig.startHour = beginTime.optInt(hourKey, -1);
                quietTimeConfig.startMinute = beginTime.optInt(minuteKey, -1);
            }

            JSONObject endTime = jsonObject.optJSONObject(endTimeKey);
            if (endTime != null) {
                quietTimeConfig.mode = endTime.optInt(dayKey, -1);
                quietTimeConfig.endHour = endTime.optInt(hourKey, -1);
                quietTimeConfig.endMinute = endTime.optInt(minuteKey, -1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return quietTimeConfig;
    }
}
