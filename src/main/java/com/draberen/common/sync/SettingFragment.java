/*
 * Runs the user-center settings screen, which shows the account name and avatar, the VIP state
 * with its purchasable benefits, a sync on/off switch and a Wi-Fi-only switch. Sync callbacks from
 * a SyncStateListener become messages on messageHandler2, which rewrites the sync switch's status
 * line on the main thread. VIP data comes from BuyVipViewModel LiveData (loading, first paid
 * subscription, error) and from VipInfoManager LiveData, all observed with the view lifecycle.
 * Listeners registered in onCreateView are removed in onDestroyView, and onDestroy then drops the
 * listener fields; logout and session events arrive through onReceiveAccountEvent.
 */
package com.draberen.common.sync;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewKt;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bd.ai.VipInfo;
import com.bd.libpay.Subscription;
import com.draberen.common.accounts.AccountSettingActivity;
import com.draberen.common.accounts.BaseFragment;
import com.draberen.common.sync.services.CommonSyncServiceManager;
import com.draberen.common.sync.vip.BuyVipFragment;
import com.draberen.common.sync.vip.BuyVipViewModel;
import com.draberen.common.sync.widget.SettingItemSwitch;
import com.draberen.libcommon.CommonDialog;
import com.draberen.notes.skin.framework.SkinManager;
import com.mitara.notes.NotesApplication;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.NotesButton;
import com.mitara.notes.widget.StateView;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.token.TTTokenManager;

import java.util.ArrayList;

import kotlin.Unit;

import unnamed.AccountEventListener;
import unnamed.AccountService;
import unnamed.AiEventReporter;
import unnamed.ClientFactory;
import unnamed.CustomToast;
import unnamed.DebugLog;
import unnamed.LoginViewModel;
import unnamed.LogoutParams;
import unnamed.ShareToastHelper;
import unnamed.SyncStateListener;
import unnamed.TaskRecordManager;
import unnamed.CloudAccount;
import unnamed.VipBenefitBinder;
import unnamed.VipInfoManager;

public class SettingFragment extends BaseFragment implements AccountEventListener {
    private static final String TAG = "SettingFragment";
    private ImageView headerImage;
    private View contentContainer;

    private RecyclerView benefitList;
    /**
     * Blocking loading dialog, built lazily on first use and reused afterwards; it cannot be
     * cancelled by the user, so only dismissLoadingDialog closes it.
     */
    private CommonDialog dialog;
    private StateView stateView;


    /**
     * Dismisses the dialog before showing it again, so repeated loading=true events reset the
     * message and never stack a second show on an already visible dialog.
     */
    private void showLoadingDialog() {
        if (dialog == null) {
            dialog = new CommonDialog.Builder(requireContext())
                    .setCancelable(false)
                    .create();
        }
        dismissLoadingDialog();
        dialog.setMessage(getString(R.string.loading));
        dialog.show();
    }

    private void dismissLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private TextView buyDescText;

    public interface HiddenChangeListener {
        void onHiddenStateChanged(boolean hidden);
    }

    /**
     * Paints the text with a horizontal gradient from the first to the second colour, running from
     * x=0 to x=text size in pixels; CLAMP keeps the end colour beyond that, e.g. with 48px text
     * the blend covers the first 48px and the rest stays the second colour. Returns null to
     * satisfy the Unit-returning lambda used by doOnLayout.
     */
    private Unit applyGradientText(TextView textView, View container) {
        // AI 渐变色
        LinearGradient gradient = new LinearGradient(0, 0, textView.getPaint().getTextSize(), 0,
                ContextCompat.getColor(appContext, R.color.color_FF8D08),
                ContextCompat.getColor(appContext, R.color.color_FFAD0F),
                Shader.TileMode.CLAMP);
        textView.getPaint().setShader(gradient);
        textView.getPaint().setLinearText(true);
        return null;
    }

    private SettingItemSwitch syncWithWifiSwitch;
    private SettingItemSwitch syncSwitch;
    private TextView usernameText;
    private NotesButton backButton;
    private TextView titleText;
    private Resources resources;
    /**
     * Value placed in Message.obj by onSuccess; messageHandler2 reads it as the "sheets" mode and
     * then shows the last sync time and count.
     */
    static final int MESSAGE_UPDATE = 2;
    private Button exitLoginButton;
    /**
     * Analytics source sent with page-show and buy-button events; onCreate replaces this default
     * according to VIP state and the "from" argument.
     */
    private String pageSource = "setting_page,usercenter_button";
    private BuyVipViewModel vipViewModel;
    private LoginViewModel loginViewModel;

    /**
     * Receives sync events: what holds the task id and obj an Integer mode, 1 from onStart and 2
     * from onSuccess. Only task ids 2 and 3 change the UI, and every branch shows "sync closed"
     * when the sync switch is off.
     */
    private Handler messageHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int taskId = msg.what;
            // obj carries the sync state of the task: 1 started, 2 finished
            final int DETAIL_VIEW_MODE = 1;
            final int SHEETS_VIEW_MODE = 2;
            int viewMode;
            final String timestamp;
            final String syncCount;
            // Time and count are read only when a mode is present; an empty message, such as the
            // one posted by sessionListener, gets mode -1 and empty strings, so none of the mode
            // branches below match.
            if(msg.obj!=null){
                viewMode=(Integer) msg.obj;
                timestamp=DebugLog.formatTimeOrDate(appContext,syncTaskHelper.getLastTime(taskId,true, uid));
                syncCount=DebugLog.getSavedCount(appContext,taskId);
            }else{
                viewMode=-1;
                timestamp="";
                syncCount="";
            }
            DebugLog.log(TAG, "handleMessage  " + taskId + " type " + viewMode);
            switch (taskId) {
                case 2:
                case 3:
                    if (DETAIL_VIEW_MODE == viewMode) {
                        if (syncSwitch.isChecked()) {
                            syncSwitch.showSyncing();
                        } else {
                            syncSwitch.showSyncResult(null, getString(R.string.sync_closed));
                        }
                    } else if (SHEETS_VIEW_MODE == viewMode) {
                        if (syncSwitch.isChecked()) {
                            syncSwitch.showSyncResult(timestamp, getSyncStatusText(taskId, syncCount));
                        } else {
                            syncSwitch.showSyncResult(null, getString(R.string.sync_closed));
                        }
                    }
                    else if (3 == viewMode) {
                        if (syncSwitch.isChecked()) {
                            ShareToastHelper.showToast(msg.arg1, Toast.LENGTH_LONG);
                        } else {
                            syncSwitch.showSyncResult(null, getString(R.string.sync_closed));
                        }
                    }
                    break;
            }

        }

    };

    /**
     * Opens the small-style purchase sheet and first reports the click: the action is "renewal"
     * for a current VIP and "level_up" otherwise, and the last field is the free AI quota, or "0"
     * when no VIP info is cached.
     */
    void showBuyVipDialog() {
        VipInfo vipInfo = VipInfoManager.INSTANCE.getVipInfo();
        BuyVipFragment buyVipFragment = new BuyVipFragment();
        Bundle bundle = new Bundle();
        String action = (vipInfo != null && vipInfo.isVip()) ? "renewal" : "level_up";
        if(vipInfo != null) {
            AiEventReporter.INSTANCE.reportEvent("usercenter_page_level_up_button_click", action, "usercenter_page", pageSource, vipInfo.getAiFreeQuota() + "" );
        } else {
            AiEventReporter.INSTANCE.reportEvent("usercenter_page_level_up_button_click", action, "usercenter_page", pageSource, "0");
        }
        // The purchase sheet receives the same page source that was reported, so both events carry
        // one "from" value.
        bundle.putString("from", pageSource);
        bundle.putBoolean("style_small", true);
        buyVipFragment.setArguments(bundle);
        buyVipFragment.show(requireActivity().getSupportFragmentManager(), BuyVipFragment.TAG);
    }

    /**
     * One listener for all clickable items, dispatched by view id; logout is handed to the
     * inherited handler as message 15 rather than handled here.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final int id = view.getId();
            if (id == R.id.exitLogin) {
                handler.sendEmptyMessage(15);
            } else if (id == R.id.btn_cancellation) {
                // Token is refreshed before opening the web page for account cancellation; the
                // "hide" extra is passed along to that page's activity.
                TTTokenManager.updateToken();
                Intent intent = new Intent("com.draberen.notes.web");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.putExtra("hide", true);
                intent.putExtra("url", "https://www.portal.example/h5/ac?aid=YOUR_APP_ID");
                startActivity(intent);
            } else if (id == R.id.btn_buy) {
                showBuyVipDialog();
            } else if (id == R.id.userItemSwitchView) {
                Intent userSettingsIntent = new Intent(appContext, AccountSettingActivity.class);
                userSettingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivity(userSettingsIntent);
                // Slide-in transition for the account settings screen, applied right after
                // starting it.
                activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }
    };

    /**
     * On the first visit only, the noticed flag is stored before anything else, so the
     * mobile-network tip appears at most once; on mobile data the dialog decides the switches,
     * otherwise flag 8 is stored as false and sync is turned on. Later visits restore both
     * switches from flag 8 and the account manager's per-task setting.
     */
    private void initSyncSwitches() {
        if (!NotesUtil.hasNoticedMobileNetworkType()) {
            NotesUtil.setNoticedMobileNetworkType(true);
            if (DebugLog.isMobileConnected(getActivity())) {
                showMobileNetworkTip();
            } else {
                DebugLog.saveFlag(appContext, 8, false);
                syncSwitch.setChecked(true);
            }
        } else {
            syncWithWifiSwitch.setChecked(DebugLog.getSavedFlag(appContext, 8));
            syncSwitch.setChecked(accountManager.isSyncEnabled(activity.getTaskId()));
        }

    }

    /**
     * Views notified from onHiddenChanged; filled in onCreateView with both switches and cleared
     * and nulled in onDestroyView.
     */
    private ArrayList<HiddenChangeListener> switchItems;
    private SyncStateListener taskListener = new SyncStateListener() {
        @Override
        public void onStart(int table) {
            DebugLog.log(TAG, "onStart() taskId=" + table);
            // Message.obtain(handler, what, obj) stores the table as what and the Integer 1 as
            // obj, which messageHandler2 reads as "syncing".
            Message message = Message.obtain(messageHandler2, table, 1);
            message.sendToTarget();
        }

        @Override
        public void onCancel(int table) {
        }

        @Override
        public void onProgress(int table, int errorCode) {
            // Only error code 1225 leads anywhere; the host activity is checked for null because
            // the callback can arrive after the fragment has detached.
            if (errorCode == 1225) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    SettingFragment.startResetPasswordActivity(activity);
                }
            }
        }

        @Override
        public void onSuccess(int table) {
            DebugLog.log(TAG, "onSuccess() taskId=" + table);
            // Posted 300 ms late with mode 2, so the handler reads the last time and count only
            // after that delay when it refreshes the status line.
            Message message = Message.obtain(messageHandler2, table, MESSAGE_UPDATE);
            messageHandler2.sendMessageDelayed(message, 300);
        }
    };

    /**
     * Handles both switches. Turning Wi-Fi-only off while sync is on and the device is on mobile
     * data re-applies sync with true, so a sync starts over the mobile network right away.
     */
    private SettingItemSwitch.OnSettingItemListener syncSwitchListener = new SettingItemSwitch.OnSettingItemListener() {
        @Override
        public void onSettingItemChanged(SettingItemSwitch switchView, boolean isChecked) {
            DebugLog.log(TAG, "onCheckedChanged() isChecked=" + isChecked);
            final int id = switchView.getId();
            if (id == R.id.commonSyncWithWifi) {
                DebugLog.saveFlag(appContext, 8, isChecked);
                if (!isChecked && syncSwitch.isChecked() && DebugLog.isMobileConnected(getActivity())) {
                    applySyncSetting(syncSwitch, true);
                }
            } else if (id == R.id.commonSyncSwitchView) {
                // A logged-out user is sent to the login fragment and the method returns before
                // the choice is persisted or any sync broadcast is sent.
                if (!userInfo.isLoggedIn()) {
                    activity.switchFragment(getPendingRequestCode(), 2181, null);
                    return;
                }
                // The setting is stored per task id before the UI and broadcast update, so
                // initSyncSwitches reads the new value on the next visit.
                accountManager.setSyncEnabled(switchView.getTaskId(), isChecked);
                applySyncSetting(switchView, isChecked);
            }
        }
    };

    /**
     * Refreshes name and avatar, then lets VipBenefitBinder fill the name and VIP description.
     * With no VIP info only the buy button title changes and the benefit texts keep what they
     * held; a VIP sees "renew" with the description hidden, and anyone else sees "upgrade" with it
     * shown.
     */
    private void updateVipInfo(
            TextView vipDescView,
            TextView buyTitleView,
            TextView benefitTitleView,
            TextView benefitDescView,
            VipInfo vipInfo
    ) {
        refreshUserInfo();
        VipBenefitBinder.INSTANCE.bindVipInfo(requireContext(), usernameText, vipDescView, vipInfo);

        if (vipInfo == null) {
            buyTitleView.setText(R.string.upgrade_vip_now);
            return;
        }

        benefitTitleView.setText(R.string.ai_vip);
        applyVipTextStyle(benefitTitleView);
        benefitDescView.setText(getString(R.string.upgrade_vip_desc));

        if (vipInfo.isVip()) {
            buyTitleView.setText(R.string.renewal_vip_now);
            benefitDescView.setVisibility(View.GONE);
        } else {
            buyTitleView.setText(R.string.upgrade_vip_now);
            benefitDescView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getLoginType() {
        return TAG;
    }

    /**
     * Any account field change only posts an empty message 16 to messageHandler2.
     */
    private CloudAccount.AccountListener sessionListener = new CloudAccount.AccountListener() {
        @Override
        public void onFieldChanged(int field, String value) {
            messageHandler2.sendEmptyMessage(16);
        }
    };

    /**
     * Retry from the error view simply reloads subscriptions; the loading and result observers
     * then switch the views.
     */
    private void onRetryClicked(View view) {
        vipViewModel.loadSubscriptions();
    }

    private void onSubscriptionError(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        stateView.error();
    }

    /**
     * Loading hides the content and clears the error view before showing the dialog; the end of
     * loading only closes the dialog, and the content becomes visible again only through
     * onSubscriptionLoaded.
     */
    private void onLoadingChanged(Boolean loading) {
        if (loading) {
            contentContainer.setVisibility(View.GONE);
            stateView.done();
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    private void refreshUserInfo() {
        bindUserDisplay(usernameText, headerImage);
    }

    private void applyVipTextStyle(TextView benefitTitleView) {
        // The shader is applied after layout, when the text view has measured its text and paint.
        ViewKt.doOnLayout(benefitTitleView, view -> applyGradientText(benefitTitleView, view));
    }

    /**
     * A null subscription is ignored, leaving the content hidden; otherwise the content is shown,
     * the state view cleared and the benefit list bound to the subscription's benefits.
     */
    private void onSubscriptionLoaded(Subscription content) {
        if (content == null) {
            return;
        }
        contentContainer.setVisibility(View.VISIBLE);
        stateView.done();
        VipBenefitBinder.INSTANCE.setupBenefitList(
                requireContext(),
                benefitList,
                content.getBenefits()
        );
    }

    /**
     * Asks once whether to sync on mobile data. OK stores flag 8 as false and turns sync on, but
     * only if the fragment is still resumed; Cancel and dismissing the dialog both leave
     * Wi-Fi-only on and turn sync on.
     */
    private void showMobileNetworkTip() {
        new AlertDialog.Builder(getContext()).setTitle(R.string.tip_title).setMessage(R.string.mobile_network_tip).setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isResumed()) {
                    DebugLog.saveFlag(appContext, 8, false);
                    syncSwitch.setChecked(true);
                }
            }
        }).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                syncWithWifiSwitch.setChecked(true);
                syncSwitch.setChecked(true);
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                syncWithWifiSwitch.setChecked(true);
                syncSwitch.setChecked(true);
            }
        }).create().show();
    }

    /**
     * Starts the activity by class name inside the app's own package, so the target class is bound
     * only by this string.
     */
    private static void startResetPasswordActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(activity.getApplication().getPackageName(), "com.draberen.common.sync.ResetPasswordDialogActivity"));
        activity.startActivity(intent);
    }

    /**
     * Does nothing without a network, so the status label keeps its old text. The update is posted
     * to messageHandler2 to run after the current switch event: off shows "closed" and broadcasts
     * the task with false, on shows "not synced" and broadcasts the task to start.
     */
    private void applySyncSetting(final SettingItemSwitch switchView, final boolean isChecked) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            return;
        }
        final int taskId = switchView.getTaskId();

        messageHandler2.post(new Runnable() {
            @Override
            public void run() {
                DebugLog.log(TAG, "onCheckedChanged() isChecked1=" + isChecked);
                if (!isChecked) {
                    switchView.showSyncResult(null, getString(R.string.sync_closed));
                    DebugLog.sendUserDataSyncBroadcast(appContext, taskId, isChecked);
                } else {
                    switchView.showSyncResult(null, getString(R.string.setting_not_sync));
                    DebugLog.sendUserDataSyncBroadcast(appContext, taskId);
                }
            }
        });
    }

    private TaskRecordManager syncTaskHelper;
    @Override
    public int getPendingRequestCode() {
        return 2182;
    }

    /**
     * Builds the sync status line in order: logged out gives "closed", an empty count "not
     * synced", "0" "no data", anything else a plural. Example: task 2 with count "5" gives
     * getQuantityString(detail_sync_content, 5, "5"). Only tasks 2 and 3 choose a plural resource,
     * and a count that is not an integer makes parseInt throw.
     */
    protected String getSyncStatusText(final int taskId, String syncTimes) {
        if (!userInfo.isLoggedIn()) {
            return getString(R.string.sync_closed);
        }
        int quantityStringId = -1;
        switch (taskId) {
            case 2:
            case 3:
                quantityStringId = R.plurals.detail_sync_content;
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(syncTimes)) {
            return getString(R.string.setting_not_sync);
        }
        if(syncTimes.equals("0")) {
            return getString(R.string.no_sync_data);
        }
        return resources.getQuantityString(quantityStringId, Integer.parseInt(syncTimes), syncTimes);
    }

    /**
     * Binds the sync service, then clears the saved configuration when an account exists but the
     * user is logged out or the account is no longer valid.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DebugLog.log(TAG, "onActivityCreated()");
        CommonSyncServiceManager.getInstance().bindService(appContext);
        if (accountManager.hasAccount() && (!userInfo.isLoggedIn() || !userInfo.isAccountValid())) {
            DebugLog.clearConfiguration(appContext);
        }
    }

    /**
     * Picks the page source from VIP state, then lets the "from" argument override it. Arguments
     * fall back to the inherited extra bundle; the page-show event and the optional auto-opened
     * purchase sheet happen only when some arguments exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            args = extraBundle;
        }
        VipInfo vipInfo = VipInfoManager.INSTANCE.getVipInfo();
        if(vipInfo != null && vipInfo.isVip()) {
            pageSource = "usercenter_page,renewal_button";
        } else {
            pageSource = "usercenter_page,level_up_button";
        }
        if(args != null) {
            pageSource = args.getString("from", pageSource);
            AiEventReporter.INSTANCE.reportPageShow(pageSource, "usercenter_page", AiEventReporter.INSTANCE.formatRemainingTimes(vipInfo));
            // "show_pay_dialog" opens the purchase sheet right at creation, before this fragment's
            // view exists.
            boolean autoShowPayDialog = args.getBoolean("show_pay_dialog", false);
            if(autoShowPayDialog) {
                showBuyVipDialog();
            }
        }
    }

    private AccountService eventBus;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The logout listener, the sync listener and the session listener registered in this
        // method are each removed in onDestroyView.
        eventBus = ClientFactory.getAccountService();
        eventBus.addLogoutListener(this);
        TTTokenManager.updateToken();
        DebugLog.log(TAG, "onCreateView()");
        syncTaskHelper = new TaskRecordManager(appContext);
        configHolder.addListener(taskListener);
        rootView = inflater.inflate(R.layout.common_cloud_sync_main, container, Boolean.FALSE);
        View titleBar = rootView.findViewById(R.id.sync_main_title_bar);
        titleText = titleBar.findViewById(R.id.title);
        titleText.setText(getString(R.string.user_center));
        // With a font scale above 1.1, e.g. 1.3, the title is placed right of the back button with
        // the back margin so the larger text does not overlap the button.
        if (getResources().getConfiguration().fontScale > 1.1f) {
            int leftMargin = (int) getResources().getDimension(R.dimen.s_a_back_marginLeft);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
            params.leftMargin = leftMargin;
            params.addRule(RelativeLayout.RIGHT_OF, R.id.back);
            titleText.setLayoutParams(params);
        }
        backButton = titleBar.findViewById(R.id.back);
        SkinManager.getSharedInstance().setSrc(backButton.getImageView(), R.drawable.setting_btn_back);
        View userItemSwitchView = rootView.findViewById(R.id.userItemSwitchView);
        usernameText = rootView.findViewById(R.id.username);
        headerImage = rootView.findViewById(R.id.header);
        exitLoginButton = rootView.findViewById(R.id.exitLogin);
        userItemSwitchView.setOnClickListener(clickListener);
        TextView buyBtnTitleText = rootView.findViewById(R.id.btn_buy_title);
        buyDescText = rootView.findViewById(R.id.btn_buy_desc);
        rootView.findViewById(R.id.btn_buy).setOnClickListener(clickListener);
        exitLoginButton.setOnClickListener(clickListener);

        refreshUserInfo();
        syncWithWifiSwitch = rootView.findViewById(R.id.commonSyncWithWifi);
        syncSwitch = rootView.findViewById(R.id.commonSyncSwitchView);


        // Each switch carries a task id: 8 for Wi-Fi-only, the host activity's task id for sync;
        // the listener and applySyncSetting read these ids.
        syncWithWifiSwitch.setTaskId(8);
        syncSwitch.setTaskId(activity.getTaskId());
        TaskRecordManager syncTaskHelper = new TaskRecordManager(appContext);
        resources = appContext.getResources();
        // Initial status comes from the saved count and last sync time for the host task,
        // formatted the same way messageHandler2 does it later.
        String mSyncTimes1 = DebugLog.getSavedCount(appContext,activity.getTaskId());
        final long timeStamp = syncTaskHelper.getLastTime(activity.getTaskId(), true, uid);
        final String syncTimes = DebugLog.formatTimeOrDate(appContext, timeStamp);
        syncSwitch.setupItem(syncTimes, getSyncStatusText(activity.getTaskId(), mSyncTimes1), null);
        // Wi-Fi-only title width is fixed from a dimension converted through DebugLog.pxToDp and
        // used as the LayoutParams width.
        int commonSyncTitleMaxWidth = DebugLog.pxToDp(appContext, appContext.getResources().getDimension(R.dimen.settings_item_title_max_width));
        LinearLayout.LayoutParams syncTitleLayoutParams = new LinearLayout.LayoutParams(commonSyncTitleMaxWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        syncWithWifiSwitch.setupItem(null, null, syncTitleLayoutParams);
        syncWithWifiSwitch.setOnSettingItemListener(syncSwitchListener);
        syncSwitch.setOnSettingItemListener(syncSwitchListener);
        switchItems = new ArrayList<>();
        switchItems.add(syncSwitch);
        switchItems.add(syncWithWifiSwitch);

        userInfo.addListener(sessionListener);

        rootView.findViewById(R.id.btn_cancellation).setOnClickListener(clickListener);

        // An empty nickname triggers the inherited background processing for the current uid.
        if (TextUtils.isEmpty(userInfo.getNickname())) {
            processInBackground(userInfo.getUid());
        }
        benefitList = rootView.findViewById(R.id.benefit_list);
        // Both scroll directions are disabled, so the benefit list never scrolls on its own inside
        // the page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(appContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        benefitList.setLayoutManager(layoutManager);

        TextView vipDescView = rootView.findViewById(R.id.vip_desc);
        TextView vipBenefitTitleView = rootView.findViewById(R.id.vip_benefit_title);
        TextView vipBenefitDescView = rootView.findViewById(R.id.vip_benefit_desc);

        // Error/retry layout wrapped in a StateView; the content starts hidden until a
        // subscription arrives.
        View loadingView = rootView.findViewById(R.id.network_error_layout);
        loadingView.setBackground(null);
        stateView = new StateView(loadingView);
        contentContainer = rootView.findViewById(R.id.container);
        contentContainer.setVisibility( View.GONE);

        // Both view models are scoped to this fragment, so they survive view recreation while the
        // fragment lives.
        vipViewModel = new ViewModelProvider(this).get(BuyVipViewModel.class);
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        vipViewModel.getLoading().observe(getViewLifecycleOwner(), loading -> onLoadingChanged(loading));

        vipViewModel.getFirstPaidSubscription().observe(getViewLifecycleOwner(), b -> onSubscriptionLoaded(b));
        vipViewModel.getError().observe(getViewLifecycleOwner(), throwable -> onSubscriptionError(throwable));

        // Both VIP views and benefit views are captured here, so each VipInfo emission rewrites
        // them through updateVipInfo.
        Observer<VipInfo> vipInfoObserver = vipInfo ->
                updateVipInfo(vipDescView,
                        buyBtnTitleText,
                        vipBenefitTitleView,
                        vipBenefitDescView,
                        vipInfo);
        VipInfoManager.INSTANCE
                .getVipInfoLiveData()
                .observe(getViewLifecycleOwner(), vipInfoObserver);
        // Loading starts after all observers are attached, so the first loading, result and error
        // values reach them.
        vipViewModel.loadSubscriptions();
        stateView.retryListener(v -> onRetryClicked(v));
        // Runs last, after both switches have their task ids, text and listeners.
        initSyncSwitches();
        return rootView;
    }

    /**
     * Listener fields and the handler are nulled after onDestroyView has unregistered them.
     */
    @Override
    public void onDestroy() {
        DebugLog.log(TAG, "onDestroy()");
        clickListener = null;
        taskListener = null;
        syncSwitchListener = null;
        messageHandler2 = null;
        super.onDestroy();
    }

    /**
     * Undoes onCreateView's registrations and drops pending handler messages, including delayed
     * onSuccess updates, so none of them touch views after this point.
     */
    @Override
    public void onDestroyView() {
        DebugLog.log(TAG, "onDestroyView()");
        eventBus.removeLogoutListener(this);
        configHolder.removeListener(taskListener);
        syncSwitch.removeOnSettingItemListener();
        if (messageHandler2 != null) {
            messageHandler2.removeCallbacksAndMessages(null);
        }
        if (switchItems != null) {
            switchItems.clear();
        }
        userInfo.removeListener(sessionListener);
        switchItems = null;
        exitLoginButton.setOnClickListener(null);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        DebugLog.log(TAG, "onDetach()");
        super.onDetach();
    }

    /**
     * Showing the fragment refreshes name and avatar, and every switch item is told about the new
     * hidden state either way.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        DebugLog.log(TAG, "onHiddenChanged() hidden=" + hidden);
        if (!hidden) {
            // 如果不隐藏，就刷新用户信息
            refreshUserInfo();
        }
        for (HiddenChangeListener listener : switchItems) {
            listener.onHiddenStateChanged(hidden);
        }
    }

    /**
     * Codes 1 and 2 clear the cached VIP info and log out, and code 2 first shows a
     * session-expired toast; code 0 only refreshes the user info, and other codes are ignored.
     */
    @Override
    public void onReceiveAccountEvent(LogoutParams param) {
        int reason = param.code;
        if (reason == 1 || reason == 2) {
            if (reason == 2) {
                CustomToast.makeText(activity, R.string.session_exipired, Toast.LENGTH_LONG).show();
            }
            VipInfoManager.INSTANCE.setVipInfo(null);
            activity.logout();
            // One second later, the current top activity is finished unless it is this fragment's
            // own host activity.
            ShareToastHelper.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Activity topActivity = NotesApplication.currentActivity;
                    if (topActivity != null && topActivity != activity) {
                        topActivity.finish();
                    }
                }
            }, 1000);
        } else if (reason == 0) {
            refreshUserInfo();
        }
    }

    /**
     * Resuming reuses the "shown" path of onHiddenChanged, refreshing user info and notifying the
     * switch items.
     */
    @Override
    public void onResume() {
        super.onResume();
        onHiddenChanged(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
