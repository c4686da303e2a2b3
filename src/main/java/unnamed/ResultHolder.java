/*
 * Bundles an enabled flag, a label and a map of string extras. Instances come only from the static
 * create factory and are read back through getters, since there are no setters.
 */
package unnamed;

import java.util.HashMap;

public class ResultHolder {
    private boolean enabled;
    private String label;
    private HashMap<String, String> extras;

    private ResultHolder(boolean enabled, String label, HashMap<String, String> extras) {
        this.enabled = enabled;
        this.label = label;
        this.extras = extras;
    }

    public static ResultHolder create(boolean enabled, String label, HashMap<String, String> extras){
        return new ResultHolder(enabled,label,extras);
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made by a caller are seen by every
     * other holder of this instance.
     */
    public HashMap<String, String> getExtras() {
        return this.extras;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
