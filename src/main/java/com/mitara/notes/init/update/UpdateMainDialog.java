/*
 * Shows a modal update prompt, starts or cancels the update download, and installs a downloaded
 * APK. The flow is tracked by an integer state. onCreate inflates the layout, fetches the
 * UpdateHelper singleton and binds the views. show() logs the display and renders the current
 * state. Button clicks change the state and call into UpdateHelper. postFailState, postReadyState
 * and updateProgress let the update code change the view later, and the two post methods run their
 * work on the UI thread through View.post. In a forced update, closing the dialog ends the
 * process.
 */
package com.mitara.notes.init.update;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bytedance.common.utility.NetworkUtils2;
import com.mitara.notes.NotesApplication;
import com.mitara.notes.base.R;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;
import com.ss.android.update.IUpdateMainDialog;
import com.ss.android.update.UpdateFileProviderUtils;
import com.ss.android.update.UpdateHelper;
import com.ss.android.update.UpdateService;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.CustomToast;

/**
 * Implements IUpdateMainDialog so the update library can open the dialog and push progress into
 * it. It is also the click listener for its own two buttons.
 */
public class UpdateMainDialog extends Dialog implements IUpdateMainDialog, View.OnClickListener {

    private final Activity activity;
    private final UpdateService updateService = ServiceManager.get().getService(UpdateService.class);
    private UpdateHelper updateHelper;

    private TextView titleText;
    private LinearLayout progressLayout;
    private Button confirmButton;
    private Button cancelButton;
    private TextView tipText;
    private ProgressBar progressBar;
    private TextView downloadProgressText;

    /**
     * Holds one of the four DIALOG_STATE_* values. showDefault overwrites IDLE or READY based on
     * whether a ready APK exists, so those two values follow the file on disk rather than earlier
     * calls.
     */
    private int dialogState = DIALOG_STATE_IDLE;
    private static final int DIALOG_STATE_IDLE = 0;
    private static final int DIALOG_STATE_DOWNLOADING = 1;
    private static final int DIALOG_STATE_READY = 2;
    private static final int DIALOG_STATE_FAILED = 3;

    /**
     * Set through isAutoUpdate and passed unchanged to every updateService reporting call, so the
     * show, close and update events say whether the prompt opened automatically.
     */
    private boolean autoUpdate;

    public UpdateMainDialog(@NonNull Activity activity) {
        super(activity, R.style.ThemeUpdateDialog);
        this.activity = activity;
    }

    private void setFailState() {
        dialogState = DIALOG_STATE_FAILED;
        refreshView();
    }

    /**
     * If a current activity is still alive, the owning activity is finished first and the process
     * is killed 300 ms later on a Timer thread, which gives the finish time to run. Otherwise the
     * process is killed at once.
     */
    private void exitApp() {
        Activity currentActivity = NotesApplication.currentActivity;
        if (currentActivity != null && !currentActivity.isFinishing() && !currentActivity.isDestroyed()) {
            activity.finish();
            //等待finish
            new Timer().schedule(new TimerTask() { // NOSONAR
                @Override
                public void run() {
                    Process.killProcess(Process.myPid());
                }
            }, 300);
        } else {
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * The helper's title wins when it is non-empty. The fallback strings apply only before the APK
     * is ready, so in the ready state an empty helper title stays empty.
     */
    private String getTitleText(boolean readyToInstall) {
        String title = updateHelper.getTitle();
        if (!readyToInstall && TextUtils.isEmpty(title)) {
            if (updateHelper.isForceUpdate()) {
                title = activity.getString(com.ss.android.update.R.string.update_title_force);
            } else {
                title = activity.getString(R.string.update_btn_title);
            }
        }
        return title;
    }

    /**
     * When the helper text is empty, a generic message built from the latest version is used, so
     * the tip area never shows blank.
     */
    private String getContentText(boolean readyToInstall) {
        String content;
        if (readyToInstall) {
            content = updateHelper.getAlreadyDownloadTips();
        } else {
            content = updateHelper.getWhatsNew();
        }
        // 预防出询不出内容的情况
        if (TextUtils.isEmpty(content)) {
            content = activity.getString(R.string.update_btn_content,
                    updateHelper.getLastVersion());
        }
        return content;
    }

    /**
     * Returns early until onCreate has set updateHelper. READY and IDLE both go to showDefault,
     * which then works out which of the two applies.
     */
    private void refreshView() {
        if (updateHelper == null) {
            return;
        }
        if (dialogState == DIALOG_STATE_FAILED) {
            showFailed();
        } else if (dialogState == DIALOG_STATE_DOWNLOADING) {
            showDownloading();
        } else {
            showDefault();
        }
    }

    /**
     * Must run after setContentView, or every lookup returns null. Both buttons route to onClick.
     */
    private void findViews() {
        titleText = findViewById(R.id.dialog_title);
        cancelButton = findViewById(R.id.dialog_button_cancel);
        confirmButton = findViewById(R.id.dialog_button_confirm);
        tipText = findViewById(R.id.update_tip);
        progressLayout = findViewById(R.id.update_progress_layout);
        progressBar = findViewById(R.id.update_progressbar);
        downloadProgressText = findViewById(R.id.update_download_progress);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * The confirm button is hidden while downloading, so cancel is the only control left and gets
     * the single-button background.
     */
    private void showDownloading() {
        progressLayout.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        titleText.setText(R.string.update_btn_title_downloading);
        confirmButton.setText(R.string.update_btn_confirm);
        cancelButton.setBackgroundResource(R.drawable.dialog_btn_single);
    }

    /**
     * With a ready APK the state becomes READY and the tip shows install text. Without one it
     * falls back to IDLE. For example, postReadyState sets READY, but if getUpdateReadyApk returns
     * null here, the dialog renders as IDLE.
     */
    private void showDefault() {
        File apkFile = updateHelper.getUpdateReadyApk();
        boolean readyToInstall = apkFile != null;
        if (readyToInstall) {
            dialogState = DIALOG_STATE_READY;
            tipText.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        } else {
            dialogState = DIALOG_STATE_IDLE;
        }
        confirmButton.setVisibility(View.VISIBLE);
        cancelButton.setBackgroundResource(R.drawable.dialog_btn_left);
        titleText.setText(getTitleText(readyToInstall));
        tipText.setGravity(Gravity.START);
        tipText.setText(getContentText(readyToInstall));

        String updateBtnTxt = updateHelper.getUpdateButtonText();
        if (TextUtils.isEmpty(updateBtnTxt)) {
            updateBtnTxt = activity.getString(R.string.update_btn_confirm);
        }
        confirmButton.setText(updateBtnTxt);

        String cancelTxt = activity.getString(R.string.update_btn_cancel);
        if (updateHelper.isForceUpdate()) {
            cancelTxt = activity.getString(R.string.update_btn_force_cancel);
        }
        cancelButton.setText(cancelTxt);
    }

    // 开始更新
    private void startUpdate() {
        // An APK that is already downloaded is installed directly. Otherwise a missing network
        // shows a toast and returns without downloading; the state onClick already set is left as
        // it is.
        updateHelper.cancelNotifyAvai();
        // 安装程序
        File updateFile = updateHelper.getUpdateReadyApk();
        if (updateFile != null) {
            //防止重复下载
            updateHelper.cancelNotifyReady();
            updateHelper.installApk(activity, updateFile);
        } else {
            //开始下载
            if (!NetworkUtils2.isNetworkAvailable(activity)) { // 无网络连接
                CustomToast.makeText(activity, R.string.update_btn_network_error, Toast.LENGTH_LONG).show();
                return;
            }
            updateHelper.startDownload();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Does nothing until the views exist. Posting onto titleText moves the state change onto the
     * UI thread, so download callbacks may call this from any thread.
     */
    public void postFailState() {
        if (titleText == null) {
            return;
        }
        titleText.post(this::setFailState);
    }

    /**
     * The state is stored even before the views exist, but only a refresh renders it. That refresh
     * goes through showDefault, which re-checks the APK file.
     */
    public void postReadyState() {
        dialogState = DIALOG_STATE_READY;
        if (titleText == null) {
            return;
        }
        titleText.post(this::refreshView);
    }

    /**
     * Expects a percentage. For example, 42 sets the bar to 42 and the label to "42%". Calls made
     * before findViews are ignored.
     */
    public void updateProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
            downloadProgressText.setText(progress + "%");
        }
    }

    /**
     * Restores the tip and the confirm button for a retry and resets the progress to 0. A confirm
     * click in the FAILED state starts the download again.
     */
    public void showFailed() {
        tipText.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        confirmButton.setVisibility(View.VISIBLE);

        titleText.setText(R.string.update_btn_title_fail);
        tipText.setGravity(Gravity.CENTER_HORIZONTAL);
        tipText.setText(R.string.update_btn_content_fail);

        confirmButton.setText(R.string.update_btn_confirm_fail);
        cancelButton.setBackgroundResource(R.drawable.dialog_btn_left);

        updateProgress(0);
    }

    /**
     * When isRealCurrentVersionOut is false, a toast replaces the install. A forced update keeps
     * the dialog open after handing off to the installer, because dismissing it would end the
     * process.
     */
    void installReadyApk() {
        if (!updateHelper.isRealCurrentVersionOut()) {
            // 本次版本已更新，不需要再安装了
            CustomToast.makeText(activity, R.string.update_btn_no_update, Toast.LENGTH_LONG).show();
            return;
        }
        updateHelper.cancelNotifyAvai();
        File updateFile = updateHelper.getUpdateReadyApk();
        if (updateFile != null) {
            updateHelper.cancelNotifyReady();
            UpdateFileProviderUtils.installApk(activity, updateFile);
            // 非强制更新的安装，转移到后台来执行
            if (!updateHelper.isForceUpdate()) {
                dismiss();
            }
        }
    }

    /**
     * Every dismissal in a forced update, whether from cancel, install or confirm, leads to
     * exitApp.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (updateHelper != null && updateHelper.isForceUpdate()) {
            exitApp();
        }
    }

    @Override
    public void isAutoUpdate(boolean auto) {
        this.autoUpdate = auto;
    }

    @Override
    public boolean isShowMainDialog() {
        return isShowing();
    }

    @Override
    public void onClick(View v) {
        // Reports the close, cancels any running download, and resets the state before dismissing.
        if (v == cancelButton) {
            updateService.clickCloseButton(autoUpdate);

            // 取消下载
            if (dialogState == DIALOG_STATE_DOWNLOADING) {
                updateHelper.cancelDownload();
                dialogState = DIALOG_STATE_IDLE;
            }
            dismiss();
        } else if (v == confirmButton) {

            // The network check is skipped only in READY, since installing a local file needs no
            // connection.
            if (dialogState != DIALOG_STATE_READY && !NetworkUtils2.isNetworkAvailable(getContext())) {
                CustomToast.makeText(activity, R.string.update_btn_network_error, Toast.LENGTH_LONG).show();
                return;
            }

            updateService.clickUpdateButton(autoUpdate);

            // A forced update stays on screen and switches to the progress view. A normal update
            // dismisses the dialog while the download keeps going.
            if (dialogState == DIALOG_STATE_IDLE || dialogState == DIALOG_STATE_FAILED) {
                // 开始下载
                dialogState = DIALOG_STATE_DOWNLOADING;
                startUpdate();
                if (updateHelper.isForceUpdate()) {
                    refreshView();
                } else {
                    dismiss();
                }
            } else if (dialogState == DIALOG_STATE_DOWNLOADING) {
                // 后台下载
                if (!updateHelper.isForceUpdate()) {
                    dismiss();
                }
            } else if (dialogState == DIALOG_STATE_READY) {
                // 直接安装
                installReadyApk();
            } else {
                dialogState = DIALOG_STATE_DOWNLOADING;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(com.ss.android.update.R.drawable.transparent);
            window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(com.ss.android.update.R.style.update_dialog_animation);
        }
        // Back presses and outside touches cannot close the dialog, so the buttons are the only
        // way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Until this line runs, refreshView returns early.
        updateHelper = UpdateHelper.getInstance();
        findViews();
    }

    @Override
    public void show() {
        // The first super.show() runs onCreate, so the helper and views are ready before
        // refreshView.
        super.show();
        updateService.showUpdateDialogScene(autoUpdate);
        refreshView();
    }

    @Override
    public void showMainDialog() {
        show();
    }
}
