/*
 * Lets the user pick a date on a calendar view and an hour and minute on a time picker, then
 * reports that moment in epoch milliseconds to a listener. The constructor only inflates the panel
 * and stores the current, minimum and maximum times. The views get these values in prepareShow,
 * which also wires the cancel and confirm buttons. Confirm merges the calendar's date with the
 * picker's time, notifies and dismisses; cancel just dismisses.
 */
package smartisan.widget.calendar;

import android.content.Context;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;

import smartisan.widget.OnTimeSetListener;
import smartisan.widget.R;
import smartisan.widget.support.SmartisanPopupMenu;

import unnamed.CalendarUtils;

public class SmartisanCalendarPopupDialog extends SmartisanPopupMenu implements View.OnClickListener {
    private Calendar mCurrentCal;
    private OnTimeSetListener mCallBack;
    private long mCurrentTimeMills;
    private long mMaxTimeMills;
    private long mMinTimeMills;
    protected CalendarView mCalendarView;
    protected SmartisanTimePicker1Day mTimePickEx;

    public SmartisanCalendarPopupDialog(Context context, OnTimeSetListener result) {
        // The current time and the lower bound are both the construction instant.
        this(context, result, System.currentTimeMillis(), System.currentTimeMillis(), CalendarUtils.getLatestValidTime());
    }

    public SmartisanCalendarPopupDialog(Context context, OnTimeSetListener result, long currentTime, long minTime, long maxTime) {
        super(context);
        this.mCallBack = result;
        this.mContentAreaWidth = context.getResources().getDimensionPixelOffset(R.dimen.calendar_popup_window_width);
        initViews();
        initDatas(currentTime, minTime, maxTime);
    }

    private void initViews() {
        this.mMenuPanelView = LayoutInflater.from(this.mContext).inflate(R.layout.calendar_select_time_dialog, null);
        this.mCalendarView = (CalendarView) this.mMenuPanelView.findViewById(R.id.calendar_view);
        this.mTimePickEx = (SmartisanTimePicker1Day) this.mMenuPanelView.findViewById(R.id.time_picker);
    }

    /**
     * A null listener is allowed: the popup still dismisses, but no time is reported.
     */
    private void notifyAndDismiss(long timeMills) {
        OnTimeSetListener callBack = this.mCallBack;
        if (callBack != null) {
            callBack.onTimeSet(timeMills);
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

    /**
     * Only stores the values; the views read them at the next prepareShow, so calling this again
     * before showing changes what the popup starts with.
     */
    protected void initDatas(long currentTime, long minTime, long maxTime) {
        this.mCurrentTimeMills = currentTime;
        this.mMaxTimeMills = maxTime;
        this.mMinTimeMills = minTime;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.confirm) {
            // The date comes from the calendar view's Time; only the hour and minute are
            // overwritten from the picker, and other fields keep the calendar's values.
            Time time = this.mCalendarView.getCurrentTime();
            time.hour = this.mTimePickEx.getCurrentHour();
            time.minute = this.mTimePickEx.getCurrentMinute();
            // normalize(true) ignores the DST flag and returns epoch milliseconds; for example, a
            // chosen day with hour 14 and minute 30 yields that day's 14:30 in the Time's zone.
            notifyAndDismiss(time.normalize(true));
        }
    }

    @Override
    protected void prepareShow() {
        this.mCalendarView.initTimes(this.mMinTimeMills, this.mCurrentTimeMills, this.mMaxTimeMills);
        this.mCurrentCal = Calendar.getInstance();
        // Hour and minute are read from the stored current time, not from the calendar view, so
        // the picker starts at that exact time of day.
        this.mCurrentCal.setTimeInMillis(this.mCurrentTimeMills);
        // 11 = Calendar.HOUR_OF_DAY, 12 = Calendar.MINUTE
        this.mTimePickEx.setCurrentHour(this.mCurrentCal.get(11));
        this.mTimePickEx.setCurrentMinute(this.mCurrentCal.get(12));
        // Runs on every show; setting the same listener again just replaces it.
        setOnClickListerners();
    }

    public void setLeftButtonText(CharSequence text) {
        View menuPanelView = this.mMenuPanelView;
        // The null checks make this a no-op if the panel or the cancel button is missing.
        if (menuPanelView != null) {
            TextView button = (Button) menuPanelView.findViewById(R.id.cancel);
            if (button != null) {
                button.setText(text);
            }
        }
    }

    public void setLeftButtonText(int resId) {
        // Resources.getString throws if resId does not name a string.
        setLeftButtonText(this.mContext.getResources().getString(resId));
    }

    protected void setOnClickListerners() {
        this.mMenuPanelView.findViewById(R.id.cancel).setOnClickListener(this);
        this.mMenuPanelView.findViewById(R.id.confirm).setOnClickListener(this);
    }

    public void setRightButtonText(CharSequence text) {
        View menuPanelView = this.mMenuPanelView;
        if (menuPanelView != null) {
            TextView button = (Button) menuPanelView.findViewById(R.id.confirm);
            if (button != null) {
                button.setText(text);
            }
        }
    }

    public void setRightButtonText(int resId) {
        setRightButtonText(this.mContext.getResources().getString(resId));
    }

    @Override
    public void showCenter() {
        super.showCenter();
    }
}
