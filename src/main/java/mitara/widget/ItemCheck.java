/*
 * Slides a separate view right by a fixed left offset plus the check drawable's width, reapplying
 * that shift after every layout pass.
 */
package mitara.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

public class ItemCheck extends LinearLayout {
    private Drawable checkDrawable;
    private View offsetView;

    protected ItemCheck(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (checkDrawable != null) {
            // Shift the view past the check drawable and the item's left offset
            int leftOffset=getResources().getDimensionPixelOffset(DimenRes.item_left_offset);
            // Runs after super.onLayout so the shift sits on top of the freshly assigned position;
            // translationX moves only drawing, not other children. Example: offset 16 and drawable
            // width 24 give 40px.
            offsetView.setTranslationX(leftOffset+checkDrawable.getIntrinsicWidth());
        }
    }
}
