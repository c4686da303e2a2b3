/*
 * Base settings whose hooks all report disabled or return null, so subclasses override only the
 * values they supply.
 */
package unnamed;

import java.util.Map;

public abstract class DefaultSettings2 {

    public boolean isEnabled() {
        return false;
    }

    public String[] getEventNames() {
        return null;
    }

    public String[] getParamNames() {
        return null;
    }

    public Map<String, String> getParams() {
        return null;
    }
}
