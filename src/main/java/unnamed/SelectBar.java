package unnamed;

import android.widget.CheckBox;

/** The picker's bottom bar as the preview page drives it: select mode and the current image's check. */
public interface SelectBar {
    CheckBox getCheckBox();

    void setSelectMode(boolean selectMode);

    void setChecked(boolean checked);
}
