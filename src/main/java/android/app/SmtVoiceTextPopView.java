/*
 * Text-input variant of the voice popup: it inflates a different layout and sizes the window from
 * its own dimensions. It shows the window without the pulse animation and closes it at once on
 * either dismiss call.
 */
package android.app;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.draberen.notes.R;

public class SmtVoiceTextPopView extends SmtVoiceInputPopView {

    @Override
    protected void initContentView() {
        // Unlike the parent, this leaves the popup touchable by default and looks up no pulse
        // view.
        mContentView = mInflater.inflate(R.layout.smt_voice_input_popup, null);
        mContentView.setTag("smt_voice_popup");
        setFocusable(false);
        setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
        setClippingEnabled(false);
        setAttachedInDecor(false);
    }

    public SmtVoiceTextPopView(Context context) {
        super(context);
    }

    @Override public void dismiss() {
        hide();
    }

    @Override public void dismiss(boolean immediately) {
        hide();
    }

    @Override
    public void show(View parent, int[] location) {
        location[0] -= mVoiceViewWidth / 2;
        // The compound assignment truncates to int; e.g. a 200 px high window raises the point by
        // 160 px, placing the popup mostly above the location.
        location[1] -= mVoiceViewHeight * 0.8;
        if (!isShowing()) {
            showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1]);
        }
    }

    @Override
    protected int getVoiceViewHeight() {
        // Runs from the parent constructor after mContext is set, so this is the size applied to
        // the window.
        if (mVoiceViewHeight <= 0) {
            mVoiceViewHeight = mContext.getResources().getDimensionPixelSize(
                R.dimen.voice_ipme_popwindow_height);
        }
        return mVoiceViewHeight;
    }

    @Override
    protected int getVoiceViewWidth() {
        if (mVoiceViewWidth <= 0) {
            mVoiceViewWidth = mContext.getResources().getDimensionPixelSize(
                R.dimen.voice_ipme_popwindow_width);
        }
        return mVoiceViewWidth;
    }

    @Override
    public SmtWaveView getWaveView() {
        SmtWaveView view = null;
        if (mContentView != null) {
            view = mContentView.findViewById(R.id.wave);
            // Each call resets the wave to the configured height before returning it.
            view.reset(mContext.getResources().getDimensionPixelSize(R.dimen.voice_ipme_wave_height),
                1);
        }
        return view;
    }

    @Override public void setVoiceCmdSucceed(boolean succeed) {
        //do nothing
    }
}
