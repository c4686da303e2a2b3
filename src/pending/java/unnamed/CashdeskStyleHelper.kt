/*
 * Reads display-style switches from the cash desk response held in CashierDataHolder, and passes
 * badge styling on to BadgeStyler. Every style getter re-reads that shared response on each
 * access. Each getter returns false when the response, its data or cashdesk_show_conf is null, and
 * otherwise compares show_style or result_page_show_style with a fixed number. shouldShowQrCode
 * combines the current pay channel with those result-page checks, so its answer only reflects the
 * configuration once a response has been stored.
 */
package unnamed

import android.content.Context
import android.widget.TextView

class CashdeskStyleHelper {
    companion object {
        val isShowStyle1: Boolean
            get() {
                // The null guard returns false rather than throwing, so an unloaded response reads
                // as "not this style".
                if (CashierDataHolder.cashDeskResponse == null || CashierDataHolder.cashDeskResponse.data == null || CashierDataHolder.cashDeskResponse.data.cashdesk_show_conf == null) {
                    return false
                }
                return CashierDataHolder.cashDeskResponse.data.cashdesk_show_conf.show_style == 1
            }
        val isResultPageStyle1: Boolean
            get() {
                if (CashierDataHolder.cashDeskResponse == null || CashierDataHolder.cashDeskResponse.data == null || CashierDataHolder.cashDeskResponse.data.cashdesk_show_conf == null) {
                    return false
                }
                return CashierDataHolder.cashDeskResponse.data.cashdesk_show_conf.result_page_show_style == 1
            }
        /**
         * Result-page styles 2 and 3 stay private; within this helper only shouldShowQrCode reads
         * them.
         */
        private val isResultPageStyle2: Boolean
            private get() {
                if (CashierDataHolder.cashDeskResponse == null || CashierDataHolder.cashDeskResponse.data == null || CashierDataHolder.cashDeskResponse.data.cashdesk_show_conf == null) {
                    return false
                }
                return CashierDataHolder.cashDeskResponse.data.cashdesk_show_conf.result_page_show_style == 2
            }
        private val isResultPageStyle3: Boolean
            private get() {
                if (CashierDataHolder.cashDeskResponse == null || CashierDataHolder.cashDeskResponse.data == null || CashierDataHolder.cashDeskResponse.data.cashdesk_show_conf == null) {
                    return false
                }
                return CashierDataHolder.cashDeskResponse.data.cashdesk_show_conf.result_page_show_style == 3
            }
        val isShowStyle2: Boolean
            get() {
                if (CashierDataHolder.cashDeskResponse == null || CashierDataHolder.cashDeskResponse.data == null || CashierDataHolder.cashDeskResponse.data.cashdesk_show_conf == null) {
                    return false
                }
                return CashierDataHolder.cashDeskResponse.data.cashdesk_show_conf.show_style == 2
            }
        val isShowStyle3: Boolean
            get() {
                if (CashierDataHolder.cashDeskResponse == null || CashierDataHolder.cashDeskResponse.data == null || CashierDataHolder.cashDeskResponse.data.cashdesk_show_conf == null) {
                    return false
                }
                return CashierDataHolder.cashDeskResponse.data.cashdesk_show_conf.show_style == 3
            }
        /**
         * True when show_style is 6 or 7. Because && binds tighter than ||, each half carries its
         * own null guards, and a missing response gives false.
         */
        val isShowStyle6Or7: Boolean
            get() = (CashierDataHolder.cashDeskResponse != null && CashierDataHolder.cashDeskResponse.data != null && CashierDataHolder.cashDeskResponse.data.cashdesk_show_conf != null && CashierDataHolder.cashDeskResponse.data.cashdesk_show_conf.show_style == 6 || CashierDataHolder.cashDeskResponse != null && CashierDataHolder.cashDeskResponse.data != null && CashierDataHolder.cashDeskResponse.data.cashdesk_show_conf != null && CashierDataHolder.cashDeskResponse.data.cashdesk_show_conf.show_style == 7)

        fun shouldShowQrCode(): Boolean {
            val payChannel = CashierDataHolder.payChannel()
            // With no pay channel or no show configuration, no QR code is shown.
            if (payChannel == null || CashierDataHolder.cashDeskResponse == null || CashierDataHolder.cashDeskResponse.data == null || CashierDataHolder.cashDeskResponse.data.cashdesk_show_conf == null) {
                return false
            }
            // For wx, alipay or dypay, a QR code shows on result page style 2 or 3, or when
            // remain_time_s is exactly 0. For example, alipay with style 1 and remain_time_s 30
            // fails this check and also the qrcode check below, so the result is false.
            if (("wx" == payChannel || "alipay" == payChannel || "dypay" == payChannel) && (isResultPageStyle2 || isResultPageStyle3 || CashierDataHolder.cashDeskResponse.data.cashdesk_show_conf.remain_time_s == 0L)) {
                return true
            }
            // The qrcode channel shows a QR code only on result page style 2.
            return "qrcode" == payChannel && isResultPageStyle2
        }

        // 最大圆角度
        fun applyMaxCorner(view: TextView?, context: Context?, checked: Boolean, cornerPx: Int) {
            // Delegates to BadgeStyler, passing the checked state and the corner radius in pixels
            // unchanged.
            BadgeStyler.applyStyle(view, context, checked, cornerPx)
        }

        fun applyBackground(
            view: TextView?, context: Context?,
            textColor: String,
            strokeColor: String,
            bgColor: String,
            cornerRadius: Float
        ) {
            // The three colour strings and the radius go to BadgeStyler unchanged.
            BadgeStyler.applyCustomStyle(
                view,
                context,
                textColor,
                strokeColor,
                bgColor,
                cornerRadius
            )
        }


    }
}
