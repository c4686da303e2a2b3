/*
 * Builds a View for a Context and takes a new width and height.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public interface ViewFactory {
    View createView(Context context);
    void resize(int width, int height);
}
