/*
 * Exposes a view's CheckBox and sets its checkable and checked states.
 */
package unnamed;

import android.widget.CheckBox;

public interface CheckBoxView {
    CheckBox getCheckBox();
    void setCheckable(boolean checkable);

    void setChecked(boolean checked);
}
