package unnamed;

import android.app.AppComponentFactory;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

/**
 * An {@link AppComponentFactory} that can unwrap components which wrap another instance.
 */
@RequiresApi(api = Build.VERSION_CODES.P)
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ComponentFactoryCompat extends AppComponentFactory {
    /**
     * Unwraps one level only; if unwrap() returns null, the wrapper itself is returned. The cast
     * is unchecked.
     */
    static <T> T unwrap(T component) {
        if (component instanceof Unwrappable) {
            T unwrapped = (T) ((Unwrappable) component).unwrap();
            if (unwrapped != null) return unwrapped;
        }
        return component;
    }

    /**
     * An interface for classes that wrap another instance.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public interface Unwrappable {
        Object unwrap();
    }
}
