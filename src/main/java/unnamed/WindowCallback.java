/*
 * Callback that is handed an Android Window to act on.
 */
package unnamed;

import android.view.Window;

public interface WindowCallback {

    void applyToWindow(Window window);
}
