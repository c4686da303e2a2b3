/*
 * Hosts the account screens as fragments in one container and drives them through a Handler whose
 * message codes switch fragments, show or hide a non-cancelable loading dialog, open numbered
 * dialogs, or finish the activity. onCreate reads intent extras into fields such as the source tag
 * and the pay-dialog flag, then opens fragment 2182 when the client reports a login and 2180
 * otherwise. Fragments call back through getHandler, switchFragment and logout. finish returns the
 * stored account as the activity result only when the origin tag is "register_login". Subclasses
 * supply onAccountReady, which runs after a message 0 switch.
 */
package com.draberen.common.accounts;

import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.keva.Keva;
import com.draberen.common.sync.R;
import com.draberen.common.sync.SettingFragment;
import com.draberen.libcommon.CommonDialog;
import com.draberen.notes.skin.framework.SkinInflaterFactory;
import com.mitara.notes.utils.NotesUtil;

import java.util.Stack;

import me.jessyan.autosize.internal.CancelAdapt;

import unnamed.AccountConfig;
import unnamed.AccountHolder;
import unnamed.ClientFactory;
import unnamed.AccountService;
import unnamed.CloudAccountUtils;
import unnamed.CustomToast;
import unnamed.DebugLog;
import unnamed.ErrorMessageResolver;
import unnamed.FragmentFactory;
import unnamed.Key2;
import unnamed.LabeledEntry;
import unnamed.NotePrefs;
import unnamed.CloudAccountManager;
import unnamed.SyncTaskProxy;
import unnamed.CloudAccount;

public abstract class AccountsActivity extends FragmentActivity implements CancelAdapt {

    /**
     * Shared instance from getInstance; logout and finish read the stored account through it.
     */
    private CloudAccountManager accountManager;
    private ErrorMessageResolver accountCache;
    private FragmentManager fragmentManager;
    /**
     * Source tag passed to the 2182 screen; onCreate falls back to
     * "setting_page,usercenter_button" when the intent lacks it or it is empty.
     */
    private String fromSource;
    /**
     * Read in onCreate from the extra named by enableEncryptionKey; false when the extra is
     * absent.
     */
    public boolean enableEncryption;

    /**
     * Built in the instance initializer, so it exists before onCreate runs; the no-argument
     * Handler binds to the looper of the thread constructing the activity.
     */
    public Handler handler;
    private CommonDialog loadingDialog;
    /**
     * Created lazily by getUserAccount, so that getter never returns null.
     */
    private CloudAccount userAccount;
    private Dialog dialog;
    private final String enableEncryptionKey = "enable_encryption";

    private boolean loginPending = false;

    private AccountConfig.ActivationAction listener = AccountConfig.ActivationAction.NA;

    /**
     * Set once in onCreate; finish compares it with "register_login" to decide whether to set a
     * result.
     */
    private String originAppTag;

    private Stack<BaseFragment> fragmentStack = new Stack<BaseFragment>();

    /**
     * Does nothing when no dialog has been built yet or it is already hidden, so message handlers
     * call it without checking first.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A missing or empty extra becomes "login_sync", so after onCreate getOriginAppTag never
     * returns an empty tag.
     */
    private void initOriginAppTag() {
        originAppTag = getIntent().getStringExtra("smartisan_origin_app_tag");
        if (TextUtils.isEmpty(originAppTag)) {
            originAppTag = "login_sync";
        }
    }

    /**
     * One dialog instance is built on first use and reused; it is dismissed before the new text is
     * set, so a second call hides and reshows it with the new message. Being non-cancelable, it
     * closes only through dismissLoadingDialog.
     */
    private void showLoadingDialog(String strMessage) {
        if (loadingDialog == null) {
            loadingDialog = new CommonDialog.Builder(this)
                    .setCancelable(false)
                    .create();
        }
        dismissLoadingDialog();
        loadingDialog.setMessage(strMessage);
        loadingDialog.show();
    }

    private void showToast(String msg, int time) {
        CustomToast.makeText(getApplicationContext(), msg, time).show();
    }

    public void logout() {
        // The token is cleared on the loaded account before the request is sent, so that account
        // object holds no token while logout is in flight.
        CloudAccount account = accountManager.loadAccountInfo();
        String token = null;
        if (account != null) {
            token = account.getToken();
            account.setToken(null);
        }

        // Final copies let the anonymous callback capture the account and the old token.
        final CloudAccount finalAccount = account;
        final String fToken = token;
        ClientFactory.getAccountRequests().onRequestWithParams("user_logout", null,
                new Key2<LabeledEntry>() {
                    @Override
                    public void onResponse(LabeledEntry p) {
                        // Restore the token when the logout request failed
                        if (!p.success && finalAccount != null && !TextUtils.isEmpty(fToken)) {
                            finalAccount.setToken(fToken);
                        }
                        // Order matters: -1005 shows the network error string, any other nonzero
                        // error shows the server message, and only a response with error 0 and
                        // success marks the holder logged out, empties the stored invitation code
                        // and saves the current time as the guide-login show time.
                        if (p.error == -1005) {
                            showToast(getString(R.string.networkConnectError), Toast.LENGTH_LONG);
                        } else if (p.error != 0) {
                            showToast(p.errorMsg, Toast.LENGTH_LONG);
                        } else if (p.success) {
                            AccountHolder.Companion.setLoggedIn(false);
                            Keva.getRepo("promotion").storeString("invitation_code", "");
                            String nowTime = NotesUtil.buildDetailHeaderTime(System.currentTimeMillis());
                            NotePrefs.getInstance(AccountsActivity.this).saveGuideLoginShowTime(nowTime);
                        }
                    }
                });
    }

    /**
     * Calls the superclass finish directly so the overridden finish is not reentered; when
     * present, the extra must hold at least two animation ids, enter first and exit second.
     */
    private void finishWithAnimation() {
        super.finish();
        int[] anim = getIntent().getIntArrayExtra("mitara.intent.extra.ANIM_RESOURCE_ID");
        if (anim != null) {
            overridePendingTransition(anim[0], anim[1]);
        }
    }

    /**
     * Starts a component in another package with operation type 2 and slides it in from the bottom
     * with no exit animation; message 107 calls this and then finishes.
     */
    private void openEncryptionActivity() {
        Intent intent = new Intent();
        intent.putExtra("smartisan.operation.type", 2);
        intent.setComponent(new ComponentName("com.draberen.notes",
                "com.draberen.encryption.AppEncryptionActivity"));
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_bottom, 0);

    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Message 7 shows the loading dialog with the logout text through the handler; then whichever
     * of the two tagged fragments is visible is told that logout started.
     */
    public void showLogoutLoading() {
        handler.sendMessage(handler.obtainMessage(7,
                R.string.loading_logout));
        UserPromptFragment userPromptFragment = (UserPromptFragment)
                fragmentManager.findFragmentByTag("UserPromptFragment");
        SettingFragment settingFragment = (SettingFragment) fragmentManager.findFragmentByTag("SettingFragment");

        if (userPromptFragment != null && userPromptFragment.isVisible()) {
            userPromptFragment.onLogoutStarted("UserPromptFragment");
        }
        if (settingFragment != null && settingFragment.isVisible()) {
            settingFragment.onLogoutStarted("SettingFragment");
        }
    }

    public ErrorMessageResolver getAccountCache() {
        return accountCache;
    }

    /**
     * Where the login and register screens record the account name they used.
     */
    public LoginRecord getAccountManager() {
        // A new LoginRecord is built on every call; nothing is kept in a field.
        return new LoginRecord(this);
    }

    public CloudAccount getUserAccount() {
        if (userAccount == null) {
            userAccount = new CloudAccount();
        }
        return userAccount;
    }

    public void setListener(AccountConfig.ActivationAction listener) {
        this.listener = listener;
    }

    /**
     * Set from the "show_pay_dialog" extra; the first switch to 2182 copies it into the bundle and
     * clears it, so later switches to 2182 carry no pay flag.
     */
    boolean showPayDialog = false;
    /**
     * Returns early when origin equals destination, destination is negative, or a fragment already
     * holds the tag DebugLog.getFragmentName gives for destination; otherwise a new factory
     * fragment replaces the container contents, tagged by its getLoginType, with no animation. For
     * example switchFragment(2180, 2180, b) does nothing. commitAllowingStateLoss lets handler
     * messages switch screens even after state has been saved.
     */
    public synchronized void switchFragment(int origin, int destination, Bundle extraData) {

        if (destination == 2180 ||
                destination == 2177 ||
                destination == 2178) {
            // Reset the mobile network notice when a login screen is shown
            NotesUtil.setNoticedMobileNetworkType(false);
        }

        DebugLog.d("AccountsActivity", "switchfragment origin = " + origin + " destination is " + destination);
        if (origin == destination || destination < 0) {
            return;
        }
        String destFragmentName = DebugLog.getFragmentName(destination);

        Fragment destFragment = fragmentManager.findFragmentByTag(destFragmentName);
        if (destFragment != null) {
            DebugLog.d("AccountsActivity", "Fragment " + destFragmentName + " already added");
            return;
        }
        if (showPayDialog && 2182 == destination) {
            // Callers such as message 2 pass null, so a fresh Bundle is created before the keys
            // are added.
            if (extraData == null) {
                extraData = new Bundle();
            }
            extraData.putString("from", fromSource);
            extraData.putBoolean("show_pay_dialog", showPayDialog);
            showPayDialog = false;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();

        BaseFragment fragment = FragmentFactory.createFragment(destination);

        ft.setCustomAnimations(0, 0);
        // The bundle is attached before commit, so the fragment already has it when its lifecycle
        // starts.
        fragment.setExtraBundle(extraData);
        ft.replace(R.id.fragmentContainer, fragment, fragment.getLoginType());
        ft.commitAllowingStateLoss();
    }

    /**
     * Takes a View to match a click-handler signature; onBackPressed and message 4 pass null, and
     * every path ends in finish.
     */
    public synchronized void back(View view) {
        finish();

    }

    /**
     * Invoked by message 0 right after its fragment switch.
     */
    public abstract void onAccountReady();

    @Override
    public void finish() {
        // With origin "register_login" the caller receives RESULT_OK plus the stored account's
        // type and name, or RESULT_CANCELED when none is stored; other origins set no result here.
        // Every path ends in finishWithAnimation.
        if (TextUtils.equals(getOriginAppTag(), "register_login")) {
            Intent intent = new Intent();
            if (accountManager.loadAccountInfo() != null) {
                intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, accountManager.loadAccountInfo()
                        .getAccount().type);
                intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, accountManager.loadAccountInfo()
                        .getAccount().name);

                setResult(RESULT_OK, intent);
            } else {
                setResult(RESULT_CANCELED);
            }
        }
        finishWithAnimation();
    }

    @Override
    public int getTaskId() {
        // Returns the proxy's id rather than the platform task id; LoginOrRegisterFragment uses
        // values 2 and 3 of it to choose its description text.
        return SyncTaskProxy.getInstance().getTaskId();
    }

    public String getOriginAppTag() {
        return originAppTag;
    }

    @Override
    public void onBackPressed() {
        back(null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.d("AccountsActivity", "onCreate()");
        // Clearing the saved fragment and dialog state before super.onCreate stops the framework
        // from restoring old fragments and dialogs, so the first screen is always rebuilt below.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:fragments", null);
            savedInstanceState.putParcelable("android:savedDialogs", null);
        }
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the factory is in place when the layout is inflated.
        SkinInflaterFactory.Companion.installActivityFactory(this);
        setContentView(R.layout.common_accounts_main);

        fragmentManager = getSupportFragmentManager();

        accountCache = new ErrorMessageResolver(getApplicationContext());
        accountManager = CloudAccountManager.getInstance(getApplicationContext());
        initOriginAppTag();

        Intent intent = getIntent();
        // The default is set first, but getStringExtra can overwrite it with null, which the empty
        // check below restores.
        fromSource = "setting_page,usercenter_button";
        if (intent != null) {
            enableEncryption = intent.getBooleanExtra(enableEncryptionKey, false);
            showPayDialog = intent.getBooleanExtra("show_pay_dialog", false);
            fromSource = intent.getStringExtra("from");
        }
        if (TextUtils.isEmpty(fromSource))
            fromSource = "setting_page,usercenter_button";
        AccountService mClient = ClientFactory.getInstance(getApplicationContext());
        // Logged-in users open 2182 with the source and pay flag; everyone else opens 2180.
        if (mClient.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("from", fromSource);
            bundle.putBoolean("show_pay_dialog", showPayDialog);
            switchFragment(0, 2182, bundle);
        } else {
            switchFragment(0, 2180, null);
        }

        if (DebugLog.getAppContext() == null) {
            DebugLog.init(getApplicationContext());
        }
    }


    @Override
    protected Dialog onCreateDialog(int id, Bundle bundle) {
        String msg = null;
        int title = 0;
        if (id == 0
                || id == 1) {
            if (id == 0) {
                msg = getString(R.string.reconnectNetwork);
                title = R.string.networkConnectError;
            }
        } else if (id == 2) {
            msg = getString(R.string.disableMoverDesc);
            title = R.string.exitLogin;
            dialog = new CommonDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton(
                            R.string.sureExit, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    logout();
                                }
                            })
                    .setNegativeButton(
                            R.string.cancel_button_txt, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AccountsActivity.this.dialog.dismiss();
                                }
                            }).create();
            return dialog;
        } else if (id == 3) {
            title = R.string.exit_smartisan_mover;
            // An app password selects the encryption variant of the exit notice.
            if (CloudAccountUtils.hasAppPassword(this)) {
                msg = getString(R.string.exit_notice_dialog_encyption_message);
            } else {
                msg = getString(R.string.exit_notice_dialog);
            }

            dialog = new CommonDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton(
                            R.string.exitLogin, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    logout();
                                }
                            })
                    .setNegativeButton(
                            R.string.cancel_button_txt, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Here dialog is the click parameter, not the field, so the
                                    // clicked dialog itself is cancelled.
                                    dialog.cancel();
                                }
                            }).create();
            return dialog;
        } else {
            return dialog;
        }
        dialog = new CommonDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(
                        android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AccountsActivity.this.dialog.dismiss();
                            }
                        }).create();
        return dialog;
    }


    @Override
    protected void onDestroy() {
        DebugLog.d("AccountsActivity", "onDestroy()");
        // Drops every pending message so no queued switch or dialog runs against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        fragmentManager = null;
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Permission results are forwarded only to a fragment tagged "SettingFragment".
        Fragment fragment = fragmentManager.findFragmentByTag("SettingFragment");
        if (fragment != null) {
            SettingFragment settingFragment = (SettingFragment) fragment;
            settingFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    {
        // arg1 and arg2 carry origin and destination for switch messages. Codes: 0 switch then
        // onAccountReady; 1 hide loading then switch; 2 switch or toast; 3 hide loading and return
        // to 2180; 4 back; 7 show loading; 8 hide loading; 11 hide loading and show dialog 0; 14,
        // 15 and 18 show dialogs 2, 3 and 1; 107 opens the encryption screen and finishes.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        Bundle readyBundle = (Bundle) msg.obj;
                        switchFragment(msg.arg1, msg.arg2, readyBundle);
                        onAccountReady();
                        break;
                    case 1:
                        dismissLoadingDialog();
                        Bundle extraBundle = (Bundle) msg.obj;
                        switchFragment(msg.arg1, msg.arg2, extraBundle);
                        break;
                    case 2:
                        // A positive arg1 means a switch; with arg1 of 0 a Bundle obj shows its
                        // "message" as a toast, and any other obj does nothing.
                        if (msg.arg1 > 0) {
                            switchFragment(msg.arg1, msg.arg2, null);
                        } else if (msg.obj instanceof Bundle) {
                            dismissLoadingDialog();
                            Bundle bundle = (Bundle) msg.obj;
                            showToast(bundle.getString("message"), Toast.LENGTH_SHORT);
                        }
                        break;
                    case 3:
                        dismissLoadingDialog();
                        switchFragment(-1, 2180,
                                null);
                        break;
                    case 4:
                        back(null);
                        break;
                    case 7:
                        // obj must be an Integer string resource id; the cast unboxes it and any
                        // other type throws ClassCastException.
                        showLoadingDialog(getString(((int) msg.obj)));
                        break;
                    case 8:
                        dismissLoadingDialog();
                        break;
                    case 11:
                        dismissLoadingDialog();
                        showDialog(0);
                        break;
                    case 14:
                        showDialog(2);
                        break;
                    case 15:
                        showDialog(3);
                        break;
                    case 18:
                        showDialog(1);
                        break;
                    case 107:
                        openEncryptionActivity();
                        finish();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Email login sends the same 2177 screen a login_type of "login_type_email", while phone login
     * passes an empty bundle with no login_type.
     */
    public void switchToEmailLogin(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("login_type", "login_type_email");
        switchFragment(2180, 2177, bundle);
    }

    public void switchToPhoneLogin(View view) {
        switchFragment(2180, 2177, new Bundle());
    }

    /**
     * Uses origin -1 so the switch is not skipped by the origin check, reaching the same 2180
     * screen as message 3.
     */
    public void switchToRegister(View view) {
        switchFragment(-1, 2180, null);
    }
}
