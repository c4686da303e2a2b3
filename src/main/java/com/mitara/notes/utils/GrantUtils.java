/*
 * Shows a consent dialog that asks the user to accept the user agreement and privacy policy, and
 * stores the answer through NotesUtil's network-granted flag. showGrantDialogIfNeeded checks that
 * flag and builds a dialog only when consent has not been given. The dialog text has two clickable
 * PermissionURLSpan links that open the agreement or policy screen. Each button saves the choice
 * before it tells the caller's GrantListener.
 */
package com.mitara.notes.utils;

import com.mitara.notes.base.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitara.notes.PrivacyPolicyUserAgreementActivity;
public class GrantUtils {

    /**
     * Returns null when consent is already stored, so callers must check for null before calling
     * show(). The dialog is only created here, never shown.
     */
    public static AlertDialog showGrantDialogIfNeeded(final Activity activity, final GrantListener listener) {
        if (!NotesUtil.isNetworkGranted()) {
            return buildGrantDialog(activity, listener);
        } else {
            return null;
        }
    }

    private static AlertDialog buildGrantDialog(final Activity activity, final GrantListener listener) {
        AlertDialog.Builder builder;
        final String appName = activity.getString(R.string.app_name);
        final String userAgreement = activity.getString(R.string.permission_grant_url_user_agreement);
        final String privacyPolicy = activity.getString(R.string.permission_grant_url_privacy_policy);
        // The formatted text must contain both link labels. If a label were missing, lastIndexOf
        // would return -1 and the setSpan call below would receive an invalid range.
        final String content = activity.getString(R.string.permission_grant_text_content, appName, userAgreement, privacyPolicy);
        final SpannableString spannableString = new SpannableString(content);
        // lastIndexOf links the last occurrence, so a label that also appears earlier in the text,
        // for example inside the app name, is linked only at its final position.
        final int indexUserAgreement = content.lastIndexOf(userAgreement);
        // The "url" passed here is only a tag. PermissionURLSpan.onClick uses it to choose which
        // screen to open, instead of following a real link.
        spannableString.setSpan(new PermissionURLSpan(activity, "user_agreement"),
                indexUserAgreement, indexUserAgreement + userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        final int indexPrivacyPolicy = content.lastIndexOf(privacyPolicy);
        spannableString.setSpan(new PermissionURLSpan(activity, "privacy_policy"),
                indexPrivacyPolicy, indexPrivacyPolicy + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        final TextView view =  (TextView) LayoutInflater.from(activity).inflate(R.layout.permission_grant, null);
        view.setClickable(false);
        view.setText(spannableString);
        // LinkMovementMethod routes taps to the spans. Without it the links would be drawn but
        // would not respond.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        if (NotesUtil.isDarkMode()) {
            builder = new AlertDialog.Builder(activity, R.style.FolderDialogTheme_Dark);
        } else {
            builder = new AlertDialog.Builder(activity, 5);
        }
        builder.setTitle(R.string.permission_grant_title).setView(view)
                .setPositiveButton(R.string.permission_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The choice is saved before the callback runs, so the listener already
                        // sees the updated flag.
                        NotesUtil.setNetworkGranted(true);
                        listener.agreeGrant();
                    }
                })
                .setNegativeButton(R.string.permission_disagree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NotesUtil.setNetworkGranted(false);
                        listener.disagreeGrant();
                    }
                })
                .setCancelable(false)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            activity.finish();
                        }
                        return false;
                    }
                });
        return builder.create();
    }

    public interface GrantListener {
        void agreeGrant();

        void disagreeGrant();
    }

    /**
     * Any linkType other than "privacy_policy" opens the user agreement screen.
     */
    static class PermissionURLSpan extends URLSpan {
        private Activity activity;
        private String linkType;

        PermissionURLSpan(Activity activity, String url) {
            super(url);
            this.activity = activity;
            this.linkType = url;
        }

        @Override
        public void onClick(View view) {
            if ("privacy_policy".equals(this.linkType)) {
                PrivacyPolicyUserAgreementActivity.startPrivacyPolicy(this.activity);
            } else {
                PrivacyPolicyUserAgreementActivity.startUserAgreement(this.activity);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Keeps the link colour set by URLSpan but removes the underline.
            ds.setUnderlineText(false);
        }
    }

}
