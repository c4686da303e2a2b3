/*
 * Holds one user's profile in memory (email, phone, nickname, verification flags, ticket,
 * agreement value, photo data) and reports changes to registered listeners. The setters for email,
 * phone, nickname, both verification flags, photo MD5 and ticket store the value and then pass an
 * (ID_*, string) pair to every DataChanedListener; the other setters store the value without
 * notifying. valueOf builds an instance from a server JSON object. getKey and update turn the same
 * integer IDs into stored key names and back into setter calls, so a caller can save a change
 * under getKey(id) and apply it again with update(id, value).
 */
package com.draberen.common.accounts;

import android.accounts.Account;
import android.text.TextUtils;

import com.draberen.common.sync.util.CommonUtil;
import com.draberen.common.sync.util.Constants;
import com.draberen.common.sync.util.SecurityUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Smartisan 用户账户信息
 */
public class SmartisanAccount {

    /**
     * Integer field IDs shared by notifyDataChanged, getKey and update; each ID from 0 to 8 has a
     * matching KEY_* string in getKey.
     */
    public static final int ID_PHONE = 0;
    public static final int ID_EMAIL = 1;
    public static final int ID_NICK = 2;
    public static final int ID_EMAIL_VERIFY = 3;
    public static final int ID_PHONE_VERIFY = 4;
    public static final int ID_PHOTO = 5;
    public static final int ID_TICKET = 6;
    public static final int ID_AGREE = 7;
    public static final int ID_USER_PIN_REGISTERED = 8;
    /**
     * getKey has no case for ID_ALL, so getKey(ID_ALL) returns "" and update ignores it.
     */
    public static final int ID_ALL = -1;

    /**
     * Key names under which fields are kept as account user data; KEY_UID and KEY_PHOTO_URL have
     * no ID, so getKey never returns them.
     */
    public static final String KEY_PHONE = "phone_num";
    public static final String KEY_EMAIL = "email_addr";
    public static final String KEY_NICK = "nickname";
    public static final String KEY_EMAIL_VERIFY = "email_verify";
    public static final String KEY_PHONE_VERIFY = "phone_verify";
    public static final String KEY_PHOTO = "photo_uri";
    public static final String KEY_TICKET = "token";
    public static final String KEY_UID = "user_id";
    public static final String KEY_AGREE = "agree";
    public static final String KEY_USER_PIN_REGISTER = "user_pin_registered";
    public static final String KEY_PHOTO_URL = "photo_url";

    /**
     * Starts as "" rather than null; getAccount also uses this value as the Account name.
     */
    private String mEmail = "";

    /**
     * Has no default, so it stays null until it is passed to the constructor or setId.
     */
    private String mId;

    private String mPhone = "";

    private String mNickname = "";

    private boolean mEmailVerify = false;

    private boolean mPhoneVerify = false;

    /**
     * Agreement state kept as a numeric string: "0" counts as not agreed in isAgree, and only
     * values above 1 count as sync agreed in isAgreeSync.
     */
    private String mAgree = "0";

    private boolean mIsUserPinRegistered = false;

    private String mPhotoMd5 = "";

    private String mTicket = "";

    private String mCode = "";

    private int mRegisterType;

    private String mPassword;

    private String mPhotoURL;

    private String mToken;

    private String mVerifyCodeURL;

    /**
     * Listeners are notified in the order they registered; registerDataListener keeps out nulls
     * and duplicates.
     */
    private ArrayList<DataChanedListener> mListeners = new ArrayList<DataChanedListener>();

    public SmartisanAccount() {
    }

    public SmartisanAccount(String id) {
        this.mId = id;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String mEmail) {
        this.mEmail = mEmail;
        notifyDataChanged(ID_EMAIL, mEmail);
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
        notifyDataChanged(ID_PHONE, phone);
    }

    public String getId() {
        return mId;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        this.mNickname = nickname;
        notifyDataChanged(ID_NICK, nickname);
    }

    public boolean isEmailVerify() {
        return mEmailVerify;
    }

    public void setEmailVerify(boolean emailVerify) {
        this.mEmailVerify = emailVerify;
        // The flag is sent as the text "true" or "false", which update turns back into a boolean
        // with Boolean.valueOf.
        notifyDataChanged(ID_EMAIL_VERIFY, String.valueOf(emailVerify));
    }

    public boolean isPhoneVerify() {
        return mPhoneVerify;
    }

    public void setPhoneVerify(boolean phoneVerify) {
        this.mPhoneVerify = phoneVerify;
        notifyDataChanged(ID_PHONE_VERIFY, String.valueOf(phoneVerify));
    }

    public String getPhotoMd5() {
        return mPhotoMd5;
    }

    public void setPhotoMd5(String photoMd5) {
        this.mPhotoMd5 = photoMd5;
        notifyDataChanged(ID_PHOTO, photoMd5);
    }

    public String getTicket() {
        return mTicket;
    }

    /**
     * Returns the ticket after passing it through SecurityUtil.getStoreAccessValue; log prints
     * this form instead of mTicket.
     */
    public String getSecurityTicket() {
        return SecurityUtil.getStoreAccessValue(mTicket);
    }

    public void setTicket(String ticket) {
        this.mTicket = ticket;
        notifyDataChanged(ID_TICKET, ticket);
    }

    public int getRegisterType() {
        return mRegisterType;
    }

    /**
     * Unlike the profile setters, this one stores the value without notifying listeners.
     */
    public void setRegisterType(int registerType) {
        this.mRegisterType = registerType;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    /**
     * Builds a new Account on each call, named by the current email, so a later setEmail makes
     * this return a differently named Account.
     */
    public Account getAccount() {
        return new Account(mEmail, Constants.ACCOUNT_TYPE);
    }

    /**
     * Ignores a null listener and one that is already registered, so each listener is held at most
     * once.
     */
    public void registerDataListener(DataChanedListener l) {
        if ((l != null) && (!mListeners.contains(l))) {
            mListeners.add(l);
        }
    }

    public String getCode() {
        return mCode;
    }

    public String getPhotoURL() {
        return mPhotoURL;
    }

    /**
     * Stores the URL without notifying listeners; there is no ID for the photo URL.
     */
    public void setPhotoURL(String mIconURL) {
        this.mPhotoURL = mIconURL;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    /**
     * True for any value other than exactly "0", including null; for example "1" and "2" both give
     * true.
     */
    public boolean isAgree() {
        return !TextUtils.equals("0", mAgree);
    }

    /**
     * Parses the agreement value as an int: "2" gives true, while "0" and "1" give false; a null
     * or non-numeric value makes parseInt throw NumberFormatException.
     */
    public boolean isAgreeSync() {
        return Integer.parseInt(mAgree) > 1;
    }

    public String getAgree() {
        return mAgree;
    }

    public void setAgree(String isAgree) {
        this.mAgree = isAgree;
    }

    /**
     * Stores the flag without notifying listeners, although update can still set it by its ID.
     */
    public void setUserPinRegistered(boolean isUserPinRegistered) {
        mIsUserPinRegistered = isUserPinRegistered;
    }

    public boolean isUserPinRegistered() {
        return mIsUserPinRegistered;
    }

    /**
     * Removes the listener only if it is registered; a null or unknown listener leaves the list
     * unchanged.
     */
    public void unregisterDataListener(DataChanedListener l) {
        if ((l != null) && (mListeners.contains(l))) {
            mListeners.remove(l);
        }
    }

    public String getPassword() {
        return mPassword;
    }

    public String getSecurityPassword() {
        return SecurityUtil.getStoreAccessValue(mPassword);
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    /**
     * Runs on the caller's thread right after the field is assigned, so a listener that calls the
     * getter sees the new value.
     */
    private void notifyDataChanged(int id, String value) {
        for (DataChanedListener listener : mListeners) {
            listener.changed(id, value);
        }
    }

    public String getVerifyCodeURL() {
        return mVerifyCodeURL;
    }

    public void setVerifyCodeURL(String mVerifyCodeURL) {
        this.mVerifyCodeURL = mVerifyCodeURL;
    }

    /**
     * Goes through every key in the object and maps the server names cellphone, email, uid,
     * nickname, active and avatar_url onto setters, ignoring any other key. The new instance has
     * no listeners yet, so these setters notify no one.
     */
    public static SmartisanAccount valueOf(JSONObject json) {
        Iterator<String> keys;
        String key;
        String value;
        SmartisanAccount account = new SmartisanAccount();
        keys = json.keys();
        while (keys.hasNext()) {
            key = (String) keys.next();
            try {
                // If getString throws JSONException, the loop stops and null is returned,
                // discarding the fields already read.
                value = json.getString(key);
                if (key.equals("cellphone")) {
                    account.setPhone(value);
                } else if (key.equals("email")) {
                    account.setEmail(value);
                } else if (key.equals("uid")) {
                    account.setId(value);
                } else if (key.equals("nickname")) {
                    account.setNickname(value);
                } else if (key.equals("active")) {
                    // 1: phone verified, 2: email verified, 3: both verified
                    int verify = Integer.valueOf(value);
                    // Any other number, such as 0, leaves both flags false. A value that is not an
                    // integer throws NumberFormatException, which this method does not catch, so
                    // it reaches the caller.
                    switch (verify) {
                        case 1:
                            account.setPhoneVerify(true);
                            break;
                        case 2:
                            account.setEmailVerify(true);
                            break;
                        case 3:
                            account.setPhoneVerify(true);
                            account.setEmailVerify(true);
                            break;
                    }
                } else if (key.equals("avatar_url")) {
                    account.setPhotoURL(value);
                }
            } catch (JSONException e) {
                account = null;
                e.printStackTrace();
                break;
            }
        }
        return account;
    }

    /**
     * Maps a field ID to its stored key name, for example getKey(ID_TICKET) returns "token"; IDs
     * that are not listed give "".
     */
    public static String getKey(int type) {
        String key;
        switch (type) {
            case ID_EMAIL_VERIFY:
                key = KEY_EMAIL_VERIFY;
                break;
            case ID_EMAIL:
                key = KEY_EMAIL;
                break;
            case ID_NICK:
                key = KEY_NICK;
                break;
            case ID_PHONE:
                key = KEY_PHONE;
                break;
            case ID_PHONE_VERIFY:
                key = KEY_PHONE_VERIFY;
                break;
            case ID_PHOTO:
                key = KEY_PHOTO;
                break;
            case ID_TICKET:
                key = KEY_TICKET;
                break;
            case ID_AGREE:
                key = KEY_AGREE;
                break;
            case ID_USER_PIN_REGISTERED:
                key = KEY_USER_PIN_REGISTER;
                break;
            default:
                key = "";
                break;
        }
        return key;
    }

    /**
     * Applies a stored string to the field named by an ID, the reverse of getKey. The boolean IDs
     * use Boolean.valueOf, so only "true" in any letter case gives true and null gives false.
     * ID_AGREE and ID_USER_PIN_REGISTERED go through setters that do not notify listeners; IDs
     * that are not listed are ignored.
     */
    public void update(int key, String value) {
        switch (key) {
            case ID_EMAIL_VERIFY:
                setEmailVerify(Boolean.valueOf(value));
                break;
            case ID_EMAIL:
                setEmail(value);
                break;
            case ID_NICK:
                setNickname(value);
                break;
            case ID_PHONE:
                setPhone(value);
                break;
            case ID_PHONE_VERIFY:
                setPhoneVerify(Boolean.valueOf(value));
                break;
            case ID_PHOTO:
                setPhotoMd5(value);
                break;
            case ID_TICKET:
                setTicket(value);
                break;
            case ID_USER_PIN_REGISTERED:
                setUserPinRegistered(Boolean.valueOf(value));
                break;
            case ID_AGREE:
                setAgree(value);
                break;
            default:
                break;
        }
    }

    /**
     * Prints every field under one tag. Ticket, code, password and token are passed through
     * SecurityUtil.getStoreAccessValue first; the other fields are printed as they are.
     */
    public void log() {
        CommonUtil.log("SmartisanAccount", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        CommonUtil.log("SmartisanAccount", "mEmail = " + mEmail);
        CommonUtil.log("SmartisanAccount", "mPhone = " + mPhone);
        CommonUtil.log("SmartisanAccount", "mId = " + mId);
        CommonUtil.log("SmartisanAccount", "mNickname = " + mNickname);
        CommonUtil.log("SmartisanAccount", "mEmailVerify = " + mEmailVerify);
        CommonUtil.log("SmartisanAccount", "mPhoneVerify = " + mPhoneVerify);
        CommonUtil.log("SmartisanAccount", "mAgree = " + mAgree);
        CommonUtil.log("SmartisanAccount", "mIsUserPinRegistered = " + mIsUserPinRegistered);
        CommonUtil.log("SmartisanAccount", "mPhotoMd5 = " + mPhotoMd5);
        CommonUtil.log("SmartisanAccount", "mTicket = " + getSecurityTicket());
        CommonUtil.log("SmartisanAccount", "mCode = " + SecurityUtil.getStoreAccessValue(mCode));
        CommonUtil.log("SmartisanAccount", "mRegisterType = " + mRegisterType);
        CommonUtil.log("SmartisanAccount", "mPassword = " + getSecurityPassword());
        CommonUtil.log("SmartisanAccount", "mPhotoURL = " + mPhotoURL);
        CommonUtil.log("SmartisanAccount", "mToken = " + SecurityUtil.getStoreAccessValue(mToken));
        CommonUtil.log("SmartisanAccount", "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
    }

    /**
     * Receives the field ID and its new value as a string; boolean fields arrive as "true" or
     * "false".
     */
    public static interface DataChanedListener {
        void changed(int id, String value);
    }
}
