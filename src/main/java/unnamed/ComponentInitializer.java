/*
 * Single-method contract for setting up with an Android Context and a ResourceConfig.
 */
package unnamed;

import android.content.Context;

public interface ComponentInitializer {
    void initialize(Context context, ResourceConfig resourceCache);
}
