/*
 * Holds one signed-in user's profile and login state. Setters for cellphone, email, nickname, both
 * verified flags, photo URI and token tell every registered AccountListener the field's number and
 * new value as a string. getFieldKey maps the same numbers 0 to 8 to storage keys, and updateField
 * routes a number and string back to the matching setter. fromJson builds an account from a server
 * profile object.
 */
package unnamed;

import android.accounts.Account;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudAccount {
    private int status;
    private String nickname = "";
    private String secret;
    private String cachedToken = "";
    private String photoUri = "";
    /**
     * Stays null until set; getAccount and isAccountValid both depend on it.
     */
    private String uid;
    private boolean pinRegistered = false;
    private String loginName = "";
    private boolean emailVerified = false;
    private String cellphone = "";
    private String pin;
    private String sessionId;
    private ArrayList<AccountListener> listeners = new ArrayList();
    private String token = "";
    /**
     * "0" means not agreed; isAgreed compares this text and isAgreeOptional parses it as an
     * integer.
     */
    private String agree = "0";
    private boolean phoneVerified = false;
    @Deprecated
    private String email = "";
    private String avatarUrl;
    private String captcha;

    public CloudAccount() {
    }

    /**
     * Gives the key for a field number used by updateField and the listeners; numbers outside 0 to
     * 8 give an empty string. For example 6 gives "token".
     */
    public static String getFieldKey(int fieldType) {
        String key = "";
        switch (fieldType) {
            case 0:
                key = "phone_num";
                break;
            case 1:
                key = "email_addr";
                break;
            case 2:
                key = "nickname";
                break;
            case 3:
                key = "email_verify";
                break;
            case 4:
                key = "phone_verify";
                break;
            case 5:
                key = "photo_uri";
                break;
            case 6:
                key = "token";
                break;
            case 7:
                key = "agree";
                break;
            case 8:
                key = "user_pin_registered";
        }

        return key;
    }

    /**
     * Listeners must not add or remove listeners inside onFieldChanged, since the ArrayList
     * iterator would then throw ConcurrentModificationException.
     */
    private void notifyListeners(int field, String value) {
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            AccountListener listener = (AccountListener) iterator.next();
            listener.onFieldChanged(field, value);
        }

    }

    /**
     * Only cellphone, email, uid, nickname, active and avatar_url are read; other keys are
     * skipped. The new account has no listeners yet, so its setters notify no one. Any
     * JSONException makes the whole result null, but a non-numeric "active" throws
     * NumberFormatException out of the method.
     */
    public static CloudAccount fromJson(JSONObject json) {
        CloudAccount account = new CloudAccount();
        Iterator iterator = json.keys();

        while (true) {
            while (iterator.hasNext()) {
                String key = (String) iterator.next();

                try {
                    String value = json.getString(key);
                    if (key.equals("cellphone")) {
                        account.setCellphone(value);
                    } else if (key.equals("email")) {
                        account.setEmail(value);
                    } else if (key.equals("uid")) {
                        account.setUid(value);
                    } else if (key.equals("nickname")) {
                        account.setNickname(value);
                    } else if (key.equals("active")) {
                        // active 1 marks the phone verified, 2 the email, 3 both; any other number
                        // leaves both false.
                        switch (Integer.valueOf(value).intValue()) {
                            case 1:
                                account.setPhoneVerified(true);
                                break;
                            case 2:
                                account.setEmailVerified(true);
                                break;
                            case 3:
                                account.setPhoneVerified(true);
                                account.setEmailVerified(true);
                        }
                    } else if (key.equals("avatar_url")) {
                        account.setAvatarUrl(value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            // The outer loop runs once: the inner loop consumes every key and then the account is
            // returned.
            return account;
        }
    }

    public String getPhotoUri() {
        return this.photoUri;
    }

    public Account getAccount() {
        // Uses the uid as the account name; android.accounts.Account rejects an empty name, so
        // this needs isAccountValid to hold.
        return new Account(this.uid, AccountConfig.PACKAGE_NAME);
    }

    public String getAgree() {
        return this.agree;
    }

    @Deprecated
    public String getEmail() {
        return this.email;
    }

    public String getUid() {
        return this.uid;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public String getCellphone() {
        return this.cellphone;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public String getEncodedToken() {
        // Returns AesUtils.decrypt applied to the stored token, while getToken returns the token
        // as stored.
        return AesUtils.decrypt(this.token);
    }

    /**
     * Logged in while the account holds a token; logging out clears it first.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(token);
    }

    /**
     * An account the server gave no user id to is not valid.
     */
    public boolean isAccountValid() {
        return !TextUtils.isEmpty(uid);
    }

    /**
     * The ticket a sign-in gets is the token the account and sync servers take (in the Ticket
     * header).
     */
    public void setTicket(String ticket) {
        setToken(ticket);
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getToken() {
        return this.token;
    }

    public String getPin() {
        return this.pin;
    }

    public String getLoginName() {
        return this.loginName;
    }

    public String getSecret() {
        return this.secret;
    }

    public boolean isAgreed() {
        // Any value other than exactly "0" counts, including "" and "1".
        return !TextUtils.equals("0", this.agree);
    }

    public boolean isEmailVerified() {
        return this.emailVerified;
    }

    public boolean isAgreeOptional() {
        // "2" or more gives true, "1" or "0" false; a non-numeric value throws
        // NumberFormatException.
        return Integer.parseInt(this.agree) > 1;
    }

    public boolean isPhoneVerified() {
        return this.phoneVerified;
    }

    public void setAgree(String agree) {
        this.agree = agree;
    }

    public void reset() {
    }

    public boolean isPinRegistered() {
        return this.pinRegistered;
    }

    public void addListener(AccountListener listener) {
        // Null and already registered listeners are ignored, so each listener is notified once per
        // change.
        if (listener != null) {
            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }

        }
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
        this.notifyListeners(3, String.valueOf(emailVerified));
    }

    @Deprecated
    public void setEmail(String email) {
        this.email = email;
        this.notifyListeners(1, email);
    }

    /**
     * Unlike the profile setters that notify, uid, session id, avatar URL, login name, pin, secret
     * and status change without telling listeners.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        this.notifyListeners(2, nickname);
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
        this.notifyListeners(0, cellphone);
    }

    public void setPhoneVerified(boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
        this.notifyListeners(4, String.valueOf(phoneVerified));
    }

    public void setToken(String token) {
        this.token = token;
        this.notifyListeners(6, token);
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
        this.notifyListeners(5, photoUri);
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setPinRegistered(boolean pinRegistered) {
        this.pinRegistered = pinRegistered;
    }

    public void removeListener(AccountListener listener) {
        if (listener != null) {
            if (this.listeners.contains(listener)) {
                this.listeners.remove(listener);
            }

        }
    }

    /**
     * Boolean fields are parsed with Boolean.valueOf, so only "true" in any letter case sets them
     * and "1" sets false. Agree (7) and pin registered (8) change silently, because their setters
     * notify no listeners; unknown numbers do nothing.
     */
    public void updateField(int fieldType, String val) {
        switch (fieldType) {
            case 0:
                this.setCellphone(val);
                break;
            case 1:
                this.setEmail(val);
                break;
            case 2:
                this.setNickname(val);
                break;
            case 3:
                this.setEmailVerified(Boolean.valueOf(val).booleanValue());
                break;
            case 4:
                this.setPhoneVerified(Boolean.valueOf(val).booleanValue());
                break;
            case 5:
                this.setPhotoUri(val);
                break;
            case 6:
                this.setToken(val);
                break;
            case 7:
                this.setAgree(val);
                break;
            case 8:
                this.setPinRegistered(Boolean.valueOf(val).booleanValue());
        }

    }

    /**
     * Receives a number from getFieldKey's numbering and the new value as text, such as "true" for
     * a verified flag.
     */
    public interface AccountListener {
        void onFieldChanged(int field, String value);
    }
}
