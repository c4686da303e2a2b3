/*
 * Runs the phone-number registration screen. The user picks a country code, types a number,
 * requests an SMS code and then submits it to register. The verify button's current label drives
 * its click action. The code watcher, the countdown callbacks and onAgreementChanged rewrite that
 * label, and onClick compares it with string resources to choose between requesting a code and
 * submitting one. A successful submit fetches the server response, stores uid, ticket and avatar
 * in userInfo, and then loads the account info. mCountry, phoneNumber and the inherited timer
 * fields are shared across these steps.
 */
package com.draberen.common.accounts;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.draberen.common.accounts.choosecountry.ChooseCountryActivity;
import com.draberen.common.sync.R;
import com.draberen.common.sync.widget.TipsView;
import com.draberen.libcommon.CommonDialog;
import com.draberen.notes.skin.framework.SkinManager;
import com.mitara.notes.widget.NotesButton;
import com.ss.android.common.util.NetworkUtils;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ExtendedApiResult;
import unnamed.CustomToast;
import unnamed.DebugLog;
import unnamed.ClientFactory;
import unnamed.PlainRequestCallback;
import unnamed.FlagSpec;
import unnamed.LoadItemLoader;
import unnamed.NoteLog;
import unnamed.HttpApiCallback;
import unnamed.SectionListItem;
import unnamed.UserInfoResponse;

/**
 * Fragment for the register form; it reacts to its own clicks and gets country picks back through
 * onActivityResult.
 */
public class RegisterFragment extends BaseFragment implements
        View.OnClickListener {

    /** 标题 */
    private TextView titleView;
    /** 取消 */
    private Button cancelButton;
    /** 输入国家/地区 */
    private TextView titleCountryView;
    /** 国家/地区名称 */
    private TextView countryNameView;
    /** 状态码 */
    private TextView stateCodeView;
    /** 手机号输入错误 */
    private ImageView errorIcon;
    /** 短信提示 */
    private TipsView tipsView;
    /** 手机号 */
    private EditText phoneEdit;
    /** 验证码 */
    private EditText codeEdit;
    /** 下一步 */
    private Button verifyButton;
    /**
     * The user must tick this box, or agree in the permission dialog, before a code is requested
     * or submitted.
     */
    private CheckBox licenseCheckBox;
    private TextView licenseView;

    /**
     * Tapping this row opens the country chooser with request code 1.
     */
    private RelativeLayout countryLayout;
    // country that has been selected
    private SectionListItem mCountry;
    /**
     * Full number taken from the field with the country code added, then with a leading "+86"
     * removed; it is set only when the verify button is clicked.
     */
    private String phoneNumber;
    /**
     * Set only once the code field holds at least six characters; verifyCode sends this value.
     */
    private String verificationCode;

    @Override
    public void onResume() {
        DebugLog.log("RegisterFragment", "onResume()");
        super.onResume();
        // The keyboard is shown 300 ms after resume so the focused view is attached before the
        // input method is asked for.
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(activity.getCurrentFocus());
            }
        }, 300);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        DebugLog.log("RegisterFragment", "onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.log("RegisterFragment", "onCreateView()");
        // Every view lookup below depends on this layout; each field is bound here before any
        // listener can use it.
        rootView = inflater.inflate(R.layout.common_accounts_register, container, false);

        View titleBar = rootView.findViewById(R.id.register_title_bar);
        titleView = titleBar.findViewById(R.id.title);
        titleView.setText(getString(R.string.registerText));

        // 返回上一级
        NotesButton backView = titleBar.findViewById(R.id.back);
        int iconRes = R.drawable.setting_btn_back;
        SkinManager.getSharedInstance().setSrc(backView.getImageView(), iconRes);

        // 如果是 sync login，不显示取消按钮
        cancelButton = titleBar.findViewById(R.id.cancel);
        // The cancel button is hidden when the hosting activity reports the "login_sync" origin
        // tag.
        if (TextUtils.equals(activity.getOriginAppTag(), "login_sync")) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }

        cancelButton.setOnClickListener(this);

        titleCountryView = rootView.findViewById(R.id.title_country);

        countryNameView = rootView.findViewById(R.id.txt_country);

        countryLayout = rootView.findViewById(R.id.country_layout);
        countryLayout.setOnClickListener(this);

        stateCodeView = rootView.findViewById(R.id.register_phone_state_code);

        // setCountry(null) builds the default country so that mCountry is non-null before any
        // listener calls getFullPhoneNumber.
        setCountry(null);

        errorIcon = rootView.findViewById(R.id.edit_phone_error);
        tipsView = rootView.findViewById(R.id.verificationNotice);
        phoneEdit = rootView.findViewById(R.id.editPhone);
        // This local value only prefills the field; the phoneNumber field stays unset until the
        // verify button is clicked.
        String phoneNumber = DebugLog.getPhoneNumber(appContext);
        phoneEdit.setText(phoneNumber);
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);// 设置为数字输入类型
        // Moves the cursor to the end of the prefilled number.
        phoneEdit.setSelection(phoneEdit.getText().toString().length());

        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // While a countdown is active shouldNotifyTick is true, and edits to the number do
                // not change the button, so the countdown label stays.
                if (shouldNotifyTick) {
                    return;
                }
                String number = getFullPhoneNumber();
                errorIcon.setVisibility(View.GONE);
                if (DebugLog.isValidPhoneNumber(number)) {
                    errorIcon.setVisibility(View.GONE);
                }
                // The button is enabled only when the country code plus the typed digits form a
                // valid number.
                updateNextButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Gaining focus always shows the prefix; losing focus leaves it as is.
                    updateStateCodePrefix(true);
                }
                String number = phoneEdit.getText().toString();
                String numberText = getFullPhoneNumber();
                // The error icon appears only on focus loss, only for a non-empty field, and only
                // when the prefixed number is invalid.
                if (!hasFocus && !TextUtils.isEmpty(number) && !DebugLog.isValidPhoneNumber(numberText)) {
                    errorIcon.setVisibility(View.VISIBLE);
                }
            }

        });

        verifyButton = rootView.findViewById(R.id.verificationBtn);
        verifyButton.setOnClickListener(this);

        // Sets the initial enabled state from the prefilled number.
        updateNextButtonState();

        codeEdit = rootView
                .findViewById(R.id.editVerificationCode);

        codeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String verificationCode = codeEdit.getText().toString().trim();
                // timerCount above zero means a code was requested. The label then depends on both
                // the code length and whether the countdown is still running.
                if (timerCount > 0) {
                    // Six or more characters switch the button to the next-step state (state 2)
                    // and store the code, so the next click submits it.
                    if (verificationCode.length() >= 6) {
                        onCodeTimerFinished(2, false);
                        RegisterFragment.this.verificationCode = verificationCode;
                        shouldNotifyTick = false;
                    } else {
                        // A code shorter than six characters with the timer still alive restores
                        // the countdown label; with no timer the button offers a resend.
                        if (codeTimer != null)  {
                            shouldNotifyTick = true;
                            tipsView.setVisibility(View.VISIBLE);
                            onTimerTick();
                        } else {
                            verifyButton.setText(getString(R.string.resend));
                        }
                    }
                } else {
                    // With no code requested yet, the same six-character rule applies; a shorter
                    // entry falls back to the get-code label.
                    if (verificationCode.length() >= 6) {
                        onCodeTimerFinished(2,  false);
                        RegisterFragment.this.verificationCode = verificationCode;
                    } else {
                        verifyButton.setText(getString(R.string.getVerificationCode));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        licenseCheckBox = rootView.findViewById(R.id.license_isChecked);
        licenseView = rootView.findViewById(R.id.license);
        // The text view itself is not clickable; LinkMovementMethod delivers taps to the two
        // URLSpans built for it.
        licenseView.setClickable(false);
        licenseView.setText(buildAgreementText(R.string.has_read_primission));
        licenseView.setMovementMethod(LinkMovementMethod.getInstance());
        // Repeats the default setup and shows the default country name.
        initCountry();
        return rootView;
    }


    private void initCountry() {
        setCountry(null);

        countryNameView.setText(mCountry.mCountryName);
    }

    /**
     * When mCountry is still null, the default entry is built and item is ignored. After that a
     * non-null item replaces the country and a null item keeps it.
     */
    private void setCountry(SectionListItem item) {
        if (mCountry == null) {
            mCountry = new SectionListItem();
            mCountry.mCountryName = getString(R.string.countryName);
            mCountry.mHeaderLetter = "Z";
            // 默认是中国的区号
            mCountry.mStateCode = "+86";
        } else if (item != null) {
            mCountry = item;
        }
    }

    /**
     * Fills the format string stringRes with the two bracketed titles and makes each title a link
     * that opens its document in a browser.
     */
    private SpannableString buildAgreementText(int stringRes) {
        final String userAgreementStr = getString(R.string.user_agreement_with_bracket);
        final String privacyPolicyStr = getString(R.string.privacy_policy_with_bracket);
        final String fullAgreementStr = getString(stringRes, userAgreementStr, privacyPolicyStr);

        final SpannableString spannableString = new SpannableString(fullAgreementStr);

        // lastIndexOf finds the title's position inside the formatted text; the span covers
        // exactly the title's characters.
        final int userAgreementStart = fullAgreementStr.lastIndexOf(userAgreementStr);
        final int userAgreementEnd = userAgreementStart + userAgreementStr.length();
        spannableString.setSpan(new URLSpan("user_agreement") {
            @Override
            public void onClick(View widget) {
                // The keyboard is hidden before the browser intent starts; the new-task flag lets
                // the intent start outside this activity's task.
                hideKeyboard();
                Uri uri = Uri.parse("https://docs.example/notes/user_agreement.html");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    DebugLog.log("RegisterFragment", "open failed " + e.getMessage());
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // requireContext throws when the fragment is detached, so the link colour is only
                // set while it is added.
                if (!isAdded()) {
                    return;
                }
                ds.setColor(ContextCompat.getColor(requireContext(), R.color.commonres_hyperlink_text_color));
                ds.setUnderlineText(false);
            }
        }, userAgreementStart, userAgreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same steps as the user-agreement span, for the privacy-policy title.
        final int privacyPolicyStart = fullAgreementStr.lastIndexOf(privacyPolicyStr);
        final int privacyPolicyEnd = privacyPolicyStart + privacyPolicyStr.length();
        spannableString.setSpan(new URLSpan("privacy_policy") {
            @Override
            public void onClick(View widget) {
                hideKeyboard();
                Uri uri = Uri.parse("https://docs.example/notes/privacy_policy.html");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    DebugLog.log("RegisterFragment", "open failed " + e.getMessage());
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                if (!isAdded()) {
                    return;
                }
                ds.setColor(ContextCompat.getColor(requireContext(), R.color.commonres_hyperlink_text_color));
                ds.setUnderlineText(false);
            }
        }, privacyPolicyStart, privacyPolicyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Fixed values returned to the base fragment: a request code, a source tag and a login-type
     * name.
     */
    @Override
    public int getPendingRequestCode() {
        return 2180;
    }

    @Override
    public String getFromSource() {
        return "verification_code_login,login_button";
    }

    @Override
    public String getLoginType() {
        return "RegisterFragment";
    }

    /**
     * Called by the base fragment after an error is shown; it re-enables the button that
     * sendVerificationCode had dimmed.
     */
    @Override
    protected void onErrorShown() {
        verifyButton.setAlpha(1);
        verifyButton.setEnabled(true);
    }

    /**
     * Submits phoneNumber and the stored code. Success goes to onRegisterResponse, and error 1075
     * goes to checkPhoneAvailable.
     */
    private void verifyCode() {

        final String verificationCode = this.verificationCode;
        // Without a network the request is not sent, and only a short toast is shown.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            NoteLog.logError("timeoutTracker: checkVerificationCode verificationBtn clicked but no network");
            CustomToast.makeText(getActivity(), R.string.networkConnectError,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Message 7 carries the loading text resource; message 8 is sent on the failure paths that
        // follow.
        handler.sendMessage(handler.obtainMessage(7, R.string.loading_login));
        ClientFactory.getAccountApi().onUserEvent(phoneNumber, verificationCode, null, new LoadItemLoader() {

            @Override
            public void onSuccess(ExtendedApiResult<UserInfoResponse> params) {
                DebugLog.log("RegisterFragment", "onEnd() checking verification is over...");
                if (params.success) {
                    onRegisterResponse();
                } else {
                    // An empty server message is passed to showNetworkErrorMsg2; a non-empty one
                    // is shown as a long toast.
                    if (TextUtils.isEmpty(params.errorMsg)) {
                        showNetworkErrorMsg2(200, params.errorMsg, 1, null);
                    } else {
                        handler.sendEmptyMessage(8);
                        CustomToast.makeText(getActivity(), params.errorMsg,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onError(ExtendedApiResult<UserInfoResponse> params, int error) {
                DebugLog.log("RegisterFragment", "onError()");
                handler.sendEmptyMessage(8);
                // Error 1075 takes params.config.token as the uid and passes it to the
                // cancellation dialog instead of reporting the error.
                if (error == 1075) {
                    final String uid = params.config.token;
                    checkPhoneAvailable(uid);
                    return;
                }
                if (!params.success) {
                    if (TextUtils.isEmpty(params.errorMsg)) {
                        showNetworkErrorMsg2(200, params.errorMsg, 1, null);
                    } else {
                        CustomToast.makeText(getActivity(), params.errorMsg, Toast.LENGTH_LONG).show();

                    }
                }
            }
        });
    }

    /**
     * Fetches the server result, reads its integer "code" and treats 0 as success. A JSON field
     * that is missing makes the parse throw out of the callback, which declares throws Exception.
     */
    private void onRegisterResponse() {

        fetchServerTime(new HttpApiCallback() {
            @Override
            public void onRawResponse(String response) {

            }

            @Override
            public void onSuccess(String response, HashMap<String, String> headers) throws Exception {
                JSONObject result = new JSONObject(response);
                int code = result.getInt("code");
                if (code != 0) {
                    // 注册失败
                    showNetworkErrorMsg2(200, response, 6, null);
                } else {
                    // 注册成功
                    DebugLog.log("RegisterFragment", "onEnd() result =" + result);
                    // The local number is added to the result before it is logged; the account
                    // name and type 0 are stored only for a valid number.
                    result.put("app_account_name", phoneNumber);
                    // 记录手机号码
                    if (DebugLog.isValidPhoneNumber(phoneNumber)) {
                        activity.getAccountManager().setAccountName(phoneNumber);
                        activity.getAccountManager().setAccountType(0);
                    }
                    JSONObject data = result.getJSONObject("data");
                    JSONObject user = data.getJSONObject("user");
                    userInfo.setUid(user.getString("uid"));
                    // ticket and avatar_url may be JSON null and are then stored as Java null; uid
                    // is required.
                    userInfo.setTicket(data.isNull("ticket") ? null : data.getString("ticket"));
                    userInfo.setAvatarUrl(data.isNull("avatar_url") ? null : data.getString("avatar_url"));
                    fetchUserAccountInfo2(true);
                }
            }

            @Override
            public void onError(int statusCode, String response) throws Exception {
                showNetworkErrorMsg2(statusCode, response, 6, null);
            }
        });
    }

    /**
     * Shows the cancellation dialog for uid. On success the registration response is fetched
     * again; code -1005 goes to showNetworkErrorMsg2, and other codes to a toast.
     */
    private void checkPhoneAvailable(String uid) {
        showCancellationDialog(uid, new PlainRequestCallback() {
            @Override
            public void onError(FlagSpec result, int code) {
                if (code == -1005) {
                    showNetworkErrorMsg2(200, result.errorMsg, 1, null);
                } else {
                    CustomToast.makeText(getActivity(), result.errorMsg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onSuccess(FlagSpec result) {
                onRegisterResponse();
            }
        });
    }

    /**
     * Joins the country code and the typed digits. "+86" codes are joined with no space, others
     * with one, e.g. "+86" and "555" give "+86555", while "+44" and "555" give "+44 555".
     */
    private String getFullPhoneNumber() {
        String stateCode = mCountry.mStateCode.startsWith("+86") ? mCountry.mStateCode : mCountry.mStateCode + " ";
        return stateCode + phoneEdit.getText().toString();
    }

    @Deprecated
    @Override
    protected void onTimeoutRetry() {}

    /**
     * The button stays dimmed and disabled until a base-fragment callback such as onCodeSent or
     * onErrorShown changes it.
     */
    private void sendVerificationCode() {
        requestVerificationCode(phoneNumber);
        verifyButton.setEnabled(false);
        verifyButton.setAlpha(0.3f);
    }

    /**
     * Called for each countdown tick. It shows countdownSeconds in the resend template and
     * converts the pixel dimension to dp, because the text size is set in dip units.
     */
    @Override
    protected void onTimerTick() {
        verifyButton.setAlpha(0.3f);
        verifyButton.setEnabled(false);
        String buttonText = String.format(getString(R.string.resendCountDownTimer), countdownSeconds);
        verifyButton.setText(buttonText);
        // 时间的大小
        int timeSize = DebugLog.pxToDp(appContext,
                getResources().getDimensionPixelSize(R.dimen.tab_button_varification_size));
        verifyButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, timeSize);
    }

    @Override
    protected void onNetworkRetry() {
        codeEdit.requestFocus();
    }

    /**
     * Runs after a code is sent. It focuses the code field and starts a 60-second timer that ticks
     * once per second and is bound to codeEdit.
     */
    @Override
    protected void onCodeSent() {
        codeEdit.requestFocus();
        codeTimer = new BaseFragment.CodeCountDownTimer(60000L, 1000L, codeEdit);
        codeTimer.start();
        // The guard sets shouldNotifyTick and draws the first countdown label right away, which
        // also makes the phone watcher ignore edits from now on.
        if (!shouldNotifyTick) {
            shouldNotifyTick = true;
            onTimerTick();
        }
        tipsView.setVisibility(View.VISIBLE);
    }

    /**
     * state picks the button label and text size: 0 for get code, 1 for resend, 2 for next step
     * (which also hides the SMS tip). Any other state sets no text and size 0.
     */
    @Override
    protected void onCodeTimerFinished(int state, boolean fromInit) {
        DebugLog.log("RegisterFragment", "resumeVerificationBtn() " + state);

        String btnText;
        float size;
        // The button is re-enabled only for a valid prefixed number; otherwise it keeps its
        // current enabled state.
        if (DebugLog.isValidPhoneNumber(getFullPhoneNumber())) {
            verifyButton.setAlpha(1);
            verifyButton.setEnabled(true);
        }
        switch (state) {
            case 0:
                btnText = getString(R.string.getVerificationCode);
                size = getResources().getDimensionPixelSize(R.dimen.tab_button_text_size);
                break;
            case 1:
                btnText = getString(R.string.resend);
                size = getResources().getDimensionPixelSize(R.dimen.tab_button_varification_size);
                break;
            case 2:
                btnText = getString(R.string.nextStep);
                size = getResources().getDimensionPixelSize(R.dimen.tab_button_text_size);
                tipsView.setVisibility(View.GONE);
                break;
            default:
                btnText = null;
                size = 0;
                break;
        }
        // Resource sizes are in pixels and are converted to dp to match the dip unit used below.
        size = DebugLog.pxToDp(appContext, size);
        verifyButton.setText(btnText);
        verifyButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        verifyButton.setTextColor(Color.WHITE);
        // fromInit hides the SMS tip for every state, not only state 2.
        if (fromInit) {
            tipsView.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the code flow. It cancels and drops the timer, sets timerCount to 0 and
     * countdownSeconds to 59, focuses the phone field and returns the button to state 0.
     */
    @Override
    protected void onAgreementChanged(boolean isChecked) {
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        timerCount = 0;
        countdownSeconds = 59;
        phoneEdit.requestFocus();
        if (isChecked) {
            errorIcon.setVisibility(View.VISIBLE);
        }
        tipsView.setVisibility(View.GONE);
        onCodeTimerFinished(0, false);
    }

    private void clearInputFocus(boolean checked) {
        if (checked) {
            phoneEdit.clearFocus();
            codeEdit.clearFocus();
        }
    }

    /**
     * Removes only a leading "+86", e.g. "+86555" becomes "555". Other codes stay in phoneNumber
     * with their space.
     */
    private void stripCountryPrefix() {
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.startsWith("+86")) {
            phoneNumber = phoneNumber.substring(3, phoneNumber.length());
        }
    }

    private void updateNextButtonState() {
        final String fullNumber = getFullPhoneNumber();
        // The button is dimmed to 0.3 alpha and disabled unless the prefixed number is valid.
        if (TextUtils.isEmpty(fullNumber)) {
            verifyButton.setAlpha(0.3f);
            verifyButton.setEnabled(false);
        } else {
            if (DebugLog.isValidPhoneNumber(fullNumber)) {
                verifyButton.setAlpha(1);
                verifyButton.setEnabled(true);
            } else {
                verifyButton.setAlpha(0.3f);
                verifyButton.setEnabled(false);
            }
        }
    }

    /**
     * Clears the icon and then shows it only for a non-empty but invalid number.
     */
    private void updateErrorIcon() {
        errorIcon.setVisibility(View.GONE);

        final String phoneNumber = phoneEdit.getText().toString();
        final String fullPhoneNumber = getFullPhoneNumber();
        if (!TextUtils.isEmpty(phoneNumber) && !DebugLog.isValidPhoneNumber(fullPhoneNumber)) {
            errorIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The prefix is cleared only when the field is both empty and unfocused.
     */
    private void updateStateCodeHint() {
        if (!TextUtils.isEmpty(phoneEdit.getText().toString()) || phoneEdit.isFocused()) {
            return;
        }
        stateCodeView.setText("");
    }

    /**
     * With focused false, an empty prefix stays empty, so a country change only updates a prefix
     * that is already shown.
     */
    private void updateStateCodePrefix(boolean focused) {
        if (!focused && TextUtils.isEmpty(stateCodeView.getText())) {
            return;
        }
        stateCodeView.setText(mCountry.mStateCode + " ");
    }

    /**
     * Called after a country change so that the button, the error icon and the prefix all use the
     * new code.
     */
    private void refreshInputState() {
        updateNextButtonState();
        updateErrorIcon();
        updateStateCodeHint();
    }

    @Override
    public void onDestroy() {
        DebugLog.log("RegisterFragment", "onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        DebugLog.log("RegisterFragment", "onDestroyView()");
        super.onDestroyView();
        // Cancels the countdown so it does not tick on views that are being destroyed.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }

    @Override
    public void onDetach() {
        DebugLog.log("RegisterFragment", "onDetach()");
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 选择国家/地区返回
        if (requestCode == 1) {
            if (data == null) {
                return;
            }
            // A null intent, null extras or a missing "country" entry returns quietly. Any
            // throwable, such as a failed cast, is printed and the state is left unchanged.
            try {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }

                Serializable obj = bundle.getSerializable("country");
                if (obj == null) {
                    return;
                }

                SectionListItem item = (SectionListItem) obj;
                clearInputFocus(false);
                onCountrySelected(item);
                refreshInputState();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the new country, shows its name and refreshes the prefix only if it was already
     * visible.
     */
    private void onCountrySelected(SectionListItem item) {
        setCountry(item);
        updateCountryName();
        updateStateCodePrefix(false);
    }

    private void updateCountryName() {
        countryNameView.setText(mCountry.mCountryName);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Ticking the checkbox before running the deferred action means later clicks skip the dialog.
     */
    private void onPermissionAgreed(Runnable onResult, DialogInterface dialog, int which) {
        licenseCheckBox.setChecked(true);
        onResult.run();
    }

    /**
     * Asks the user to accept the agreements and runs onResult only on the positive button.
     * Cancel, back or an outside tap just closes the dialog.
     */
    private void showPermissionDialog(Runnable onResult) {
        Dialog dialog = new CommonDialog.Builder(requireContext())
                .setTitle(R.string.login_read_primission_title)
                .setMessage(buildAgreementText(R.string.login_read_primission))
                .setClickSpan(true)
                .setPositiveButton(R.string.login_read_primission_btn_corfirm, (d, w) -> onPermissionAgreed(onResult, d, w))
                .setNegativeButton(R.string.dialog_prompt_vip_protocol_btn_cancel, RegisterFragment::dismissDialog)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .create();
        dialog.show();
        // The window exists only after show, so the dim amount is set afterwards.
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setDimAmount(0.6f);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The verify button's action depends on its current label, compared with the string
        // resources.
        if (id == R.id.verificationBtn) {
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                NoteLog.logError("timeoutTracker: registerFragment verificationBtn clicked but no network");
                CustomToast.makeText(getActivity(), R.string.networkConnectError,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // phoneNumber is rebuilt from the current fields on each click, and "+86" is stripped
            // before either request.
            phoneNumber = getFullPhoneNumber();
            stripCountryPrefix();
            String btnText = verifyButton.getText().toString();
            // In the next-step state the code is submitted, behind the permission dialog if the
            // checkbox is not ticked.
            if (getString(R.string.nextStep).equals(btnText)) {
                hideKeyboard();
                if (!licenseCheckBox.isChecked()) {
                    showPermissionDialog(this::verifyCode);
                } else {
                    verifyCode();
                }
            } else if (getString(R.string.getVerificationCode).equals(btnText) || getString(R.string.resend).equals(btnText)) {
                // In the get-code or resend state a code is requested only for a non-empty, valid
                // number; any other label does nothing.
                if (!TextUtils.isEmpty(phoneNumber) && DebugLog.isValidPhoneNumber(phoneNumber)) {
                    if (!licenseCheckBox.isChecked()) {
                        showPermissionDialog(this::sendVerificationCode);
                    } else {
                        sendVerificationCode();
                    }
                }
            }
        } else if (id == R.id.country_layout) {
            Intent intent = new Intent();
            intent.setClass(activity, ChooseCountryActivity.class);
            // Request code 1 is checked again in onActivityResult.
            startActivityIfActivity(activity, intent, 1);
        } else if (id == R.id.cancel) {
            hideKeyboard();
            // Cancel hides the keyboard and asks the activity to go back with no result.
            activity.back(null);
        }
    }

}
