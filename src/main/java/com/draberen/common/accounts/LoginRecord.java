package com.draberen.common.accounts;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account names last used on this device to log in (phone or email, and which of the two:
 * 0 email, 1 phone) or to register, kept in the "login_record" preferences.
 */
public class LoginRecord {
    private final SharedPreferences prefs;

    LoginRecord(Context context) {
        prefs = context.getSharedPreferences("login_record", Context.MODE_PRIVATE);
    }

    public void setPhoneAccount(String name) {
        prefs.edit().putString("phone_account", name).apply();
    }

    public void setEmailAccount(String name) {
        prefs.edit().putString("email_account", name).apply();
    }

    public void setLoginMode(int mode) {
        prefs.edit().putInt("login_mode", mode).apply();
    }

    public void setAccountName(String name) {
        prefs.edit().putString("account_name", name).apply();
    }

    public void setAccountType(int type) {
        prefs.edit().putInt("account_type", type).apply();
    }
}
