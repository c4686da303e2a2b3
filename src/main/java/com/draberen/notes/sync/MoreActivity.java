/*
 * Runs the settings screen: it inflates the layout, wires each row to one click handler that
 * dispatches on view id to sub-screens, copy menus, the store, update checks and cloud sync. Sync
 * progress reaches the screen two ways, through a listener kept on the executor manager and a
 * callback set on the sync manager, and both end in updateSyncBtnStatus on the UI thread. A VIP
 * LiveData observed from onStart drives the account text and the ads-free card, and toastFlag
 * carries a reward-ad result until the next onResume shows it. onCreate must apply the locale
 * before inflating and fill the views before adjustFontSizes reads them; onDestroy undoes the
 * registrations.
 */
package com.draberen.notes.sync;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.bd.ai.NavHandler;
import com.bd.ai.VipInfo;
import com.bumptech.glide.Glide;
import com.draberen.applogdeviceid.AppLogDeviceIdAgent;
import com.draberen.moreapps.AppsView;
import com.draberen.notes.BackgroundColorActivity;
import com.draberen.notes.FooterSwitchActivity;
import com.draberen.notes.LawInformationActivity;
import com.draberen.notes.NewNotesApplication;
import com.draberen.notes.NotesEncryptionActivity;
import com.draberen.notes.NotesOrderActivity;
import com.draberen.notes.PrivacySettingsActivity;
import com.draberen.notes.R;
import com.draberen.notes.RlsFeedbackActivity;
import com.draberen.notes.RlsSettingActivity;
import com.draberen.notes.SettingStatusBarActivity;
import com.draberen.notes.SwitchLanguageActivity;
import com.draberen.notes.TextScaleActivity;
import com.draberen.notes.UserExperienceActivity;
import com.draberen.notes.skin.framework.SkinManager;
import com.mitara.notes.AnalyticsTracker;
import com.mitara.notes.NotesApplication;
import com.mitara.notes.utils.GrantUtils;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.NotesActionMenu;
import com.mitara.notes.widget.NotesButton;
import com.ss.android.common.util.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import me.jessyan.autosize.internal.CancelAdapt;

import mitara.app.appstore.AutoUpdateUtilsCompat;

import unnamed.AccountAvatarUtils;
import unnamed.AccountService;
import unnamed.AiEventReporter;
import unnamed.AppInitializer;
import unnamed.AppSettingsReader;
import unnamed.Analytics;
import unnamed.ClientFactory;
import unnamed.CustomToast;
import unnamed.DebugLog;
import unnamed.DeviceModelInfo;
import unnamed.FeelGoodService;
import unnamed.HeliosHookDispatcher;
import unnamed.LocaleUtil;
import unnamed.NoteLog;
import unnamed.NotesLog;
import unnamed.NotesSettings;
import unnamed.OptionItem;
import unnamed.PermissionTracker;
import unnamed.PermissionUtils3;
import unnamed.ShareToastHelper;
import unnamed.CloudAccountManager;
import unnamed.SyncManager;
import unnamed.SyncStateListener;
import unnamed.ThreadExecutorManager;
import unnamed.UpdateChecker;
import unnamed.VipInfoManager;
import unnamed.VipManager;

/**
 * Settings activity that handles clicks for its own rows, so onClick branches on view id instead
 * of using one listener per row.
 */
public class MoreActivity extends SettingStatusBarActivity implements View.OnClickListener, CancelAdapt {

    private CloudAccountManager mAccountManager = null;
    private NotesButton mBackBtn = null;
    private View mUserCenterLayout = null;
    private View advLayout = null;
    private ImageView advImg = null;
    private TextView mLoginHint = null;
    private TextView mShareTextView = null;
    private TextView mShareHint = null;
    private RelativeLayout mCheckUpdateLayout = null;
    private TextView mScoreHint = null;
    private RelativeLayout mLanguageLayout = null;
    private RelativeLayout mFeedbackLayout = null;
    private RelativeLayout mLawLayout = null;
    private RelativeLayout mTrashLayout = null;
    private RelativeLayout mBackgroudLayout = null;
    private RelativeLayout mExperiencePlanLayout = null;
    private RelativeLayout mViewSwithcerLayout = null;
    private RelativeLayout mTextScaleLayout = null;
    private RelativeLayout mRightMarginLayout = null;
    private RelativeLayout mEncryptionLayout = null;
    private AppsView mGameListView = null;
    private RelativeLayout mBackupLayout = null;
    private RelativeLayout mRestoreLayout = null;
    private RelativeLayout mSortLayout = null;
    private RelativeLayout mLanguageLayout2 = null;
    private ShareView mShareView = null;
    private NotesActionMenu mActionMenu = null;
    /**
     * Registry for mSyncListener; it is set in onCreate and needed again in onDestroy to remove
     * the same listener instance.
     */
    protected ThreadExecutorManager syncManager;
    private NewNotesApplication notesApplication;
    private RewardAdController rewardAdController;
    /**
     * Three-state result of a reward-ad login: null means nothing to show, TRUE shows the success
     * toast and FALSE the failure toast on the next onResume, after which it is reset to null.
     */
    private Boolean toastFlag = null;
    /**
     * Locale index read in onCreate and applied before the layout is inflated.
     */
    private int oldIndex = 0;

    /**
     * Listener that mirrors background sync state on the sync button; every UI change is posted to
     * syncButton so it runs on the main thread, and nothing is posted once the activity is
     * finishing.
     */
    private final SyncStateListener mSyncListener = new SyncStateListener() {
        @Override
        public void onCancel(int progress) {

        }

        @Override
        public void onProgress(int progress, int maxProgress) {
            // Each progress tick is treated like a success, so during a long sync the button is
            // set back to enabled and idle text on every tick.
            onSuccess(progress);
        }

        @Override
        public void onStart(int progress) {
            // The start state is shown only when sync is enabled for the account; otherwise
            // refreshLoginState's state stays in place.
            if (!MoreActivity.this.isFinishing() && mAccountManager.isSyncEnabled(3)) {
                syncButton.post(this::setupSyncStartUI);
            }
        }

        @Override
        public void onSuccess(int progress) {
            if (!MoreActivity.this.isFinishing()) {
                syncButton.post(this::setupSyncSuccessUI);
            }
        }

        // Marks the shared sync manager as syncing before the button is disabled, so
        // refreshLoginState reads the same state after a resume.
        private void setupSyncStartUI() {
            SyncManager.getInstance().setSyncing(true);
            updateSyncBtnStatus(false, true);
        }

        private void setupSyncSuccessUI() {
            SyncManager.getInstance().setSyncing(false);
            updateSyncBtnStatus(true, false);
        }
    };

    private void openUserCenter() {
        // The user center opens the sync screen with no pay dialog and a source tag used for
        // tracking.
        startMainSync(false, "setting_page,usercenter_button");
    }

    private static final String TAG = "MoreActivity";
    private TextView mUpdateTimeView;

    private void onMemberRewardClicked(View v) {
        CloudAccountManager accountManager = CloudAccountManager.getInstance(this);
        // Logged-out users go to the sync screen first; the reward screen is opened only for a
        // logged-in account.
        if (!accountManager.isLogin2()) {
            NavHandler.INSTANCE.openSyncActivity(MoreActivity.this, true, "");
            return;
        }
        Intent intent = new Intent(this, MemberRewardActivity.class);
        intent.putExtra("from","setting_page,share_activities");
        startActivity(intent);
    }

    private void onAdsFreeClicked(View v) {
        AiEventReporter.INSTANCE.reportClick("ads_free", "ads_free_card", "setting_page");
        // The reward-ad controller takes onLoginDismissed as its dismiss callback, which sets
        // toastFlag to FALSE so the failure toast appears on the next resume.
        rewardAdController.handleAdRequest(this::onLoginDismissed);
    }

    private boolean isTabletLayout() {
        // Always returns false, so every caller takes the phone path: check-update runs
        // checkUpdate rather than openMarket, and updateAppsLayout uses the non-tablet branch.
        return false;
    }

    /**
     * Builds a fresh menu on each call, so mActionMenu always refers to the most recent one; type
     * 1, 2 or 3 picks the menu title, and any other value leaves it unset.
     */
    private void showActionMenu(int clickItemType) {
        mActionMenu = new NotesActionMenu(this);
        String title = this.getResources().getString(R.string.clear_main_actionmenu_title);
        // The title string becomes the toast text shown after copying, not the menu heading, which
        // is set in the switch below.
        if (clickItemType == 3) {
            title = this.getResources().getString(R.string.clear_main_actionmenu_title_attachment);
        }
        List<NotesActionMenu.ActionItem> actionItems = createActionItems(clickItemType, title);
        mActionMenu.addActionItem(actionItems);
        switch (clickItemType) {
            case 1:
                mActionMenu.setMenuTitle(R.string.clear_main_menu_exportimg);
                break;
            case 2:
                mActionMenu.setMenuTitle(R.string.clear_main_menu_importvcard);
                break;
            case 3:
                mActionMenu.setMenuTitle(R.string.clear_main_menu_deleteportimg);
                break;
        }

        // The negative button dismisses through mActionMenu, which at that moment is the menu just
        // shown.
        mActionMenu.setNegativeButton(this::dismissActionMenu);

        mActionMenu.show();
    }

    private void dismissActionMenu(View view) {
        mActionMenu.dismiss();
    }

    /**
     * Returns a single copy action whose text depends on the type: 1 and 3 use fixed string
     * resources, 2 uses the user handle, which may be null when the handle resource is empty, and
     * any other type leaves the copied text null.
     */
    protected List<NotesActionMenu.ActionItem> createActionItems(int clickItemType, String title) {
        String email = null;
        switch (clickItemType) {
            case 1:
                email = this.getResources().getString(R.string.clear_user_handle);
                break;
            case 2:
                email = MoreActivity.this.getUserHandle();
                break;
            case 3:
                email = this.getResources().getString(R.string.clear_user_association);
                break;
        }
        // Copied into a final local so the lambda below can capture it.
        final String copyText = email;
        List<NotesActionMenu.ActionItem> items = new ArrayList<>();
        NotesActionMenu.ActionItem copyItem = new NotesActionMenu.ActionItem(R.string.clear_main_actionmenu_copy_email,
                (v) -> copyToClipboard(copyText, title, v));
        items.add(copyItem);
        return items;
    }

    // A hook may take over the call; otherwise the clip is set directly.
    private static void setClipboardSafely(final ClipboardManager clipboardManager, final ClipData clip) {
        // The dispatcher is asked first with the method's owner, name, receiver, argument and
        // signature; a returned flag of true means the call was handled and the clip is not set
        // here.
        final HeliosHookDispatcher dispatcher = new HeliosHookDispatcher();
        final OptionItem optionItem = new OptionItem(false, "(Landroid/content/ClipData;)V");
        if (dispatcher.dispatchPreInvoke(101807, "android/content/ClipboardManager", "setPrimaryClip", clipboardManager, new Object[]{clip}, "void", optionItem).isFlag()) {
            return;
        }
        clipboardManager.setPrimaryClip(clip);
    }

    /**
     * Puts the text on the clipboard as a plain-text clip labelled "Notes" and then shows
     * successString as a toast; the toast is shown even if setting the clip threw a
     * SecurityException.
     */
    private void copyToClipboard(String emailUs, String successString, View view) {
        ClipboardManager clipboardManager = (ClipboardManager) MoreActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Notes", emailUs);
        try {

            setClipboardSafely(clipboardManager, clipData);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        CustomToast.makeText(MoreActivity.this, successString, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the same slide-down exit used by the back button in onClick, so both ways of
        // leaving look alike.
        overridePendingTransition(R.anim.slide_up_to_orig, smartisan.widget.R.anim.slide_down_out);
    }

    private void openLawInformation() {
        Intent intent = new Intent();
        intent.setClass(MoreActivity.this, LawInformationActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_decelerate_to_left);
    }

    private void openPrivacySettings() {
        Intent intent = new Intent();
        intent.setClass(MoreActivity.this, PrivacySettingsActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_decelerate_to_left);
    }

    /**
     * Sets the login text, the sync button and the stored cloud-login flag together; with no
     * account manager it only clears the stored flag and leaves the views as they are.
     */
    private void refreshLoginState() {
        if (mAccountManager == null) {
            NotesSettings.setCloudLogin(this, false);
            return;
        }
        // Login state comes from the account service, not from mAccountManager, which is used only
        // for the sync-enabled check.
        boolean isLogin = ClientFactory.getAccountService(getApplicationContext()).isLogin();

        if (isLogin) {
            mLoginHint.setVisibility(View.VISIBLE);

            String userName = getUserDisplayName();
            // An empty display name falls back to the generic login label, the same text shown
            // when logged out.
            if (TextUtils.isEmpty(userName)) {
                mLoginHint.setText(R.string.DUP1_user_login);
            } else {
                mLoginHint.setText(userName);
            }
            // Logged in with sync off gives an enabled idle button; with sync on, the button shows
            // busy only when either the sync manager or the notes utility reports a sync in
            // progress.
            if (!mAccountManager.isSyncEnabled(3)) {
                updateSyncBtnStatus(true, false);
            } else {
                if (!SyncManager.getInstance().isSyncing() && !NotesUtil.isNotesSyncing()) {
                    updateSyncBtnStatus(true, false);
                } else {
                    updateSyncBtnStatus(false, true);
                }
            }
            NotesSettings.setCloudLogin(this, true);
        } else {
            mLoginHint.setVisibility(View.VISIBLE);
            mLoginHint.setText(R.string.DUP1_user_login);
            // Logged out disables the button and shows idle text, so a sync cannot be started from
            // here.
            updateSyncBtnStatus(false, false);
            NotesSettings.setCloudLogin(this, false);
        }
    }

    private void updateVipViews(ImageView iconView, TextView nameView, VipInfo vipInfo) {
        // The account-name area is mLoginHint, so VIP changes update the same view
        // refreshLoginState writes the user name into.
        AccountAvatarUtils.loadAccountAvatar(iconView, this);
        updateVipInfo(mLoginHint, nameView, vipInfo);
    }

    @Override
    public ViewGroup getPermissionDescParent() {
        // Permission descriptions are attached to the view with the root id from the ad SDK's
        // resources, as looked up in this activity's layout.
        int actContentId = com.meishu.sdk.R.id.root;
        ViewGroup v = findViewById(actContentId);
        return v;
    }

    /**
     * Puts the button into the busy state at once, sets a one-off callback on the sync manager and
     * then requests a sync; the callback handles failure, error codes and success.
     */
    private void startNotesSync() {
        Analytics.trackEvent("sync_notes");
        updateSyncBtnStatus(false, true);
        // check the network status
        if (!NetworkUtils.isNetworkAvailable(this)) {
            updateSyncBtnStatus(true, false);
            ShareToastHelper.showToast(smartisan.widget.R.string.networkConnectError, Toast.LENGTH_SHORT);
        }

        // Replaces any earlier callback on the shared sync manager; onDestroy clears it so it does
        // not outlive this screen.
        SyncManager.getInstance().setCallback(new NotesApplication.ApplicationStateListener() {
            @Override
            public void onFailed() {
                if (!isFinishing()) {
                    syncButton.post(this::setSyncButtonSyncing);
                }
            }

            @Override
            public void onMessage(final String errorCode) {
                NotesLog.info("Setting sync fail, errorCode:" + errorCode);
                if (!isFinishing()) {
                    syncButton.post(() -> {
                        // Code "1010" opens the cloud settings dialog, "1602" and "1225" open the
                        // sync-password dialog, "429" is only logged, and any other code is logged
                        // with a stack trace; in all cases the button ends idle and enabled.
                        if ("1010".equals(errorCode)) {
                            NotesUtil.showCloudSettingsDialog(MoreActivity.this, null);
                        } else if ("1602".equals(errorCode) || "1225".equals(errorCode)) {
                            NotesUtil.showSyncPwdChangeDialog(MoreActivity.this, null);
                        } else if (TextUtils.equals(errorCode, "429")) {
                            NoteLog.logError("sync fail, too many requests.");
                        } else {
                            NoteLog.logError("sync fail for unkown reason:" + errorCode + ", trace:" + NoteLog.getStackTraceString());
                        }
                        updateSyncBtnStatus(true, false);
                    });
                }
            }

            @Override
            public void onSucceeded() {
                NotesLog.info("Setting sync success");
                if (!isFinishing()) {
                    syncButton.post(this::setSyncButtonEnable);
                }
            }

            private void setSyncButtonEnable() {
                if (!MoreActivity.this.isFinishing()) {
                    updateSyncBtnStatus(true, false);
                }
            }

            private void setSyncButtonSyncing() {
                if (!MoreActivity.this.isFinishing()) {
                    updateSyncBtnStatus(false, true);
                }
            }
        });
        SyncManager.getInstance().requestSync(notesApplication, true);
    }

    /**
     * Opens the feedback screen with a light theme, the app name, the package name and, when the
     * resource resolves to non-empty text, a custom back-button label.
     */
    private void openFeedback() {
        Resources res = getResources();
        String backText = null;
        if (res != null) {
            backText = res.getString(R.string.DUP1_feedback_back);
        }

        final Intent intent = new Intent();
        intent.setClass(getApplicationContext(), RlsFeedbackActivity.class);
        intent.putExtra("theme_style", "light");
        intent.putExtra("app_name", getString(com.qq.e.R.string.app_name));
        intent.putExtra("package_name", getPackageName());
        if (!TextUtils.isEmpty(backText)) {
            intent.putExtra("back_text", backText);
        }
        // Passes an exit/enter animation pair as an int array under the extra key the target
        // screen reads.
        intent.putExtra("mitara.intent.extra.ANIM_RESOURCE_ID", new int[]{R.anim.activity_translucent_fade_out, R.anim.waiting_page_fade_in});

        MoreActivity.this.startActivity(intent);

        overridePendingTransition(R.anim.slide_in, R.anim.slide_decelerate_to_left);
    }

    /**
     * Opens the sync screen; showDialog is forwarded as the pay-dialog flag and from records which
     * entry point was used, for example the user-center row.
     */
    void startMainSync(boolean showDialog, String from) {
        final Intent launch = new Intent(getApplicationContext(), MainSyncActivity.class);

        launch.putExtra("mitara.intent.extra.ANIM_RESOURCE_ID", new int[]{R.anim.activity_translucent_fade_out, R.anim.waiting_page_fade_in});
        launch.putExtra("smartisan_origin_app_tag", "login_sync");
        launch.putExtra("show_pay_dialog", showDialog);
        launch.putExtra("from", from);

        MoreActivity.this.startActivity(launch);

        overridePendingTransition(R.anim.slide_in, R.anim.slide_decelerate_to_left);
    }

    /**
     * Targets the store app's details activity directly by component; when that app is missing,
     * ActivityNotFoundException falls back to the web store page.
     */
    private void openMarket() {
        String url = "market://details?id=" + getPackageName();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        // NEW_TASK opens the store in its own task rather than on this activity's back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openGooglePlay();
        }
    }

    /**
     * Fallback of openMarket that opens the store page in any browser; if no app can handle it,
     * the failure is only printed.
     */
    private void openGooglePlay() {
        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void openBackgroundColor() {
        Intent intent = new Intent();
        intent.setClass(MoreActivity.this, BackgroundColorActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_decelerate_to_left);
    }

    /**
     * Opens a fixed URL in a browser; a missing handler is logged under TAG instead of crashing.
     */
    private void openBeianWebsite(View v) {
        String url = "https://beian.miit.gov.cn/";
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugLog.logError(TAG, "open failed " + e.getMessage());
        }
    }

    private TextView titleTextView;
    private TextView subtitleTextView;
    private TextView contentTextView;
    private TextView useTimesTextView;
    private TextView summaryTextView;
    private TextView languageTextView;
    private TextView syncButton;
    /**
     * Looks up every view, fills the text that depends on account and version state, then sets
     * listeners; it must run after setContentView and before adjustFontSizes, which reads the text
     * views assigned here.
     */
    private void initViews() {
        ScrollView scrollView = findViewById(com.ss.android.update.R.id.scroll_view);
        // Starts the settings list at its top.
        scrollView.smoothScrollTo(0, 0);
        mBackBtn = findViewById(R.id.back_button);
        SkinManager.getSharedInstance().setSrc(mBackBtn.getButtonImageView(),
                com.draberen.applogdeviceid.R.drawable.setting_btn_back);
        advLayout = findViewById(R.id.adv_layout);
        advImg = findViewById(R.id.adv_img);
        mUserCenterLayout = findViewById(R.id.user_center);
        mLoginHint = findViewById(R.id.loggin_info_alert);

        mShareTextView = findViewById(R.id.txt_share);
        mShareHint = findViewById(R.id.txt_share_desc);

        mCheckUpdateLayout = findViewById(R.id.check_update);
        mScoreHint = findViewById(R.id.txt_star);
        languageTextView = findViewById(R.id.show_language);
        mLanguageLayout = findViewById(R.id.notes_language);
        mFeedbackLayout = findViewById(R.id.smartisan_souvenir);
        mLawLayout = findViewById(R.id.law_information);
        mExperiencePlanLayout = findViewById(R.id.experience_plan_settings);
        mViewSwithcerLayout = findViewById(R.id.view_swithcer);
        mTextScaleLayout = findViewById(R.id.text_scale);
        mBackgroudLayout = findViewById(R.id.backgroud_settings);
        mRightMarginLayout = findViewById(R.id.right_margin);
        mEncryptionLayout = findViewById(R.id.notes_encryption);
        mSortLayout = findViewById(R.id.notes_order);
        mGameListView = findViewById(R.id.games_list);

        mBackupLayout = findViewById(R.id.notes_backup);
        mRestoreLayout = findViewById(R.id.notes_restore);
        mTrashLayout = findViewById(R.id.notes_trash);
        syncButton = findViewById(R.id.notes_synchronize);
        mLanguageLayout2 = findViewById(R.id.language_settings);

        ListView languageListView = findViewById(R.id.language_list_view);
        // The language list does not take focus.
        languageListView.setFocusable(false);

        // refreshLoginState needs mLoginHint and syncButton, both looked up above, so it must stay
        // after those assignments.
        checkSurveyBanner();
        showVersionName();
        refreshLoginState();
        updateUserNameText();

        titleTextView = findViewById(R.id.title_textview);
        useTimesTextView = findViewById(R.id.show_times);
        subtitleTextView = findViewById(R.id.check_update_textview);
        contentTextView = findViewById(R.id.rate_content);
        summaryTextView = findViewById(R.id.summary_text);

        mBackBtn.setOnClickListener(this);
        mUserCenterLayout.setOnClickListener(this);
        mShareTextView.setOnClickListener(this);
        mShareHint.setOnClickListener(this);
        mCheckUpdateLayout.setOnClickListener(this);
        mLanguageLayout.setOnClickListener(this);
        mFeedbackLayout.setOnClickListener(this);
        mLawLayout.setOnClickListener(this);
        mExperiencePlanLayout.setOnClickListener(this);
        mScoreHint.setOnClickListener(this);
        mViewSwithcerLayout.setOnClickListener(this);
        mRightMarginLayout.setOnClickListener(this);
        mTextScaleLayout.setOnClickListener(this);
        mBackgroudLayout.setOnClickListener(this);
        mBackupLayout.setOnClickListener(this);
        mRestoreLayout.setOnClickListener(this);
        mTrashLayout.setOnClickListener(this);
        syncButton.setOnClickListener(this);
        mEncryptionLayout.setOnClickListener(this);
        mSortLayout.setOnClickListener(this);
        mLanguageLayout2.setOnClickListener(this);
        // The registration-site and privacy rows use their own method references instead of
        // onClick, so they skip its debounce.
        findViewById(R.id.third_party_software).setOnClickListener(this::openBeianWebsite);
        findViewById(R.id.update_privacy_settings).setOnClickListener(this::onPrivacyClicked);
        mShareView = new ShareView(this);
        updateAppsLayout();
        // The controller receives callbacks that set toastFlag, and updateAdsFreeCard later relies
        // on this instance, so it is created before any VIP update can arrive.
        rewardAdController = new RewardAdController(this, this::onLoginSuccess, this::onLoginFailed);
        findViewById(R.id.free_ad_root).setOnClickListener(this::onAdsFreeClicked);
        findViewById(R.id.reward_root).setOnClickListener(this::onMemberRewardClicked);
        mUpdateTimeView = findViewById(R.id.adv_update_time);
    }

    private void onPrivacyClicked(View view) {
        openPrivacySettings();
    }

    /**
     * Records a successful ad login for showPendingToast; returns Unit because the controller
     * takes Kotlin function callbacks.
     */
    public Unit onLoginSuccess() {
        toastFlag = Boolean.TRUE;
        return Unit.INSTANCE;
    }

    /**
     * Shows the error toast right away and clears toastFlag, so no second toast follows on resume.
     */
    private Unit onLoginFailed() {
        CustomToast.makeText(MoreActivity.this, R.string.ad_login_error, Toast.LENGTH_SHORT).show();
        toastFlag = null;
        return Unit.INSTANCE;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The stored language index is applied, and kept in oldIndex, before setContentView so the
        // inflated layout uses that locale's strings.
        NotesSettings.applyLocale(this, oldIndex = NotesSettings.getLocaleLanguage(this));
        setContentView(R.layout.activity_more);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        mAccountManager = CloudAccountManager.getInstance(getApplicationContext());
        notesApplication = (NewNotesApplication) getApplication();
        initViews();
        // Must follow initViews, which assigns the text views this method reads.
        adjustFontSizes();
        (syncManager = ThreadExecutorManager.getInstance()).addListener(mSyncListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ImageView avatarView = findViewById(R.id.user_avatar);
        TextView vipInfoView = findViewById(R.id.user_vip_info);
        // Each VIP update reloads the avatar and rewrites the account and VIP text; observing with
        // this activity as owner stops updates when the activity is no longer started.
        Observer<VipInfo> observer = vipInfo -> updateVipViews(avatarView, vipInfoView, vipInfo);
        VipInfoManager.INSTANCE.getVipInfoLiveData().observe(this, observer);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The permission tracker is told first, then the framework, then the permission utility,
        // which sees the same request code and results.
        PermissionTracker.onPermissionsResult();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils3.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The sync callback and the ad controller are released before the framework teardown, so
        // neither can call back into this activity afterwards.
        SyncManager.getInstance().clearCallback();
        rewardAdController.destroy();
        super.onDestroy();
        if (mGameListView != null) {
            mGameListView.refresh();
        }
        syncManager.removeListener(mSyncListener);
    }

    /**
     * Single handler for all rows wired in initViews; views with no matching id close the share
     * panel if it is open.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // Debounce: the clicked view ignores further taps for 500 ms and is then re-enabled from
        // its own message queue.
        v.setClickable(false);
        v.postDelayed(() -> v.setClickable(true), 500);
        int id = v.getId();
        if (id == R.id.back_button) {
            finish();
            overridePendingTransition(R.anim.slide_up_to_orig, smartisan.widget.R.anim.slide_down_out);
        } else if (id == R.id.user_center) {
            AiEventReporter.INSTANCE.reportEvent("setting_page_usercenter_button__click", "usercenter", "setting_page", null, null);
            // The user center needs a connection and network permission; without permission a
            // grant dialog is shown, and only when one is returned and the activity is not
            // finishing.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                CustomToast.makeText(MoreActivity.this, smartisan.widget.R.string.networkConnectError, Toast.LENGTH_SHORT).show();
                return;
            }
            if (NotesUtil.isNetworkGranted()) {
                runAfterNetworkInit(this::openUserCenter);
            } else {
                Dialog dialog = GrantUtils.showGrantDialogIfNeeded(this, this);
                if (dialog != null && !isFinishing()) {
                    dialog.show();
                }
            }
        } else if (id == R.id.txt_share || id == R.id.txt_share_desc) {
            showShareView();

        } else if (id == R.id.check_update) {
            if(NotesUtil.isNetworkGranted()) {
                if (isTabletLayout()) {
                    openMarket();
                } else {
                    checkUpdate();
                }
            } else {
                Dialog dialog = GrantUtils.showGrantDialogIfNeeded(this, this);
                if (dialog != null && !isFinishing()) {
                    dialog.show();
                }
            }
        } else if (id == R.id.notes_language || id == R.id.language_settings) {
            openSwitchLanguage();
        } else if (id == R.id.smartisan_souvenir) {
            openFeedback();
        } else if (id == R.id.law_information) {
            openLawInformation();
        } else if (id == R.id.experience_plan_settings) {
            openUserExperience();
        } else if (id == R.id.txt_star) {
            openMarket();
        } else if (id == R.id.view_swithcer) {
            openFooterSwitch();
        } else if (id == R.id.text_scale) {
            openTextScale();
        } else if (id == R.id.backgroud_settings) {
            openBackgroundColor();
        } else if (id == R.id.right_margin) {
            openRlsSettings();
        } else if (id == R.id.notes_backup) {
            showActionMenu(1);
        } else if (id == R.id.notes_restore) {
            showActionMenu(2);
        } else if (id == R.id.notes_trash) {
            showActionMenu(3);
        } else if (id == R.id.notes_synchronize) {
            // Sync checks run in order: connectivity, the network-allowed setting, then the
            // account's sync setting; each failure shows its own toast or dialog and stops.
            if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                ShareToastHelper.showToast(smartisan.widget.R.string.networkConnectError, Toast.LENGTH_SHORT);
                return;
            } else if (!DebugLog.isNetworkAllowed(this)) {
                NotesUtil.showCloudWifiSettingsDialog(this, null);
                return;
            } else if (!mAccountManager.isSyncEnabled(3)) {
                NotesUtil.showCloudSettingsDialog(this, null);
                return;
            }
            AppInitializer ai = AppInitializer.getInstance();
            // When the initializer is not ready but a device id exists, it is initialized with
            // that id and sync starts at once; with no id the code only registers a callback and
            // sync starts when onReady fires.
            if (ai.isReady()) {
                startNotesSync();
            } else {
                if (!TextUtils.isEmpty(AppLogDeviceIdAgent.getInstance().getDid())) {
                    ai.init(getApplicationContext(), AppLogDeviceIdAgent.getInstance().getDid());
                    startNotesSync();
                } else {
                    ai.addInitCallback(new AnalyticsTracker.Callback() {
                        @Override
                        public void onReady() {
                            startNotesSync();
                        }

                        @Override
                        public void onNetworkUnavailable() {
                            CustomToast.makeText(MoreActivity.this, smartisan.widget.R.string.networkConnectError, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        } else if (id == R.id.notes_encryption) {
            // Without network permission the encryption row does nothing and shows no dialog,
            // unlike the user-center and update rows.
            if (!NotesUtil.isNetworkGranted()) {
                return;
            }
            runAfterNetworkInit(this::openEncryptionAfterLogin);
        } else if (id == R.id.notes_order) {
            openNotesOrder();
        } else {
            if (mShareView.isShowing()) {
                mShareView.dismiss();
            }
        }
    }

    private void openNotesEncryption() {
        Intent intent = new Intent();
        intent.setClass(MoreActivity.this, NotesEncryptionActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_decelerate_to_left);
    }

    private void openEncryptionAfterLogin() {
        openNotesEncryption();
    }

    /**
     * Runs the action at once when the initializer is ready; otherwise the callback is added
     * before init is called, so a ready signal sent during init is not missed, and an offline
     * result shows a network toast instead.
     */
    private void runAfterNetworkInit(Runnable runnable) {
        AppInitializer ai = AppInitializer.getInstance();
        NoteLog.logDebug("initter.isInited(): " + ai.isReady());
        if (ai.isReady()) {
            runnable.run();
        } else {
            ai.addInitCallback(new AnalyticsTracker.Callback() {
                @Override
                public void onReady() {
                    runnable.run();
                }

                @Override
                public void onNetworkUnavailable() {
                    CustomToast.makeText(MoreActivity.this, smartisan.widget.R.string.networkConnectError, Toast.LENGTH_SHORT).show();
                }
            });
            ai.init(getApplicationContext(), AppLogDeviceIdAgent.getInstance().getDid());
        }
    }

    private void openNotesOrder() {
        Intent intent = new Intent();
        intent.setClass(MoreActivity.this, NotesOrderActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_decelerate_to_left);
    }

    private void showShareView() {
        mShareView.show();
    }

    private void openSwitchLanguage() {
        Intent intent = new Intent();
        intent.setClass(MoreActivity.this, SwitchLanguageActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_decelerate_to_left);
    }

    private void showVersionName() {
        TextView versionView = findViewById(R.id.version_name);
        try {
            // Shows the installed version prefixed with "v", for example "v3.2.1"; if the package
            // is not found the text is left unchanged.
            versionView.setText("v" + getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The update check toggles the version label and a progress bar: checkContinue shows the bar
     * and hides the version, checkComplete does the reverse; the recommend-card hook does nothing.
     */
    private void checkUpdate() {
        UpdateChecker.checkUpdate(this, true, new AutoUpdateUtilsCompat.UpdateStatus() {
            // These views are looked up once when the callback object is built, not on each status
            // call.
            TextView versionView = MoreActivity.this.findViewById(R.id.version_name);
            ProgressBar progressBar = MoreActivity.this.findViewById(R.id.check_update_progress);

            @Override
            public void checkComplete() {
                versionView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void checkContinue() {
                versionView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void checkShowRecommendCard() {
            }
        });
    }

    private void updateAppsLayout() {
        if (isTabletLayout()) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Tablet branch: the top margin is the item height resource scaled by display density,
            // for example 48 at density 2.0 gives 96 px.
            int navigationItemHeight = this.getResources().getInteger(R.integer.navigiation_item_height);
            float density = this.getResources().getDisplayMetrics().density;
            int margin = (int) (navigationItemHeight * density);
            layoutParams.setMargins(0, margin, 0, 0);
            mCheckUpdateLayout.setLayoutParams(layoutParams);
            mCheckUpdateLayout.setBackgroundResource(com.draberen.applogdeviceid.R.drawable.setting_item_up);
            mShareTextView.setVisibility(View.GONE);
            mShareHint.setVisibility(View.VISIBLE);
            mScoreHint.setVisibility(View.VISIBLE);
            mGameListView.setVisibility(View.GONE);
        } else {
            mShareHint.setVisibility(View.GONE);
            mScoreHint.setVisibility(View.GONE);
            if (DeviceModelInfo.isSmartisanLikeDevice()) {
                mGameListView.setVisibility(View.GONE);
            } else {
                mGameListView.setVisibility(View.VISIBLE);
            }
        }
        // Whichever branch runs above, this call leaves the apps list hidden.
        mGameListView.setVisibility(View.GONE);
    }

    private void openRlsSettings() {
        Intent intent = new Intent(this, RlsSettingActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_decelerate_to_left);
    }

    private void openTextScale() {
        Intent intent = new Intent();
        intent.setClass(MoreActivity.this, TextScaleActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_decelerate_to_left);
    }

    private String getUserHandle() {
        String huid = getResources().getString(R.string.util_user_handle);
        return (!TextUtils.isEmpty(huid)) ? "@" + huid : null;
    }

    private void updateUserNameText() {
        TextView userNameTextView = findViewById(R.id.user_name);
        userNameTextView.setText(getUserHandle());
    }

    /**
     * Prefers the user name, then the sec uid, then the open id, each only when the earlier ones
     * are empty; returns null when no account service is available.
     */
    private String getUserDisplayName() {
        AccountService service = ClientFactory.getAccountService();
        if (service != null) {
            if (!TextUtils.isEmpty(service.getUserName())) {
                return service.getUserName();
            } else if (!TextUtils.isEmpty(service.getSecUid())) {
                return service.getSecUid();
            } else {
                return service.getOpenId();
            }
        }
        return null;
    }

    /**
     * enabled controls whether the button takes taps, and syncing picks busy or idle text; callers
     * use (true,false) for idle, (false,true) for busy and (false,false) for logged out.
     */
    private void updateSyncBtnStatus(boolean enabled, boolean syncing) {
        syncButton.setEnabled(enabled);
        if (syncing) {
            syncButton.setText(R.string.cloud_sync_process_btn_start);
        } else {
            syncButton.setText(R.string.DUP1_add_sync);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login, language and share targets are refreshed on every resume because sub-screens
        // opened from here can change them.
        refreshLoginState();
        updateLanguageText(NotesSettings.getLocaleLanguage(this));
        // Share targets are reloaded only while the share panel is hidden, so an open panel is not
        // changed under the user.
        if (mShareView != null && !mShareView.isShowing()) {
            mShareView.loadShareTargets();
        }
        showPendingToast();
    }

    private void showPendingToast() {
        if (toastFlag == null) {
            return;
        }
        if (toastFlag) {
            CustomToast.makeText(this, R.string.ad_login_success, Toast.LENGTH_SHORT).show();
        } else {
            CustomToast.makeText(this, R.string.ad_login_failed, Toast.LENGTH_SHORT).show();
        }
        toastFlag = null;
    }

    /**
     * Removes the system font scale from six labels by dividing their pixel size by fontScale,
     * then, for English at scale 1.3 or more, enlarges some by 1.2; for example 26 px at scale 1.3
     * becomes 20 px and then 24 px.
     */
    public void adjustFontSizes() {
        float fontScale = getResources().getConfiguration().fontScale;
        // getTextSize returns pixels that already include fontScale, so dividing gives the size at
        // scale 1.0.
        float titleTextSize = titleTextView.getTextSize() / fontScale;
        float useTextSize = useTimesTextView.getTextSize() / fontScale;
        float subTextSize = subtitleTextView.getTextSize() / fontScale;
        float conenTextSize = contentTextView.getTextSize() / fontScale;
        float languTextSize = languageTextView.getTextSize() / fontScale;
        float summaryTextSize = summaryTextView.getTextSize() / fontScale;

        // Japanese always resets the title and use-count labels to their unscaled size, whatever
        // the font scale.
        if (NotesSettings.isJapanese(this)) {
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            useTimesTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, useTextSize);
        } else if (fontScale >= 1.3f) {
            if (NotesSettings.isEnglish(this)) {
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        titleTextSize * 1.2f);
                subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        subTextSize * 1.2f);
                contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        conenTextSize * 1.2f);

                // Index 0 follows the system locale, so the language and summary labels grow only
                // when that locale's language is "en".
                if (NotesSettings.getLocaleLanguage(this) == 0) {
                    Locale locales = LocaleUtil.getLocale();
                    if (locales != null) {
                        String language = locales.getLanguage();
                        if ("en".equals(language)) {
                            languageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                    languTextSize * 1.2f);
                            summaryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                    summaryTextSize * 1.2f);
                        }
                    }
                }

            } else if (NotesSettings.isKorean(this)) {
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize * 1.2f);
            }
        }
    }

    private void openFooterSwitch(){
        Intent intent = new Intent();
        intent.setClass(MoreActivity.this, FooterSwitchActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_decelerate_to_left);
    }

    /**
     * Passed to the reward-ad controller as its dismiss callback; FALSE makes showPendingToast
     * show the failure toast on the next resume.
     */
    private Unit onLoginDismissed() {
        toastFlag = false;
        return Unit.INSTANCE;
    }

    private void onSurveyUnavailable() {
        // When no survey can be shown, a cold-launch trigger runs and afterwards hides the banner
        // if the survey is no longer active.
        FeelGoodService.triggerColdLaunch(this::hideSurveyBanner);
    }

    private void openUserExperience() {
        Intent intent = new Intent();
        intent.setClass(MoreActivity.this, UserExperienceActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_decelerate_to_left);
    }

    /**
     * With no VIP info the text depends only on login state and the name icon is removed; with
     * info, a positive end time picks the VIP or trial icon, and any non-VIP state shows the
     * reward tip; the ads-free card is refreshed only in the non-VIP paths.
     */
    void updateVipInfo(TextView nameView, TextView vipView, VipInfo vipInfo) {
        if (vipInfo == null) {
            boolean isLogin = ClientFactory.getAccountService(getApplicationContext()).isLogin();
            if (isLogin) {
                // The tip is HTML; a separate string is used in dark mode.
                vipView.setText(Html.fromHtml(getString(NotesUtil.isDarkMode() ? R.string.note_rewarded_tip_dark : R.string.note_rewarded_tip)));
            } else {
                vipView.setText(getString(R.string.user_info_not_login));
            }
            nameView.setCompoundDrawables(null, null, null, null);
            updateAdsFreeCard();
            return;
        }

        if (vipInfo.getVipEndTime() > 0) {
            if (vipInfo.isVip()) {
                // The end time is in seconds and converted to milliseconds, for example 1700000000
                // becomes 1700000000000.
                vipView.setText(getString(R.string.user_info_vip_time_check, NotesUtil.buildDetailHeaderTime(vipInfo.getVipEndTime() * 1000L)));

                Drawable drawable = getDrawable(com.bd.ai.R.drawable.ai_user_vip_icon);
                // Bounds are set to the drawable's own size because setCompoundDrawables draws
                // nothing for a drawable without bounds.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                nameView.setCompoundDrawables(null, null, drawable, null);
            } else {
                Drawable drawable = getDrawable(com.bd.ai.R.drawable.ai_user_experience_icon);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                nameView.setCompoundDrawables(null, null, drawable, null);
            }
        }
        if (!vipInfo.isVip()) {
            vipView.setText(Html.fromHtml(getString(NotesUtil.isDarkMode() ? R.string.note_rewarded_tip_dark : R.string.note_rewarded_tip)));
            updateAdsFreeCard();
        }
    }

    /**
     * Hides the card when ads are off; when the user is not ad-free it hides the card and asks the
     * controller for a readiness check that calls updateAdsFreeVisibility; when already ad-free it
     * updates the card at once.
     */
    private void updateAdsFreeCard() {
        VipManager adFreeManager = VipManager.INSTANCE;
        if (!adFreeManager.isAdEnabled()) {
            findViewById(R.id.free_ad_root).setVisibility(View.GONE);
            return;
        }
        if (!adFreeManager.isAdFree()) {
            findViewById(R.id.free_ad_root).setVisibility(View.GONE);
            rewardAdController.launchReadyCheck(this::updateAdsFreeVisibility);
        } else {
            updateAdsFreeVisibility();
        }
    }

    /**
     * Shows the card only when the user is ad-free: it reports an impression, restyles the card
     * and the reward row as an upper and lower pair with no gap between them, and shows the expiry
     * time.
     */
    private Unit updateAdsFreeVisibility() {
        VipManager adFreeManager = VipManager.INSTANCE;
        if (adFreeManager.isAdFree()) {
            AiEventReporter.INSTANCE.reportShowCard("ads_free", "ads_free_card", "setting_page");
            findViewById(R.id.free_ad_root).setVisibility(View.VISIBLE);
            SkinManager.getSharedInstance().setBackground(findViewById(R.id.free_ad_root), com.draberen.applogdeviceid.R.drawable.setting_item_up);
            SkinManager.getSharedInstance().setBackground(findViewById(R.id.reward_root), com.draberen.applogdeviceid.R.drawable.setting_item_down);
            View rewardRoot = findViewById(R.id.reward_root);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rewardRoot.getLayoutParams();
            params.topMargin = 0;
            rewardRoot.setLayoutParams(params);

            long expireTime = adFreeManager.getExpireTime();
            // The expiry time is in milliseconds and formatted with a day-and-hour pattern in the
            // default time zone; zero or a negative value clears the text.
            if (expireTime > 0) {
                Date expireTimeDate = new Date(expireTime);
                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd 日 HH 时");
                String expireStr = sdf.format(expireTimeDate);
                mUpdateTimeView.setText(getString(R.string.adv_update_time, expireStr));
            } else {
                mUpdateTimeView.setText("");
            }
        }
        return Unit.INSTANCE;
    }

    private void checkSurveyBanner(){
        Log.d("SurveyService", "checkSurvey:"+FeelGoodService.isSurveyActive());
        if (FeelGoodService.isSurveyActive()) {
            // The banner height depends on the image width, which is zero until layout runs, so a
            // layout listener waits for a non-zero width and then removes itself so the height is
            // set only once.
            advImg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (advImg.getWidth() != 0) {
                        Log.d("SurveyService", "init banner");
                        ViewGroup.LayoutParams params = advImg.getLayoutParams();
                        // Height is the width times the fixed factor, truncated: a width of 1000
                        // px gives 325 px.
                        params.height = Float.valueOf(advImg.getWidth() * 0.32520324f).intValue();
                        advImg.setLayoutParams(params);
                        advImg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
            advLayout.setOnClickListener(this::onSurveyBannerClicked);
            Log.d("SurveyService", "bannerUrl:"+AppSettingsReader.getSurveyBannerUrl());
            final String url = AppSettingsReader.getSurveyBannerUrl();
            advLayout.setVisibility(View.VISIBLE);
            // An empty banner URL uses the bundled default image; otherwise Glide loads the URL as
            // a bitmap into the view.
            if (TextUtils.isEmpty(url)) {
                advImg.setImageResource(R.drawable.ad_banner_default);
            } else {
                Glide.with(advImg).asBitmap().load(Uri.parse(url).toString()).into(advImg);
            }

        }
    }

    /**
     * Code -2 shows the network error toast; every other code shows the generic share-activity
     * error.
     */
    private static void showVipErrorToast(Integer code) {
        if (code == -2) {
            ShareToastHelper.showToast(smartisan.widget.R.string.networkConnectError, Toast.LENGTH_LONG);
        } else {
            ShareToastHelper.showToast(R.string.share_activity_error, Toast.LENGTH_LONG);
        }
    }

    private void onSurveyBannerClicked(View view) {
        // Shows a network toast when offline; the branch below still runs.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ShareToastHelper.showToast(smartisan.widget.R.string.networkConnectError, Toast.LENGTH_LONG);
        }
        // When the invite activity is enabled, the banner opens the reward screen; otherwise it
        // opens the survey dialog with an unavailable callback and an error callback.
        if (AppSettingsReader.isInviteActivityEnabled()) {
            Intent intent = new Intent(this, MemberRewardActivity.class);
            intent.putExtra("from","setting_page,share_activities");
            startActivity(intent);
        } else {
            FeelGoodService.openSurveyDialog(this, this::onSurveyUnavailable, MoreActivity::showVipErrorToast);
        }
    }

    /**
     * The banner is hidden only if the survey is no longer active.
     */
    private void hideSurveyBanner(){
        if (!FeelGoodService.isSurveyActive()) {
            advLayout.setVisibility(View.GONE);
        }

    }

    private void updateLanguageText(int index) {
        Resources resources = getResources();
        String noteLanguage = resources.getString(R.string.notes_language_sum);
        String[] arrays = resources.getStringArray(R.array.language_entries);
        boolean fromOldIndex = index == 0 ? true : false;
        // Index 0 shows the "follow system" summary; any other index picks that entry of the
        // language array, so index must be less than the array length.
        languageTextView.setText(fromOldIndex ? noteLanguage : arrays[index]);
    }
}
