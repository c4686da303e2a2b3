/*
 * Names seven page types, each carrying a lowercase snake_case string in pageName.
 */
package unnamed

enum class PageType(val pageName: String) {
    VERIFY_PASSWORD("verify_password"),
    SKIP_PWD("skip_pwd"),
    FACE_VERIFY("face_verify"),
    FINGERPRINT_VERIFY("fingerprint_verify"),
    SMS_VERIFY("sms_verify"),
    PAY_AGAIN("pay_again"),
    HOME_PAGE("home_page")
}
