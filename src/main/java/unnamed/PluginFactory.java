/*
 * Contract to create an untyped object, report a Context-dependent version, and expose an enabled
 * flag.
 */
package unnamed;

import android.content.Context;

public interface PluginFactory {
    Object create();
    int getVersion(Context context);
    boolean isEnabled();
}
