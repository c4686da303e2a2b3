/*
 * Holds the display text, merchant identifiers, template id and accepted pay types of one payment
 * service, all mutable and defaulting to empty.
 */
package unnamed

import java.io.Serializable
import kotlin.jvm.JvmField

class PaymentServiceConfig(
    @JvmField var icon: String = "",
    @JvmField var button_desc: String = "",
    @JvmField var service_desc: String = "",
    @JvmField var service_name: String = "",
    @JvmField var template_id: String = "",
    @JvmField var zg_merchant_id: String = "",
    @JvmField var zg_merchant_app_id: String = "",
    @JvmField var zg_merchant_name: String = "",
    @JvmField var page_title: String = "",
    @JvmField var support_pay_type: ArrayList<String> = ArrayList()
) : PayTypeSource, Serializable
