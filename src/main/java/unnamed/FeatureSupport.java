/*
 * Lazily creates one shared instance with double-checked locking; its isSupported check returns
 * true for every context.
 */
package unnamed;

import android.content.Context;

public class FeatureSupport {
    private static FeatureSupport instance;

    private FeatureSupport() {}

    public static FeatureSupport getInstance() {
        if (instance == null) {
            synchronized (FeatureSupport.class) {
                if (instance == null) {
                    instance = new FeatureSupport();
                }
            }
        }
        return instance;
    }

    public boolean isSupported(Context context) {
        return true;
    }

}
