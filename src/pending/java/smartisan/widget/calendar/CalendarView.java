/*
 * Shows a month calendar with a title, previous/next arrows and a weekday header, and keeps the
 * selected date between a minimum and a maximum. Arrow clicks move mSelectedMills one month at a
 * time and count the steps in mAddTimes. After 200 ms without another click, a handler message
 * rewinds those steps and calls jumpToDayForMonth, which either redraws in place or passes
 * calendars to prepareJumpNextView. That method binds MonthByWeekAdapter to the switcher's hidden
 * view, calls goTo and sets slide animations, whose end listener plays each calendar queued in
 * needToRunCals in turn. Drags on DragViewSwitcher reach the same path through prepareNextView and
 * preparePreviouseView.
 */
package smartisan.widget.calendar;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import smartisan.widget.MenuDialogTitleBar;
import smartisan.widget.R;
import smartisan.widget.SmartisanDatePickerEx;
import smartisan.widget.SmartisanDatePickerExDialog;

import unnamed.CalendarUtils;

public class CalendarView extends FrameLayout implements DragViewSwitcher.DragViewSwitcherListener,
        View.OnClickListener {

    /**
     * Inclusive bounds of the selectable range, set by initTimes and used by the arrows, cell taps
     * and the date picker.
     */
    private Time mMinTime = new Time();
    private Time mMaxTime = new Time();
    /**
     * Can run ahead of mSelectedTime while arrow clicks are pending, because changeCurrentTime
     * moves only this value until the jump happens.
     */
    private long mSelectedMills;
    private Time mSelectedTime = new Time();
    protected int mFirstDayOfWeek;
    protected String[] mDayLabels;

    protected Time mTempTime = new Time();
    protected Time mFirstDayOfMonth = new Time();
    protected MonthByWeekAdapter mAdapter;
    /**
     * Month index 0-11 last given to the adapter as its focus month by setMonthDisplayed.
     */
    protected int mCurrentMonthDisplayed;

    DragViewSwitcher mViewSwitcher;
    RelativeLayout mWeeksLayout;

    ViewGroup mDayNamesHeader;
    TextView mDayTitle;
    ImageView mAllNextIv;
    ImageView mAllPreviousIv;

    private StringBuilder mStringBuilder;
    private Formatter mFormatter;
    /**
     * True from the start of a slide animation until its listener finds needToRunCals empty; while
     * it is set, prepareJumpNextView queues targets instead of animating.
     */
    private boolean mIsWeeksLayoutInAnimation;

    private boolean mNeedToHandleTitleClicked = false;

    private static final int MESID_JMP = 1;

    /**
     * Net count of arrow steps since the last jump: each next click adds one and each previous
     * click subtracts one. The handler and the date picker reset it to zero.
     */
    protected int mAddTimes;
    /**
     * While true, getCalendarBeforeJump starts from the displayed focus month rather than
     * mSelectedMills. getMonthCalendarByOffset clears it, and jumps and prepareFollowingView set
     * it again.
     */
    protected boolean mFirstJumpCalendar = true;
    /**
     * Target calendars still to be shown after the running slide animation, consumed from the head
     * in the animation end listener.
     */
    protected LinkedList<Calendar> needToRunCals = new LinkedList<Calendar>();

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Setup order matters: the views must be inflated before initViews looks them up, and
     * setupAdapter must set mFirstDayOfWeek before updateDayNamesHeader uses it.
     */
    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.calendar_view, this, true);
        initViews();
        intDatas();

        setupAdapter();
        updateDayNamesHeader();
    }

    /**
     * Uses the current time as both the selection and the lower bound, so dates before it cannot
     * be chosen.
     */
    public void initTimes(long curMills) {
        initTimes(curMills, curMills, CalendarUtils.getLatestValidTime());
    }

    /**
     * Moves only mSelectedMills by the given number of months and leaves the displayed grid alone.
     * It returns false when the target falls outside 1970-2037. Because it goes through
     * getMonthCalendarByOffset, it also clears mFirstJumpCalendar.
     */
    private boolean changeCurrentTime(int steps) {
        Calendar cal = getMonthCalendarByOffset(steps);
        if (cal == null) {
            return false;
        }
        mSelectedMills = cal.getTimeInMillis();
        return true;
    }

    /**
     * Gives day 1 unless the calendar is in the minimum's year at or before the minimum's month;
     * then it gives the minimum's day. With a minimum of 10 March 2020, February or March 2020
     * gives 10 and May 2020 gives 1.
     */
    private int getAndCorrectDay(Calendar cal) {
        int day = 1;
        if (cal.get(Calendar.YEAR) == mMinTime.year
                && cal.get(Calendar.MONTH) <= mMinTime.month) {
            day = mMinTime.monthDay;
        }
        return day;
    }

    /**
     * Picks the starting point for a month step. A true argument uses mSelectedMills. Otherwise it
     * uses mSelectedTime when the adapter's focus month matches it, or else the 15th of the focus
     * month.
     */
    private Calendar getCalendarBeforeJump(boolean needCurrentCalendar) {
        Calendar cal = Calendar.getInstance();
        int mCalendarMonth = mAdapter.getFocusMonth();
        if (needCurrentCalendar || mCalendarMonth == mSelectedTime.month) {
            if (needCurrentCalendar) {
                cal.setTimeInMillis(mSelectedMills);
            } else {
                cal.setTimeInMillis(mSelectedTime.toMillis(true));
            }
        } else {
            Time time = getTimeByFocusMonth(mCalendarMonth);
            cal.setTimeInMillis(time.normalize(true));
        }
        return cal;
    }

    /**
     * Works on a copy, so the source calendar is never changed.
     */
    private Calendar getCalendarByOffsetInField(Calendar from, int field, int step) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(from.getTimeInMillis());
        cal.add(field, step);
        return cal;
    }

    private void initViews() {
        mDayNamesHeader = (ViewGroup) findViewById(R.id.day_names);
        mDayTitle = (TextView) findViewById(R.id.date_title);
        mDayTitle.setOnClickListener(this);
        mAllPreviousIv = (ImageView) findViewById(R.id.allinone_image_previous);
        mAllPreviousIv.setOnClickListener(this);
        mAllNextIv = (ImageView) findViewById(R.id.allinone_image_next);
        mAllNextIv.setOnClickListener(this);
        mViewSwitcher = (DragViewSwitcher) findViewById(R.id.main_switcher);
        mViewSwitcher.setFactory(mViewFactory);
        mViewSwitcher.addDragViewSwitcherActor(this);
        // Labels are indexed from Sunday at 0 to Saturday at 6, matching Calendar.SUNDAY (1) to
        // Calendar.SATURDAY (7) minus one.
        mDayLabels = new String[7];
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            mDayLabels[i - 1] = DateUtils.getDayOfWeekString(i, DateUtils.LENGTH_MEDIUM).toUpperCase();
        }
    }

    /**
     * Ignores nulls, dates outside CalendarUtils' supported range and taps on the day already
     * selected.
     */
    private void onDayTapped(Time date) {
        if (date == null || !CalendarUtils.isWithinSupportedRange(date.toMillis(true))
                || CalendarUtils.isSameDay(date, mSelectedTime)) {
            return;
        }
        setSelectTime(date.toMillis(true));
        mAdapter.onDayTapped(mSelectedTime);
    }

    /**
     * Keeps mSelectedMills, mSelectedTime and the adapter's selected day in step.
     */
    private void setSelectTime(long date) {
        mSelectedMills = date;
        mSelectedTime.set(mSelectedMills);
        mSelectedTime.normalize(true);
        mAdapter.setSelectedDay(mSelectedTime);
    }

    /**
     * Called once a jump or animation chain finishes; it makes the landed calendar the selection
     * and refreshes the title.
     */
    protected void animationEnd(Calendar cal) {
        Time time = new Time();
        time.set(cal.getTimeInMillis());
        mSelectedTime = time;
        updateDateInTitle();
    }

    /**
     * The builder is cleared first because mFormatter appends into it. Right after a jump, when
     * the selected month differs from the adapter's focus month, the focus month is shown instead.
     * The format shows month and year without a day.
     */
    protected String buildMonthYearDate() {
        mStringBuilder.setLength(0);
        long millis = mSelectedMills;
        if (mFirstJumpCalendar) {
            Time t = new Time();
            t.set(mSelectedMills);
            if (t.month != mAdapter.getFocusMonth()) {
                Time time = getTimeByFocusMonth(mAdapter.getFocusMonth());
                millis = time.toMillis(true);
            }
        }
        return DateUtils.formatDateRange(getContext(), mFormatter, millis, millis,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR,
                mAdapter.getHomeTimeZone()).toString();
    }

    /**
     * allCount is the total length of the chain; with how many remain, it picks each step's
     * interpolator and duration from SequenceAnimUtils.
     */
    protected Animation.AnimationListener getAniminationListener(final boolean next, final Calendar cal,
            final int allCount) {
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mIsWeeksLayoutInAnimation = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // For each queued calendar, the hidden view is bound and drawn, and the next slide
                // is started with a new listener. Only the last queued step asks the adapter to
                // animate the selection. The chain ends when the queue is empty.
                if (!needToRunCals.isEmpty()) {
                    updateDateInTitle();
                    Calendar nextCalendar = needToRunCals.getFirst();
                    setupWeeksLayout(false);
                    mAdapter.setSelectedDay(getTime(nextCalendar), needToRunCals.size() == 1 ? true : false);
                    needToRunCals.removeFirst();
                    Interpolator interpolator = SequenceAnimUtils.getInterpolator(allCount, needToRunCals.size());
                    int duration = SequenceAnimUtils.getDuration(allCount, needToRunCals.size());
                    mSelectedMills = nextCalendar.getTimeInMillis();
                    goTo(mSelectedMills, true);
                    setupScrollAnim(
                            next,
                            getAniminationListener(next, nextCalendar, needToRunCals
                                    .size() + 1), interpolator, duration);
                    mViewSwitcher.showNext();
                } else {
                    animationEnd(cal);
                    mIsWeeksLayoutInAnimation = false;
                }
            }
        };
    }

    public Time getCurrentTime() {
        return mSelectedTime;
    }

    /**
     * Returns a calendar the given number of months away. It keeps the selected day when the
     * result lands in the selected month and otherwise uses getAndCorrectDay. Callers rely on its
     * side effect of clearing mFirstJumpCalendar.
     */
    protected Calendar getMonthCalendarByOffset(int amount) {
        Calendar cal = getCalendarBeforeJump(!mFirstJumpCalendar);
        mFirstJumpCalendar = false;
        cal.add(Calendar.MONTH, amount);
        if (mSelectedTime.month == cal.get(Calendar.MONTH)
                && mSelectedTime.year == cal.get(Calendar.YEAR)) {
            cal.set(Calendar.DAY_OF_MONTH, mSelectedTime.monthDay);
        } else {
            cal.set(Calendar.DAY_OF_MONTH, getAndCorrectDay(cal));
        }
        // Years outside 1970-2037 give null, which every caller treats as no move.
        if (cal.get(Calendar.YEAR) > 2037 || cal.get(Calendar.YEAR) < 1970) {
            return null;
        }
        return cal;
    }

    /**
     * Every entry is toCal, so only the length matters: it becomes the length of the animation
     * chain. In the call from jumpToDayForMonth (month steps, checking year and month), adjacent
     * months give one entry and any larger gap gives three. For example, January to April: January
     * plus one is February, not April, and April minus one is March, not January, so there are
     * three entries.
     */
    protected Calendar[] getNeedToJumpCalendar(Calendar fromCal, Calendar toCal, int jmpField,
            int unit, int... checkFields) {
        List<Calendar> cals = new ArrayList<Calendar>();
        Calendar tmp;
        Calendar min;
        Calendar max;
        if (fromCal.after(toCal)) {
            min = toCal;
            max = fromCal;
        } else {
            min = fromCal;
            max = toCal;
        }
        cals.add(toCal);
        tmp = getCalendarByOffsetInField(min, jmpField, unit);
        if (!isSameCalendarByFields(tmp, max, checkFields) && max.after(tmp)) {
            cals.add(toCal);
            tmp = getCalendarByOffsetInField(max, jmpField, -unit);
            if (!isSameCalendarByFields(tmp, min, checkFields)) {
                cals.add(toCal);
            }
        }
        return cals.toArray(new Calendar[0]);
    }

    protected Time getTime(Calendar cal) {
        Time time = new Time();
        time.set(cal.getTime().getTime());
        return time;
    }

    /**
     * The year moves across the December/January boundary. With mSelectedTime in January 2020 and
     * focus month 11, the result is 15 December 2019. The month always comes from the adapter's
     * focus month, not from the argument.
     */
    protected Time getTimeByFocusMonth(int month) {
        Time time = new Time(mSelectedTime);
        if (month == 11 && mSelectedTime.month == 0) {
            time.year--;
        } else if (month == 0 && mSelectedTime.month == 11) {
            time.year++;
        }
        time.month = mAdapter.getFocusMonth();
        time.monthDay = 15;
        return time;
    }

    /**
     * Works out the first day of the selected month and its week number for the configured week
     * start, so the adapter's first row holds that month's first day. It also moves the focus
     * month and refreshes the title. The result is always false.
     */
    public boolean goTo(long time, boolean animation) {
        mSelectedTime.set(time);
        mSelectedTime.normalize(true);
        mTempTime.set(time);
        mTempTime.normalize(true);
        mFirstDayOfMonth.set(mTempTime);
        mFirstDayOfMonth.monthDay = 1;
        long millis = mFirstDayOfMonth.normalize(true);
        setMonthDisplayed(mFirstDayOfMonth, true);
        int selectedWeek = CalendarUtils.weekNumber(
                Time.getJulianDay(millis, mFirstDayOfMonth.gmtoff), mFirstDayOfWeek);
        mAdapter.setPosition(selectedWeek);
        mAdapter.setSelectedDay(mSelectedTime, animation);
        updateDateInTitle();
        return false;
    }

    /**
     * The adapter receives the range as Julian days. Only the current switcher view is bound here,
     * because no slide is running.
     */
    public void initTimes(long minTime, long curTime, long maxTime) {
        setSelectTime(curTime);
        mMinTime.set(minTime);
        mMinTime.normalize(true);
        mMaxTime.set(maxTime);
        mMaxTime.normalize(true);
        goTo(mSelectedMills, true);
        setupWeeksLayout(true);
        mAdapter.updateRange(CalendarUtils.toJulianDay(mMinTime), CalendarUtils.toJulianDay(mMaxTime));
    }

    protected void intDatas() {
        mStringBuilder = new StringBuilder(50);
        mFormatter = new Formatter(mStringBuilder, Locale.getDefault());
    }

    /**
     * Returns true for an empty field list. Comparing WEEK_OF_YEAR first lets CalendarUtils
     * configure both calendars so their week numbers match.
     */
    protected boolean isSameCalendarByFields(Calendar a, Calendar b, int... fields) {
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] == Calendar.WEEK_OF_YEAR) {
                CalendarUtils.configureCalendars(getContext(), a, b);
            }
            if (a.get(fields[i]) != b.get(fields[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Next is allowed only when month+1 exists within 1970-2037 and is not past the maximum's year
     * and month.
     */
    protected boolean isVailidToNext() {
        Calendar cal = getMonthCalendarByOffset(1);
        if (cal == null) {
            return false;
        }
        int y = cal.get(Calendar.YEAR);
        int mon = cal.get(Calendar.MONTH);
        int maxYear = mMaxTime.year;
        if (y > maxYear) {
            return false;
        }
        if (y == maxYear && mon > mMaxTime.month) {
            return false;
        }
        return true;
    }

    /**
     * Previous is allowed only when month-1 exists within 1970-2037 and is not before the
     * minimum's year and month.
     */
    protected boolean isVailidToPrevious() {
        Calendar cal = getMonthCalendarByOffset(-1);
        if (cal == null) {
            return false;
        }
        int y = cal.get(Calendar.YEAR);
        int mon = cal.get(Calendar.MONTH);
        int minYear = mMinTime.year;
        if (y < minYear) {
            return false;
        }
        if (y == minYear) {
            return mon >= mMinTime.month;
        }
        return true;
    }

    /**
     * When the target is in the displayed month, the view is redrawn without animation. Otherwise
     * it slides forward if the target is later and backward if earlier. shouldRun is not read.
     */
    protected int jumpToDayForMonth(Calendar cal, boolean shouldRun) {
        mFirstJumpCalendar = true;
        Calendar tmp = getCalendarBeforeJump(false);
        // A single arrow step that lands back on the selected month keeps the selected day instead
        // of the day the handler set.
        if (mSelectedTime.month == cal.get(Calendar.MONTH)
                && mSelectedTime.year == cal.get(Calendar.YEAR) && Math.abs(mAddTimes) == 1) {
            cal.set(Calendar.DAY_OF_MONTH, mSelectedTime.monthDay);
        }
        if (isSameCalendarByFields(tmp, cal, Calendar.YEAR, Calendar.MONTH)) {
            mSelectedMills = cal.getTimeInMillis();
            goTo(mSelectedMills, true);
            animationEnd(cal);
            return 0;
        }
        boolean isScrollNext = tmp.before(cal);
        Calendar[] jmpCals = getNeedToJumpCalendar(tmp, cal, Calendar.MONTH, 1, Calendar.YEAR,
                Calendar.MONTH);
        if (prepareJumpNextView(isScrollNext, jmpCals)) {
            mViewSwitcher.showNext();
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.date_title) {
            if (mNeedToHandleTitleClicked) {
                onDateTitleClicked();
            }
        } else if (id == R.id.allinone_image_previous) {
            // Clicks are dropped while queued animations are still playing.
            if (!needToRunCals.isEmpty()) {
                return;
            }
            if (!isVailidToPrevious()) {
                return;
            }
            if (changeCurrentTime(-1)) {
                mAddTimes--;
                updateDateInTitle();
            }
            // Removing the pending message before posting a new one means rapid clicks lead to one
            // jump. Three quick next clicks leave mAddTimes at 3 and mSelectedMills three months
            // ahead; the handler then rewinds them and jumps once.
            mHandler.removeMessages(MESID_JMP);
            Message msgPrevoius = mHandler.obtainMessage();
            msgPrevoius.what = MESID_JMP;
            mHandler.sendMessageDelayed(msgPrevoius, 200l);
        } else if (id == R.id.allinone_image_next) {
            if (!needToRunCals.isEmpty()) {
                return;
            }
            if (!isVailidToNext()) {
                return;
            }
            if (changeCurrentTime(1)) {
                mAddTimes++;
                updateDateInTitle();
            }
            mHandler.removeMessages(MESID_JMP);
            Message msgNext = mHandler.obtainMessage();
            msgNext.what = MESID_JMP;
            mHandler.sendMessageDelayed(msgNext, 200l);
        }

    }

    /**
     * Opens a date picker on the current selection. Picks inside the range jump there; others only
     * show a toast.
     */
    protected void onDateTitleClicked() {
        Dialog datePickerDialog = new SmartisanDatePickerExDialog(
                getContext(), new SmartisanDatePickerExDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(SmartisanDatePickerEx view, int year, int monthOfYear,
                            int dayOfMonth) {
                        Time time = new Time();
                        time.set(dayOfMonth, monthOfYear, year);
                        time.normalize(true);
                        if (CalendarUtils.isBetween(mMinTime, time, mMaxTime)) {
                            Calendar cal = Calendar.getInstance();
                            cal.set(year, monthOfYear, dayOfMonth);
                            jumpToDayForMonth(cal, false);
                            mAddTimes = 0;

                        } else {
                            Toast.makeText(getContext(), R.string.invalid_date,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }, mSelectedTime.year, mSelectedTime.month, mSelectedTime.monthDay) {

            // Empty, so calls to update the shown date have no effect on the dialog.
            @Override
            public void updateDate(int year, int month, int dayOfMonth) {
            }

        };
        ((MenuDialogTitleBar) datePickerDialog.findViewById(R.id.menu_dialog_title_bar))
                .setTitle(R.string.chose_date);
        datePickerDialog.show();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only DateTimeSavedState is handled; restoring runs initTimes again with the saved bounds
        // and selection.
        if (state != null && state instanceof DateTimeSavedState) {
            DateTimeSavedState ss = (DateTimeSavedState) state;
            super.onRestoreInstanceState(ss.getSuperState());
            initTimes(ss.getMinMills(), ss.getCurrentMills(), ss.getMaxMills());
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        DateTimeSavedState ss = new DateTimeSavedState(superState, mMinTime.toMillis(true),
                mSelectedMills, mMaxTime.toMillis(true));
        return ss;
    }

    /**
     * Only assistor value 1 prepares a view; any other value returns false without changing the
     * display.
     */
    protected boolean prepareFollowingView(int assistor, boolean plus, Calendar cal) {
        mFirstJumpCalendar = true;
        if (assistor == 1) {
            return prepareJumpNextView(plus, cal);
        }
        return false;
    }

    /**
     * cals[0] is drawn into the hidden view right away, and the rest wait in needToRunCals. If a
     * slide is already running, cals[0] is only queued and false is returned, so the caller does
     * not call showNext.
     */
    protected boolean prepareJumpNextView(boolean plus, Calendar... cals) {
        if (!CalendarUtils.isWithinSupportedRange(cals[0].getTimeInMillis())) {
            return false;
        }
        if (mIsWeeksLayoutInAnimation) {
            needToRunCals.add(cals[0]);
            return false;
        }
        setupWeeksLayout(false);
        mSelectedMills = cals[0].getTimeInMillis();
        // The adapter animates the selection only when there is a single target.
        goTo(mSelectedMills, cals.length == 1);
        for (int i = 1; i < cals.length; i++) {
            needToRunCals.add(cals[i]);
        }
        int size = needToRunCals.size();
        Interpolator interpolator = SequenceAnimUtils.getInterpolator(size, size);
        int duration = SequenceAnimUtils.getDuration(size, size);
        setupScrollAnim(plus, getAniminationListener(plus, cals[0], size), interpolator, duration);
        return true;
    }

    /**
     * DragViewSwitcher callback; the range check comes first because getMonthCalendarByOffset
     * alone checks only the 1970-2037 years.
     */
    @Override
    public boolean prepareNextView(int assistor) {
        if (!isVailidToNext()) {
            return false;
        }
        Calendar cal = getMonthCalendarByOffset(1);
        if (cal == null) {
            return false;
        }
        return prepareFollowingView(assistor, true, cal);
    }

    @Override
    public boolean preparePreviouseView(int assistor) {
        if (!isVailidToPrevious()) {
            return false;
        }
        Calendar cal = getMonthCalendarByOffset(-1);
        if (cal == null) {
            return false;
        }
        return prepareFollowingView(assistor, false, cal);
    }

    /**
     * The selected minute is rounded down to 0 or 30; for example, 10:47 becomes 10:30.
     */
    protected void setMonthDisplayed(Time time, boolean updateHighlight) {
        mCurrentMonthDisplayed = time.month;
        if (updateHighlight) {
            mAdapter.updateFocusMonth(mCurrentMonthDisplayed);
        }
        if (mSelectedTime.minute >= 30) {
            mSelectedTime.minute = 30;
        } else {
            mSelectedTime.minute = 0;
        }
    }

    /**
     * Taps outside the min/max range are dropped before onDayTapped; long clicks do nothing.
     */
    MonthByWeekAdapter.CellEventListener mCellEventListener = new MonthByWeekAdapter.CellEventListener() {

        @Override
        public void onCellClicked(Time time) {
            if (CalendarUtils.isBetween(mMinTime, time, mMaxTime)) {
                onDayTapped(time);
            }
        }

        @Override
        public void onCellLongClicked(Time time) {
        }
    };

    public void setNeedToHandleTitleClicked(boolean handle) {
        mNeedToHandleTitleClicked = handle;
    }

    /**
     * Builds the adapter's layout settings: six weeks of seven days, the week start and the
     * selected Julian day. It makes the adapter the first time and updates it afterwards.
     */
    protected void setupAdapter() {
        mFirstDayOfWeek = CalendarUtils.getWeekStartOffset(getContext());
        HashMap<String, Integer> paramHashMap = new HashMap<String, Integer>();
        paramHashMap.put("num_weeks", 6);
        paramHashMap.put("single_week", 0);
        paramHashMap.put("week_start", mFirstDayOfWeek);
        paramHashMap.put("selected_day",
                Time.getJulianDay(mSelectedTime.toMillis(true), mSelectedTime.gmtoff));
        paramHashMap.put("days_per_week", 7);
        paramHashMap.put("focus_month", mSelectedTime.month);
        if (mAdapter == null) {
            mAdapter =
                    new MonthByWeekAdapter(getContext(), paramHashMap, mCellEventListener);
        } else {
            mAdapter.updateParams(paramHashMap);
        }
    }

    /**
     * plus picks the left-moving pair of animations, and false the right-moving pair. Both halves
     * share the duration, but only the incoming animation carries the listener, so each slide
     * reports one start and one end. A null interpolator keeps what the animation resources
     * define.
     */
    protected void setupScrollAnim(boolean plus, Animation.AnimationListener listener, Interpolator interpolator,
            int duration) {
        Animation anim1;
        Animation anim2;
        if (plus) {
            anim1 = AnimationUtils.loadAnimation(getContext(), R.anim.remind_week_left_in);
            anim2 = AnimationUtils.loadAnimation(getContext(), R.anim.remind_week_left_out);
        } else {
            anim1 = AnimationUtils.loadAnimation(getContext(), R.anim.remind_week_right_in);
            anim2 = AnimationUtils.loadAnimation(getContext(), R.anim.remind_week_right_out);
        }
        anim1.setDuration(duration);
        mViewSwitcher.setInAnimation(anim1);
        anim2.setDuration(duration);
        mViewSwitcher.setOutAnimation(anim2);
        anim1.setAnimationListener(listener);
        if (interpolator != null) {
            anim1.setInterpolator(interpolator);
            anim2.setInterpolator(interpolator);
        }
    }

    /**
     * true binds the adapter to the view on screen, false to the switcher's hidden view that the
     * next showNext brings in.
     */
    protected void setupWeeksLayout(boolean current) {
        View view = (current ? mViewSwitcher.getCurrentView() : mViewSwitcher.getNextView());
        mWeeksLayout = (RelativeLayout) view.findViewById(R.id.linearlayout_list);
        mAdapter.setWeeksLayout(mWeeksLayout);
    }

    protected void updateDateInTitle() {
        String monthYearStr = buildMonthYearDate();
        mDayTitle.setText(monthYearStr);
        // INVISIBLE rather than GONE, so hiding an arrow does not move the title.
        mAllNextIv.setVisibility(CalendarUtils.isMonthNavigable(mSelectedTime, true) ? View.VISIBLE
                : View.INVISIBLE);
        mAllPreviousIv.setVisibility(CalendarUtils.isMonthNavigable(mSelectedTime, false) ? View.VISIBLE
                : View.INVISIBLE);
    }

    protected void updateDayNamesHeader() {
        int offset = mFirstDayOfWeek;
        for (int i = 0; i < 7; i++) {
            TextView label = (TextView) mDayNamesHeader.getChildAt(i);
            if (i < 8) {
                // Rotates the labels by the week start; with offset 1, the first column shows
                // index 1 (Monday) and the last shows index 0 (Sunday).
                int dayOfWeek = (offset + i) % 7;
                label.setText(mDayLabels[dayOfWeek]);
                label.setVisibility(View.VISIBLE);
            } else {
                label.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Supplies the month grid views that DragViewSwitcher swaps between; setupWeeksLayout finds
     * the week rows in them.
     */
    private ViewSwitcher.ViewFactory mViewFactory = new ViewSwitcher.ViewFactory() {

        @Override
        public View makeView() {
            return LayoutInflater.from(getContext()).inflate(R.layout.remind_month_by_week_list,
                    null);
        }
    };

    // Jumps to the month reached by the arrow clicks once they pause.
    protected Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (MESID_JMP == msg.what) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(mSelectedMills);
                // cal has already copied the target, so this only rewinds mSelectedMills to the
                // month before the clicks. jumpToDayForMonth then works out the animation path
                // from there.
                changeCurrentTime(-mAddTimes);
                cal.set(Calendar.DAY_OF_MONTH, getAndCorrectDay(cal));
                jumpToDayForMonth(cal, false);
                mAddTimes = 0;
            }
        }
    };
}
