/*
 * Popup variant with a finish button and a smaller wave view, shown above an anchor point. After
 * setVoiceFinishListener wires the button and the dismiss listener, both a click and a dismissal
 * call onStopVoiceRecongnize. setVoiceCmdSucceed does nothing here and both dismiss overloads call
 * hide.
 */
package android.app;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.draberen.notes.R;

public class SmtVoiceInputConfirmPopView extends SmtVoiceInputPopView {

    private OnVoiceFinishListener mFinishListener;

    /**
     * -1 until the constructor loads voice_input_wave_mini_width; show uses it to center the popup
     * over the anchor.
     */
    protected int mWaveViewWidth = -1;

    public interface OnVoiceFinishListener {
        public void onStopVoiceRecongnize();
    }

    private View.OnClickListener mFinishClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Without a listener the click does nothing, not even hide.
            if (mFinishListener != null) {
                dismiss();  
                mFinishListener.onStopVoiceRecongnize();
            } 
        }
    };

    private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            if (mFinishListener != null) {
                mFinishListener.onStopVoiceRecongnize();
            }
        }
    };

    public SmtVoiceInputConfirmPopView(Context context) {
        super(context);
        getWaveViewWidth();
    }

    public void setVoiceFinishListener(OnVoiceFinishListener listener) {
        // Looks up the finish button in mContentView, so the content view must already be
        // inflated.
        mContentView.findViewById(R.id.voice_input_pop_finish).setOnClickListener(mFinishClickListener);
        setOnDismissListener(mDismissListener);
        mFinishListener = listener;
    }

    @Override
    protected void initContentView() {
        mContentView = mInflater.inflate(R.layout.smt_voice_input_confirm_pop, null);
        mContentView.setTag("smt_voice_popup");
        setFocusable(true);
        setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
        setClippingEnabled(false);
        setAttachedInDecor(false);
    }

    @Override
    public void show(View anchor, int[] anchor_xy) {
        // Moves the caller's array in place: x left by half the wave width, y up by 0.8 of the
        // view height; with (500, 800), width 200 and height 100 it becomes (400, 720).
        anchor_xy[0] -= mWaveViewWidth / 2;
        anchor_xy[1] -= mVoiceViewHeight * 0.8;
        // An already showing popup keeps its place, although the array is still shifted.
        if (!isShowing()) {
            showAtLocation(anchor, Gravity.NO_GRAVITY, anchor_xy[0], anchor_xy[1]);
        }
    }

    @Override
    protected int getVoiceViewHeight() {
        // Loaded once; a value of 0 or below triggers the resource lookup.
        if (mVoiceViewHeight <= 0) {
            mVoiceViewHeight = mContext.getResources().getDimensionPixelSize(
                    R.dimen.voice_input_ok_pop_height);
        }
        return mVoiceViewHeight;
    }

    @Override
    public int getVoiceViewWidth() {
        if (mVoiceViewWidth <= 0) {
            mVoiceViewWidth = mContext.getResources().getDimensionPixelSize(
                    R.dimen.voice_input_ok_pop_width);
        }
        return mVoiceViewWidth;
    }

    private int getWaveViewWidth() {
        if (mWaveViewWidth <= 0) {
            mWaveViewWidth = mContext.getResources().getDimensionPixelSize(
                    R.dimen.voice_input_wave_mini_width);
        }
        return mWaveViewWidth;
    }
    
    @Override
    public SmtWaveView getWaveView() {
        SmtWaveView waveForm = null;
        if (mContentView != null) {
            waveForm = mContentView.findViewById(R.id.voice_input_dialog_wave_view);
            // The wave view is reset on every call, so each session starts with a cleared wave.
            waveForm.reset(mContext.getResources().getDimensionPixelSize(R.dimen.voice_view_height), 1);
        }
        return waveForm;
    }

    @Override
    public void dismiss(boolean distoneInDismiss) {
        hide();
    }

    @Override
    public void dismiss() {
        hide();
    }

    @Override
    public void setVoiceCmdSucceed(boolean succeed) {
    }
}
