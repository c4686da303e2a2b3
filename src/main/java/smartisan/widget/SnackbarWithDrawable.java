/*
 * A horizontal-or-vertical LinearLayout that inflates a message text, an action image and a
 * divider into itself, and passes taps on the image to a listener set later. The setters only
 * forward text or images to those inflated children. A one-time pre-draw pass stretches the
 * divider to the content's measured height.
 */
package smartisan.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SnackbarWithDrawable extends LinearLayout {
    private TextView mMessageView;
    private OnClickListener mActionListener;
    private ImageView mImageView;
    private View mContent;

    public SnackbarWithDrawable(Context context) {
        this(context, null);
    }

    public SnackbarWithDrawable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnackbarWithDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View root = LayoutInflater.from(context).inflate(R.layout.snackbar_with_drawable_layout,
                this,
                true);

        mMessageView = root.findViewById(R.id.message);
        mContent = root.findViewById(R.id.content);
        mImageView = root.findViewById(R.id.action_img);

        // The listener field is read at tap time, so setActionListener may be called at any point;
        // while it is null, taps do nothing.
        mImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mActionListener != null) {
                    mActionListener.onClick(v);
                }
            }
        });

        final View divider = root.findViewById(R.id.divider);
        // Once the content is measured, stretch the divider to the content's height.
        mContent.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        // Removing itself first makes the resize run once, so later content size
                        // changes leave the divider height as it was.
                        mContent.getViewTreeObserver().removeOnPreDrawListener(this);
                        int height = mContent.getMeasuredHeight();
                        // LayoutParams here resolves to LinearLayout.LayoutParams through
                        // inheritance.
                        LayoutParams layoutParams = (LayoutParams) divider.getLayoutParams();
                        layoutParams.height = height;
                        divider.setLayoutParams(layoutParams);
                        // Returning false skips this frame so it is redrawn with the new divider
                        // height.
                        return false;
                    }
                });
    }

    public void setActionListener(OnClickListener l) {
        mActionListener = l;
    }

    public void setImageDrawable(Drawable d) {
        mImageView.setImageDrawable(d);
    }

    public void setImageResource(int resId) {
        mImageView.setImageResource(resId);
    }

    public void setMessage(CharSequence text) {
        mMessageView.setText(text);
    }

    /**
     * An int argument picks this overload and is looked up as a string resource, not shown as a
     * number.
     */
    public void setMessage(int resId) {
        mMessageView.setText(resId);
    }

}
