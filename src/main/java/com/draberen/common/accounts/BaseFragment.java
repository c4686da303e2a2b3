/*
 * Base fragment for the account screens hosted by AccountsActivity. It loads the shared account
 * state in onCreate and sends HTTP requests to the account and sync servers: user info, phone
 * tokens, verification codes, logout tickets and server time. Each request reports back as a
 * Message. Failures go through showNetworkErrorMsg2, which posts a what-21 message to
 * messageHandler after 800 ms, and messageHandler then calls empty hook methods that subclasses
 * override. Callbacks and subclasses both read and write the fields userInfo, uid, isRefreshing
 * and the countdown counters. The activity's own handler gets numeric codes such as 8 that this
 * class only sends. onCreate must run before any request method, because they use userInfo,
 * activity and handler; onDestroy sets messageHandler and appContext to null.
 */
package com.draberen.common.accounts;

import android.accounts.Account;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.draberen.common.sync.R;
import com.ss.android.common.util.NetworkUtils;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ExtendedApiResult;
import unnamed.AccountAvatarUtils;
import unnamed.AccountCallback;
import unnamed.AccountConfig;
import unnamed.AccountService;
import unnamed.AnalyticsReporter;
import unnamed.ClientFactory;
import unnamed.CustomToast;
import unnamed.DebugLog;
import unnamed.ErrorMessageResolver;
import unnamed.PlainRequestCallback;
import unnamed.HttpApi;
import unnamed.IdCallback;
import unnamed.NoteLog;
import mitara.encryption.LockUtil;
import unnamed.RequestConfig3;
import unnamed.HttpApiCallback;
import unnamed.ServerUrls;
import unnamed.CloudAccountManager;
import unnamed.TaskListBase;
import unnamed.ThreadExecutorManager;
import unnamed.CloudAccount;
import unnamed.VipInfoManager;
import unnamed.VipRepository;

/**
 * Subclasses reach the shared request, error-routing and timer logic through the protected
 * members. The activity tells them what happened only by overriding the empty hook methods near
 * the end.
 */
public class BaseFragment extends Fragment {

    /**
     * onCreate sets this to the CloudAccountManager singleton and registers accountListener on it;
     * onDestroy unregisters the listener.
     */
    protected CloudAccountManager accountManager;
    protected ThreadExecutorManager configHolder;
    protected Context appContext;
    /**
     * onCreate casts the host activity to this type, so hosting the fragment in any other activity
     * throws ClassCastException.
     */
    protected AccountsActivity activity;
    /**
     * The activity's handler. This class sends it codes 3, 8, 11, 27 and 107, and what-0 messages
     * carrying login results.
     */
    protected Handler handler;
            /**
             * Set from userInfo in onCreate and again at the start of fetchUserAccountInfo2, which
             * builds the first-login URL from it.
             */
            protected String uid = null;
    /**
     * onCreate takes this from the saved account, or else from the activity's user account, so it
     * can stay null. Most request methods call getToken or getUid on it without a null check.
     */
    protected CloudAccount userInfo = null;
    
    private boolean pendingFlag = false;

    /**
     * CodeCountDownTimer.onFinish sets this back to null.
     */
    protected CodeCountDownTimer codeTimer;
    /**
     * When true, each tick of CodeCountDownTimer calls onTimerTick.
     */
    protected boolean shouldNotifyTick = false;
    protected boolean isCountingDown = false;
    protected boolean isSkipped = false;
    /**
     * Decremented once per tick and reset to 59 on finish, so it matches the seconds left only
     * when the timer ticks once a second.
     */
    protected int countdownSeconds = 59;
    /**
     * Counts how many CodeCountDownTimer objects this fragment has built; the constructor
     * increments it.
     */
    protected int timerCount = 0;

    protected View rootView;


    /**
     * True between the start and end of the animator returned by onCreateAnimator.
     */
    protected boolean isAnimating = false;
    /**
     * Set in onDestroyView and not cleared in this class. Once set, the fetchUserAccountInfo2
     * callbacks return without doing anything.
     */
    protected boolean isViewDestroyed = false;
    /**
     * Cleared when getTokenByPhone2 succeeds and on every call to showNetworkErrorMsg2; this class
     * never sets it to true.
     */
    protected boolean isRefreshing = false;
    protected Bundle extraBundle = null;

    /**
     * Passed to both removeAccount calls. This class never assigns it, so it stays false.
     */
    private boolean needsSync = false;
    /**
     * When true, server error 1501 replaces the message text with the passwordError string.
     */
    protected boolean showPasswordError = false;

    /**
     * Handler built with no Looper argument, so it uses the looper of the thread that creates the
     * fragment. It maps each msg.what to a hook or an action.
     */
    protected Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted by handleLoggedOut after the ticket request succeeds. It resets the app
                // password when the app is the notes package and LockUtil reports it locked, then
                // removes the local account, with syncListener reporting the result.
                case 0: {
                    String packageName = appContext.getPackageName();
                    if (packageName != null && packageName.equals("com.draberen.notes")
                            && LockUtil.isLocked(appContext)) {
                        LockUtil.setAppPassword(appContext, "");
                    }
                    accountManager.removeAccount(needsSync, syncListener);
                    break;
                }
                case 2:
                    onStepChanged();
                    break;
                case 3:
                    onSyncFinished();
                    break;
                case 4:
                    onSyncStarted();
                    break;
                case 5:
                    onAccountCleared();
                    break;
                // arg1 of 1 navigates back before the toast; arg2 is the toast duration and obj
                // the text.
                case 14:
                    if (msg.arg1 == 1) {
                        activity.back(null);
                    }
                    showToast((String) msg.obj, msg.arg2);
                    break;
                case 17:
                    onSessionExpired();
                    break;
                case 19:
                    onCodeSent();
                    break;
                case 20:
                    onCaptchaRequired();
                    break;
                // Posted by showNetworkErrorMsg2. onErrorShown always runs, then arg1 picks a
                // hook. For case 1, resetUI is true only when arg2 is -1, that is, for an HTTP 2xx
                // reply carrying a server errno.
                case 21: {
                    onErrorShown();
                    switch (msg.arg1) {
                        case 1:
                            onAgreementChanged(msg.arg2 != 5 && msg.arg2 != 6);
                            break;
                        case 2:
                            onBindFailed();
                            break;
                        case 3:
                            onTimeoutRetry();
                            break;
                        case 4:
                            onNetworkRetry();
                            break;
                        default:
                            break;
                    }
                    // arg2 is 5 when DebugLog.isNetworkConnected reported no connection. The toast
                    // is then skipped, and showNetworkErrorMsg2 also sends 11 to the activity
                    // handler.
                    if (msg.arg2 == 5) {
                        return;
                    }
                    if (msg.obj != null) {
                        showToast((String) msg.obj, Toast.LENGTH_SHORT);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Returns null by default. Subclasses return the value stored under "from" in the bundle sent
     * when login finishes with sync enabled.
     */
    public String getFromSource() {
        return null;
    }

    /**
     * Returns -1 by default. It becomes arg1 of the what-0 login messages sent to the activity
     * handler.
     */
    public int getPendingRequestCode() {
        return -1;
    }

    /**
     * First step of the phone token flow. It GETs /w/protection/ with the current token and, when
     * errno is 0, passes data.secret to getTokenByPhone2.
     */
    protected void fetchProtectionSecret(Context mContext) {
        String url = AccountConfig.ACCOUNT_SERVER_URL + "/w/protection/";
        HttpApiCallback callback = new HttpApiCallback() {

            @Override
            public void onSuccess(String response, HashMap<String, String> headers)
                    throws Exception {

                JSONObject result = new JSONObject(response);
                int errno = result.getInt("errno");

                // Passing 200 sends the response body through the 2xx branch of
                // showNetworkErrorMsg2, which reads errno and captcha from it. from 0 leaves arg1
                // unset.
                if (errno != 0) {
                    showNetworkErrorMsg2(200, response, 0, null);
                    return;
                }

                JSONObject data = result.getJSONObject("data");
                String secret = data.getString("secret");
                getTokenByPhone2(secret);
            }

            @Override
            public void onError(int errorCode, String errorInfo) throws Exception {
                showNetworkErrorMsg2(errorCode, errorInfo, -1, null);
            }

            @Override
            public void onRawResponse(String response) {
            }

        };
        try {
            
            HttpApi.fetch(mContext, url, callback, userInfo.getToken(), null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * POSTs for UPDATE_EMAIL, to cellphone and the secret to /users/<uid>/token/. On errno 0 it
     * sends 19 so messageHandler calls onCodeSent, and it clears isRefreshing.
     */
    protected void getTokenByPhone2(String secret) {
        DebugLog.d("BaseFragment", "getTokenByPhone()");

        // Built outside the try block, so a null userInfo throws to the caller here instead of
        // being caught.
        String url = AccountConfig.ACCOUNT_SERVER_URL + "/users/" + userInfo.getUid() + "/token/";
        JSONObject json = new JSONObject();

        HttpApiCallback callback = new HttpApiCallback() {

            @Override
            public void onSuccess(String response, HashMap<String, String> headers)
                    throws Exception {
                DebugLog.d("BaseFragment", "onEnd()");
                JSONObject result = new JSONObject(response);
                int errno = result.getInt("errno");

                if (errno != 0) {
                    showNetworkErrorMsg2(200, response, 0, null);
                    return;
                }
                if (messageHandler != null) {
                    messageHandler.sendEmptyMessage(19);
                }
                isRefreshing = false;
            }

            @Override
            public void onError(int errorCode, String errorInfo) throws Exception {
                DebugLog.d("BaseFragment", "onError()");
                showNetworkErrorMsg2(errorCode, errorInfo, -1, null);
            }

            @Override
            public void onRawResponse(String response) {
                DebugLog.d("BaseFragment", "onStart()");
            }

        };
        try {
            json.put("for", "UPDATE_EMAIL");
            json.put("to", "cellphone");
            json.put("secret", secret);
            HttpApi.postJsonWithToken(getActivity().getApplicationContext(), url, json, callback,
                    userInfo.getToken(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second step of the phone token flow. It sends the received code, with for UPDATE_EMAIL and
     * from cellphone, to the same token URL; the caller's callback handles the reply.
     * getActivity() is used outside the try block, so a detached fragment throws.
     */
    protected void getTokenByPhoneVerifyCode2(String code, HttpApiCallback callback) {

        Context mContext = getActivity().getApplicationContext();
        DebugLog.d("BaseFragment", "getTokenByPhoneVerifyCode()");

        String mUrl = AccountConfig.ACCOUNT_SERVER_URL + "/users/" + userInfo.getUid() + "/token/";
        JSONObject json = new JSONObject();

        try {
            json.put("for", "UPDATE_EMAIL");
            json.put("from", "cellphone");
            json.put("cellphone_code", code);
            HttpApi.sendJsonWithToken(mContext, mUrl, json, callback,
                    userInfo.getToken(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GETs /w/. With isRunInCurrentThread true, it rebuilds userInfo from the reply and then asks
     * the sync server for the first-login data, which decides how login ends. With it false, it
     * only updates the verified flags from the active field. The same flag goes as the last
     * argument of the first fetch.
     */
    protected void fetchUserAccountInfo2(final boolean isRunInCurrentThread) {
        Context mContext = getActivity().getApplicationContext();
        DebugLog.d("BaseFragment", "fetchUserAccountInfo() isRunInCurrentThread=" + isRunInCurrentThread);
        try {
            uid = userInfo.getUid();
            // Kept here so the token can be copied onto the CloudAccount parsed from the reply.
            final String ticket = userInfo.getToken();
            DebugLog.d("BaseFragment", "mUID=" + uid);
            String url = AccountConfig.ACCOUNT_SERVER_URL + "/w/";
            HttpApiCallback callback = new HttpApiCallback() {

                @Override
                public void onSuccess(String response, HashMap<String, String> headers)
                        throws Exception {
                    DebugLog.d("BaseFragment", "onEnd()");
                            if (isViewDestroyed)
                                return;
                            JSONObject result = new JSONObject(response);
                            int errno = result.getInt("errno");
                            if (errno != 0) {
                                showNetworkErrorMsg2(200, response, 5, null);
                                return;
                            }
                            JSONObject data = result.getJSONObject("data");

                            if (isRunInCurrentThread) {
                                DebugLog.d("BaseFragment", "onEnd() result =" + data);
                                userInfo = CloudAccount.fromJson(data);
                                if (userInfo == null) {
                                    // A failed parse stops here, before the activity's account or
                                    // the local account is changed.
                                    throw new Exception("from server info error");
                                }
                                // The session id comes from the activity's account and the uid and
                                // token are copied back to it, so both objects agree.
                                userInfo.setToken(ticket);
                                userInfo.setSessionId(activity.getUserAccount().getSessionId());
                                activity.getUserAccount().setUid(userInfo.getUid());
                                activity.getUserAccount().setToken(userInfo.getToken());

                                // Uses uid as read at the start of the method, that is the uid of
                                // the previous userInfo, not the parsed one.
                                String url = AccountConfig.SYNC_SERVER_URL + "/" + uid + "/u/first-login/";
                                HttpApiCallback callback = new HttpApiCallback() {

                                    @Override
                                    public void onSuccess(String response, HashMap<String, String> headers)
                                            throws Exception {
                                        if (isViewDestroyed)
                                            return;
                                        final JSONObject result;
                                        try {
                                            result = new JSONObject(response);
                                            int errno = result.getInt("errno");
                                            if (errno != 0) {
                                                DebugLog.d("BaseFragment", "Get agree time errno " + Integer.valueOf(errno)
                                                        + ", user can not login.");
                                                showNetworkErrorMsg2(-1, response, 6, null);
                                                return;
                                            }
                                            JSONObject data = result.getJSONObject("data");
                                            // A missing or null protocol_time is stored as "0",
                                            // both on the account and through DebugLog.
                                            userInfo.setAgree(
                                                    !data.isNull("protocol_time") ? data
                                                            .getString("protocol_time") : "0");
                                           DebugLog.saveProtocolTime(
                                                     !data.isNull("protocol_time") ? data
                                                             .getString("protocol_time") : "0");
                                            // Starts from user_release_check, false if absent, and
                                            // is forced false when user_android_id is present but
                                            // empty or "0". For example, release check true with
                                            // id "0" gives false. The raw release check is still
                                            // saved on the next lines.
                                            boolean isUserPinRegistered = !data.isNull("user_release_check") ? data
                                                    .getBoolean("user_release_check") : false;
                                            if (!data.isNull("user_android_id")) {
                                                String androidId = data.getString("user_android_id");
                                                if (TextUtils.isEmpty(androidId) || TextUtils.equals(androidId, "0")) {
                                                    isUserPinRegistered = false;
                                                } else {
                                                    DebugLog.saveAndroidId(appContext, androidId);
                                                }
                                            }
                                            userInfo.setPinRegistered(isUserPinRegistered);
                                            DebugLog.setUserReleaseCheck(appContext, !data.isNull("user_release_check") ? data
                                                    .getBoolean("user_release_check") : false);
                                            // Creates the local account only when none exists yet,
                                            // so an existing one is not replaced.
                                            if (!accountManager.hasAccount()) {
                                                accountManager.createAccount(userInfo);
                                            }
                                            // A failure reading VIP info is only printed, so login
                                            // goes on.
                                            try {
                                                VipInfoManager.INSTANCE.setVipInfo(VipRepository.INSTANCE.getVipInfo2());
                                            } catch (Throwable th) {
                                                th.printStackTrace();
                                            }
                                            handler.sendEmptyMessage(8);
                                            // Agreed users with encryption on get 107 sent to the
                                            // activity. Without encryption, sync is turned on for
                                            // the task and a what-0 message with arg2 2182 and the
                                            // from bundle is sent. Users who have not agreed get
                                            // what 0 with arg2 2181. Each path goes through
                                            // dispatchMessage, so 8 is queued first.
                                            if (userInfo.isAgreed()) {
                                                if (!userInfo.isPinRegistered()) {
                                                    DebugLog.d("BaseFragment", "fetchUserAccountInfo UserPinRegistered is false");
                                                    DebugLog.sendUserDataSyncBroadcast(appContext, 7);
                                                }
                                                if (activity.enableEncryption) {
                                                    Message message = Message.obtain(handler, 107);
                                                    dispatchMessage(message, true);
                                                } else {
                                                    accountManager.setSyncEnabled(activity.getTaskId(), true);
                                                    Message message = Message.obtain(handler, 0,
                                                            getPendingRequestCode(), 2182);
                                                    Bundle data2 = new Bundle();
                                                    data2.putString("from", getFromSource());
                                                    message.obj = data2;
                                                    dispatchMessage(message, true);
                                                }
                                            } else {
                                                Message message = Message.obtain(handler, 0,
                                                        getPendingRequestCode(), 2181);
                                                dispatchMessage(message, true);
                                            }
                                        } catch (Exception e) {
                                            // On any exception only 8 is sent, with no result
                                            // message.
                                            dispatchMessage(null, true);
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(int errorCode, String errorInfo) throws Exception {
                                        if (isViewDestroyed) {
                                            return;
                                        }
                                        showNetworkErrorMsg2(errorCode, errorInfo, 5, null);
                                    }

                                    @Override
                                    public void onRawResponse(String response) {
                                    }

                                };
                                HttpApi.fetch(mContext, url, callback, userInfo.getToken(), null, true);

                            } else {
                                // active is a bit mask: bit 0 marks the phone verified and bit 1 the
                                // email. For example, 3 sets both and 2 sets only the email.
                                // Bits that are clear do not reset a flag.
                                int active = data.getInt("active");
                                if ((active & 0x1) == 0x1) {
                                    AccountAvatarUtils.getSyncManager(appContext).updatePhoneVerified(true);
                                }
                                if ((active & 0x2) == 0x2) {
                                    AccountAvatarUtils.getSyncManager(appContext).updateEmailVerified(true);
                                }

                            }


                }

                @Override
                public void onError(int errorCode, String errorInfo) throws Exception {
                    DebugLog.d("BaseFragment", "onError()");
                    if (isViewDestroyed) {
                        return;
                    }
                    showNetworkErrorMsg2(errorCode, errorInfo, 5, null);
                }

                @Override
                public void onRawResponse(String response) {
                    DebugLog.d("BaseFragment", "onStart()");
                }

            };
            HttpApi.fetch(mContext, url, callback, userInfo.getToken(), null, isRunInCurrentThread);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the intent for a result with mode as the request code, but only when the given
     * context is an Activity; otherwise it does nothing.
     */
    protected void startActivityIfActivity(Context theme, Intent intent, int mode) {
        if (theme instanceof Activity) {
            startActivityForResult(intent, mode);
        }
    }

    /**
     * Starts a new thread for each call to download the avatar and gives no result back to the
     * caller.
     */
    protected void processInBackground(final String avatarUri) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AccountAvatarUtils.downloadAccountAvatar3(appContext, avatarUri);
            }
        }).start();
    }

    /**
     * Sends the event through the account API; the confirm button of the cancellation dialog calls
     * it.
     */
    private void sendWithCallback(String event, PlainRequestCallback callback) {

        ClientFactory.getAccountApi().onEvent(event, callback);
    }

    protected void hideKeyboard() {

        DebugLog.hideSoftInput(appContext, activity.getCurrentFocus());
    }

    /**
     * True only when the origin tag is exactly "login_sync" and encryption is turned off.
     */
    protected boolean isLoginSyncMode() {
        return TextUtils.equals(activity.getOriginAppTag(), "login_sync")
                && !activity.enableEncryption;
    }

    /**
     * Sends the ticket request to /tickets/. On success it posts what 0 to messageHandler, which
     * clears the local account. Errors go to showNetworkErrorMsg2 with from -1, which
     * mapErrorToArg leaves unmapped.
     */
    public void handleLoggedOut(final String reason) {
        Context mContext = getActivity().getApplicationContext();
        DebugLog.d("BaseFragment", "loggedOutFromServer()");

        String ticket = userInfo.getToken();
        // An empty token falls back to the login name as the ticket value.
        if (TextUtils.isEmpty(ticket)) {
            ticket = userInfo.getLoginName();
        }
        String url = AccountConfig.ACCOUNT_SERVER_URL + "/tickets/";
        HttpApiCallback callback = new HttpApiCallback() {

            @Override
            public void onSuccess(String response, HashMap<String, String> headers)
                    throws Exception {
                DebugLog.d("BaseFragment", "onEnd() " + response);
                if (messageHandler != null) {
                    messageHandler.obtainMessage(0, reason).sendToTarget();
                }

            }

            @Override
            public void onError(int errorCode, String errorInfo) throws Exception {
                DebugLog.d("BaseFragment", "onError()");
                showNetworkErrorMsg2(errorCode, errorInfo, -1, null);
            }

            @Override
            public void onRawResponse(String response) {
                DebugLog.d("BaseFragment", "onStart()");
            }
        };
        try {
                HttpApi.request(mContext, url, callback, ticket, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the server error number and stores the returned captcha; parse errors
     * are ignored and leave the result at what was read so far.
     */
    protected int parseErrorCode(String errorInfo) {
        int errno = 0;
        try {
            JSONObject result = new JSONObject(errorInfo);
            errno = result.getInt("errno");
            // errno is assigned before the captcha lookup, so a body without data.captcha still
            // returns its errno. For example, {"errno":1204} returns 1204 and leaves the captcha
            // as it was. Unparseable text returns 0.
            userInfo.setCaptcha(result.getJSONObject("data").getString("captcha"));
        } catch (Exception e) {
        }
        return errno;
    }

    /**
     * POSTs the current time in milliseconds as timestamp to the tickets URL. The callback may be
     * null.
     */
    protected void fetchServerTime(@Nullable HttpApiCallback callback) {
        Context mContext = getActivity().getApplicationContext();
        String url = ServerUrls.ticketsUrl;

        try {
            long currentTime = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            json.put("timestamp", currentTime);
            HttpApi.postJson(mContext, url, json, callback, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Countdown for resending a code. It writes the outer fragment's timer fields and reads the
     * code field it was given.
     */
    class CodeCountDownTimer extends CountDownTimer {
        private EditText codeEdit;

        public CodeCountDownTimer(long millisInFuture, long countDownInterval, EditText codeEdit) {
            super(millisInFuture, countDownInterval);
            this.codeEdit = codeEdit;
            timerCount++;
        }

        @Override
        public void onFinish() {
            // Type 2 means the trimmed input already has at least six characters; otherwise type
            // is 1. For example, "12345 " trims to five characters and gives 1.
            int type = codeEdit.getText().toString().trim().length() >= 6 ? 2 : 1;
            onCodeTimerFinished(type, true);
            // Clearing the reference and restoring 59 lets the next countdown start from the
            // beginning.
            codeTimer = null;
            countdownSeconds = 59;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            DebugLog.d("BaseFragment", "onTick()");
            if (shouldNotifyTick) {
                onTimerTick();
            }
            countdownSeconds--;
        }
    }

    /**
     * args[0] is the target of the code. An empty array throws, and a null first element is sent
     * as the text "null".
     */
    protected void requestVerificationCode(Object... args) {
        // Without a network it only logs and shows a toast; no request is sent.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            NoteLog.logError("timeoutTracker: requestVerificationCodeFromServer no network");
            CustomToast.makeText(getActivity(), R.string.networkConnectError, Toast.LENGTH_SHORT).show();
            return;
        }
        AnalyticsReporter apiSenderImpl = ClientFactory.getAccountApi();
        HashMap<String, String> extras = new HashMap<String, String>();
        extras.put("is6Digits", "1");
        apiSenderImpl.requestVerificationCode(String.valueOf(args[0]), 24, extras, new TaskListBase() {
            @Override
            public void onSuccess(ExtendedApiResult<RequestConfig3> extendedConfig) {
                // A nonzero error takes the 2xx path, where the from value 2 is not used.
                // Transport errors use from 2, which sets arg1 1, so case 21 calls
                // onAgreementChanged(false).
                if (extendedConfig.error != 0) {
                    showNetworkErrorMsg2(200, extendedConfig.errorMsg, 2, null);
                } else if (messageHandler != null) {
                    messageHandler.sendEmptyMessage(19);
                }
            }

            @Override
            public void onError(ExtendedApiResult<RequestConfig3> extendedConfig, int i) {
                DebugLog.d("BaseFragment", i + "onError()" + extendedConfig.errorMsg);
                showNetworkErrorMsg2(i, extendedConfig.errorMsg, 2, null);
            }
        });
    }

    public void setExtraBundle(Bundle bundle) {
        extraBundle = bundle;
    }

    /**
     * Shows a dialog that the back key cannot dismiss. Cancel sends 8 to the activity; confirm
     * sends the event through sendWithCallback. Both then close the dialog.
     */
    protected void showCancellationDialog(final String event, final PlainRequestCallback callback) {
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.common_dialog, null);

        TextView titleView = contentView.findViewById(R.id.dialog_title);
        TextView messageView = contentView.findViewById(R.id.dialog_message);
        Button cancelButton = contentView.findViewById(R.id.dialog_button_cancel);
        Button confirmButton = contentView.findViewById(R.id.dialog_button_confirm);

        titleView.setText(R.string.commonres_title_cancellation);
        messageView.setText(R.string.commonres_content_cancellation);
        confirmButton.setText(R.string.commonres_confirm_cancellation);
        cancelButton.setText(R.string.cancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.sendEmptyMessage(8);
                dialog.dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendWithCallback(event, callback);
                dialog.dismiss();
            }
        });

        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The activity tells the visible screen that the logout it asked for is under way.
     */
    public void onLogoutStarted(String tag) {
        DebugLog.d(tag, "onLogoutStarted()");
        hideKeyboard();
    }

    protected void showKeyboard(final View input) {
        DebugLog.showSoftInput2(appContext, input);
    }

    protected void showToast(String content, int length) {
        CustomToast.makeText(appContext, content, length).show();
    }

    /**
     * This hook and the empty ones below do nothing by default. messageHandler and
     * CodeCountDownTimer call them, and subclasses override the ones they need.
     */
    protected void onTimerTick() {
    }

    /**
     * i is 2 when the code field held at least six characters at finish, else 1; finished is
     * always true from CodeCountDownTimer.
     */
    protected void onCodeTimerFinished(int i, boolean finished) {
    }


    protected void onCodeSent() {

    }

    protected void onCaptchaRequired() {
    }

    protected void onStepChanged() {

    }

    protected void onErrorShown() {

    }

    protected void onSessionExpired() {

    }

    protected void onNetworkRetry() {

    }

    protected void onTimeoutRetry() {

    }


    protected void onAccountCleared() {

    }


    /**
     * resetUI is true only for errors that came from a server errno in a 2xx reply.
     */
    protected void onAgreementChanged(boolean resetUI) {

    }


    protected void onBindFailed() {

    }

    /**
     * Always loads the avatar. The label shows not_login when the account state is not logged in,
     * else the display name.
     */
    protected void bindUserDisplay(TextView label, ImageView image) {
        AccountAvatarUtils.loadAccountAvatar(image, appContext);
        if (!ClientFactory.getAccountState(requireContext().getApplicationContext()).isLogin()) {
            label.setText(R.string.not_login);
            return;
        }
        label.setText(getDisplayName());
    }

    protected void onSyncStarted() {

    }

    protected void onSyncFinished() {


    }

    /**
     * Tries the user name, then the alternate name, then the account name, which may itself be
     * empty. Returns null when there is no account service.
     */
    protected String getDisplayName() {
        AccountService accountService = ClientFactory.getAccountService();
        if(accountService!=null){
            if (!TextUtils.isEmpty(accountService.getUserName())) {
                return accountService.getUserName();
            } else if (!TextUtils.isEmpty(accountService.getAlternateName())) {
                return accountService.getAlternateName();
            } else {
                return accountService.getAccountName();
            }
        }else{
            return null;
        }

    }
    
    public String getLoginType() {
        return null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity, context and handler are set first because the steps below and every
        // request method use them.
        activity = (AccountsActivity) requireActivity();
        appContext = activity.getApplicationContext();
        handler = activity.getHandler();
        userInfo = CloudAccountManager.getInstance(appContext).loadAccountInfo();
        configHolder = ThreadExecutorManager.getInstance();
        accountManager = CloudAccountManager.getInstance(appContext);
        // Prefers the saved account and falls back to the activity's account; if both are null,
        // userInfo and uid stay null.
        if (userInfo != null) {
            uid = userInfo.getUid();
        } else {
            CloudAccount userAccountInfo = activity.getUserAccount();
            if (userAccountInfo != null) {
                
                userInfo = userAccountInfo;
                uid = userInfo.getUid();
            }
        }
        accountManager.addListener(accountListener);
    }

    /**
     * nextAnim 0 returns null, so no animation runs. Otherwise the loaded animator sets
     * isAnimating for its duration.
     */
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        Animator anim;
        if (nextAnim == 0) {
            return null;
        } else {
            anim = AnimatorInflater.loadAnimator(appContext, nextAnim);
        }
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }
        });

        return anim;
    }

    @Override
    public void onDestroy() {
        DebugLog.d("BaseFragment", "onDestroy()");
        // Removing queued messages first drops delayed error messages, so none are handled after
        // the handler is set to null. showNetworkErrorMsg2 returns early once it is null.
        if(messageHandler!=null){
            messageHandler.removeCallbacksAndMessages(null);
        }
        accountManager.removeListener(accountListener);
        messageHandler = null;
        appContext = null;
        super.onDestroy();
    }

    /**
     * Only marks the view as gone so that late network callbacks skip their work.
     */
    @Override
    public void onDestroyView() {
        DebugLog.d("BaseFragment", "onDestroyView()");
        isViewDestroyed = true;
        super.onDestroyView();
    }


    /**
     * Both messages go to the activity handler. 8 is queued with zero delay before the message is
     * sent, so it is handled first; a null message sends only 8.
     */
    private void dispatchMessage(Message message,boolean run){
        if(run){
            handler.sendEmptyMessageDelayed(8, 0);
        }
        if(message==null){
            return;
        }
        message.sendToTarget();
    }


    /**
     * Turns an error into a delayed what-21 message. arg2 records connectivity, arg1 picks the
     * hook and obj holds the toast text. from is used only for non-2xx codes.
     */
    protected void showNetworkErrorMsg2(int errorCode, String errorInfo, int from, final Object obj) {
        Message message;

        if (messageHandler == null) {
            return;
        }
        
        DebugLog.d("BaseFragment","showNetworkErrorMsg() errorCode="+errorCode+" errorInfo="+errorInfo);
        // 8 is scheduled after 800 ms on every call past the null check, including the early
        // returns below.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(8);
            }
        }, 800);
              
               
        isRefreshing = false;
        message = messageHandler.obtainMessage(21);
        // 6 means connected and 5 not connected; any 2xx code overrides this with -1.
        message.arg2 =  DebugLog.isNetworkConnected(appContext, false) ? 6 : 5;
        if (errorCode / 100 == 2) {
            message.arg2 = -1;
        }
        if (errorCode / 100 == 2) {

        	// For 2xx codes the real failure is the errno in the body. 0, or text that cannot be
        	// parsed, returns without any message.
        	int detailCode = parseErrorCode(errorInfo);
        	
        	if (detailCode==0) {
				DebugLog.d("BaseFragment", "detailCode = 0 ,return showNetworkErrorMsg!!!!");
				return;
			}
        	
            message.obj = activity.getAccountCache().getErrorMessage(detailCode);

        	// Account errors post the message and remove the local account, skipping the per-code
        	// handling below.
        	if (ErrorMessageResolver.isAccountErrorCode(detailCode)) {
                messageHandler.sendMessageDelayed(message, 800);
                AccountAvatarUtils.getSyncManager(appContext).removeAccount(needsSync, null);
                return;
            }
        	
            // For example, errno 1212 or 1210 sets arg1 3 for onTimeoutRetry, 1207 or 1209 set 4
            // for onNetworkRetry, and 1204 or 1206 set 1, so onAgreementChanged gets true.
            if (detailCode == 1204) {
                message.arg1 = 1;
            } else if (detailCode == 1212 || detailCode==1210) {
                message.arg1 = 3;
            } else if (detailCode == 1501) {
                // 1501, 1502 and 1303 download a verification image for the account secret and
                // send 20 at once, so onCaptchaRequired runs before the delayed error message.
                if (showPasswordError)
                    message.obj = getString(R.string.passwordError);
                AccountAvatarUtils.downloadVerificationIcon(appContext, userInfo.getSecret());
                messageHandler.sendEmptyMessage(20);
            } else if (detailCode == 1502) {
                AccountAvatarUtils.downloadVerificationIcon(appContext, userInfo.getSecret());
                messageHandler.sendEmptyMessage(20);
            } else if (detailCode == 1207 || detailCode==1209) {
                message.arg1 = 4;
            } else if (detailCode == 1206) {
                message.arg1 = 1;
            }else if(detailCode == 1303){
                AccountAvatarUtils.downloadVerificationIcon(appContext, userInfo.getSecret());
                messageHandler.sendEmptyMessage(20);
            }

            // The error message is sent only when the cache resolved a text; either way the method
            // ends here.
            if (message.obj != null) {
                messageHandler.sendMessageDelayed(message, 800);
                return;
            } else
                return;
        }
        // For example, code 503 with empty errorInfo gives the serverError text, code 0 with empty
        // text gives networkConnectError, and -1 always does.
        switch (errorCode) {
            case -1:
                NoteLog.logError("timeoutTracker: BaseFragment showNetworkErrorMsg HTTP_TIMEOUT");
                message.obj = getString(R.string.networkConnectError);
                break;
            case 9001:
            case 9002:
                // these codes are sent without a message text
                break;
            default:
                if (!TextUtils.isEmpty(errorInfo)) {
                    message.obj = errorInfo;
                } else {
                    if (errorCode / 100 == 5) {
                        message.obj = getString(R.string.serverError);
                    } else {
                        Thread.getAllStackTraces().get(Thread.currentThread());
                        NoteLog.logError("timeoutTracker: BaseFragment showNetworkErrorMsg HTTP_TIMEOUT trace: "
                                + NoteLog.getStackTraceString());
                        message.obj = getString(R.string.networkConnectError);
                    }
                }
                break;
        }

        // Only non-2xx codes reach this point, so from affects arg1 only for them.
        mapErrorToArg(message, from);
        messageHandler.sendMessageDelayed(message, 800);
       
        // With no connection, the activity also receives 11.
        if (message.arg2 == 5)
            handler.sendEmptyMessage(11);        
        
    }


    /**
     * Maps from to arg1: 2 gives 1, 11 gives 3, and 1, 8 or 9 give 4. Any other value leaves arg1
     * at 0, so case 21 calls no hook.
     */
    private void mapErrorToArg(Message msg, int from) {
        // 1 and 8 fall through, so they end with the same value as 9
        switch (from) {
            case 1:
            case 8:
                msg.arg1 = 2;
            case 9:
                msg.arg1 = 4;
                break;
            case 2:
                msg.arg1 = 1;
                break;
            case 11:
                msg.arg1 = 3;
                break;
            default:
                break;
        }
    }

    /**
     * Reports account removal started by messageHandler case 0. Completion and error both send 8;
     * completion also clears the saved configuration.
     */
    private IdCallback syncListener = new IdCallback() {
        @Override
        public void onSuccess(String id) {
        }

        @Override
        public void onComplete(String id) {
            handler.sendEmptyMessage(8);
            DebugLog.clearConfiguration(appContext);
        }

        @Override
        public void onError(String errorInfo) {
            handler.sendEmptyMessage(8);
        }
    };

    /**
     * Registered in onCreate and removed in onDestroy.
     */
    private AccountCallback accountListener = new AccountCallback() {
        @Override
        public void onAccountUpdated(Account account, boolean updatePrefs) {
            // Hidden fragments ignore updates; visible ones send 3 and then 8 to the activity.
            if (isHidden()) return;
            handler.sendEmptyMessage(3);
            handler.sendEmptyMessage(8);
        }

        @Override
        public void onAccountError(int errorCode, String errorInfo) {
            // errorCode selects the field and errorInfo holds its new value. For example, (3,
            // "true") sets the email as verified, and Boolean.valueOf gives false for any other
            // text.
            switch (errorCode) {
                case 0:
                    userInfo.setCellphone(errorInfo);
                    break;
                case 1:
                    userInfo.setEmail(errorInfo);
                    break;
                case 2:
                    userInfo.setNickname(errorInfo);
                    break;
                case 3:
                    userInfo.setEmailVerified(Boolean.valueOf(errorInfo));
                    break;
                case 4:
                    userInfo.setPhoneVerified(Boolean.valueOf(errorInfo));
                    break;
                case 5:
                    userInfo.setPhotoUri(errorInfo);
                    break;
                case 6:
                    userInfo.setToken(errorInfo);
                    break;
            }
            DebugLog.d("BaseFragment", "onUpdateAccount " + errorCode);
            // Ticket error codes also send 27 to the activity after the field update.
            if (ErrorMessageResolver.isTicketErrorCode(errorCode)) {
                handler.sendEmptyMessage(27);
            }
        }

        @Override
        public void onAccountRemoved(Account account) {
            // Reloads the saved account and keeps the current userInfo when none is saved.
            CloudAccount loaded = CloudAccountManager.getInstance(appContext).loadAccountInfo();
            if (loaded == null) {
                return;
            }
            userInfo = loaded;
            userInfo.setSessionId(activity.getUserAccount().getSessionId());
            if (!isHidden()) {
                // Sync is turned on and broadcast 7 is sent only when the fragment is visible and
                // the user has agreed.
                if (userInfo.isAgreed()) {
                    accountManager.setSyncEnabled(activity.getTaskId(), true);
                    DebugLog.sendUserDataSyncBroadcast(appContext, 7);
                }
            }
        }
    };
}
