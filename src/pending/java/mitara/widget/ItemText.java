/*
 * Custom-draws a left drawable and an optional right bitmap onto a RelativeLayout. Pressed changes
 * push the view's drawable state into both drawables. onDraw then paints the left drawable at a
 * fixed offset and the bitmap just before the right image view, both centered vertically.
 */
package mitara.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ItemText extends RelativeLayout {
    private Bitmap rightBitmap;
    private ImageView rightImageView;
    private Drawable leftDrawable;
    private boolean showRightBitmap;
    private boolean pressed;
    private Drawable rightDrawable;

    protected ItemText() {
        super(null);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Compares against its own flag, so repeated calls with the same value skip the state push
        // and invalidation.
        if (this.pressed != pressed) {
            this.pressed = pressed;
            if (this.leftDrawable != null) {
                // super.setPressed ran first, so getDrawableState already reflects the new pressed
                // value.
                this.leftDrawable.setState(getDrawableState());
                this.leftDrawable.invalidateSelf();
            }
            if (this.rightDrawable != null) {
                this.rightDrawable.setState(getDrawableState());
                this.rightDrawable.invalidateSelf();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.leftDrawable != null) {
            // Save and restore scope the translation to the left drawable, leaving the bitmap's
            // coordinates untouched.
            canvas.save();
            if (this.leftDrawable != null) {
                int leftOffset=getResources().getDimensionPixelOffset(Dimens.item_left_offset);
                // Integer division centers vertically. Example: height 48 and intrinsic height 20
                // give a top of 14.
                canvas.translate(leftOffset,(getHeight() -  this.leftDrawable.getIntrinsicHeight()) / 2);
                this.leftDrawable.draw(canvas);
            }
            canvas.restore();
        }
        // When set, rightBitmap and rightImageView must both be non-null.
        if(this.showRightBitmap){
           canvas.save();
           // Place the bitmap to the left of the right image view, vertically centered
           final int offset = this.getResources().getDimensionPixelOffset(Dimens.item_rigth_offset);
           // Example: width 400, offset 16, image view 48 and bitmap 24 give left 312.
           int left = getWidth() - offset-this.rightImageView.getWidth()-this.rightBitmap.getWidth();
           int top = (getHeight() - this.rightBitmap.getHeight()) / 2;
           canvas.drawBitmap(this.rightBitmap,left,top,new Paint(-1));
           canvas.restore();
        }

    }

}
