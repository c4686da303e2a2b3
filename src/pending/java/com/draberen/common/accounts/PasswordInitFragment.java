/*
 * Lets a user set and confirm a password during sign-up, then submits the registration. Phone,
 * email and verification code come from the account helper's shared account info on first
 * creation, or from the saved bundle after recreation; onSaveInstanceState writes them back under
 * the same keys. Typing in either field runs updateDoneButton, which enables the done button only
 * when both texts match and pass CommonUtils.isValidPassword. Losing focus also checks a field and
 * shows an error. The done click stores the password in account info and calls submitRegistration,
 * which fills the user session from the server reply.
 */
package com.draberen.common.accounts;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.draberen.common.sync.R;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

import unnamed.HttpRequestHelper;
import unnamed.HttpCallback;
import unnamed.CommonUtils;

public class PasswordInitFragment extends BaseFragment {

    /**
     * Bound in onCreateView and null before it, so listeners and lifecycle callbacks that touch
     * them depend on the view having been created.
     */
    private TextView titleView;
    private Button cancelButton;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private Button doneButton;

    /**
     * Filled in onActivityCreated, which runs after onCreateView, and read only when
     * submitRegistration builds the request body.
     */
    private String code;
    private String phone;
    private String email;

    /**
     * The done click proceeds only when both are true. Each is set by updateDoneButton when its
     * own field is edited, and by the focus-loss check of that field.
     */
    private boolean isPasswordValid = false;
    private boolean isConfirmPasswordValid = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CommonUtils.log("PasswordInitFragment", "onCreateView()");
        rootView = inflater.inflate(R.layout.common_accounts_password, container, false);
        View titleBar = rootView.findViewById(R.id.init_password_title_bar);
        titleView = (TextView) titleBar.findViewById(R.id.title);
        cancelButton = (Button) titleBar.findViewById(R.id.cancel);

        titleView.setText(getString(R.string.setPassword));
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountHelper.back(null);
            }
        });

        doneButton = (Button) rootView.findViewById(R.id.doneBtn);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Account info gets the trimmed confirm text, while submitRegistration reads the
                // same field again without trimming.
                if (isConfirmPasswordValid && isPasswordValid) {
                    hideKeyboard();
                    accountHelper.getAccountInfo().setPassword(confirmPasswordInput.getText().toString().trim());
                    submitRegistration();
                } else {
                    showMessage(getString(R.string.passwordValidError), Toast.LENGTH_SHORT);
                }
            }
        });

        passwordInput = (EditText) rootView.findViewById(R.id.editPassword);
        // The typeface is set explicitly and masking comes from PasswordTransformationMethod, so
        // characters are hidden but drawn in the default font.
        passwordInput.setTypeface(Typeface.DEFAULT);
        passwordInput.setTransformationMethod(new PasswordTransformationMethod());
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The false argument means only isPasswordValid is updated by edits in this field.
                updateDoneButton(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The check runs only when focus leaves the field. An empty field is skipped, so
                // leaving it blank shows no error. When suppressValidation is set, an invalid
                // entry leaves the flag unchanged and shows no message.
                if (!hasFocus) {
                    if (passwordInput.getText().toString().length() < 1) {
                        return;
                    }
                    if (CommonUtils.isValidPassword(passwordInput.getText().toString())) {
                        isPasswordValid = true;
                    } else {
                        if (!suppressValidation) {
                            isPasswordValid = false;
                            showMessage(getString(R.string.passwordValidError), Toast.LENGTH_SHORT);
                        }
                    }
                }
            }
        });
        // Initial focus goes to the first field, so it is the view the delayed keyboard call in
        // onResume can target.
        passwordInput.requestFocus();

        confirmPasswordInput = (EditText) rootView.findViewById(R.id.editConfirmPassword);
        confirmPasswordInput.setTypeface(Typeface.DEFAULT);
        confirmPasswordInput.setTransformationMethod(new PasswordTransformationMethod());
        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The true argument routes the result into isConfirmPasswordValid rather than
                // isPasswordValid.
                updateDoneButton(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        confirmPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (confirmPasswordInput.getText().toString().length() < 1) {
                        return;
                    }
                    if (CommonUtils.isValidPassword(confirmPasswordInput.getText().toString())) {
                        isConfirmPasswordValid = true;
                    } else {
                        if (!suppressValidation) {
                            isConfirmPasswordValid = false;
                            showMessage(getString(R.string.passwordValidError), Toast.LENGTH_SHORT);
                        }
                    }
                }
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        CommonUtils.log("PasswordInitFragment", "onActivityCreated()");
        super.onActivityCreated(savedInstanceState);

        // A non-null bundle means the fragment is being recreated, so the values saved by
        // onSaveInstanceState are restored instead of being read again from account info.
        if (savedInstanceState != null) {
            phone = savedInstanceState.getString("phone");
            email = savedInstanceState.getString("email");
            code  = savedInstanceState.getString("code");
        } else {
            phone = accountHelper.getAccountInfo().getPhone();
            email = accountHelper.getAccountInfo().getEmail();
            code  = accountHelper.getAccountInfo().getVerificationCode();
        }
    }

    @Override
    public void onResume() {
        CommonUtils.log("PasswordInitFragment", "onResume()");
        super.onResume();
        // Waits 300 ms after resume, then shows the keyboard for whatever view the account helper
        // reports as focused. The runnable is posted through the password input.
        passwordInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(accountHelper.getCurrentFocus());
            }
        }, 300L);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        CommonUtils.log("PasswordInitFragment", "onSaveInstanceState()");
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onActivityCreated, or restored values come back
        // null.
        outState.putString("code", code);
        outState.putString("phone", phone);
        outState.putString("email", email);
    }

    /**
     * Enables the button only if both fields are non-empty, equal and valid; only the flag for the
     * edited field is updated. Example: if both fields hold the same text and it passes
     * isValidPassword, the button is enabled at alpha 1.0. If one character is then removed from
     * the confirm field, it is disabled at alpha 0.3 and isConfirmPasswordValid becomes false.
     */
    private void updateDoneButton(boolean isConfirmPassword) {

        String confirm = confirmPasswordInput.getText().toString();
        String password = passwordInput.getText().toString();
        if (!TextUtils.isEmpty(password) &&
                !TextUtils.isEmpty(confirm) &&
                confirm.equals(password) &&
                CommonUtils.isValidPassword(passwordInput.getText().toString()) &&
                CommonUtils.isValidPassword(confirmPasswordInput.getText().toString())) {

            doneButton.setEnabled(true);
            doneButton.setAlpha(1.0f);
            if (isConfirmPassword) {
                isConfirmPasswordValid = true;
            } else {
                isPasswordValid = true;
            }
        } else {
            doneButton.setEnabled(false);
            doneButton.setAlpha(0.3f);
            if (isConfirmPassword) {
                isConfirmPasswordValid = false;
            } else {
                isPasswordValid = false;
            }
        }
    }

    private void submitRegistration() {
        // message 7 shows the registering progress text
        handler.sendMessage(handler.obtainMessage(7, Integer.valueOf(R.string.loading_register)));

        // Builds
        // {"user":{password,cellphone,email},"ext":{cellphone_code,login:true,durable:true}}.
        // Android's JSONObject.put removes a key when the value is null, so a missing phone or
        // email is left out of the body, not sent as null.
        JSONObject params = new JSONObject();
        JSONObject userParams = new JSONObject();
        JSONObject extParams = new JSONObject();
        // Captured as a final local so the callback stores the exact password that was submitted,
        // even if the field is edited while the request is in flight.
        final String password = confirmPasswordInput.getText().toString();

        try {
            userParams.put("password", password);
            userParams.put("cellphone", phone);
            userParams.put("email", email);
            params.put("user", userParams);

            extParams.put("cellphone_code", code);
            extParams.put("login", true);
            extParams.put("durable", true);
            params.put("ext", extParams);

            HttpRequestHelper.request(getActivity().getApplicationContext(),
                    "https://api-account.vendor.example/v2/users/",
                    params, new HttpCallback() {
                        @Override
                        public void onStart(String request) {
                            CommonUtils.log("PasswordInitFragment", "onStart()");
                        }

                        @Override
                        public void onError(int errorCode, String errorInfo) throws Exception {
                            CommonUtils.log("PasswordInitFragment", "onError()");
                            // Transport failures pass the error code and text straight to
                            // handleRequestError with 5 and null.
                            handleRequestError(errorCode, errorInfo, 5, null);
                        }

                        @Override
                        public void onSuccess(String reply, HashMap<String, String> headerFields) throws Exception {
                            JSONObject response = new JSONObject(reply);
                            int errno = response.getInt("errno");
                            // A reply that arrives with HTTP success but a nonzero errno goes to
                            // the same handler as a transport error, with HTTP_OK as the code and
                            // the raw reply as the info.
                            if (errno != 0) {
                                handleRequestError(HttpURLConnection.HTTP_OK, reply, 5, null);
                            } else {
                                JSONObject data = response.getJSONObject("data");

                                JSONObject userObj = data.getJSONObject("user");
                                userSession.setUid(userObj.getString("uid"));
                                // isNull is true for both a missing key and a JSON null, so the
                                // session gets a Java null rather than the text "null".
                                userSession.setTicket(data.isNull("ticket") ? null : data.getString("ticket"));
                                userSession.setPassword(password);

                                // Runs only after uid, ticket and password are in the session, so
                                // completion code sees the new session.
                                onRegistrationComplete(true);
                            }
                        }
                    },
                    null, null, new String[0]);
        } catch (Exception e) {
            // Catches JSONException from building the body and any exception thrown while starting
            // the request, and reports both as a network error.
            e.printStackTrace();
            showMessage(getString(R.string.networkError), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onDestroy() {
        CommonUtils.log("PasswordInitFragment", "onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        CommonUtils.log("PasswordInitFragment", "onDestroyView()");
        // Runs before super so the keyboard is closed while the view still exists.
        hideKeyboard();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        CommonUtils.log("PasswordInitFragment", "onDetach()");
        super.onDetach();
    }

    @Override
    public int getPageId() {
        return 2179;
    }

    @Override
    public String getFragmentName() {
        return "PasswordInitFragment";
    }
}
