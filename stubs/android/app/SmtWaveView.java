// Stand-in for the vendor OS's android.app.SmtWaveView (the framework's waveform view in the voice
// pop-ups; not in android-all): a plain view that keeps the height it was reset to and the last
// points it was given.
package android.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SmtWaveView extends View {
    private int mWaveHeight;
    private byte[] mPoints = new byte[0];
    private int mTotalPoint;

    public SmtWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reset(int waveHeight, int mode) {
        mWaveHeight = waveHeight;
        mPoints = new byte[0];
        mTotalPoint = 0;
        invalidate();
    }

    public void waveChanged(byte[] points, int totalPoint) {
        mPoints = points;
        mTotalPoint = totalPoint;
        invalidate();
    }

    public byte[] getPoints() {
        return mPoints;
    }

    public int getTotalPoint() {
        return mTotalPoint;
    }
}
