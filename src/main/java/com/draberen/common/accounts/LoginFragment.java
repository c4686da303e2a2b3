/*
 * Runs a login screen where the user enters either a phone number with a country code or an email
 * address, a password, and sometimes an image verification code. Text and focus listeners call
 * updateLoginButtonState, which checks the inputs, enables the login button and copies the values
 * into the accountName, password and verificationCode fields. The click handler then checks the
 * agreement checkbox and calls doLogin, which sends those fields through one of two account API
 * calls. A successful login runs requestUserInfo, which stores the uid, ticket, avatar and
 * last-used account; errors go to handleLoginError, verifyAccount or the inherited network error
 * display. The current mode is read back from the text of the switch label, so both switch methods
 * must keep that label and the title in step.
 */
package com.draberen.common.accounts;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.draberen.common.accounts.choosecountry.ChooseCountryActivity;
import com.draberen.common.sync.R;
import com.draberen.libcommon.CommonDialog;
import com.draberen.notes.skin.framework.SkinManager;
import com.mitara.notes.widget.NotesButton;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.function.Consumer;

import org.json.JSONObject;

import unnamed.ExtendedApiResult;
import unnamed.AccountAvatarUtils;
import unnamed.AnalyticsReporter;
import unnamed.ClientFactory;
import unnamed.BaseItemList;
import unnamed.BaseSkinTask;
import unnamed.CustomToast;
import unnamed.DebugLog;
import unnamed.PlainRequestCallback;
import unnamed.FlagSpec;
import unnamed.PassportData;
import unnamed.HttpApiCallback;
import unnamed.SectionListItem;
import unnamed.UserAccount;

/**
 * Login screen fragment that listens for its own button clicks; the base fragment supplies
 * messageHandler, userInfo, activity, appContext and the error display helpers used here.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "LoginFragment";
    private TextView titleView;
    private TextView loginTypeView;
    private Button cancelButton;
    private TextView forgetPwdView;
    private EditText passwordInput;
    /**
     * Container around the password field; onAccountCleared restyles it once the verification code
     * row appears beneath it.
     */
    private View passwordLayout; //for change background
    private EditText accountNameInput;
    /**
     * The accountName, password and verificationCode fields are a snapshot written only when
     * updateLoginButtonState finds valid input, and doLogin sends these values rather than reading
     * the views again.
     */
    private String accountName;
    private String password;
    private String verificationCode;
    private Button loginButton;
    private ImageView verificationCodeIcon;
    private ImageButton refreshButton;
    private View verificationCodeLayout;
    private EditText verificationCodeInput;
    private CheckBox licenseCheckBox;
    private TextView licenseView;
    /**
     * Country whose name and state code are shown and used as a phone number prefix; initCountry
     * gives it a default when the view is first created.
     */
    private SectionListItem country;

    private RelativeLayout countryLayout;
    private TextView countryEditView;
    private TextView countryNameView;
    private TextView stateCodeView;
    private View accountLayout;

    /**
     * Login gate checked by onClick. Only updateLoginButtonState sets it to true; that method and
     * the focus listeners set it back to false when input fails validation.
     */
    private boolean canSubmit = false;

    public static final String ACCOUNT_RECOVER = "https://account.example/#/forgotPassword";
    private static final String USER_LICENCE_URL = "https://cdn.example/notes/user_agreement.html";
    private static final String USER_PRIVACY_URL = "https://cdn.example/notes/privacy_policy.html";

    @Override
    public int getPendingRequestCode() {
        return 2177;
    }

    /**
     * Reports a source string picked by the current mode. isEmailLogin is true while phone login
     * is shown, so the phone form reports the password tag.
     */
    @Override
    public String getFromSource() {
        if (isEmailLogin()) {
            return "password_login,login_button";
        }
        return "email_login,login_button";
    }

    @Override
    public String getLoginType() {
        return TAG;
    }

    @Override
    protected void showNetworkErrorMsg2(int statusCode, String responseBody, int eventType, Object extra) {
        super.showNetworkErrorMsg2(statusCode, responseBody, eventType, extra);
    }

    @Override
    protected void onAccountCleared() {
        File iconFile = AccountAvatarUtils.getVerificationIconFile(appContext);
        if (iconFile != null) {
            verificationCodeIcon.setImageDrawable(new BitmapDrawable(getResources(), iconFile.getAbsolutePath()));
        } else {
            verificationCodeIcon.setImageDrawable(getResources().getDrawable(R.drawable.common_code_fail));
        }
        // Runs the layout change only on the first reveal, so later refreshes only swap the image.
        // The password box takes the middle background and full-size params because the code row
        // now sits below it.
        if (verificationCodeLayout.getVisibility() == View.GONE) {
            showPasswordError = true;
            verificationCodeLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            SkinManager.getSharedInstance().setBackground(passwordLayout, R.drawable.common_edit_text_middle);

            int left = getResources().getDimensionPixelSize(R.dimen.account_password_padding_left);
            passwordLayout.setPadding(left, 0, passwordLayout.getPaddingRight(), 0);
            passwordLayout.setLayoutParams(layoutParams);
        }
        // Recomputes the button state because a visible code row adds a rule: the code field must
        // not be empty.
        updateLoginButtonState();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        DebugLog.i(TAG, "onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the country picker started from onClick. A missing intent,
        // missing extras or missing "country" extra returns without changing anything.
        switch (requestCode) {
            case 1:
                if (data == null) {
                    return;
                }
                try {
                    Bundle extras = data.getExtras();
                    if (extras == null) {
                        return;
                    }
                    Serializable ser = extras.getSerializable("country");
                    if (ser == null) {
                        return;
                    }
                    SectionListItem item = (SectionListItem) ser;
                    // With false this call clears no focus; only a true argument clears the three
                    // inputs.
                    clearInputFocus(false);
                    // Applies the picked country, which updates the prefix display and revalidates
                    // the account name with the new state code.
                    onCountryChanged(item);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.loginButton) {
            // canSubmit is true only after the last validation passed. The agreement checkbox is
            // checked next, and if it is unticked the dialog asks for consent before doLogin runs.
            if (canSubmit) {
                hideKeyboard();
                if (!licenseCheckBox.isChecked()) {
                    showLoginPermissionDialog();
                    return;
                }
                doLogin();
            } else {
                showToast(getString(R.string.loginFailure), Toast.LENGTH_SHORT);
            }
        } else if (viewId == R.id.cancel) {
            hideKeyboard();
            activity.back(null);
        } else if (viewId == R.id.verification_code_icon || viewId == R.id.refresh) {
            // Fetches a new verification image off the main thread using the session token, then
            // posts message 20 so the handler can update the view on its own thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AccountAvatarUtils.downloadVerificationIcon(appContext, userInfo.getToken());
                    if (messageHandler != null) {
                        messageHandler.sendEmptyMessage(20);
                    }
                }
            }).start();
        } else if (viewId == R.id.login_type) {
            switchLoginType();
        } else if (viewId == R.id.country_layout) {
            Intent intent = new Intent();
            intent.setClass(activity, ChooseCountryActivity.class);
            // Opens the country picker with request code 1, which onActivityResult waits for.
            startActivityIfActivity(activity, intent, 1);
        }
    }

    /**
     * Clears focus from all three inputs only when clearAll is true; with false it does nothing.
     */
    private void clearInputFocus(boolean clearAll) {
        if (clearAll) {
            accountNameInput.clearFocus();
            passwordInput.clearFocus();
            verificationCodeInput.clearFocus();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.i(TAG, "onCreateView()");
        rootView = inflater.inflate(R.layout.common_accounts_login, container, false);

        //title bar
        View titleBar = rootView.findViewById(R.id.login_title_bar);
        titleView = titleBar.findViewById(R.id.title);
        cancelButton = titleBar.findViewById(R.id.cancel);
        NotesButton backButton = titleBar.findViewById(R.id.back);
        SkinManager.getSharedInstance().setSrc(backButton.getImageView(), R.drawable.setting_btn_back);
        // The cancel button is hidden when the screen was opened with the "login_sync" origin tag,
        // and shown for any other origin.
        if (TextUtils.equals(activity.getOriginAppTag(), "login_sync")) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }
        cancelButton.setOnClickListener(this);

        loginTypeView = rootView.findViewById(R.id.login_type);
        loginTypeView.setOnClickListener(this);

        accountLayout = rootView.findViewById(R.id.account_layout);
        countryLayout = rootView.findViewById(R.id.country_layout);
        countryLayout.setOnClickListener(this);
        countryEditView = rootView.findViewById(R.id.editCountry);

        countryNameView = rootView.findViewById(R.id.txt_country);
        stateCodeView = rootView.findViewById(R.id.login_phone_state_code);

        // Called with null so that the first call fills in the default country before any view
        // reads it.
        initCountry(null);

        loginButton = rootView.findViewById(R.id.loginButton);
        loginButton.setOnClickListener(this);

        accountNameInput = rootView.findViewById(R.id.account_name);
        accountNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // In phone mode, gaining focus refreshes the prefix display so the state code
                // appears while the user types.
                if (hasFocus && isEmailLogin()) {
                    updateCountryDisplay();
                }
                // On losing focus the account name must be non-empty and a valid phone number or
                // email, otherwise submission is blocked until a text change revalidates it.
                if (!hasFocus) {
                    String text = getAccountName();
                    if (TextUtils.isEmpty(text)) {
                        canSubmit = false;
                        return;
                    }
                    boolean isPhone = DebugLog.isValidPhoneNumber(text);
                    boolean isEmail = DebugLog.isValidEmail(text);
                    if (!isPhone && !isEmail) {
                        canSubmit = false;
                    }
                }
            }
        });
        accountNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke revalidates every field, so the button state always matches the
                // current text.
                updateLoginButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        accountNameInput.requestFocus();


        passwordLayout = rootView.findViewById(R.id.account_password_container);
        passwordInput = rootView.findViewById(R.id.account_password);
        passwordInput.setTypeface(Typeface.DEFAULT);
        // Masks the password; the typeface is set first so the hint and dots use the default font.
        passwordInput.setTransformationMethod(new PasswordTransformationMethod());
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // An empty password leaves canSubmit alone; only a non-empty invalid password
                // blocks submission here.
                if (!hasFocus) {
                    String text = passwordInput.getText().toString();
                    if (TextUtils.isEmpty(text)) {
                        return;
                    }
                    if (!DebugLog.isValidPassword(text)) {
                        canSubmit = false;
                    }
                }
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        verificationCodeLayout = rootView.findViewById(R.id.account_verification_code);
        verificationCodeInput = rootView.findViewById(R.id.verification_code);
        verificationCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        verificationCodeIcon = rootView.findViewById(R.id.verification_code_icon);
        refreshButton = rootView.findViewById(R.id.refresh);
        forgetPwdView = rootView.findViewById(R.id.forget_pwd);
        // The forgotten-password link opens the recovery page in a browser as a new task; without
        // a browser the exception is only printed.
        forgetPwdView.setText(getString(R.string.forgetPwd));
        forgetPwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                Uri uri = Uri.parse(ACCOUNT_RECOVER);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        licenseCheckBox = rootView.findViewById(R.id.license_isChecked);
        licenseView = rootView.findViewById(R.id.license);
        licenseView.setClickable(false);
        // Builds the agreement line with two clickable spans. LinkMovementMethod is needed so taps
        // reach the URLSpan onClick handlers.
        licenseView.setText(buildAgreementText(R.string.has_read_primission));
        licenseView.setMovementMethod(LinkMovementMethod.getInstance());
        verificationCodeIcon.setOnClickListener(this);
        refreshButton.setOnClickListener(this);

        // 切换登陆方式后
        BaseBundle bundle = getArguments();
        // Arguments take priority; extraBundle is used only when the fragment has no arguments.
        if (bundle == null) {
            bundle = extraBundle;
        }
        if (bundle != null) {
            String loginTypeToShow = bundle.getString("login_type", null);
            // Setting the label to the email text makes isEmailLogin true, so the following
            // switchLoginType flips the form to email login.
            if ("login_type_email".equals(loginTypeToShow)) {
                loginTypeView.setText(String.format(getString(R.string.loginType), getString(R.string.emailName)));
            }
        }
        // Applies the first mode switch, which also clears the account field and sets its input
        // type and hint.
        switchLoginType();
        return rootView;
    }

    @Override
    public void onDestroy() {
        DebugLog.i(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        DebugLog.i(TAG, "onDestroyView()");
        // Removes the downloaded verification image when the view goes away, so a later screen
        // does not show a stale code.
        DebugLog.deleteSyncFile(appContext, "verification.png");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        DebugLog.i(TAG, "onDetach()");
        super.onDetach();
    }

    @Override
    public void onResume() {
        DebugLog.i(TAG, "onResume()");
        super.onResume();
        // Shows the keyboard after 300 ms on whatever view has focus, which by then is usually the
        // account name field.
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(activity.getCurrentFocus());
            }
        }, 300);
    }

    /**
     * On failure, an empty message goes through the generic network error display with status 200
     * and event 1, and a non-empty message is shown as a long toast. On success the user profile
     * is fetched next.
     */
    private void onLoginResult(final boolean isSucess, String errorMsg) {
        if (!isSucess) {
            if (TextUtils.isEmpty(errorMsg)) {
                showNetworkErrorMsg2(200, errorMsg, 1, null);
            } else {
                CustomToast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
            }
        } else {
            requestUserInfo();
        }
    }

    /**
     * Shows the base class confirmation dialog with the given message. Error -1005 uses the
     * network error display; other errors show a toast. Success continues to requestUserInfo, just
     * like a normal login.
     */
    private void verifyAccount(final String errorMsg) {
        showCancellationDialog(errorMsg, new PlainRequestCallback() {
            @Override
            public void onError(FlagSpec flagSpec, int errCode) {
                if (errCode == -1005) {
                    showNetworkErrorMsg2(200, flagSpec.errorMsg, 1, null);
                } else {
                    CustomToast.makeText(getActivity(), flagSpec.errorMsg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onSuccess(FlagSpec flagSpec) {
                requestUserInfo();
            }
        });

    }

    /**
     * Second step after login: calls fetchServerTime and reads the account data from its JSON
     * reply before loading the full account info.
     */
    private void requestUserInfo() {
        fetchServerTime(new HttpApiCallback() {
            @Override
            public void onRawResponse(String json) {
            }

            @Override
            public void onSuccess(String json, HashMap<String, String> headers) throws Exception {
                JSONObject result = new JSONObject(json);
                int code = result.getInt("code");
                // Any nonzero "code" ends the flow at the error display with event 6. Missing
                // "data" or "user" objects make the JSON getters throw out of onSuccess.
                if (code != 0) {
                    showNetworkErrorMsg2(200, json, 6, null);
                    return;
                }
                DebugLog.i(TAG, "onEnd() code =" + code);
                result.put("app_account_name", accountName);
                // 保存登录过的账号名
                if (DebugLog.isValidPhoneNumber(accountName)) {
                    activity.getAccountManager().setPhoneAccount(accountName);
                    activity.getAccountManager().setLoginMode(1);
                } else if (DebugLog.isValidEmail(accountName)) {
                    activity.getAccountManager().setEmailAccount(accountName);
                    activity.getAccountManager().setLoginMode(0);
                }

                // 保存登录状态和头像
                JSONObject accountInfo = result.getJSONObject("data");
                JSONObject user = accountInfo.getJSONObject("user");
                userInfo.setUid(user.getString("uid"));
                // Ticket and avatar URL become null when they are JSON null. The uid must be
                // present as a string.
                String ticket = accountInfo.isNull("ticket") ? null : accountInfo.getString("ticket");
                userInfo.setTicket(ticket);
                String head_img_url = accountInfo.isNull("avatar_url") ? null : accountInfo.getString("avatar_url");
                userInfo.setAvatarUrl(head_img_url);
                // Hands off to the base class to fetch the full account info once uid and ticket
                // are set.
                fetchUserAccountInfo2(true);
            }

            @Override
            public void onError(int errorCode, String msg) throws Exception {
                showNetworkErrorMsg2(errorCode, msg, 6, null);
            }
        });
    }

    /**
     * The errorMsg argument receives the result's cancelToken. Code 1075 goes to the verification
     * dialog with that text; any other code shows the data text through the error display and
     * posts message 8 to the handler.
     */
    private void handleLoginError(int errorCode, String errorMsg, String data) {
        if (errorCode == 1075) {
            verifyAccount(errorMsg);
        } else {
            showNetworkErrorMsg2(errorCode, data, 6, null);
            if (messageHandler != null) {
                messageHandler.sendEmptyMessage(8);
            }
        }
    }

    /**
     * Posts message 7 with the loading text, then picks the API call from the mode and the account
     * format. These are the same pairs that updateLoginButtonState requires before enabling the
     * button.
     */
    private void doLogin() {
        messageHandler.sendMessage(messageHandler.obtainMessage(7, Integer.valueOf(R.string.loading_login)));
        AnalyticsReporter service = ClientFactory.getAccountApi();
        // Phone branch: the "+86" prefix is removed first, and no verification code is sent.
        if (isEmailLogin() && DebugLog.isValidPhoneNumber(accountName)) {
            stripCountryCode();
            service.onStructuredEvent(accountName, password, null, new BaseItemList() {
                @Override
                public void onError(final ExtendedApiResult<UserAccount> result, int errorCode) {
                    DebugLog.i(TAG, "onError()");
                    handleLoginError(errorCode, result.config.cancelToken, result.errorMsg);
                }

                @Override
                public void onSuccess(final ExtendedApiResult<UserAccount> result) {
                    DebugLog.i(TAG, "onEnd() result =" + result);
                    onLoginResult(result.success, result.errorMsg);
                }
            });
        } else if (!isEmailLogin() && DebugLog.isValidEmail(accountName)) {
            // Email branch: sends the stored verification code, which is empty when the code row
            // is hidden, along with the constant 0.
            service.onLegacyEvent(accountName, password, verificationCode, 0, new BaseSkinTask() {
                @Override
                public void onError(final ExtendedApiResult<PassportData> result, int errorCode) {
                    DebugLog.i(TAG, "onError()");
                    // Error 1011 gets a single retry through AccountFixHelper. Its success path
                    // reports success with an empty message, and its failure goes through the same
                    // error handler as the other codes.
                    if (errorCode == 1011) {
                        AccountFixHelper.createTicket(getActivity().getApplicationContext(), accountName, password, new Runnable() {
                            @Override
                            public void run() {
                                onLoginResult(true, "");
                            }
                        }, new Consumer<AccountFixHelper.ErrorInfo>() {
                            @Override
                            public void accept(final AccountFixHelper.ErrorInfo errorInfo) {
                                handleLoginError(errorInfo.getErrorCode(), errorInfo.getCancelToken(), errorInfo.getErrorMsg());
                            }
                        });
                    } else {
                        handleLoginError(errorCode, result.config.cancelToken, result.errorMsg);
                    }
                }

                @Override
                public void onSuccess(final ExtendedApiResult<PassportData> result) {
                    DebugLog.i(TAG, "onEnd() result =" + result);
                    // result.success decides the outcome, so a reply that arrives through
                    // onSuccess can still be handled as a failed login.
                    onLoginResult(result.success, result.errorMsg);
                }
            });
        }
    }

    /**
     * Compares the switch label with the formatted email label. switchToPhoneLogin writes exactly
     * that text, so this returns true while the phone form is shown.
     */
    private boolean isEmailLogin() {
        return loginTypeView.getText().equals(String.format(getString(R.string.loginType), getString(R.string.emailName)));
    }

    /**
     * Toggles the form: when the label offers email it switches to email login, otherwise to phone
     * login, and in that case also refreshes the country prefix.
     */
    private void switchLoginType() {
        if (isEmailLogin()) {
            switchToEmailLogin();
        } else {
            switchToPhoneLogin();
            updateCountryDisplay();
        }
    }

    /**
     * The first call builds the default country with state code "+86". Later calls replace it only
     * with a non-null pick, so a null argument keeps the current country.
     */
    private void initCountry(SectionListItem returnCountry) {
        if (country == null) {
            country = new SectionListItem();
            country.mCountryName = getString(R.string.countryName);
            country.mHeaderLetter = "Z";
            country.mStateCode = "+86";
        } else {
            if (returnCountry != null) {
                country = returnCountry;
            }
        }
    }

    /**
     * Each switch clears the typed account name, so text from one mode never carries over to the
     * other. It sets the label to the email text, which isEmailLogin then reports as true.
     */
    private void switchToPhoneLogin() {
        titleView.setText(String.format(getString(R.string.loginType), getString(R.string.phoneAccount)));
        accountNameInput.setText("");
        accountNameInput.setInputType(InputType.TYPE_CLASS_PHONE);
        accountNameInput.setHint(R.string.phoneNum);
        SkinManager.getSharedInstance().setBackground(accountLayout, R.drawable.common_edit_text_middle);
        countryLayout.setVisibility(View.VISIBLE);
        loginTypeView.setText(String.format(getString(R.string.loginType), getString(R.string.emailName)));
    }

    private void switchToEmailLogin() {
        titleView.setText(String.format(getString(R.string.loginType), getString(R.string.emailName)));
        accountNameInput.setText("");
        accountNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
        accountNameInput.setHint(R.string.emailName);
        // Email mode hides the country row, so the account box takes the top background and the
        // state code text is cleared.
        SkinManager.getSharedInstance().setBackground(accountLayout, R.drawable.common_edit_text_top);
        countryLayout.setVisibility(View.GONE);
        loginTypeView.setText(String.format(getString(R.string.loginType), getString(R.string.phoneAccount)));
        stateCodeView.setText("");
    }

    /**
     * Removes only a leading "+86". For "+8613800000000" it leaves "13800000000"; other prefixes
     * such as "+44 ..." stay in place.
     */
    private void stripCountryCode() {
        if (!TextUtils.isEmpty(accountName) && accountName.startsWith("+86")) {
            accountName = accountName.substring(3, accountName.length());
        }
    }

    /**
     * In phone mode the state code is glued to the typed digits. "+86" adds no space, for example
     * "+86" and "13800000000" give "+8613800000000"; any other code adds one, so "+1" and
     * "5551234" give "+1 5551234". In email mode the text is returned as typed.
     */
    private String getAccountName() {
        String stateCodeTemp = country.mStateCode;
        if (!stateCodeTemp.startsWith("+86")) {
            stateCodeTemp = stateCodeTemp + " ";
        }
        if (isEmailLogin()) {
            return stateCodeTemp + accountNameInput.getText().toString();
        } else {
            return accountNameInput.getText().toString();
        }
    }

    /**
     * The state code is shown with a trailing space only while the field has focus or holds text,
     * so an empty field shows only the hint.
     */
    private void updateCountryDisplay() {
        countryNameView.setText(country.mCountryName);
        if (accountNameInput.isFocused() || !TextUtils.isEmpty(accountNameInput
                .getText().toString())) {
            stateCodeView.setText(country.mStateCode + " ");
        } else {
            stateCodeView.setText("");
        }
    }

    /**
     * Central validation. It needs a non-empty valid password, a non-empty account name that
     * matches the mode (email form or phone form), and a non-empty code when the code row is
     * visible. The account name is built by getAccountName, so phone numbers are checked with
     * their prefix.
     */
    private void updateLoginButtonState() {
        String pwd = passwordInput.getText().toString()
                .trim();
        String accountName = getAccountName();
        String verificationCodeInputText = verificationCodeInput.getText().toString().trim();
        boolean isVerificationCodeVisible = verificationCodeLayout.getVisibility() == View.VISIBLE;

        if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(accountName)
                && DebugLog.isValidPassword(pwd) && (!isEmailLogin() && DebugLog.isValidEmail(accountName)
                || isEmailLogin() && DebugLog.isValidPhoneNumber(accountName))
                && (!isVerificationCodeVisible || (!TextUtils.isEmpty(verificationCodeInputText)))) {
            loginButton.setEnabled(true);
            loginButton.setAlpha(1.0f);
            canSubmit = true;
            // Stores the trimmed values that doLogin will send. On failure the old snapshot is
            // kept, but canSubmit is false, so it is not sent.
            password = pwd;
            LoginFragment.this.accountName = accountName;
            verificationCode = verificationCodeInputText;
        } else {
            loginButton.setEnabled(false);
            loginButton.setAlpha(0.3f);
            canSubmit = false;
        }
    }

    private static void dismissDialog(DialogInterface dialog, int rsp) {
        dialog.dismiss();
    }

    /**
     * Asks for consent to the agreement. Confirming ticks the checkbox and logs in right away;
     * cancelling, tapping outside or pressing back only closes the dialog.
     */
    private void showLoginPermissionDialog() {
        Dialog dialog = new CommonDialog.Builder(requireContext())
                .setTitle(R.string.login_read_primission_title)
                .setMessage(buildAgreementText(R.string.login_read_primission))
                .setClickSpan(true)
                .setPositiveButton(R.string.login_read_primission_btn_corfirm, (d, i) -> {
                    onAgreeAndLogin(d, i);
                })
                .setNegativeButton(R.string.dialog_prompt_vip_protocol_btn_cancel, (d, i) -> {
                    dismissDialog(d, i);
                })
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // Sets the dim behind the dialog; getWindow can return null, so it is checked first.
            window.setDimAmount(0.6f);
        }
    }

    private void onAgreeAndLogin(DialogInterface dialog, int which) {
        licenseCheckBox.setChecked(true);
        doLogin();
    }

    /**
     * Order matters: the country is replaced first so that the prefix display and getAccountName
     * validation both use the new state code.
     */
    private void onCountryChanged(SectionListItem returnCountry) {
        initCountry(returnCountry);
        updateCountryDisplay();
        updateLoginButtonState();
    }

    /**
     * Formats the resource with the two bracketed link texts and turns each into a clickable span.
     * The URLSpan strings are not used as addresses, because onClick opens the constant URLs
     * instead.
     */
    private SpannableString buildAgreementText(int messageRes) {
        String userLicence = getString(R.string.user_agreement_with_bracket);
        String userPrivacy = getString(R.string.privacy_policy_with_bracket);
        String message = getString(messageRes, new Object[]{userLicence, userPrivacy});
        SpannableString string = new SpannableString(message);

        // Uses the last match of each text. The formatted string must contain both texts, because
        // lastIndexOf returns -1 otherwise and setSpan rejects a negative start.
        int licenceStart = message.lastIndexOf(userLicence);
        int licenceEnd = licenceStart + userLicence.length();
        string.setSpan(new URLSpan("user_agreement") {
            @Override
            public void onClick(View widget) {
                hideKeyboard();
                Uri uri = Uri.parse(USER_LICENCE_URL);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    DebugLog.i(TAG, "open failed " + e.getMessage());
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Draw-state calls can arrive after the fragment is detached, when requireContext
                // would throw, so the link color is only applied while the fragment is added.
                if (!isAdded()) {
                    return;
                }
                ds.setColor(ContextCompat.getColor(requireContext(), R.color.commonres_hyperlink_text_color));
                ds.setUnderlineText(false);
            }
        }, licenceStart, licenceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same span setup for the privacy policy text, which opens the privacy URL instead.
        int privacyStart = message.lastIndexOf(userPrivacy);
        int privacyEnd = privacyStart + userPrivacy.length();
        string.setSpan(new URLSpan("privacy_policy") {
            @Override
            public void onClick(View widget) {
                hideKeyboard();
                Uri uri = Uri.parse(USER_PRIVACY_URL);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    DebugLog.i(TAG, "open failed " + e.getMessage());
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Same attachment check as the licence span before reading the link color.
                if (!isAdded()) {
                    return;
                }
                ds.setColor(ContextCompat.getColor(requireContext(), R.color.commonres_hyperlink_text_color));
                ds.setUnderlineText(false);
            }
        }, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

}
