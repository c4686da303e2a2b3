package unnamed;

import android.content.Context;

/**
 * Supplies the client configuration and creates a ProcessMonitor for a context.
 */
public interface ClientFactory {
    ClientConfig getConfig();

    ProcessMonitor createClient(Context context);
}
