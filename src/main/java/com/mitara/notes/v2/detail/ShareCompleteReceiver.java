/*
 * Handles the broadcast sent back after a share target is chosen. It logs which destination was
 * picked, and for Weibo it rebuilds the share as an explicit ACTION_SEND aimed at the resolved
 * Weibo activity. When the shared text measures more than 140 by NotesUtil.getStringLength, the
 * prepared intent goes instead to DialogContainer, an activity that only hosts a dialog. That
 * dialog offers to send the text anyway or to convert it into a picture preview. DialogContainer
 * receives the prepared intent as EXTRA_INTENT and finishes itself when the input fails its check
 * or its dialog is dismissed.
 */
package com.mitara.notes.v2.detail;

import com.mitara.notes.base.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.v2.share.Convert2PicturePreviewActivity;
import com.mitara.notes.v2.widget.ChooserDialog;
import com.mitara.notes.widget.NotesActionMenu;

import java.util.ArrayList;
import java.util.List;

import com.draberen.applogdeviceid.AppLogHelper;
import unnamed.NotesLog;
import unnamed.ShareTargetBuilder;

/**
 *  Records which weixin or weibo share target was chosen, and forwards weibo shares
 *  to the resolved weibo activity.
 */
public class ShareCompleteReceiver extends BroadcastReceiver {

    /**
     * Copies the text and the optional stream from the incoming intent into a new intent pinned to
     * resolveInfo's activity. The flag is NEW_TASK because a receiver's context is not an
     * Activity.
     */
    private void startShareIntent(Context context, Intent intent, ResolveInfo resolveInfo) {
        String text = (String) NotesUtil.getIntentExtraSafe(intent, Intent.EXTRA_TEXT);
        Uri imageUri = intent.getExtras().getParcelable(Intent.EXTRA_STREAM);
        Intent newIntent = new Intent(Intent.ACTION_SEND);
        // send with resolveInfo's activity
        newIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
        newIntent.setType(intent.getType());
        newIntent.putExtra(Intent.EXTRA_TEXT, text);
        if (null != imageUri) {
            newIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            newIntent.putExtra("image_FileName", NotesUtil.getRealPath(imageUri));
        }
        NotesUtil.addStreamUriReadPermission(newIntent);
        // "is_long_weibo" is true whenever an image stream is attached, whatever the text length.
        newIntent.putExtra("is_long_weibo", null != imageUri);
        newIntent.putExtra("normal_weibo_content", text);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (ShareTargetBuilder.isOwnWeiboShare(context, resolveInfo)) {
            newIntent.putExtra("com.draberen.extra.user.TYPE", 1);
        }

        if (null != text) {
            // Worked example: text measuring 150 gives exceedLength 10, so the DialogContainer
            // path is taken. Text measuring 140 or less starts the target directly. Null text
            // skips the measurement and starts the target directly.
            int exceedLength = NotesUtil.getStringLength(text) - 140;
            if (exceedLength > 0) {
                DialogContainer.start(context, newIntent, exceedLength);
            } else {
                context.startActivity(newIntent);
            }
        } else {
            context.startActivity(newIntent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        // Return type 2 carries the chosen target name. Only "Weibo" produces a resolveInfo; any
        // other name ends processing without starting anything.
        if (intent.getIntExtra("EXTRA_SHARE_ITEM_RETURN_TYPE", -1) == 2) {
            String type = intent.getStringExtra("EXTRA_SHARE_ITEM_RETURN_TARGET");
            ResolveInfo resolveInfo = null;
            if (TextUtils.equals("Weibo", type)) {
                ShareTargetBuilder shareTargetBuilder = new ShareTargetBuilder(context);
                resolveInfo = shareTargetBuilder.weiboResolveInfo();
                AppLogHelper.reportEvent("share_note_purpose", "dest", 1);
            }
            // If no Weibo activity was resolved, nothing is started.
            if (null != resolveInfo) {
                startShareIntent(context, intent, resolveInfo);
            }
        } else {
            // Otherwise every extra is scanned for a ComponentName. The first one from package
            // com.tencent.mm stops the scan: it reports event 2 for the timeline share UI, 3 for
            // the image share UI, and nothing for other classes. Extras that do not match are only
            // logged.
            BaseBundle extras = intent.getExtras();
            if (null == extras) { return; }
            for (String key : extras.keySet()) {
                Object o = intent.getExtras().get(key);
                if (o instanceof ComponentName) {
                    ComponentName componentName = (ComponentName) o;
                    if (componentName.getPackageName().equals("com.tencent.mm")) {
                        String classname = componentName.getClassName();
                        if (classname.contains("com.tencent.mm.ui.tools.ShareToTimeLineUI")) {
                            AppLogHelper.reportEvent("share_note_purpose", "dest", 2);
                        } else if (classname.contains("com.tencent.mm.ui.tools.ShareImgUI")) {
                            AppLogHelper.reportEvent("share_note_purpose", "dest", 3);
                        }
                        return;
                    }
                }
                NotesLog.logVerbose("ShareCompleteReceiver -> " + o);
            }
        }
    }

    /**
     * Show a dialog when the weibo length Is too long.
     */
    public static class DialogContainer extends Activity {

        /**
         * DialogType 0 selects the length-exceeded menu. NEW_TASK is added for a non-Activity
         * context, because starting an activity from such a context requires it.
         */
        public static void start(Context context, Intent intent, int weiboExceedLength) {
            final Intent startIntent = new Intent(context, DialogContainer.class);
            startIntent.putExtra("TextLength", weiboExceedLength);
            startIntent.putExtra(Intent.EXTRA_INTENT, intent);
            startIntent.putExtra("DialogType", 0);
            if (!(context instanceof Activity)) {
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(startIntent);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A missing DialogType defaults to -1. That value, like any value other than 0 or 1,
            // just finishes the activity.
            int dialogType = getIntent().getIntExtra("DialogType", -1);
            Intent intent = getIntent().getParcelableExtra(Intent.EXTRA_INTENT);
            // The forwarded intent is checked before use. A missing intent, or one that resolves
            // to a non-exported activity, finishes the container without showing anything.
            if (intent == null || !resolvesToExportedActivity(intent)) {
                finish();
                return;
            }
            if (dialogType == 0) {
                int exceedLength = getIntent().getIntExtra("TextLength", 0);
                showLengthExceededMenu(intent, exceedLength);
            } else if (dialogType == 1) {
                showChooserDialog(intent);
            } else {
                finish();
            }
        }

        private boolean resolvesToExportedActivity(Intent intent) {
            ActivityInfo info = intent.resolveActivityInfo(getPackageManager(), 0);
            // An intent that resolves to no activity passes this check. Only a resolved activity
            // that is not exported fails it.
            return info == null || info.exported;
        }

        /**
         * Used for DialogType 1. Finishing on dismiss keeps the container activity from staying
         * open after its dialog closes.
         */
        private void showChooserDialog(Intent intent) {
            Dialog dialog = ChooserDialog.createExceedDialog(this, intent, null);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            dialog.show();
        }

        /**
         * The title shows how far the text exceeds the limit. The first action starts the prepared
         * intent unchanged. The second reads EXTRA_TEXT from that intent and opens the picture
         * preview instead.
         */
        private void showLengthExceededMenu(final Intent intent, int exceedLength) {
            NotesActionMenu notesActionMenu = new NotesActionMenu(this);
            notesActionMenu.setMenuTitle(getResources().getString(R.string.weibo_length_too_long_msg, exceedLength));
            List<NotesActionMenu.ActionItem> actionList = new ArrayList<>();
            actionList.add(new NotesActionMenu.ActionItem(R.string.share_dialog_send_with_text, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(intent);
                }
            }));
            actionList.add(new NotesActionMenu.ActionItem(R.string.share_dialog_send_with_img, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = (String) NotesUtil.getIntentExtraSafe(intent, Intent.EXTRA_TEXT);
                    openPicturePreview(text);
                }
            }));
            notesActionMenu.addActionItem(actionList);
            // Dismissing the menu, whether or not an action was chosen, finishes the container
            // activity.
            notesActionMenu.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            notesActionMenu.show();
        }

        /**
         * The text travels as the "content" extra, and the preview is launched through NotesUtil's
         * animated start helper.
         */
        private void openPicturePreview(String text) {
            Intent previewIntent = new Intent();
            previewIntent.putExtra("content", text);
            previewIntent.setClass(this, Convert2PicturePreviewActivity.class);
            NotesUtil.startActivityWithAnimExtra(this, previewIntent);
        }

    }

}
