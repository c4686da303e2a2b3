/*
 * Base for widgets that keep a Context and otherwise do nothing: they report disabled, and view
 * binding and config changes are no-ops for subclasses to override.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public class BaseWidget {

    protected Context context;


    public BaseWidget(Context context) {

        this.context = context;
    }

    public boolean isEnabled() {
        return false;
    }

    public void bindView(View view, OnTextBoomListener listener) {

    }

    public void onConfigChanged(boolean reverseDirection, boolean swappedVolumeKeys, boolean shortcutSoundsEnabled, ValueMapper volumeValueMapper, int progressColor1, int progressColor2, int shimmerColor, String effectText) {

    }

}
