/*
 * Shows a popup with a calendar view for the date and a picker for the hour and minute. The
 * constructors inflate the panel and only store the current, minimum and maximum times;
 * prepareShow, the parent's pre-show hook, pushes them into the calendar, splits the current time
 * into hour and minute for the picker and attaches the button listeners. Confirm combines the
 * calendar's date with the picked hour and minute, hands the normalized milliseconds to the
 * OnTimeSetListener and dismisses; cancel only dismisses.
 */
package mitara.widget.calendar;

import android.content.Context;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.mitara.internal.R;

import java.util.Calendar;

import mitara.util.O00000Oo;
import mitara.widget.OnTimeSetListener;
import mitara.widget.support.SmartisanPopupMenu;

public class SmartisanCalendarPopupDialog extends SmartisanPopupMenu implements View.OnClickListener {

    protected CalendarView mCalendarView;

    protected SmartisanTimePicker1Day mTimePickEx;

    private Calendar mCurrentCal;
    private long mCurrentTimeMills;
    private OnTimeSetListener mCallBack;
    private long mMaxTimeMills;
    private long mMinTimeMills;

    public SmartisanCalendarPopupDialog(Context context, OnTimeSetListener listener) {
        // Uses the present moment both as the initial selection and as the earliest selectable
        // time.
        this(context, listener, System.currentTimeMillis(), System.currentTimeMillis(), O00000Oo.O000000o());
    }

    public SmartisanCalendarPopupDialog(Context context, OnTimeSetListener listener, long currentTime,
            long minTimeMills, long maxTimeMills) {
        super(context);
        mCallBack = listener;
        // The panel width is set before the views are inflated, and initViews relies on mContext
        // already set by the parent constructor.
        mContentAreaWidth = context.getResources().getDimensionPixelOffset(R.dimen.calendar_popup_window_width);
        initViews();
        initDatas(currentTime, minTimeMills, maxTimeMills);
    }

    private void initViews() {
        mMenuPanelView = LayoutInflater.from(mContext).inflate(R.layout.calendar_select_time_dialog, null);
        mCalendarView = (CalendarView) mMenuPanelView.findViewById(R.id.calendar_view);
        mTimePickEx = (SmartisanTimePicker1Day) mMenuPanelView.findViewById(R.id.time_picker);
    }
    
    private void notifyAndDismiss(long millis) {
        // The listener is optional; with none, confirm just closes the popup.
        if(mCallBack != null) {
            mCallBack.onTimeSet(millis);
        }
        dismiss();
    }

    @Override
    public int getLeftRightShadowWidth() {
        return super.getLeftRightShadowWidth();
    }

    @Override
    public int getMenuPanelBgRoundCornerRadius() {
        return super.getMenuPanelBgRoundCornerRadius();
    }

    @Override
    public int getPopupWindowWidth() {
        return super.getPopupWindowWidth();
    }
    
    protected void initDatas(long currentTime, long minTimeMills, long maxTimeMills) {
        this.mCurrentTimeMills  = currentTime;
        this.mMaxTimeMills = maxTimeMills;
        this.mMinTimeMills = minTimeMills;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.confirm:
            // The date comes from the calendar view while the hour and minute are overwritten from
            // the picker, so seconds keep whatever the calendar's value holds.
            Time oldTime = mCalendarView.getCurrentTime();
            oldTime.hour = mTimePickEx.getCurrentHour();
            oldTime.minute = mTimePickEx.getCurrentMinute();
            // normalize(true) recomputes the fields and returns the time in milliseconds, ignoring
            // the daylight-saving flag.
            notifyAndDismiss(oldTime.normalize(true));
            break;
        case R.id.cancel:
            dismiss();
            break;
        }
    }
    
    @Override
    protected void prepareShow() {
        // Runs on each show, so the calendar range and picker are reset to the stored current time
        // rather than the last selection.
        mCalendarView.initTimes(mMinTimeMills, mCurrentTimeMills, mMaxTimeMills);
        mCurrentCal = Calendar.getInstance();
        // Calendar uses the default time zone, and HOUR_OF_DAY gives 0-23 for the 24-hour picker
        // value.
        mCurrentCal.setTimeInMillis(mCurrentTimeMills);
        mTimePickEx.setCurrentHour(mCurrentCal.get(Calendar.HOUR_OF_DAY));
        mTimePickEx.setCurrentMinute(mCurrentCal.get(Calendar.MINUTE));
        // Listeners are attached here rather than in initViews, so they are only active once the
        // popup is prepared for showing.
        setOnClickListerners();
    }

    public void setLeftButtonText(int resId) {
        setLeftButtonText(mContext.getResources().getString(resId));
    }

    public void setLeftButtonText(CharSequence str) {
        // Both checks let text be set safely even if the layout lacks the cancel button.
        if (mMenuPanelView != null) {
            Button btnLeft = (Button) mMenuPanelView.findViewById(R.id.cancel);
            if (btnLeft != null) {
                btnLeft.setText(str);
            }
        }
    }

    protected void setOnClickListerners() {
        mMenuPanelView.findViewById(R.id.cancel).setOnClickListener(this);
        mMenuPanelView.findViewById(R.id.confirm).setOnClickListener(this);
    }
    
    public void setRightButtonText(int resId) {
        setRightButtonText(mContext.getResources().getString(resId));
    }

    public void setRightButtonText(CharSequence str) {
        // Confirm is the right-hand button; text changes are skipped when the panel or button is
        // missing.
        if (mMenuPanelView != null) {
            Button btnRight = (Button) mMenuPanelView.findViewById(R.id.confirm);
            if (btnRight != null) {
                btnRight.setText(str);
            }
        }
    }

    @Override
    public void showCenter() {
        super.showCenter();
    }
}
