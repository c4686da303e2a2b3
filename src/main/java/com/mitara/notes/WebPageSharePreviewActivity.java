/*
 * Shows a preview of a web-page note and runs the steps to share it. readIntent takes the note id,
 * content, line count, title and format mode from the launching intent. The save-and-send button
 * asks the presenter, which onCreate builds with a ShareDelegate, to process the note by id, then
 * reloads the note's detail from the notes provider. A broadcast receiver registered in onCreate
 * and unregistered in onDestroy either replays that button click or closes the screen.
 * handleShareIntent may first ask about QR content, then checks the network and hands the bundled
 * content to a chooser dialog aimed at the long-weibo target.
 */
package com.mitara.notes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.mitara.notes.base.R;
import com.mitara.notes.data.NotesProvider;
import com.mitara.notes.share.weibo.model.Bring2ShareActivityBean;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.v2.share.Convert2PicturePreviewActivity;
import com.mitara.notes.v2.widget.ChooserDialog;
import com.mitara.notes.widget.NotesButton;

import mitara.app.SmartisanProgressDialogCompat;

import unnamed.NotesLog;
import unnamed.ShareConstants;
import unnamed.ShareTargetBuilder;
import unnamed.ShareDelegate;
import unnamed.ShareToastHelper;
import unnamed.FlaggedValue;
import unnamed.HeliosHookDispatcher;
import unnamed.OptionItem;
import unnamed.ShareView;
import unnamed.TickListener;
import unnamed.WebpageShareHelper;
import unnamed.PlatformCallbacks;

public class WebPageSharePreviewActivity extends Convert2PicturePreviewActivity implements ShareView {
    /**
     * Assigned in onCreate, so it can be used only after that; it receives tick with the note id
     * on save, and reset whenever the progress dialog is dismissed.
     */
    private TickListener presenter;
    /**
     * Created on the first showProgressDialog2 call and reused by every later call.
     */
    private SmartisanProgressDialogCompat progressDialog2;

    private boolean stateFlag = false;
    private int webpageNotesLineCount = 0;
    /**
     * Stays -1 when the intent has no "notesid" extra; the value goes unchanged to tick and to the
     * detail query.
     */
    private long notesId = -1;
    private String content2;
    /**
     * isLongFormatMode treats only the value 2 as long format; a missing extra leaves 0.
     */
    private int formatMode2 = 0;
    private String webpageTitle;
    public NotesButton saveAndSendButton;

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        notesId = intent.getLongExtra("notesid", -1);
        // getIntentExtraSafe returns an Object that is cast here, so an extra of any other type
        // would throw ClassCastException.
        content2 = (String) NotesUtil.getIntentExtraSafe(intent, "content");
        webpageNotesLineCount = intent.getIntExtra("webpage_notes_line_count", 0);
        webpageTitle = (String) NotesUtil.getIntentExtraSafe(intent, "webpage_title");
        formatMode2 = intent.getIntExtra("format_mode", 0);
    }

    @Override
    protected void initViews() {
        saveAndSendButton = findViewById(R.id.button_save_and_send_long_weibo);
        saveAndSendButton.setOnClickListener(this);
        // Hiding the save-picture button leaves save-and-send and cancel as the only actions, and
        // both go to onClick.
        findViewById(R.id.button_save_pic).setVisibility(View.GONE);
        findViewById(R.id.button_cancel).setOnClickListener(this);
    }

    public PlatformCallbacks createShareDelegate() {
        return new ShareDelegate();
    }

    protected void saveNoteById() {
        presenter.tick(notesId);
    }

    /**
     * The ticket action replays a real click on save-and-send, so it runs the same onClick path,
     * lock included; share_action_send just closes the preview.
     */
    BroadcastReceiver shareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("com.mitara.notes.RECEVIVE_TICKET".equals(intent.getAction())) {
                saveAndSendButton.performClick();
            } else if("share_action_send".equals(intent.getAction())) {
                WebPageSharePreviewActivity.this.finish();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with RESULT_OK lets a new ShareDelegate resume any pending share with this
        // activity, and 12288 with RESULT_OK finishes. Any other code is handled only by the
        // superclass.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    ShareDelegate shareUtils = new ShareDelegate();
                    if (shareUtils.getPendingShare() != null) {
                        shareUtils.resumeShare(this);
                    }
                }
                break;
            case 12288:
                if (resultCode == RESULT_OK) {
                    finish();
                }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_save_and_send_long_weibo) {
            // Passes the button and 2000 ms to NotesUtil's lock first, then asks the presenter to
            // process the note, then replaces content2 with the detail read back from the
            // provider.
            NotesUtil.lockUserTooFastAction(saveAndSendButton, 2000);
            saveNoteById();
            // Gives null when the row is missing or the query fails, which overwrites the content
            // taken from the intent.
            content2 = queryDetailById(notesId);
        } else if (id == R.id.button_cancel) {
            finish();
        }
    }

    @Override
    public boolean isLongFormatMode() {
        return formatMode2 == 2;
    }

    @Override
    public void showResetPasswordDialog() {
        Intent intent = new Intent();
        // The component pairs this app's own package name with a fixed class name, so it resolves
        // only if that activity is part of this package.
        intent.setComponent(new ComponentName(getApplicationContext().getPackageName(), "com.draberen.common.sync.ResetPasswordDialogActivity"));
        startActivity(intent);
        overridePendingTransition(R.anim.pop_up_in, R.anim.fake_anim);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(shareReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forces the keyboard closed on every resume, on top of the always-hidden soft input mode
        // set in onCreate.
        NotesUtil.hideKeyBoardForce(saveAndSendButton);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        IntentFilter filter = new IntentFilter("com.mitara.notes.RECEVIVE_TICKET");
        filter.addAction("share_action_send");
        // From API 33 a runtime receiver must declare whether it is exported, and
        // RECEIVER_NOT_EXPORTED keeps other apps from sending it these actions; older versions use
        // the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(shareReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(shareReceiver, filter);
        }
        // Built after the receiver is registered; it gets the application context, this activity
        // as the view, and the delegate from createShareDelegate.
        presenter = new WebpageShareHelper(getApplicationContext(), this, createShareDelegate());
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showProgressDialog2() {
        if (progressDialog2 == null) {
            progressDialog2 = new SmartisanProgressDialogCompat(this);
        }
        progressDialog2.setCanceledOnTouchOutside(false);
        progressDialog2.setCancelable(true);
        // The listener is set again on each show; because the dialog can be cancelled with back
        // but not by an outside touch, both a cancel and dismissProgressDialog2 lead to
        // presenter.reset.
        progressDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                presenter.reset();
            }
        });
        progressDialog2.show();
    }

    @Override
    public void dismissProgressDialog2() {
        if (progressDialog2 != null && progressDialog2.isShowing())
            progressDialog2.dismiss();
    }

    @Override
    public void onShareCleared() {

    }

    @Override
    public boolean isActive() {
        // Reports inactive once finish has been called, even before the activity is destroyed.
        return !this.isFinishing();
    }

    @Override
    public void handleShareIntent(Intent intent) {
        // Uses two ShareTargetBuilder instances: one builds the chooser's targets with true, the
        // other supplies the long-weibo ResolveInfo used as the actual share target.
        shareWithQrCheck((Bring2ShareActivityBean) intent.getParcelableExtra("bing_2_share_content"),
                new ChooserDialog(this, intent, ShareConstants.editorPackages,
                        new ShareTargetBuilder(getApplicationContext()).buildShareTargets(true)),
                new ShareTargetBuilder(getApplicationContext()).longWeiboResolveInfo());
    }

    private void shareWithQrCheck(final Bring2ShareActivityBean bean, final ChooserDialog dialog, final ResolveInfo info) {
        final Bundle extras = new Bundle();
        extras.putParcelable("bing_2_share_content", bean);
        // A count of 0 shares at once, while any positive count first shows a confirmation;
        // choosing cancel closes only the alert and leaves the chooser as it was.
        if(bean.getMiSContainsQRcode() > 0) {
            new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle(R.string.restore_dialog_title_txt)
                    .setMessage(R.string.qrcode_message)
                    .setPositiveButton(R.string.action_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            shareIfNetworkAvailable(dialog, info, extras);
                        }
                    }).setNegativeButton(R.string.cancel, null)
                    .create()
                    .show();
        } else {
            shareIfNetworkAvailable(dialog, info, extras);
        }
    }

    private void shareIfNetworkAvailable(ChooserDialog dialog, ResolveInfo info, Bundle extras) {
        // The progress dialog is shown before the network check. With a network it is dismissed
        // along with the chooser and the share goes out; without one only the toast appears, and
        // the dialog stays until the user cancels it.
        showProgressDialog2();
        if(NotesUtil.isOpenNetwork(getApplicationContext())) {
            dismissProgressDialog2();
            dialog.dismiss();
            dialog.shareToWithExtras(info, extras);
        } else {
            ShareToastHelper.showToast(R.string.networkConnectError, Toast.LENGTH_SHORT);
        }
    }

    private String queryDetailById(long id) {
        String detail = null;
        String[] projection = {"_id", "detail"};
        // The id is put straight into the selection text, for example 42 becomes "( _id = 42 )"
        // and the default -1 becomes "( _id = -1 )", with no selection arguments.
        String selection = String.format("( %s = %s )", "_id", id);
        Cursor cursor = null;
        try {
            cursor = queryContentResolver(getApplicationContext().getContentResolver(),
                    NotesProvider.notesFileUri, projection, selection, null, "_id DESC");
            if (cursor == null) {
                return null;
            }
            cursor.moveToFirst();
            // On an empty cursor this read throws, so the catch logs it and detail stays null.
            detail = cursor.getString(cursor.getColumnIndex("detail"));
        } catch (Exception e) {
            NotesLog.logException("WebPageSharePreviewActivity QUERY_DETAIL_ERROR: ", e);
        } finally {
            // Runs on every path, including the early null return and the exception path.
            if (cursor != null)
                cursor.close();
        }
        return detail;
    }


    // Lets the hook dispatcher answer the query before it reaches the resolver.
    private static Cursor queryContentResolver(ContentResolver contentResolver, Uri uri, String[] projection, String selection,
                                               String selectionArgs[], String sortOrder) {

        // The dispatcher gets the full call description before the resolver is touched: target
        // class, method name, receiver, arguments, return type and JVM signature.
        FlaggedValue fvalue = new HeliosHookDispatcher().dispatchPreInvoke(
                240004, "android/content/ContentResolver",
                "query", contentResolver, new Object[]{uri, projection, selection,
                        selectionArgs, sortOrder}, "android.database.Cursor",
                new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        // When the flag is set, the dispatcher's value is cast to Cursor and the real query is
        // skipped; otherwise ContentResolver.query runs with the same arguments.
        if (fvalue.isFlag()) {
            return (Cursor) fvalue.getValue();
        }
        return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }
}
