/*
 * Lifecycle listener variant that receives a Bundle through its single onCreate method.
 */
package unnamed;

import android.os.Bundle;

public interface ActivityCreateListener extends LifecycleListener {
    void onCreate(Bundle bundle);
}
