/*
 * PopupWindow whose updatePosition toggles the 0x2000 bit of the decor view's private window flags
 * through SmtLayoutParamsCompat and calls update only when that bit actually changes.
 */
package android.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SmtLayoutParamsCompat;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class SmtVoiceInputHandlePop extends PopupWindow {

    public SmtVoiceInputHandlePop(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * update PopupWindow position change property.
     * when fixed is false, PopupWindow position follow parent change.
     * when fixed is true, PopupWindow position follow parent not change.
     */
    public void updatePosition(boolean fixed) {
        // Nothing happens before the popup has a decor view or when its layout params are null.
        if (hasDecorView()) {
            WindowManager.LayoutParams p = getDecorViewLayoutParams();
            if(p == null)
                return;
            if(fixed){
                // fixed true clears the bit and false sets it; testing first avoids an update call
                // when the bit is already in the wanted state.
                if((SmtLayoutParamsCompat.getSmPrivateFlags(p) & 0x2000) != 0){
                    SmtLayoutParamsCompat.setSmPrivateFlags(p, SmtLayoutParamsCompat.getSmPrivateFlags(p) & (~0x2000));
                    update();
                }
            }
            else{
                if((SmtLayoutParamsCompat.getSmPrivateFlags(p) & 0x2000) == 0){
                    SmtLayoutParamsCompat.setSmPrivateFlags(p, SmtLayoutParamsCompat.getSmPrivateFlags(p) | 0x2000);
                    update();
                }
            }
        }
    }

}
