/*
 * Declares the factory that exposes the WebView support library's boundary objects: statics, a
 * converter from webkit to compat objects, a drop-data content provider, and the supported feature
 * names, each declared non-null.
 */
package unnamed;

import androidx.annotation.NonNull;

import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public interface WebViewFactoryBoundary {
    @NonNull
    StaticsBoundaryInterface getStatics();

    @NonNull
    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();

    @NonNull
    DropDataContentProviderBoundaryInterface getDropDataProvider();

    @NonNull
    String[] getSupportedFeatures();
}
