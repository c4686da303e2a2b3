// Stand-in for the vendor OS's mitara.widget.SurnameGridView (framework grid of the quick bar's
// surname pop-up, not in android-all): a GridView that tells its listener which item the finger is
// on whenever that changes (AdapterView.INVALID_POSITION when it is on none).
package mitara.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class SurnameGridView extends GridView {
    public interface OnPressChangeListener {
        void onTouched(int position);
    }

    private OnPressChangeListener mListener;
    private int mPressedPosition = INVALID_POSITION;

    public SurnameGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPressChangeListener(OnPressChangeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int position = event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL
                ? INVALID_POSITION : pointToPosition((int) event.getX(), (int) event.getY());
        if (position != mPressedPosition) {
            mPressedPosition = position;
            if (mListener != null) {
                mListener.onTouched(position);
            }
        }
        return super.onTouchEvent(event);
    }
}
