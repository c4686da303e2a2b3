/*
 * Abstract base for items filled from JSON: subclasses implement parseJson, may override the empty
 * parseExtra hook, and carry four behaviour flags set by the package-private constructors.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJsonItem {
    boolean cacheEnabled;
    boolean retryEnabled;
    boolean strictMode;
    boolean logEnabled;

    protected abstract boolean parseJson(JSONObject json) throws JSONException, SecurityException;

    public void parseExtra(JSONObject extraJson) {
    }

    /**
     * The two-argument form forces strictMode to false; neither constructor sets logEnabled, so it
     * stays false.
     */
    BaseJsonItem(boolean cacheEnabled, boolean retryEnabled) {
        this.cacheEnabled = cacheEnabled;
        this.retryEnabled = retryEnabled;
        this.strictMode = false;
    }

    BaseJsonItem(boolean cacheEnabled, boolean retryEnabled, boolean strictMode) {
        this.cacheEnabled = cacheEnabled;
        this.retryEnabled = retryEnabled;
        this.strictMode = strictMode;
    }

}
