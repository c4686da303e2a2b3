/*
 * A settings row that pairs a title, summary and subtitle with a toggle switch, and passes each
 * toggle to one OnSettingItemListener. The constructor inflates the layout and takes the starting
 * checked state from the isEnable attribute. setTaskId, then setupItem, fills in the title that
 * the task id selects. During a sync, showSyncing replaces the summary with a progress bar and
 * showSyncResult brings it back. As a HiddenChangeListener, the row disables its switch while
 * hidden and enables it again when shown.
 */
package com.draberen.common.sync.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draberen.common.sync.R;
import com.draberen.common.sync.SettingFragment;

import unnamed.DebugLog;

public class SettingItemSwitch extends RelativeLayout implements SettingFragment.HiddenChangeListener {
    private final String TAG = "SettingItemSwitch";
    private Context mContext;
    /**
     * Only one listener is held. Setting another replaces it, and removeOnSettingItemListener
     * stops all change callbacks.
     */
    private OnSettingItemListener mListener;
    /**
     * setupItem uses this to choose the title, so set it before that call. It defaults to 0, which
     * gives no title.
     */
    private int taskId;
    private TextView summaryView;
    private ProgressBar syncProgressBar;
    private SmartisanSwitchEx switchView;
    /**
     * This stays open after construction because setupItem reads switchTitle from it for task 8.
     * setupItem then recycles it, so it can be read only up to that single call.
     */
    private TypedArray typedArray;
    private TextView titleView;
    private TextView subTitleView;

    public SettingItemSwitch(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // The layout is inflated with attachToRoot true, so its views become children of this row
        // and the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.common_setting_item_switch_layout, this, true);
        this.mContext = context;
        this.summaryView = findViewById(R.id.item_summary);
        this.subTitleView = findViewById(R.id.item_count);
        this.switchView = findViewById(R.id.item_switch);
        this.syncProgressBar = findViewById(R.id.sync_progress_bar);
        this.typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SettingItemSwitch, i, 0);
        this.switchView.setChecked(this.typedArray.getBoolean(R.styleable.SettingItemSwitch_isEnable, false));
        this.titleView = findViewById(R.id.item_title);
        setClickable(false);
        setFocusable(false);
        // Touches that no child handles end here and are consumed, so the row itself never reacts
        // while the switch still gets its own touches.
        setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        this.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // CompoundButton also calls this when setChecked changes the value from code, so the
            // listener hears programmatic changes too. Before it is notified, the button is tagged
            // with this row's view id as an Integer.
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                DebugLog.log("SettingItemSwitch", "mSwitch  onCheckedChanged:" + isChecked);
                if (SettingItemSwitch.this.mListener != null) {
                    compoundButton.setTag(Integer.valueOf(SettingItemSwitch.this.getId()));
                    SettingItemSwitch.this.mListener.onSettingItemChanged(SettingItemSwitch.this, isChecked);
                }
            }
        });
    }

    @Override
    public void onHiddenStateChanged(boolean hidden) {
        if (hidden) {
            setSwitchEnable(false);
        } else {
            setSwitchEnable(true);
        }
    }

    public int getTaskId() {
        return this.taskId;
    }

    public boolean isChecked() {
        return this.switchView.isChecked();
    }

    public void showSyncResult(String summary, String subTitle) {
        this.summaryView.setVisibility(VISIBLE);
        this.summaryView.setText(summary);
        this.subTitleView.setVisibility(VISIBLE);
        this.subTitleView.setText(subTitle);
        this.syncProgressBar.setVisibility(GONE);
    }

    public void showSyncing() {
        // This acts only while the progress bar is gone, so repeated calls during a sync change
        // nothing. The subtitle keeps its visibility and shows the syncing text.
        if (this.syncProgressBar.getVisibility() == GONE) {
            this.summaryView.setVisibility(GONE);
            this.syncProgressBar.setVisibility(VISIBLE);
            this.subTitleView.setText(this.mContext.getString(R.string.setting_is_syncing));
        }
    }

    public void setupItem(String summary, String subTitle, LinearLayout.LayoutParams layoutParams) {
        TextView textView = findViewById(R.id.item_title);
        // Non-null params give the title those params and an end ellipsis, and hide the subtitle
        // even though its text is still set below.
        if (layoutParams != null) {
            textView.setLayoutParams(layoutParams);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            this.subTitleView.setVisibility(GONE);
        }
        // For example, task id 8 takes the title from the switchTitle attribute, 2 and 3 use fixed
        // strings, and any other id clears the title.
        switch (this.taskId) {
            case 2:
                textView.setText(this.mContext.getString(R.string.calender));
                break;
            case 3:
                textView.setText(this.mContext.getString(R.string.note));
                break;
            case 8:
                textView.setText(this.typedArray.getText(R.styleable.SettingItemSwitch_switchTitle).toString());
                break;
            default:
                textView.setText(null);
                break;
        }
        this.summaryView.setText(summary);
        this.subTitleView.setText(subTitle);
        this.typedArray.recycle();
    }

    public void removeOnSettingItemListener() {
        if (this.mListener != null) {
            this.mListener = null;
        }
    }

    public void setButtonDrawable(int i) {
        this.switchView.setButtonDrawable(i);
    }

    public void setChecked(boolean checked) {
        this.switchView.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.switchView.setEnabled(enabled);
    }

    public void setOnSettingItemListener(OnSettingItemListener onSettingItemListener) {
        this.mListener = onSettingItemListener;
    }

    public void setSubTitle(int resId) {
        this.subTitleView.setVisibility(VISIBLE);
        this.subTitleView.setText(resId);
    }

    public void setSubTitle(CharSequence charSequence) {
        this.subTitleView.setVisibility(VISIBLE);
        this.subTitleView.setText(charSequence);
    }

    public void setSummary(int resId) {
        this.summaryView.setVisibility(VISIBLE);
        this.summaryView.setText(resId);
    }

    public void setSummary(CharSequence charSequence) {
        this.summaryView.setVisibility(VISIBLE);
        this.summaryView.setText(charSequence);
    }

    public void setSwitchEnable(boolean enabled) {
        setEnabled(enabled);
        this.switchView.setEnabled(enabled);
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTitle(int resId) {
        this.titleView.setVisibility(VISIBLE);
        this.titleView.setText(resId);
    }

    public void setTitle(CharSequence charSequence) {
        this.titleView.setVisibility(VISIBLE);
        this.titleView.setText(charSequence);
    }

    public SettingItemSwitch(Context context) {
        this(context, null);
    }

    public SettingItemSwitch(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public interface OnSettingItemListener {
        void onSettingItemChanged(SettingItemSwitch settingItemSwitch, boolean isChecked);
    }
}
