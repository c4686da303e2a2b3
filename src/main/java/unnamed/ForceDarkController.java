package unnamed;

import androidx.annotation.NonNull;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;

/**
 * Controller class for Force Dark.
 */
public class ForceDarkController {
    private final WebSettingsBoundaryInterface webSettings;

    /**
     * Wraps the boundary settings interface. Both setters pass their values straight through
     * without checking them.
     */
    public ForceDarkController(@NonNull WebSettingsBoundaryInterface webSettings) {
        this.webSettings = webSettings;
    }

    /**
     * Call this method to set force dark mode.
     */
    public void setForceDark(int forceDark) {
        webSettings.setForceDark(forceDark);
    }

    /**
     * Call this method to set force dark behavior.
     */
    public void setForceDarkBehavior(int forceDarkBehavior) {
        webSettings.setForceDarkBehavior(forceDarkBehavior);
    }
}
