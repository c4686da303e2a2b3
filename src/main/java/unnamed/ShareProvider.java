/*
 * Describes a share target by its name, whether it is available, and a per-context state holding a
 * validity flag and a token.
 */
package unnamed;

import android.content.Context;

interface ShareProvider {
    String getName();

    boolean isAvailable(Context context);
    ProviderState getState(Context context);

    class ProviderState {
        boolean valid;
        String token;
    }
}
