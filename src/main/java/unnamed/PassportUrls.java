/*
 * Static getters for four passport endpoint addresses: send code, cancel login, mobile login and
 * SMS login.
 */
package unnamed;

/**
 * Each URL is built from its fixed path by BasePassportUrls.buildUrl.
 */
public class PassportUrls extends BasePassportUrls {
    public static String getSendCodeUrl() {
        return BasePassportUrls.buildUrl("/passport/mobile/send_code/v1/");
    }

    public static String getCancelLoginUrl() {
        return BasePassportUrls.buildUrl("/passport/cancel/login/");
    }

    public static String getMobileLoginUrl() {
        return BasePassportUrls.buildUrl("/passport/mobile/login/");
    }

    public static String getSmsLoginUrl() {
        return BasePassportUrls.buildUrl("/passport/mobile/sms_login/");
    }
}
