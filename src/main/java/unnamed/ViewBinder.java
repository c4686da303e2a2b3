/*
 * Generic contract to bind and unbind a view of type T.
 */
package unnamed;

import android.view.View;

public interface ViewBinder<T extends View> {
    void bindView(final T view);

    void unbindView(final T view);
}
