/*
 * Screen for changing the account's phone number or email, chosen by the "modify_flag" string in
 * extraBundle ("modify_phone" or "modify_email"). The next-step button's current label acts as the
 * step marker. Its click handler compares the text to the get-code, resend and done strings to
 * decide whether to request a code or submit the change. Requesting a code leads to onCodeSent,
 * which starts a 60-second CodeCountDownTimer with a 1-second step. onTimerTick draws a disabled
 * countdown, and onCodeTimerFinished restores a label. Typing six or more code characters switches
 * the label to done and stores the code. The timer, counters and flags such as codeTimer,
 * timerCount, countdownSeconds, shouldNotifyTick and isRefreshing are not declared here and come
 * from BaseFragment.
 */
package com.draberen.common.accounts;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draberen.common.sync.R;
import com.draberen.common.sync.widget.TipsView;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.AccountConfig;
import unnamed.DebugLog;
import unnamed.HttpApi;
import unnamed.HttpApiCallback;

public class SettingAccountInfoFragment extends BaseFragment {

    private static final String TAG = "SettingAccountInfoFragment";

    /**
     * Either "modify_phone" or "modify_email", as read in onCreateView; any other value skips
     * every mode branch, so the inputs and button get no mode-specific setup.
     */
    private String modifyFlag;
    /**
     * Last code of six or more characters typed into confirmNewInfoInput. It is only overwritten
     * when the length reaches six, so it can still hold an older code after the text is shortened.
     */
    private String verificationCode;
    private TextView titleView;
    private TextView modifyHeaderView;
    private TipsView modifyFooterTips;
    /**
     * Looked up only in email mode, so it stays null in phone mode; the phone branch of the focus
     * listener checks for null before using it.
     */
    private ImageView editErrorIcon;
    private Button cancelButton;
    private EditText newInfoInput;
    private EditText confirmNewInfoInput;
    private TextView verificationNoticeView;
    /**
     * Its text doubles as the step marker read by the click handler, so every setText on it
     * changes what the next click does.
     */
    private Button nextStepButton;

    @Override
    public int getPendingRequestCode() {
        return 2183;
    }

    /**
     * The retry and session-expiry hooks both send focus back to the new-value field, so the user
     * starts again from the first input.
     */
    @Override
    protected void onTimeoutRetry() {
        newInfoInput.requestFocus();
    }

    private void submitPhoneModify(String newPhoneNum, String verifyCode) {
    }

    /**
     * Restores the button after a countdown or a code entry. Flag 0 shows the get-code label; flag
     * 1 shows the resend label in the smaller verification text size; flag 2 shows the done label
     * and hides the notice. The button is re-enabled only when the trimmed input is a valid phone
     * number or email; otherwise its enabled state and alpha are left as they were.
     */
    @Override
    protected void onCodeTimerFinished(int flag, boolean secondReceive) {
        DebugLog.d(TAG, "resumeVerificationBtn() " + flag);
        String inputText = newInfoInput.getText().toString().trim();
        if (DebugLog.isValidPhoneNumber(inputText) || DebugLog.isValidEmail(inputText)) {
            nextStepButton.setEnabled(true);
            nextStepButton.setAlpha(1);
        }
        String buttonText = null;
        float varificationFontSize = 0;
        switch (flag) {
            case 0:
                buttonText = getString(R.string.getVerificationCode);
                varificationFontSize = getResources().getDimensionPixelSize(R.dimen.tab_button_text_size);
                break;
            case 1:
                buttonText = getString(R.string.resend);
                varificationFontSize = getResources().getDimensionPixelSize(R.dimen.tab_button_varification_size);
                break;
            case 2: // 完成
                buttonText = getString(R.string.done);
                varificationFontSize = getResources().getDimensionPixelSize(R.dimen.tab_button_text_size);
                verificationNoticeView.setVisibility(View.GONE);
                break;
        }
        // getDimensionPixelSize returns pixels while the size is applied in dip units, so the
        // value is passed through DebugLog.pxToDp first.
        float fixedFontSize = DebugLog.pxToDp(appContext, varificationFontSize);
        nextStepButton.setText(buttonText);
        nextStepButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fixedFontSize);
        nextStepButton.setTextColor(Color.WHITE);
        // secondReceive hides the notice for any flag, not only for flag 2.
        if (secondReceive) {
            verificationNoticeView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSessionExpired() {
        newInfoInput.requestFocus();
    }

    /**
     * Resets the whole code flow whatever granted is. It cancels and drops any running timer,
     * zeroes timerCount, sets countdownSeconds back to 59 for the next countdown, and restores the
     * get-code label through flag 0.
     */
    @Override
    protected void onAgreementChanged(boolean granted) {
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        timerCount = 0;
        countdownSeconds = 59;
        newInfoInput.requestFocus();
        verificationNoticeView.setVisibility(View.GONE);
        onCodeTimerFinished(0, false);
    }

    /**
     * Two chained requests: the verification code is first exchanged for a token through
     * getTokenByPhoneVerifyCode2, then the new address is posted with that token. The account info
     * is refetched only after both report errno 0. A nonzero errno or transport error in either
     * step goes to showNetworkErrorMsg2 with the same argument 9, and no later step runs.
     */
    protected void submitEmailChange(final String newAddress, String verifyCode) {
        final Context context = getActivity().getApplicationContext();
        // Posts message 7 with the loading-string resource id as obj before the first request
        // starts.
        handler.sendMessage(handler.obtainMessage(
                7, R.string.loading_change_email));
        getTokenByPhoneVerifyCode2(verifyCode, new HttpApiCallback() {
                    @Override
                    public void onRawResponse(String message) {
                    }

                    @Override
                    public void onSuccess(String response, HashMap<String, String> headers) throws Exception {
                        DebugLog.d(TAG, "onEnd()");
                        JSONObject jsonObject = new JSONObject(response);
                        // getInt and getString throw if the key is absent; onSuccess declares
                        // throws Exception, so such a failure leaves this callback instead of
                        // reaching showNetworkErrorMsg2.
                        int errno = jsonObject.getInt("errno");
                        if (errno != 0) {
                            showNetworkErrorMsg2(200,
                                    response, 9, null);
                        } else {
                            // The token is stored on userInfo first because both the request body
                            // and the sendJsonWithToken call read it back from there.
                            userInfo.setToken(jsonObject.getString("data"));

                            // The body sent to ACCOUNT_SERVER_URL/users/<uid>/email/ is
                            // {"user":{"email":newAddress},"ext":{"token":token}}, and the same
                            // token is also passed as an argument to sendJsonWithToken.
                            String requestUrl = AccountConfig.ACCOUNT_SERVER_URL + "/users/" + uid + "/email/";
                            JSONObject params = new JSONObject();
                            JSONObject user = new JSONObject();
                            user.put("email", newAddress);
                            params.put("user", user);

                            JSONObject ext = new JSONObject();
                            ext.put("token", userInfo.getToken());
                            params.put("ext", ext);
                            HttpApi.sendJsonWithToken(context, requestUrl, params, new HttpApiCallback() {
                                @Override
                                public void onRawResponse(String message) {
                                    DebugLog.d(TAG, "onStart()");
                                }

                                @Override
                                public void onSuccess(String response, HashMap<String, String> headers) throws Exception {
                                    JSONObject jsonObject = new JSONObject(response);
                                    int errno = jsonObject.getInt("errno");
                                    if (errno != 0) {
                                        showNetworkErrorMsg2(200,
                                                response, 9, null);
                                    } else {
                                        // Account info is reloaded only on the success path of the
                                        // second request.
                                        fetchUserAccountInfo2(true);
                                    }
                                }

                                @Override
                                public void onError(int statusCode, String reason) throws Exception {
                                    DebugLog.d(TAG, "onError()");
                                    showNetworkErrorMsg2(statusCode, reason, 9, null);
                                }
                            }, userInfo.getToken(), null);
                        }
                    }

                    @Override
                    public void onError(int statusCode, String reason) throws Exception {
                        showNetworkErrorMsg2(statusCode, reason, 9, null);
                    }
                }
        );
    }

    @Override
    public String getLoginType() {
        return TAG;
    }

    /**
     * Each tick disables the button at 0.3 alpha and shows resendCountDownTimer formatted with
     * countdownSeconds; for example, 42 gives that string with 42 inserted. The counter itself is
     * not changed here.
     */
    @Override
    protected void onTimerTick() {
        nextStepButton.setEnabled(false);
        nextStepButton.setAlpha(0.3f);
        String buttonText = String.format(getString(R.string.resendCountDownTimer), countdownSeconds);
        nextStepButton.setText(buttonText);
        int red = getResources().getDimensionPixelSize(R.dimen.tab_button_varification_size);
        int varificationFontSize = DebugLog.pxToDp(appContext, red);
        nextStepButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, varificationFontSize);
    }

    @Override
    protected void onBindFailed() {
        confirmNewInfoInput.requestFocus();
    }

    /**
     * Moves focus to the code field and starts a 60000 ms timer with a 1000 ms step, bound to that
     * field.
     */
    @Override
    protected void onCodeSent() {
        confirmNewInfoInput.requestFocus();
        codeTimer = new CodeCountDownTimer(
                60000L,
                1000L,
                confirmNewInfoInput);
        codeTimer.start();
        // When shouldNotifyTick is false it is set and the first countdown label is drawn right
        // away, so the button shows the countdown as soon as the code is sent.
        if (!shouldNotifyTick) {
            shouldNotifyTick = true;
            onTimerTick();
        }
        // The notice stays visible until a code entry switches to done (flag 2), secondReceive is
        // passed, or onAgreementChanged hides it.
        verificationNoticeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        DebugLog.d(TAG, "onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.d(TAG, "onCreateView()");
        rootView = inflater.inflate(
                R.layout.common_setting_account_info, container, false);
        View titleBar = rootView.findViewById(R.id.setting_account_info_title_bar);
        // extraBundle must carry the mode before this view is built; every later branch compares
        // against this value.
        modifyFlag = extraBundle.getString("modify_flag");

        titleView = titleBar.findViewById(R.id.title);
        modifyHeaderView = rootView.findViewById(R.id.modify_header);
        modifyFooterTips = rootView.findViewById(R.id.modify_footer);
        // Header and footer start hidden and are shown only in email mode.
        modifyHeaderView.setVisibility(View.GONE);
        modifyFooterTips.setVisibility(View.GONE);
        // The title asks for a new value when the account already has one, and for a first value
        // when the stored phone or email is empty.
        if ("modify_phone".equals(modifyFlag)) {
            // 修改手机号
            titleView.setText(
                    TextUtils.isEmpty(userInfo.getCellphone()) ?
                            getString(R.string.inputPhoneNumber) : getString(R.string.inputNewPhoneNumber)
            );
        } else if ("modify_email".equals(modifyFlag)) {
            // 修改邮箱
            titleView.setText(TextUtils.isEmpty(userInfo.getEmail())
                    ? getString(R.string.inputEmail) : getString(R.string.inputNewEmail));
            modifyHeaderView = rootView.findViewById(R.id.modify_header);
            modifyFooterTips = rootView.findViewById(R.id.modify_footer);
            // The footer formats setemailfooter with the account's current phone number.
            modifyFooterTips.setText(getString(R.string.setemailfooter, userInfo.getCellphone()));
            modifyHeaderView.setVisibility(View.VISIBLE);
            modifyFooterTips.setVisibility(View.VISIBLE);
            editErrorIcon = rootView.findViewById(R.id.edit_error);
        }

        cancelButton = titleBar.findViewById(R.id.cancel);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.back(v);
            }
        });

        newInfoInput = rootView.findViewById(R.id.input_new_info);
        newInfoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Enables the button only while the text is valid for the mode. Each valid edit resets
            // the label to get-code, even if a countdown or done label was showing. Phone text is
            // checked untrimmed, email text trimmed.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ("modify_phone".equals(modifyFlag)) {
                    // 修改手机号
                    if (DebugLog.isValidPhoneNumber(newInfoInput.getText().toString())) {
                        nextStepButton.setEnabled(true);
                        nextStepButton.setAlpha(1);
                        nextStepButton.setText(getString(R.string.getVerificationCode));
                    } else {
                        nextStepButton.setEnabled(false);
                        nextStepButton.setAlpha(0.3f);
                    }
                } else if ("modify_email".equals(modifyFlag)) {
                    // 修改邮箱
                    editErrorIcon.setVisibility(View.GONE);
                    String textStr = newInfoInput.getText().toString().trim();
                    if (DebugLog.isValidEmail(textStr)) {
                        // A valid email sets both isCountingDown and isSkipped to true; the focus
                        // listener clears isCountingDown again when an invalid address loses
                        // focus.
                        isCountingDown = isSkipped = true;
                        nextStepButton.setEnabled(true);
                        nextStepButton.setAlpha(1);
                        nextStepButton.setText(getString(R.string.getVerificationCode));
                    } else {
                        nextStepButton.setEnabled(false);
                        nextStepButton.setAlpha(0.3f);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        newInfoInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Validation feedback happens only when the field loses focus with at least one
                // character, so an empty field never shows an error.
                if (!hasFocus && newInfoInput.getText().length() >= 1) {
                    // 修改手机号
                    if ("modify_phone".equals(modifyFlag)) {
                        if (!DebugLog.isValidPhoneNumber(newInfoInput.getText().toString()) && !isViewDestroyed
                                && editErrorIcon != null) {
                            editErrorIcon.setVisibility(View.VISIBLE);
                        }
                    }
                    // 修改邮箱
                    else if ("modify_email".equals(modifyFlag)) {
                        // Email mode reports an invalid address with a short toast rather than the
                        // icon, and only while the view is still alive.
                        if (!DebugLog.isValidEmail(newInfoInput.getText().toString())) {
                            if (!isViewDestroyed) {
                                isCountingDown = false;
                                showToast(getString(R.string.emailValidError),
                                        Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            }
        });

        newInfoInput.requestFocus();

        confirmNewInfoInput = rootView.findViewById(R.id.confirm_new_info);
        confirmNewInfoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Chooses the button label from the code length. At six or more characters it
                // switches to done and stores the code; for example, typing "12345" then "6"
                // stores "123456". Below six characters: when timerCount is above zero, it shows
                // the countdown if codeTimer still exists or resend if not; when timerCount is
                // zero, it shows get-code.
                if ("modify_phone".equals(modifyFlag)
                        || "modify_email".equals(modifyFlag)) {
                    // This local shadows the field, hence the qualified assignment below.
                    String verificationCode = confirmNewInfoInput.getText().toString();
                    if (timerCount > 0) {
                        if (verificationCode.length() >= 6) {
                            onCodeTimerFinished(2, false);
                            SettingAccountInfoFragment.this.verificationCode = verificationCode;
                            // Clearing shouldNotifyTick lets a later shorter entry or a new send
                            // draw the countdown again.
                            shouldNotifyTick = false;
                        } else {
                            if (codeTimer != null) {
                                shouldNotifyTick = true;
                                verificationNoticeView.setVisibility(View.VISIBLE);
                                onTimerTick();
                            } else {
                                nextStepButton.setText(getString(R.string.resend));
                            }
                        }
                    } else {
                        if (verificationCode.length() >= 6) {
                            onCodeTimerFinished(2, false);
                            SettingAccountInfoFragment.this.verificationCode = verificationCode;
                        } else {
                            nextStepButton.setText(getString(R.string.getVerificationCode));
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        confirmNewInfoInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    confirmNewInfoInput.getText().length();
                }
            }
        });

        // Application context captured once, for the email code request inside the click handler.
        final Context context = getActivity().getApplicationContext();

        nextStepButton = rootView.findViewById(R.id.confirm_modify_nextstep);
        nextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.d(TAG, "onClick() next button ..." + isRefreshing);
                // isRefreshing blocks repeated clicks: the first click sets it and later clicks
                // return early until it is cleared; within this class only onDestroy clears it.
                if (isRefreshing) {
                    DebugLog.d(TAG, "Modifying account information, please wait...");
                    return;
                }
                isRefreshing = true;
                if ("modify_phone".equals(modifyFlag)) {
                    // 修改手机号
                    String buttonText = nextStepButton.getText().toString();
                    String newPhone = newInfoInput.getText().toString();
                    // The action follows the label text. Get-code or resend requests a code and
                    // greys out the button; done hides the keyboard and submits with the stored
                    // verificationCode.
                    if (getString(R.string.getVerificationCode).equals(buttonText) ||
                            getString(R.string.resend).equals(buttonText)) {
                        requestVerificationCode(newPhone);
                        nextStepButton.setEnabled(false);
                        nextStepButton.setAlpha(0.3f);
                    } else if (getString(R.string.done).equals(buttonText)) {
                        hideKeyboard();
                        submitPhoneModify(newPhone, verificationCode);
                    }
                } else if ("modify_email".equals(modifyFlag)) {
                    // 修改邮箱
                    String buttonText = nextStepButton.getText().toString();
                    String newEmailAddress = newInfoInput.getText().toString();
                    if (getString(R.string.getVerificationCode).equals(buttonText) ||
                            getString(R.string.resend).equals(buttonText)) {
                        // Email mode requests its code through fetchProtectionSecret without
                        // passing the typed address.
                        fetchProtectionSecret(context);
                        nextStepButton.setEnabled(false);
                        nextStepButton.setAlpha(0.3f);
                    } else if (getString(R.string.done).equals(buttonText)) {
                        hideKeyboard();
                        submitEmailChange(newEmailAddress, verificationCode);
                    }
                }
            }
        });

        verificationNoticeView = rootView.findViewById(R.id.confirm_verification_notice);
        // Input types and hints are set after the listeners and the button lookup, so the initial
        // get-code label lands on the found button.
        if ("modify_phone".equals(modifyFlag)) {
            newInfoInput.setInputType(InputType.TYPE_CLASS_PHONE);
            newInfoInput.setHint(R.string.phoneNum);

            // Phone mode accepts the code as plain text, while email mode restricts it to digits.
            confirmNewInfoInput.setInputType(InputType.TYPE_CLASS_TEXT);
            confirmNewInfoInput.setHint(R.string.verificationCode);
            nextStepButton.setText(getString(R.string.getVerificationCode));
        } else if ("modify_email".equals(modifyFlag)) {
            newInfoInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            newInfoInput.setHint(R.string.newEmailAddress);

            confirmNewInfoInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            confirmNewInfoInput.setHint(R.string.verificationCode);
            nextStepButton.setText(getString(R.string.getVerificationCode));
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        DebugLog.d(TAG, "onDestroy()");
        // Clearing isRefreshing here releases the click guard when the fragment goes away.
        this.isRefreshing = false;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        DebugLog.d(TAG, "onDestroyView()");
        hideKeyboard();
        // The timer is cancelled along with the views, so no later callback from it touches the
        // released button or code field.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        DebugLog.d(TAG, "onResume()");
        super.onResume();
        // The keyboard is shown 300 ms after resume for whichever view holds focus then, normally
        // newInfoInput, which was focused in onCreateView.
        newInfoInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(activity.getCurrentFocus());
            }
        }, 300L);
    }
}
