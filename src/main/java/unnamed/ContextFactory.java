/*
 * Declares one factory method that builds a KeyValueStore2 from a context, namespace and sync
 * settings.
 */
package unnamed;

import android.content.Context;

public interface ContextFactory {
    KeyValueStore2 createSession(
            Context context,
            boolean globalSync,
            String namespace,
            String localSyncKey
    );
}
