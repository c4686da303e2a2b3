/*
 * Carries one performance-monitor record as an EventPayload. isValid uses LogSwitch flags to
 * decide whether the record may be reported, and getExtra builds its JSON body. The service name
 * chooses which switch applies, and forceReport overrides a negative answer. getExtra writes into
 * the payload object in place, so extraValues, extraStatus and filters end up nested inside
 * whatever payload the caller supplied.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceEvent implements EventPayload {
    public String service;
    public String source;
    public JSONObject extraValues;
    public JSONObject extraStatus;
    public JSONObject payload;
    public boolean forceReport;
    public JSONObject filters;

    public PerformanceEvent() {
    }

    /**
     * The shorter constructors default source to "" and forceReport to false. filters always
     * starts null and is set only through setFilters.
     */
    public PerformanceEvent(String vs, JSONObject valuesObj, JSONObject statusObj, JSONObject payloadObj) {
        this(vs, "", false, valuesObj, statusObj, payloadObj);
    }

    public PerformanceEvent(String vs, String source, JSONObject valuesObj, JSONObject statusObj, JSONObject payloadObj) {
        this(vs, source, false, valuesObj, statusObj, payloadObj);
    }

    public PerformanceEvent(String vs, String source, boolean force, JSONObject valuesObj, JSONObject statusObj, JSONObject payloadObj) {
        this.service = vs;
        this.source = source;
        this.forceReport = force;
        this.extraValues = valuesObj;
        this.extraStatus = statusObj;
        this.payload = payloadObj;
    }

    @Override
    public String getId() {
        return "performance_monitor";
    }

    @Override
    public String getName() {
        return this.service;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * fps and fps_drop check the service together with its source. temperature uses the error
     * switch, and battery always passes. start passes if either the service warn switch or the
     * source info switch is on. Every other service needs its warn switch.
     */
    @Override
    public boolean isValid(@Nullable JSONObject filterObj) {
        boolean isValid = true;
        if ("fps".equals(this.service) || "fps_drop".equals(this.service)) {
            isValid = LogSwitch.isEnabled(this.service, this.source);
        } else if ("temperature".equals(this.service)) {
            isValid = LogSwitch.isErrorEnabled(this.service);
        } else if ("battery".equals(this.service)) {
            isValid = true;
        } else if ("start".equals(this.service)) {
            isValid = LogSwitch.isWarnEnabled(this.service) || LogSwitch.isInfoEnabled(this.source);
        } else if ("start_trace".equals(this.service)) {
            // For start_trace, filterObj is trimmed in place: perf_data is removed unless the
            // enable_perf_data_collect error switch is on, and trace.spans is removed unless this
            // service's warn switch is on.
            if (filterObj != null) {
                if (!LogSwitch.isErrorEnabled("enable_perf_data_collect")) {
                    filterObj.remove("perf_data");
                }
                if (!LogSwitch.isWarnEnabled(this.service)) {
                    JSONObject sub = filterObj.optJSONObject("trace");
                    if (sub != null) {
                        sub.remove("spans");
                    }
                }
            }
            isValid = LogSwitch.isWarnEnabled(this.service);
        } else {
            isValid = LogSwitch.isWarnEnabled(this.service);
        }
        // forceReport is checked only after the switches, so the start_trace trimming above still
        // happens; forcing changes only the returned answer.
        if (this.forceReport) {
            return true;
        }
        return isValid;
    }

    @Override
    @Nullable
    public JSONObject getExtra() {
        // Creates payload on first use and then mutates it. Repeated calls rewrite the same keys,
        // and extra objects that MonitorJsonUtils.isEmpty rejects are left out.
        JSONObject object = null;
        try {
            if (this.payload == null) {
                this.payload = new JSONObject();
            }
            this.payload.put("log_type", "performance_monitor");
            this.payload.put("service", this.service);
            if (!MonitorJsonUtils.isEmpty(this.extraValues)) {
                this.payload.put("extra_values", this.extraValues);
            }
            // Applies to a start event whose payload has "monitor-plugin" equal to "from". In that
            // case start_mode is set from AppRuntime.getAppId(), and extraStatus is created if
            // needed so the key appears even when no status was supplied.
            if (TextUtils.equals("start", this.service) && TextUtils.equals("from", this.payload.optString("monitor-plugin"))) {
                if (this.extraStatus == null) {
                    this.extraStatus = new JSONObject();
                }
                this.extraStatus.put("start_mode", AppRuntime.getAppId());
            }
            if (!MonitorJsonUtils.isEmpty(this.extraStatus)) {
                this.payload.put("extra_status", this.extraStatus);
            }
            if (!MonitorJsonUtils.isEmpty(this.filters)) {
                this.payload.put("filters", this.filters);
            }
            return this.payload;
        } catch (JSONException e) {
            return object;
        }
    }

    /**
     * Each setter returns this so calls can be chained, and none of them copies the object it is
     * given.
     */
    public PerformanceEvent setExtraValues(JSONObject extraValues) {
        this.extraValues = extraValues;
        return this;
    }

    public PerformanceEvent setExtraStatus(JSONObject extraStatus) {
        this.extraStatus = extraStatus;
        return this;
    }

    public PerformanceEvent setPayload(JSONObject payload) {
        this.payload = payload;
        return this;
    }

    public boolean isMemory() {
        return TextUtils.equals(this.service, "memory");
    }

    public PerformanceEvent setFilters(JSONObject filters) {
        this.filters = filters;
        return this;
    }

    public PerformanceEvent setService(String service) {
        this.service = service;
        return this;
    }
}
