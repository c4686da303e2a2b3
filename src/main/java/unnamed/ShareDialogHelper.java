/*
 * Builds a share menu for a note and runs the chosen action. showMenu, after a null check, calls
 * buildShareMenu, which derives the text and saved image paths from the attachments and adds
 * import, copy, shareLongWeibo, text, image and email actions. Network-dependent actions first
 * pass checkLoginOrNetwork. Text, image and shareLongWeibo sharing run the sensitive-word check,
 * which shows the shared progress dialog that every callback branch dismisses before acting or
 * toasting. Email with attachments waits for WebPageSharePreviewLoader before launching the mail
 * chooser.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bd.ai.NavHandler;
import com.draberen.applogdeviceid.AppLogHelper;
import com.mitara.notes.base.R;
import com.mitara.notes.utils.GrantUtils;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.v2.share.Convert2PicturePreviewActivity;
import com.mitara.notes.widget.NotesActionMenu;
import com.mitara.notes.widget.SensitiveWordManager;

import java.util.ArrayList;
import java.util.List;

import mitara.app.SmartisanProgressDialogCompat;

/**
 * The stored context is used for every dialog, toast and activity start; the progress and error
 * dialogs are created lazily and reused across calls.
 */
public class ShareDialogHelper implements GrantUtils.GrantListener  {
    private Context context;
    /**
     * Holds the error dialog from showErrorDialog; built once, then shown again on later calls.
     */
    private AlertDialog shareDialog;
    /**
     * Replaced on every buildShareMenu call; the cancel button dismisses whichever menu is
     * current.
     */
    private NotesActionMenu actionMenu;
    /**
     * Shared by the sensitive-word checks and the email loader; null until the first showProgress
     * call.
     */
    private SmartisanProgressDialogCompat progressDialog;
    /**
     * Reassigned on each failed network check; may be null when GrantUtils returns no dialog.
     */
    private AlertDialog grantDialog;
    private SensitiveWordManager sensitiveWordManager;
    private final Releasable callback;
    /**
     * Set only when the application context implements LoginStateProvider; when null, openKnbHome
     * skips the login check.
     */
    private LoginStateProvider loginProvider;

    public ShareDialogHelper(Context context, Releasable callback) {
        this.context = context;
        sensitiveWordManager = SensitiveWordManager.getInstance(context);
        this.callback = callback;
        if (this.context.getApplicationContext() instanceof LoginStateProvider) {
            this.loginProvider = (LoginStateProvider) this.context.getApplicationContext();
        }
    }

    /**
     * Returns true only when network use is granted; otherwise it shows the grant dialog, if one
     * is returned and the activity is not finishing, and returns false so the caller stops. The
     * tapped action is not resumed after the user agrees.
     */
    private Boolean checkLoginOrNetwork() {
        if (NotesUtil.isNetworkGranted()) {
            return true;
        }

        grantDialog = GrantUtils.showGrantDialogIfNeeded(getActivityFromContext(context),this);
        if (grantDialog != null) {
            if (!getActivityFromContext(context).isFinishing()) {
                grantDialog.show();
            }
        }
        return false;
    }

    /**
     * Progress is shown before the check starts, so each callback branch must call dismissProgress
     * or the non-cancelable dialog stays up.
     */
    private void checkSensitiveWords(SensitiveWordManager.OnCheckCallback callback, String content) {
        showProgress();
        sensitiveWordManager.checkSensitiveWords(context, callback, content);
    }

    /**
     * Empty or null content returns silently. A RuntimeException from the clipboard write is
     * caught and logged with the content length, and then no toast is shown.
     */
    private void copyText(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        try {
            final ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("", content);
            setClipboard(clipboardManager, clipData);
            CustomToast.makeText(context, R.string.toast_text_copied, Toast.LENGTH_SHORT).show();
        } catch (RuntimeException e) {
            e.printStackTrace();
            NotesLog.logMessage("copyCurrentText too long, content.length: " + content.length());
            NotesLog.logException("copyCurrentText()", e);
        }
    }

    // The hook dispatcher may take over the clipboard write; only write it ourselves when it does not.
    private static void setClipboard(ClipboardManager clipboardManager, ClipData clipData) {
        if (new HeliosHookDispatcher().dispatchPreInvoke(
                101807,
                "android/content/ClipboardManager",
                "setPrimaryClip",
                clipboardManager,
                new Object[]{clipData},
                "void",
                new OptionItem(false, "(Landroid/content/ClipData;)V")
        ).isFlag()) {
            return;
        }
        clipboardManager.setPrimaryClip(clipData);
    }

    private SmartisanProgressDialogCompat createProgressDialog() {
        SmartisanProgressDialogCompat dialog = new SmartisanProgressDialogCompat(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

  private void shareWithImages(final NotesData note, final View v) {
      // note.extra is compared with the configured line limit: if the limit were 500, a value of
      // 501 shows the error dialog and skips the check, while 500 goes on to the sensitive-word
      // check.
      if (note.extra > context.getResources().getInteger(R.integer.config_longweibo_maxline)) {
            showErrorDialog();
            return;
        }
      checkSensitiveWords(new SensitiveWordManager.OnCheckCallback() {
          @Override
          public void onSuccess() {
              dismissProgress();
              previewPicture(note, v);
          }

          @Override
          public void onFailure() {
              dismissProgress();
              showSensitiveToast();
          }

          @Override
          public void onDisable(int result) {
              dismissProgress();
              CustomToast.makeText(context, R.string.sensitive_check_disable, Toast.LENGTH_SHORT).show();
          }
      }, note.getDetail());
  }

    /**
     * Does nothing when the dialog was never created or is already hidden, so callbacks can call
     * it unconditionally.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * Find the Activity in Context.
     */
    @Nullable
    public static Activity getActivityFromContext(@Nullable Context context) {
        if (null == context) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        // Application and Service contexts return null without being unwrapped.
        if (context instanceof Application || context instanceof Service) {
            return null;
        }
        // Each step replaces context with its base context; the loop ends at a null base or a
        // non-wrapper, and null is returned then.
        while (context != null && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return null;
    }

  /**
   * Reports the click first. A provider that says the user is not logged in leads to the sync
   * activity, opened only when context is an Activity, and returns without releasing; otherwise,
   * including when there is no provider, the callback is released.
   */
  private void openKnbHome(View view)  {
        AiEventReporter.INSTANCE.reportClick("add_knb_home", "share_note", "edit_page");

        LoginStateProvider provider = loginProvider;
        if (provider != null && !provider.isLogin()) {
            if (context instanceof Activity) {
                NavHandler.INSTANCE.openSyncActivity((Activity) context, true, context.getString(R.string.activity_title_back));
            }
            return;
        }
        Releasable releasable = callback;
        if (releasable != null) {
            releasable.release();
        }
    }

    private void shareViaEmail(NotesData note, String text, final List<String> attachments) {
        Intent intent;
        if (attachments.isEmpty()) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("message/rfc822");
            intent.putExtra("mitara.intent.extra.NOTE_RAW_TEXT", text);
            // Without attachments no loader runs; the text goes as-is to startEmailShare, which
            // trims it.
            startEmailShare(intent, text);
        } else {
            final WebPageSharePreviewLoader shareLoader = new WebPageSharePreviewLoader(context);
            int formatMode = note.getFormatMode();
            // Format mode 2 is treated as markdown, as in openWebPreview.
            boolean isMarkdown = formatMode == 2;
            showProgress();
            // The chooser opens only from onLoaded; onImagesFound does nothing, so the progress
            // dialog stays until loading completes.
            shareLoader.start(note.getId(), isMarkdown, new WebPageSharePreviewLoader.LoadCallback() {
                @Override
                public void onLoaded(WebpageShareHelper.WebpageShareData data) {

                    dismissProgress();
                    Intent intent;
                    // One path goes as a single EXTRA_STREAM under ACTION_SEND; two or more go as
                    // a Uri list under ACTION_SEND_MULTIPLE. Each path string is parsed as a Uri
                    // unchanged.
                    if (attachments.size() == 1) {
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("message/rfc822");
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(attachments.get(0)));
                    } else {
                        intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                        ArrayList<Uri> uris = new ArrayList<>();
                        for (String path : attachments) {
                            uris.add(Uri.parse(path));
                        }
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                        intent.setType("message/rfc822");
                    }
                    intent.putExtra("mitara.intent.extra.NOTE_RAW_TEXT", text);
                    // The raw-text extra keeps the original text, while the visible body has image
                    // spans replaced by newlines.
                    String shareText = NotesUtil.replaceImageSpanByNewString(text, "\n");
                    startEmailShare(intent, shareText);
                }

                @Override
                public void onImagesFound(WebpageShareHelper.WebpageShareData data) {
                    //NOOP
                }
            });
        }
    }

    /**
     * After the check passes, a plain-text ACTION_SEND goes through NotesUtil.shareWithCustomItem
     * with the ShareConstants.notesPackages list.
     */
    private void shareText(String text) {
        checkSensitiveWords(new SensitiveWordManager.OnCheckCallback() {
            @Override
            public void onSuccess() {
                dismissProgress();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, text);
                NotesUtil.shareWithCustomItem(context, intent, ShareConstants.notesPackages);
            }

            @Override
            public void onFailure() {
                dismissProgress();
                showSensitiveToast();
            }

            @Override
            public void onDisable(int result) {
                dismissProgress();
                CustomToast.makeText(context, R.string.sensitive_check_disable, Toast.LENGTH_SHORT).show();
            }
        }, text);
    }

    /**
     * The check runs on note.getDetail(), not on the menu's derived text; on success the web
     * preview opens anchored at v.
     */
    private void shareLongWeibo(NotesData note, View v) {
        checkSensitiveWords(new SensitiveWordManager.OnCheckCallback() {
            @Override
            public void onSuccess() {
                dismissProgress();
                openWebPreview(note, v);
            }

            @Override
            public void onFailure() {
                dismissProgress();
                showSensitiveToast();
            }

            @Override
            public void onDisable(int result) {
                dismissProgress();
                CustomToast.makeText(context, R.string.sensitive_check_disable, Toast.LENGTH_SHORT).show();
            }
        }, note.getDetail());
    }

    private void showErrorDialog() {
        if (shareDialog == null) {
            shareDialog = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                    .setTitle(R.string.error_title)
                    .setMessage(R.string.error_message)
                    .setNegativeButton(R.string.action_yes, null)
                    .create();
        }
        shareDialog.show();
    }

    /**
     * Items inserted at index 0 move earlier ones down. With every optional item present the final
     * order is import, copy, shareLongWeibo, text, image, email.
     */
    private void buildShareMenu(View anchorItem, NotesData note, List<AttachmentInfo> attachments) {
        // The menu is told whether an anchor exists and is later shown at that same anchor, which
        // may be null.
        actionMenu = new NotesActionMenu(context, anchorItem != null);
        final List<NotesActionMenu.ActionItem> actionItems = new ArrayList<>();
        final List<String> imagePaths = NoteAttachmentUtils.getSavedImagePaths(attachments);
        // This text, with image spans intact, is what the email action sends; the other actions
        // use the cleaned plainText.
        final String text = NoteAttachmentUtils.toTextWithFlags(
                attachments, note.getFormatMode(), true, true);
        boolean hasImages = !imagePaths.isEmpty();

        if (NotesUtil.isShowLongWeibo(context)) {
            actionItems.add(0, new NotesActionMenu.ActionItem(R.string.share_link_to_sina_long_weibo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppLogHelper.reportEvent("share_note", "type", 1);
                    if (checkLoginOrNetwork()) {
                        shareLongWeibo(note, anchorItem);
                    }
                }
            }));
        }

        // plainText feeds the text action untrimmed, while strContent is trimmed for copying, so
        // whitespace-only text gives no copy item but can still give a text item.
        final String plainText = NotesUtil.replaceImageSpanByNewString(text, "\n");
        final String strContent = plainText != null ? plainText.trim() : null;
        if (!TextUtils.isEmpty(strContent)) {
            actionItems.add(0, new NotesActionMenu.ActionItem(R.string.share_dialog_copy_text, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyText(strContent);
                    AppLogHelper.reportEvent("share_note", "type", 5);
                }
            }));
        }
        // The text item appears only when no saved image paths exist, so notes with images offer
        // image and email sharing instead.
        if (!hasImages && plainText != null) {
            actionItems.add(new NotesActionMenu.ActionItem(R.string.share_dialog_send_with_text, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     AppLogHelper.reportEvent("share_note", "type", 2);
                    if (checkLoginOrNetwork()) {
                        shareText(plainText);
                    }
                }

            }));
        }
        // The image and email items are always added; only the image item passes the network check
        // first.
        actionItems.add(new NotesActionMenu.ActionItem(R.string.share_dialog_send_with_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogHelper.reportEvent("share_note", "type", 3);
                if (checkLoginOrNetwork()) {
                    shareWithImages(note, anchorItem);
                }
            }

        }));
        actionItems.add(new NotesActionMenu.ActionItem(R.string.share_dialog_send_via_email, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogHelper.reportEvent("share_note", "type", 4);
                shareViaEmail(note, text, imagePaths);
            }
        }));
        // Added last at index 0, so the import item always heads the menu.
        actionItems.add(0, new NotesActionMenu.ActionItem(R.string.share_dialog_import_knb, view -> {
            openKnbHome(view);
        }));
        actionMenu.addActionItem(actionItems);
        actionMenu.setNegativeButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionMenu.dismiss();
            }
        });
        actionMenu.show(anchorItem);
    }

    /**
     * Creates the dialog once and shows it only if it is not already showing, so back-to-back
     * checks don't stack dialogs.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = createProgressDialog();
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Whitespace-only text adds no EXTRA_TEXT. FLAG_ACTIVITY_NEW_TASK lets startActivity work when
     * context is not an Activity.
     */
    private void startEmailShare(Intent intent, String text) {
        String trimmedText = text.trim();
        if (!TextUtils.isEmpty(trimmedText)) {
            intent.putExtra(Intent.EXTRA_TEXT, trimmedText);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ArrayList<String> blocked = new ArrayList<>();
        blocked.add("com.android.nfc");
        blocked.add("com.alensw.PicFolder");
        blocked.add("com.estrongs.android.pop");
        blocked.add("com.alibaba.android.rimet");
        blocked.add("com.sina.weibo");
        blocked.add("com.android.bluetooth");

        // The package list goes to NotesUtil.createShareViaEmailIntent together with the prepared
        // intent.
        Intent mailIntent = NotesUtil.createShareViaEmailIntent(context, intent, blocked);
        try {
            context.startActivity(mailIntent);
        } catch (ActivityNotFoundException e) {
            NoteLog.logErrorThrowable("startActivityForShareByEmail err ", e);
        }
    }

    private void previewPicture(NotesData note, View v) {
        Intent intent = new Intent();
        intent.putExtra("content", note.getDetail());
        int formatMode = note.getFormatMode();
        intent.putExtra("format_mode", formatMode);
        // Rich-text style is attached only for format mode 1; other modes send just the content
        // and mode.
        if (formatMode == 1) {
            intent.putExtra("richtext_style", note.getRtfStyle());
        }
        intent.setClass(context, Convert2PicturePreviewActivity.class);
        // With a view the launch uses a transition from it; without one it falls back to the
        // animated start.
        if (v != null) {
            ActivityTransitionHelper.startWithTransition(context, intent, v, 0);
        } else {
            NotesUtil.startActivityWithAnimExtra(context, intent);
        }
    }

    /**
     * The target activity is set by class name string, and the extras carry the note id, title,
     * markdown flag and note.extra as the line count.
     */
    private void openWebPreview(NotesData note, View v) {
        int formatMode = note.getFormatMode();
        boolean isMarkdown = formatMode == 2;

        Intent intent = new Intent();
        intent.putExtra("content", note.getDetail());
        intent.putExtra("notesid", note.getId());
        intent.putExtra("markdown_tag", isMarkdown);
        intent.putExtra("format_mode", formatMode);
        intent.putExtra("webpage_title", note.getTitle());
        intent.putExtra("webpage_notes_line_count", note.extra);
        if (formatMode == 1) {
            intent.putExtra("richtext_style", note.getRtfStyle());
        }
        intent.setClassName(context, "com.draberen.notes.RlsWebPageSharePreviewActivity");
        if (v != null) {
            ActivityTransitionHelper.startWithTransition(context, intent, v, 0);
        } else {
            NotesUtil.startActivityWithAnimExtra(context, intent);
        }
    }

    private void showSensitiveToast() {
        CustomToast.makeText(context, R.string.toast_sensitive_words, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null note is ignored; attachments are passed on unchecked.
     */
    public void showMenu(View anchorItem, NotesData note, List<AttachmentInfo> attachments) {
        if (note == null) {
            return;
        }
        buildShareMenu(anchorItem, note, attachments);
    }

    /**
     * Grant results need no handling: the tap that ran checkLoginOrNetwork has already returned.
     */
    @Override
    public void agreeGrant() {
        //nothing to do
    }

    @Override
    public void disagreeGrant() {
        //nothing to do
    }
}
