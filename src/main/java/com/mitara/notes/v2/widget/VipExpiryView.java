/*
 * Shows a membership-expiry banner with an icon, a message, and renew and close buttons, and
 * decides on each setVipInfo call whether it appears. The decision combines the passed VipInfo
 * with per-user values in NotePrefs: the days-left count last seen, a close time written when the
 * user dismisses or taps renew, and the time the expired message was last shown. The view starts
 * hidden after inflation. onClick needs a VipInfo already stored by setVipInfo, because both of
 * its branches read it.
 */
package com.mitara.notes.v2.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bd.ai.NavHandler;
import com.bd.ai.VipInfo;
import com.draberen.notes.skin.framework.SkinManager;
import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;

import unnamed.AiEventReporter;
import unnamed.NotePrefs;

public class VipExpiryView extends RelativeLayout implements View.OnClickListener {
    /**
     * Kept for string lookups, preference access and the cast to FragmentActivity when the
     * purchase dialog opens.
     */
    private final Context context;
    private ImageView iconView, closeButton;
    private TextView expiryTimeView, renewalButton, discountView;
    private VipInfo vipInfo;

    public VipExpiryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Colors and bolds the first occurrence of the number's digits in text, so the digits must
     * occur in text; indexOf returning -1 gives no valid span range. With text "2 notes, 3 days"
     * and dayNumber 3, only the "3" at index 9 is marked.
     */
    private SpannableStringBuilder highlightNumber(String text, int dayNumber) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        int startIndex = text.indexOf(String.valueOf(dayNumber));
        int endIndex = startIndex + String.valueOf(dayNumber).length();
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FE621E")), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Near-expiry state: the message embeds the days count, which gets highlighted, and the
     * discount line is hidden before updateTimeLayout runs so the message is centred.
     */
    private void showUpcomingTitle(int daysLeft) {
        SkinManager.getSharedInstance().setSrc(iconView, R.drawable.vip_expiry_icon);
        String text = context.getString(R.string.vip_expiry_upcoming_title, daysLeft);
        expiryTimeView.setText(highlightNumber(text, daysLeft));
        discountView.setVisibility(View.GONE);
        updateTimeLayout();
        setVisibility(View.VISIBLE);
    }

    private void bindClickListeners() {
        renewalButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Returns false when either side is null, so a first call with nothing stored always goes on
     * to the checks in setVipInfo.
     */
    private boolean isSameVipInfo(VipInfo a, VipInfo b) {
        return a != null && b != null &&
                a.getUserId() == b.getUserId() &&
                a.isValid() == b.isValid() &&
                a.getVipEndTime() == b.getVipEndTime() &&
                a.getVipDaysLeft() == b.getVipDaysLeft();
    }

    private void showExpiredTitle() {
        SkinManager.getSharedInstance().setSrc(iconView, R.drawable.vip_expiry_icon);
        String text = context.getString(R.string.vip_expiry_expired_title);
        expiryTimeView.setText(text);
        discountView.setVisibility(View.GONE);

        updateTimeLayout();
        setVisibility(View.VISIBLE);
    }

    /**
     * Keeps exactly one vertical rule on the message: centred when the discount line is gone,
     * otherwise top-aligned with the icon. The opposite rule is removed first so both never apply
     * together, and setLayoutParams is called again so the change takes effect.
     */
    private void updateTimeLayout() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) expiryTimeView.getLayoutParams();
        if (params == null) {
            return;
        }

        if (discountView.getVisibility() == View.GONE) {
            params.removeRule(RelativeLayout.ALIGN_TOP);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            params.removeRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_TOP, R.id.vip_expiry_icon);
        }

        expiryTimeView.setLayoutParams(params);
    }

    public void setVipInfo(VipInfo info) {
        // Hides the banner without touching preferences when there is no info, or when the user is
        // not a member and has no end time.
        if (info == null || (!info.isVip() && info.getVipEndTime() == 0)) {
            setVisibility(View.GONE);
            return;
        }

        // Repeating identical info is ignored, and the current visibility stays as it is.
        if (isSameVipInfo(info, vipInfo)) {
            return;
        }

        vipInfo = info;

        // Holds the user id and days-left saved further down, as strings; both must parse as
        // numbers, or parseLong and parseInt throw.
        String[] recommendCardTime = NotePrefs.getInstance(context).getVipExpiryUserTime(vipInfo.getUserId());
        long recommendIdLong = Long.parseLong(recommendCardTime[0]);
        int vipDaysLeft = Integer.parseInt(recommendCardTime[1]);

        // The banner is only shown when at most three days are left
        if (vipInfo.getVipDaysLeft() > 3) {
            // The stored close time is overwritten with an empty string when this user now has
            // more days than were recorded. Example: 2 days recorded and 30 now; the banner is
            // hidden either way while more than three days remain.
            if (vipInfo.getUserId() == recommendIdLong && vipInfo.getVipDaysLeft() > vipDaysLeft) {
                NotePrefs.getInstance(context).saveVipExpiryCloseTime(vipInfo.getUserId(), "");
            }
            setVisibility(View.GONE);
            return;
        }

        // A dismissal or renew tap recorded for this user keeps the banner hidden.
        if (NotePrefs.getInstance(context).hasVipExpiryCloseTime(vipInfo.getUserId())) {
            setVisibility(View.GONE);
            return;
        }

        // Saving the days left here gives the comparison above its baseline on later calls.
        NotePrefs.getInstance(context).saveVipExpiryUserTime(vipInfo.getUserId(), vipInfo.getVipDaysLeft());
        AiEventReporter.INSTANCE.reportRemainingDays("expire_title_show", "list_page", null, vipInfo.getVipDaysLeft());

        // Days remain and the user is still a member, or has no end time: the near-expiry message.
        // Zero or fewer days, or a lapsed membership with an end time, take the expired branch.
        if (vipInfo.getVipDaysLeft() > 0 && (vipInfo.isVip() || vipInfo.getVipEndTime() == 0)) {
            showUpcomingTitle(vipInfo.getVipDaysLeft());
        } else {
            String currentTime = NotesUtil.buildDetailHeaderTime(System.currentTimeMillis());
            String showTime = NotePrefs.getInstance(context).getVipExpiryShowTime(vipInfo.getUserId());
            // The expired message shows when no show time is stored, or when isSameDay reports the
            // stored time as today; the time is then saved again. Once the stored time falls on
            // another day, the banner stays hidden.
            if (!TextUtils.isEmpty(showTime) && !NotesUtil.isSameDay(currentTime, showTime)) {
                setVisibility(View.GONE);
            } else {
                showExpiredTitle();
                NotePrefs.getInstance(context).saveVipExpiryShowTime(vipInfo.getUserId(), currentTime);
            }
        }

    }

    @Override
    public void onClick(View v) {
        String time = NotesUtil.buildDetailHeaderTime(System.currentTimeMillis());

        if (v.getId() == R.id.vip_expiry_renewal) {
            // The condition from setVipInfo picks the event label and the type: 0 for near expiry,
            // 1 for expired.
            AiEventReporter.INSTANCE.reportRemainingDays("expire_click", "list_page", vipInfo.getVipDaysLeft() > 0 && (vipInfo.isVip() || vipInfo.getVipEndTime() == 0) ? "vip_near_expired_pay" : "vip_expired_pay", vipInfo.getVipDaysLeft());
            int type = vipInfo.getVipDaysLeft() > 0 && (vipInfo.isVip() || vipInfo.getVipEndTime() == 0) ? 0 : 1;

            // Expired users get the enroll hint and near-expiry users get the renew hint.
            String text = getContext().getString(type != 0 ? R.string.buy_vip_hint_enroll : R.string.buy_vip_hint_renew);
            // The cast only succeeds when the view's context is a FragmentActivity.
            NavHandler.INSTANCE.showBuyVipDialog((FragmentActivity) this.context,
                    "list_page,expire_date_button",
                    true, Boolean.FALSE, text);
            // Saving a close time keeps the banner hidden on later setVipInfo calls until that
            // value is overwritten.
            NotePrefs.getInstance(context).saveVipExpiryCloseTime(vipInfo.getUserId(), time);
            setVisibility(View.GONE);
        } else if (v.getId() == R.id.vip_expiry_close) {
            AiEventReporter.INSTANCE.reportRemainingDays("expire_click", "list_page", "vip_expire_close", vipInfo.getVipDaysLeft());
            NotePrefs.getInstance(context).saveVipExpiryCloseTime(vipInfo.getUserId(), time);
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = findViewById(R.id.vip_expiry_icon);
        expiryTimeView = findViewById(R.id.vip_expiry_time);
        discountView = findViewById(R.id.vip_expiry_discount);
        renewalButton = findViewById(R.id.vip_expiry_renewal);
        closeButton = findViewById(R.id.vip_expiry_close);

        bindClickListeners();

        // Stays hidden until setVipInfo decides to show it.
        setVisibility(View.GONE);
    }
}
