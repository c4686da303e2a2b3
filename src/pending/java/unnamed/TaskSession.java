/*
 * Holds one task session: start time, latest end time, time spent off-task, an event index, and
 * links to a front and an end session with continuity flags. toJson and fromJson round-trip these
 * fields under fixed keys, and getDuration and getContinuityType derive values from them. The
 * public constructor generates a fresh session id through SessionTracker, while fromJson fills a
 * blank instance from stored JSON.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskSession {
    private boolean endContinuous = false;
    private String endSessionId = null;
    private long eventIndex = 0;
    private boolean frontContinuous = false;
    private String frontSessionId = null;
    private long latestEndTime;
    private long nonTaskTime = 0;
    private long startTime;
    private String sessionId;

    public static TaskSession fromJson(String str) {
        // Null or empty input and any parse error give null; missing string fields become empty
        // strings and missing booleans become false.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            String optString = jSONObject.optString("session_id", "");
            TaskSession taskSession = new TaskSession();
            taskSession.sessionId = optString;
            taskSession.startTime = CommonUtils.getLong(jSONObject, "start_time");
            taskSession.frontContinuous = jSONObject.optBoolean("is_front_continuous", false);
            // An absent id reads back as "", which hasFrontSession and hasEndSession treat the
            // same as null.
            taskSession.frontSessionId = jSONObject.optString("front_session_id", "");
            taskSession.endContinuous = jSONObject.optBoolean("is_end_continuous", false);
            taskSession.endSessionId = jSONObject.optString("end_session_id", "");
            taskSession.latestEndTime = CommonUtils.getLong(jSONObject, "latest_end_time");
            taskSession.nonTaskTime = CommonUtils.getLong(jSONObject, "non_task_time");
            taskSession.eventIndex = CommonUtils.getLong(jSONObject, "tea_event_index");
            return taskSession;
        } catch (Throwable th) {
            LoggerBase.getLogger().logError("[Task] get session from string failed", th);
            return null;
        }
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void addNonTaskTime(long j) {
        // Accumulated here and subtracted in getDuration.
        this.nonTaskTime += j;
    }

    public long getDuration() {
        // Elapsed time minus off-task time, floored at 0: start 1000, latest end 5000 and non-task
        // 1500 give 2500, while non-task 4500 gives 0 instead of -500.
        return Math.max(0L, (this.latestEndTime - this.startTime) - this.nonTaskTime);
    }

    public String getEndSessionId() {
        return this.endSessionId;
    }

    public long getLatestEndTime() {
        return this.latestEndTime;
    }

    public String getFrontSessionId() {
        return this.frontSessionId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public int getContinuityType() {
        boolean z = this.frontContinuous;
        boolean z2 = this.endContinuous;
        // 1 means neither side is continuous, 2 front only, 3 end only, 4 both.
        if (!z && !z2) {
            return 1;
        }
        if (z && !z2) {
            return 2;
        }
        if (!z) {
            return 3;
        }
        return 4;
    }

    public boolean hasEndSession() {
        return !TextUtils.isEmpty(this.endSessionId);
    }

    public boolean hasFrontSession() {
        return !TextUtils.isEmpty(this.frontSessionId);
    }

    /**
     * Setting a linked session also marks that side continuous, and nothing in this class clears
     * the flag again.
     */
    public void markEndContinuous(String str) {
        this.endContinuous = true;
        this.endSessionId = str;
    }

    public void setLatestEndTime(long j) {
        this.latestEndTime = j;
    }

    public void markFrontContinuous(String str) {
        this.frontContinuous = true;
        this.frontSessionId = str;
    }

    public TaskSession(long j, long j2) {
        this.startTime = j;
        this.sessionId = SessionTracker.generateSessionId();
        this.eventIndex = j2;
    }

    private TaskSession() {
    }

    public String toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("start_time", this.startTime);
            jSONObject.put("session_id", this.sessionId);
            jSONObject.put("is_front_continuous", this.frontContinuous);
            jSONObject.put("front_session_id", this.frontSessionId);
            jSONObject.put("is_end_continuous", this.endContinuous);
            jSONObject.put("end_session_id", this.endSessionId);
            jSONObject.put("latest_end_time", this.latestEndTime);
            jSONObject.put("non_task_time", this.nonTaskTime);
            jSONObject.put("tea_event_index", this.eventIndex);
            return jSONObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON error the stack trace is printed and an empty string returned, which
            // fromJson maps back to null.
            return "";
        }
    }

    @Override
    public String toString() {
        return toJson();
    }
}
