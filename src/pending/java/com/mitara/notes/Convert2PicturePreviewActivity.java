/*
 * Shows note content (plain text, markdown or rich text) as views inside one layout and exports
 * that layout for saving, sharing or sending to Weibo or Twitter. onCreate reads the intent
 * extras, binds the buttons and hands the content to a PreviewLoader, which calls addPreviewItem
 * to put the matching view into contentLayout. Button clicks check storage and, for Weibo, the
 * network and authorization before startExport. startExport checks heap headroom and then runs an
 * ExportTask on the layout. onPause cancels a running export, and startShare opens ShareActivity,
 * whose OK result closes this screen.
 */
package com.mitara.notes;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitara.notes.preview.Preview;
import com.mitara.notes.rtf.model.RtfItem;
import com.mitara.notes.share.ShareActivity;
import com.mitara.notes.share.ShareCenterActivity;
import com.mitara.notes.share.ShareType;
import com.mitara.notes.stats.Analytics;
import com.mitara.notes.utils.ExportType;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.utils.ScreenUtils;
import com.mitara.notes.utils.ToastUtil;
import com.mitara.notes.widget.PreviewHost;
import com.mitara.notes.widget.PreviewLoader;

import java.io.File;
import java.util.List;

import mitara.app.SmartisanProgressDialog;

public class Convert2PicturePreviewActivity extends ShareCenterActivity implements OnClickListener, PreviewHost {

    /**
     * Stays -1 unless the intent carries a note id, and is passed on unchanged to ShareActivity.
     */
    protected long noteId = -1;

    /**
     * readIntentExtras overwrites this with false when the extra is absent; it picks the Weibo
     * button label, hides or shows the share button, and picks the export type on click.
     */
    protected boolean isWeibo = true;

    protected boolean isMarkdown = false;
    protected boolean isRichText = false;
    /**
     * Only the value 1 marks rich text; any other value leaves isRichText false.
     */
    protected int formatMode = 0;
    protected String content;
    protected String richTextStyle;

    LinearLayout contentLayout;

    SmartisanProgressDialog progressDialog;

    TextView weiboButton;
    TextView shareButton;
    /**
     * Stays WEIBO unless the intent's user type extra is 4; it drives authorization in onClick and
     * the user type that startShare writes back.
     */
    ShareType shareType = ShareType.WEIBO;

    protected String weiboWebpage = null;

    boolean isHandlingResult = false;

    PreviewLoader previewLoader;

    private MessageToaster toaster;

    /**
     * Receives messages from the PreviewLoader and the no-network code 3000 posted in onClick.
     */
    protected final Handler handler = new MessageHandler(this);

    @Override
    public void onCreate(Bundle bundle) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to come before content is set. readIntentExtras has to run
        // before initViews, which reads isWeibo, and initViews has to run before the loader is
        // built, because getContentLayout is null until then.
        super.onCreate(bundle);
        setContentView(getLayoutId());
        readIntentExtras();
        initViews();

        previewLoader = new PreviewLoader(this.getContentLayout(), this.content, this.isMarkdown, this.isRichText, this.richTextStyle);
        previewLoader.setHandler(this.handler);
        previewLoader.setPreviewHost(this);
        if (previewLoader != null) {
            previewLoader.load();
        }
    }

    protected int getLayoutId() {
        return LayoutRes.convert_to_picture_preview;
    }

    protected void initViews() {
        weiboButton = (TextView) findViewById(IdRes.weibo_button);
        shareButton = (TextView) findViewById(IdRes.share_button);
        TextView cancelButton = (TextView) findViewById(IdRes.cancel_button);
        // In non-Weibo mode the Weibo button keeps its layout label and triggers a generic SHARE
        // export, so the separate share button is hidden only in Weibo mode.
        if (isWeibo) {
            weiboButton.setText(StringRes.send_to_weibo);
        }
        shareButton.setVisibility(isWeibo ? View.GONE : View.VISIBLE);
        weiboButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // initialize as not clickable
        weiboButton.setClickable(false);
        shareButton.setClickable(false);

        contentLayout = (LinearLayout) findViewById(IdRes.content_layout);
        if (!NotesUtil.isFooterNormal()) {
            contentLayout.setBackgroundResource(DrawableRes.preview_content_background);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == IdRes.share_button) {
            Analytics.onEvent("A060013");
            NotesUtil.lockUserTooFastAction(shareButton, 2000);
            // Below the storage threshold of 50 a toast is shown and no export starts; the Weibo
            // button makes the same check.
            if (ScreenUtils.getAvailableStorage() < 50) {
                Toast.makeText(this.getApplicationContext(), StringRes.storage_insufficient, Toast.LENGTH_SHORT).show();
            } else {
                this.startExport(ExportType.SAVELOCAL, contentLayout);
            }
        } else if (viewId == IdRes.cancel_button) {
            this.finish();
        } else if (viewId == IdRes.weibo_button) {
            NotesUtil.lockUserTooFastAction(weiboButton, 2000);
            if (ScreenUtils.getAvailableStorage() < 50) {
                Toast.makeText(this.getApplicationContext(), StringRes.storage_insufficient, Toast.LENGTH_SHORT).show();
            } else {
                // Weibo needs a network connection, or else message 3000 goes to the handler. An
                // unauthorized account only starts authorization with a ShareCallback, so the
                // export is not started on this click.
                if (isWeibo) {
                    if (NotesUtil.isOpenNetwork(this.getApplicationContext())) {
                        if (!isAuthorized(shareType)) {
                            authorize(shareType, new ShareCallback(this));
                        } else {
                            this.startExport(ExportType.SENDTOWEIBO, contentLayout);
                        }
                    } else {
                        handler.sendEmptyMessage(3000);
                    }
                } else {
                    this.startExport(ExportType.SHARE, contentLayout);
                }
            }
        }
    }

    protected void readIntentExtras() {
        // Defaults when an extra is missing: id -1, flags false, format 0, user type 1.
        noteId = getIntent().getLongExtra("notesid", -1L);
        isWeibo = getIntent().getBooleanExtra("isWeibo", false);
        isMarkdown = getIntent().getBooleanExtra("markdown_tag", false);
        formatMode = getIntent().getIntExtra("format_mode", 0);
        isRichText = formatMode == 1;
        // richTextStyle stays null for every format except rich text.
        if (isRichText) {
            richTextStyle = getIntent().getStringExtra("richtext_style");
        }
        content = getIntent().getStringExtra("content");
        int ssoType = getIntent().getIntExtra("com.draberen.extra.user.TYPE",
                1);
        // Only user type 4 switches to Twitter; any other value keeps Weibo, and startShare maps
        // them back to 4 and 1.
        if (ssoType == 4) {
            shareType = ShareType.TWITTER;
        }
    }

    @Override
    public void addPreviewItem(LayoutInflater inflater, String webContend, int displayWidth,
            List<RtfItem> rtfItems) {
        // Markdown takes priority over rich text. Rich text also needs non-null rtfItems, or else
        // it falls back to a plain TextView. Each call appends a view, so repeated calls stack
        // items in order.
        if (isMarkdown) {
            Preview preview = (Preview) inflater.inflate(LayoutRes.markdown_preview, this.contentLayout, false);
            preview.showMarkdown(webContend, displayWidth);
            contentLayout.addView(preview);
        } else if (isRichText && rtfItems != null) {
            Preview preview = (Preview) inflater.inflate(LayoutRes.richtext_preview, this.contentLayout, false);
            preview.showRichText(webContend, rtfItems);
            contentLayout.addView(preview);
        } else {
            TextView textView = (TextView) inflater.inflate(
                    LayoutRes.text_preview_item, this.contentLayout, false);
            textView.setText(webContend);
            contentLayout.addView(textView);
        }
    }

    @Override
    public boolean canExportImage() {
        return false;
    }

    @Override
    public void onImageUriReady(Uri uri) {

    }

    /**
     * Null until initViews has found the layout.
     */
    protected ViewGroup getContentLayout() {
        return this.contentLayout;
    }

    /**
     * The parameter shadows the shareType field. Types other than WEIBO and TWITTER add no user
     * type extra, and request code 0x3000 is the one onActivityResult checks.
     */
    protected final void startShare(String filepath, ShareType shareType) {
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("notesid", noteId);
        intent.putExtra("is_long_weibo", true);
        intent.putExtra("image_FileName", filepath);
        intent.putExtra("share_weibo_webpage", weiboWebpage);
        if (shareType == ShareType.WEIBO) {
            intent.putExtra("com.draberen.extra.user.TYPE", 1);
        } else if (shareType == ShareType.TWITTER) {
            intent.putExtra("com.draberen.extra.user.TYPE", 4);
        }
        NotesUtil.startActivityForResultWithLeftRightAnimExtra(this, intent, 0x3000);
    }

    public final void showToast(String msg) {
        // Created lazily with the application context and reused for every later message.
        if (toaster == null) {
            toaster = new MessageToaster(this.getApplicationContext());
        }
        toaster.show(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the share screen closes this activity, so a cancelled share
        // returns to the preview.
        if (0x3000 == requestCode && resultCode == RESULT_OK) {
            finish();
        }
    }

    private AsyncTask<Void, Void, File> exportTask;

    @Override
    protected void onPause() {
        super.onPause();
        // cancel(true) may interrupt the worker, and a cancelled AsyncTask gets onCancelled
        // instead of onPostExecute, so the dialog is dismissed here. Clearing the field makes a
        // second onPause do nothing.
        if (exportTask != null && !exportTask.isCancelled()) {
            exportTask.cancel(true);
            exportTask = null;
            // image processing asynctask may be interrupted here
            dismissProgressDialog();
        }
    }

    /**
     * Runs once on the next onResume and is then cleared.
     */
    PendingAction pendingAction;

    @Override
    protected void onResume() {
        super.onResume();
        NotesUtil.hideKeyBoardForce(this.contentLayout);
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    // shows a non-cancelable progress dialog, creating it on first use
    void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new SmartisanProgressDialog(this);
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected final void startExport(ExportType type, View rootLayout) {
        Runtime runtime = Runtime.getRuntime();
        // Assumes four bytes per pixel. For a 1080×5000 layout that is 21,600,000 bytes; adding
        // the 20,971,520-byte margin gives 42,571,520 bytes, which has to fit within maxMemory
        // minus totalMemory. That difference counts only heap the runtime has not yet claimed, not
        // free space already inside it.
        int bitmapSize = rootLayout.getWidth() * rootLayout.getHeight() * 4;
        // keep 20 MB of headroom beyond the bitmap itself
        if (20971520 + bitmapSize > runtime.maxMemory() - runtime.totalMemory()) {
            ToastUtil.show(StringRes.out_of_memory, 0);
        } else {
            exportTask = new ExportTask(this, type, rootLayout);
            exportTask.execute();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The static flag is true only between onStart and onStop, so other code can tell whether
        // this screen is visible.
        NotesUtil.sIsLongLengthWeiboActivityRunning = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        NotesUtil.sIsLongLengthWeiboActivityRunning = false;
    }

}
