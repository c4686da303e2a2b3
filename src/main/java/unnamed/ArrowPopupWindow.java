/*
 * Builds a focusable popup from a shared frame layout that holds an arrow view and a ViewStub,
 * which each subclass fills with its own layout. The constructor inflates the frame, replaces the
 * stub with the layout from getLayoutResId and centres the arrow. It then applies size and touch
 * settings. setArrowPosition can later move the arrow to the left or right edge.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.mitara.notes.base.R;

public abstract class ArrowPopupWindow extends PopupWindow {
    private View arrow;
    protected Context context;
    private int arrowOffset;

    @SuppressLint("InflateParams")
    public ArrowPopupWindow(Context context, int width, int height) {
        super(context);
        this.context = context;
        // The frame must be the content view before the stub and arrow lookups below, because both
        // search getContentView.
        setContentView(LayoutInflater.from(context).inflate(R.layout.layout_notes_popup, null));
        ViewStub viewStub = getContentView().findViewById(R.id.content_stub);
        viewStub.setLayoutResource(getLayoutResId());
        viewStub.inflate();
        this.arrow = getContentView().findViewById(R.id.arrow);
        this.arrowOffset = this.context.getResources().getDimensionPixelSize(R.dimen.folder_popup_window_pos_in_list);
        setArrowPosition(ArrowPosition.CENTER);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(new ColorDrawable());
        update();
    }

    /**
     * Called from the base constructor, so an override runs before the subclass's own field
     * initialisers and must not depend on them.
     */
    protected abstract int getLayoutResId();


    public enum ArrowPosition {
        CENTER,
        LEFT,
        RIGHT
    }

    /**
     * Adds the layout rule for the chosen side and removes the other two, so only one alignment
     * rule stays set; removeRule needs API 17, hence the annotation.
     */
    @TargetApi(17)
    public void setArrowPosition(ArrowPosition arrowPosition) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.arrow.getLayoutParams();
        if (arrowPosition == ArrowPosition.CENTER) {
            layoutParams.addRule(14);
            layoutParams.removeRule(9);
            layoutParams.removeRule(11);
        } else if (arrowPosition == ArrowPosition.LEFT) {
            layoutParams.addRule(9);
            layoutParams.removeRule(14);
            layoutParams.removeRule(11);
        } else if (arrowPosition == ArrowPosition.RIGHT) {
            layoutParams.addRule(11);
            layoutParams.removeRule(9);
            layoutParams.removeRule(14);
        }
    }
}
