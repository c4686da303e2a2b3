/*
 * The base for features carrying four flags; subclasses decide through matches whether a JSON
 * header applies, and applyJson does nothing unless overridden.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonFeature {
    boolean reportEnabled;
    boolean uploadEnabled;
    boolean debugEnabled;
    boolean cacheEnabled;

    /**
     * This form sets cacheEnabled to false; neither constructor sets debugEnabled, so it keeps the
     * default false.
     */
    JsonFeature(boolean reportEnabled, boolean uploadEnabled) {
        this.reportEnabled = reportEnabled;
        this.uploadEnabled = uploadEnabled;
        cacheEnabled = false;
    }

    JsonFeature(boolean reportEnabled, boolean uploadEnabled, boolean cacheEnabled) {
        this.reportEnabled = reportEnabled;
        this.uploadEnabled = uploadEnabled;
        this.cacheEnabled = cacheEnabled;
    }

    protected abstract boolean matches(JSONObject header) throws JSONException, SecurityException;

    public void applyJson(JSONObject json) {
    }

}
