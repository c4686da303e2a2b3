// Stand-in for the JS-bridge SDK's URL safety check settings: the host turns it on and adds its
// checkers; the stand-in keeps them (it runs no safety check of its own).
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class UrlCheckManager {
    public static final UrlCheckManager INSTANCE = new UrlCheckManager();

    private final List<Object> checkers = new ArrayList<>();
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<Object> getCheckers() {
        return checkers;
    }
}
