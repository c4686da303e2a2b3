/*
 * Row model for one stored metric. The JSON parts are kept as strings and built either from
 * JSONObjects or from a cursor row. They are turned back into JSONObjects on demand and written
 * out as ContentValues without the id.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

class MetricRecord extends JsonAdder {
    public long id;
    public String serviceName;
    public String category;
    public String metric;
    public String extra;

    /**
     * A null JSON part leaves the matching field null.
     */
    public MetricRecord(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        this.serviceName = serviceName;
        if (category != null)
            this.category = category.toString();
        if (metric != null)
            this.metric = metric.toString();
        if (extra != null)
            this.extra = extra.toString();
    }

    /**
     * Reads columns by position, so the query must select id, service name, category, metric and
     * extra in that order.
     */
    public MetricRecord(Cursor cursor) {
        this.id = cursor.getLong(0);
        this.serviceName = cursor.getString(1);
        this.category = cursor.getString(2);
        this.metric = cursor.getString(3);
        this.extra = cursor.getString(4);
    }

    /**
     * Returns null for a null or malformed string. Catching Throwable means no parse error
     * escapes; the same holds for parseMetric and parseExtra.
     */
    public JSONObject parseCategory() {
        try {
            return new JSONObject(this.category);
        } catch (Throwable th) {
            return null;
        }
    }

    public JSONObject parseMetric() {
        try {
            return new JSONObject(this.metric);
        } catch (Throwable th) {
            return null;
        }
    }

    public JSONObject parseExtra() {
        try {
            return new JSONObject(this.extra);
        } catch (Throwable th) {
            return null;
        }
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // The id is not written here; only the four text columns are.
        values.put("service_name", this.serviceName);
        values.put("category", this.category);
        values.put("metric", this.metric);
        values.put("extra", this.extra);
        return values;
    }

    public String toString() {
        return "{id=" + this.id + ", serviceName='" + this.serviceName + '\'' + ", category='" + this.category + '\'' + ", metric='" + this.metric + '\'' + ", extra='" + this.extra + '\'' + '}';
    }
}
