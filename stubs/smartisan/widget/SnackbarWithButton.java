// Stand-in for the vendor OS's smartisan.widget.SnackbarWithButton (framework snackbar, not in
// android-all): a row with the message and one action button.
package smartisan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SnackbarWithButton extends LinearLayout {
    private final TextView mMessageView;
    private final Button mActionView;

    public SnackbarWithButton(Context context) {
        this(context, null);
    }

    public SnackbarWithButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMessageView = new TextView(context);
        addView(mMessageView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mActionView = new Button(context);
        addView(mActionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMessage(CharSequence text) {
        mMessageView.setText(text);
    }

    public void setActionText(CharSequence text) {
        mActionView.setText(text);
    }

    public void setActionListener(OnClickListener listener) {
        mActionView.setOnClickListener(listener);
    }
}
