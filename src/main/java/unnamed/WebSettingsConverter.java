/*
 * Turns a platform WebSettings into a ForceDarkController by asking the boundary converter for its
 * counterpart and wrapping that in a proxy typed as WebSettingsBoundaryInterface.
 */
package unnamed;

import android.webkit.WebSettings;

import androidx.annotation.NonNull;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public class WebSettingsConverter {
    private final WebkitToCompatConverterBoundaryInterface converter;

    public WebSettingsConverter(@NonNull WebkitToCompatConverterBoundaryInterface converter) {
        this.converter = converter;
    }

    @NonNull
    public ForceDarkController wrapSettings(@NonNull WebSettings webSettings) {
        // Each call builds a new proxy and controller; nothing is cached.
        return new ForceDarkController(ProxyUtils.createProxy(WebSettingsBoundaryInterface.class, converter.convertSettings(webSettings)));
    }
}
