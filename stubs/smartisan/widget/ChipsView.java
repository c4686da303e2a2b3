// Stand-in for the vendor OS's smartisan.widget.ChipsView (framework chip label, not in android-all):
// a TextView that remembers its chip type.
package smartisan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ChipsView extends TextView {
    private int mType;

    public ChipsView(Context context) {
        super(context);
    }

    public ChipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }
}
