/*
 * Holds an installment payment value and decision id as mutable serializable strings.
 */
package unnamed

import java.io.Serializable
import kotlin.jvm.JvmField

class CreditInstallmentDecision : Identifiable, Serializable {
    @JvmField
    var credit_pay_installment: String = ""

    @JvmField
    var decision_id: String = ""
}
