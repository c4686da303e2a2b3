package unnamed

/**
 * 各页面对应的位置名称。
 */
enum class RetainPage(val positionName: String) {
    /**
     * 主页
     */
    RETAIN_HOMEPAGE("home_page"),

    /**
     * 验证页
     */
    RETAIN_VERIFY_PAGE("verify_page"),

    /**
     * 生物支付页
     */
    @Suppress("SpellCheckingInspection")
    RETAIN_BIO_PAYMENT_PAGE("biopayment_page"),

    /**
     * 免密页
     */
    RETAIN_SKIP_PWD_PAGE("nopwd_page")
}
