package unnamed;

/**
 * Each URL is built from its fixed path by PassportUrls2.buildUrl.
 */
public class PassportUrls extends PassportUrls2 {
    public static String getSendCodeUrl() {
        return PassportUrls2.buildUrl("/passport/mobile/send_code/v1/");
    }

    public static String getCancelLoginUrl() {
        return PassportUrls2.buildUrl("/passport/cancel/login/");
    }

    public static String getMobileLoginUrl() {
        return PassportUrls2.buildUrl("/passport/mobile/login/");
    }

    public static String getSmsLoginUrl() {
        return PassportUrls2.buildUrl("/passport/mobile/sms_login/");
    }
}
