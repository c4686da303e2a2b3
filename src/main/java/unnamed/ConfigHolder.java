package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * A container class for the {@link RenderConfig} object.
 */
public class ConfigHolder {

    private RenderConfig config;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public ConfigHolder(@NonNull RenderConfig config) {
        // Set only here, and the config is required to be non-null.
        this.config = config;
    }
}
