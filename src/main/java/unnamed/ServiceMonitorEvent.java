/*
 * Holds one service-monitor log entry, made of a service name, an integer status and four optional
 * JSON objects, and turns it into a single JSON record under the key "service_monitor". toJson
 * starts from the base object, or a fresh one when that is null, adds log_type, service and
 * status, then value, category and metric only when each is non-null. copyJsonFields can be called
 * first to rebind the four objects, and isValid gates on the service name alone.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public final class ServiceMonitorEvent implements KeyedJsonItem {

    private String serviceName;

    private int status;

    private JSONObject value;
    private JSONObject category;
    private JSONObject metric;
    private JSONObject baseJson;

    public ServiceMonitorEvent(String serviceName, int status, JSONObject value, JSONObject category, JSONObject metric, JSONObject baseJson) {
        this.serviceName = serviceName;
        this.status = status;
        this.value = value;
        this.category = category;
        this.metric = metric;
        this.baseJson = baseJson;
    }

    public JSONObject getValue() {
        return value;
    }

    @Override
    public JSONObject toJson() {
        try {
            // The keys are written into the base object itself, so the held baseJson also gains
            // them and repeated calls overwrite the same keys.
            JSONObject json = getBaseJson();
            if (json == null) {
                json = new JSONObject();
            }
            json.put("log_type", "service_monitor");
            json.put("service", getServiceName());
            json.put("status", getStatus());
            // A null value, category or metric is left out of the output entirely rather than
            // written as a JSON null.
            if (getValue() != null) {
                json.put("value", getValue());
            }
            if (getCategory() != null) {
                json.put("category", getCategory());
            }
            if (getMetric() != null) {
                json.put("metric", getMetric());
            }

            return json;
        } catch (Exception e) {
            // On any exception the error is logged only while ApmApplicationHolder reports active,
            // and the caller receives null instead of a partial object.
            if (ApmApplicationHolder.isActive()) {
                LogFacade.errorWithThrowable("APM-CommonEvent", "toJsonObject Error.", e);
            }
            return null;
        }
    }

    @Override
    public String getKey() {
        return "service_monitor";
    }

    /**
     * Rebinds all four JSON fields to MonitorJsonUtils.deepCopy results; serviceName and status are left
     * as they are.
     */
    public void copyJsonFields() {
        value = MonitorJsonUtils.deepCopy(value);
        category = MonitorJsonUtils.deepCopy(category);
        metric = MonitorJsonUtils.deepCopy(metric);
        baseJson = MonitorJsonUtils.deepCopy(baseJson);
    }

    public JSONObject getCategory() {
        return category;
    }

    public JSONObject getMetric() {
        return metric;
    }

    public JSONObject getBaseJson() {
        return baseJson;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public boolean isValid() {
        // Valid only when serviceName is neither null nor empty; status and the JSON parts are not
        // checked.
        return !TextUtils.isEmpty(serviceName);
    }

    @Override
    public String toString() {
        // Prints only the service name, under the label CommonEvent.
        return "CommonEvent{" +
                "serviceName='" + serviceName + '\'' +
                '}';
    }
}
