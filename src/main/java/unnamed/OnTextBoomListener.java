/*
 * Callback receiving a view, a long-click type and x/y point coordinates.
 */
package unnamed;

import android.view.View;

public interface OnTextBoomListener {
    void onTextBoom(View view, int longClickType, int pointOnX, int pointOnY);
}
