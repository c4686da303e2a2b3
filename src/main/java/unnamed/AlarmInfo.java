/*
 * Records one alarm's type, repeat interval and intent description on top of the inherited
 * crash-info fields, and renders it as JSON or as a string.
 */
package unnamed;

import android.app.AlarmManager;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class AlarmInfo extends CrashInfo {
    public int type;
    public long interval;
    public String intentInfo;

    public long getStartTime() {
        // RTC_WAKEUP and RTC times are already wall clock. Elapsed types are shifted by
        // the wall-minus-uptime offset: 5,000 with an uptime of 10,000 and a wall clock of
        // 1,000,010,000 gives 1,000,005,000.
        if (type == AlarmManager.RTC || type == AlarmManager.RTC_WAKEUP) {
            return timestamp;
        } else {
            return timestamp + System.currentTimeMillis() - SystemClock.elapsedRealtime();
        }
    }

    /**
     * True only for ELAPSED_REALTIME_WAKEUP and RTC_WAKEUP.
     */
    public boolean isWakeupType() {
        return type == AlarmManager.ELAPSED_REALTIME_WAKEUP || type == AlarmManager.RTC_WAKEUP;
    }

    /**
     * Writes the raw timestamp, not getStartTime, as start_time and the inherited threadId as
     * end_time; returns null if any put throws.
     */
    @Nullable
    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("start_time", timestamp);
            jsonObject.put("end_time", threadId);
            jsonObject.put("thread_name", threadName);
            jsonObject.put("thread_stack", getStackTraceText());
            jsonObject.put("interval", interval);
            jsonObject.put("type", type);
            jsonObject.put("intent_info", intentInfo);
            return jsonObject;
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "AlarmInfo{" +
                "type=" + type +
                ", interval=" + interval +
                ", intentInfo=" + intentInfo +
                ", startTime=" + timestamp +
                ", endTime=" + threadId +
                ", threadName=" + threadName +
                ", threadStack=" + getStackTraceText() +
                '}';
    }
}
