// Stand-in for the vendor OS's smartisan.widget.ListContentItemCheck (framework list row, not in
// android-all): a settings row with a title (the layout's android:text) and a check mark shown when
// checked.
package smartisan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ListContentItemCheck extends LinearLayout implements Checkable {
    private final TextView mTitleView;
    private final ImageView mCheckView;
    private boolean mChecked;

    public ListContentItemCheck(Context context) {
        this(context, null);
    }

    public ListContentItemCheck(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListContentItemCheck(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mTitleView = new TextView(context);
        addView(mTitleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        mTitleView.setText(a.getText(0));
        a.recycle();
        mCheckView = new ImageView(context);
        mCheckView.setImageResource(android.R.drawable.checkbox_on_background);
        mCheckView.setVisibility(View.INVISIBLE);
        addView(mCheckView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        mCheckView.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
