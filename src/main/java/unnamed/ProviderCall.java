/*
 * Contract for a named operation, reported by getMethodName, that takes a Context, two strings and
 * a Bundle and returns a Bundle.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public interface ProviderCall {
    Bundle call(Context context, String name, Bundle bundle, String value);

    String getMethodName();
}
