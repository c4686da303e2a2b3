/*
 * Subclasses the imported IndicatorView. Each constructor forwards to the matching parent
 * constructor, and both setState overloads are re-exposed but delegate unchanged, so callers get
 * the parent's behaviour.
 */
package mitara.app;

import android.content.Context;
import android.util.AttributeSet;

import smartisan.app.IndicatorView;

public class IndicatorViewCompat extends IndicatorView {
    public IndicatorViewCompat(Context context) {
        super(context);
    }

    public IndicatorViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passes the count straight through; this class keeps no state of its own.
     */
    @Override
    public void setState(int count) {
        super.setState(count);
    }

    @Override
    public void setState(int count, int position) {
        super.setState(count, position);
    }
}
