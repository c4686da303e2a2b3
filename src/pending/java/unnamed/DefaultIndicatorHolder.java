/*
 * Indicator that inflates a single DefaultIndicatorView from the default indicator layout on first
 * use and forwards state updates to it.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.mitara.notes.base.R;
import com.mitara.notes.widget.DefaultIndicatorView;

public class DefaultIndicatorHolder implements Indicator {
	private DefaultIndicatorView mDefaultIndicatorView;

	@Override
	public View createView(Context context) {
		// Inflated once; later calls return the same view even when given a different Context.
		if (mDefaultIndicatorView == null) {
			mDefaultIndicatorView = (DefaultIndicatorView) View.inflate(context, R.layout.indicator_view_default, null);
		}
		return mDefaultIndicatorView;
	}

	@Override
	public void setState(int state, int subState) {
		// State updates that arrive before createView are dropped.
		if (mDefaultIndicatorView != null) {
			mDefaultIndicatorView.setState(state, subState);
		}
	}
}
