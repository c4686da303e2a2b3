/*
 * Serializable value record for one order, with its own equality, hashing and text form over all
 * seven fields. Each property is bound to a snake_case serialized key through SerialName, so the
 * Kotlin property names can change without changing the serialized form, while renaming a key
 * breaks reading data written with the old key.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.draberen.notes.kmp.memberActivity.presentation.ui.OrderEntry")
class OrderEntry(
    @SerialName("order_no") val orderNumber: String,
    @SerialName("order_title") val orderTitle: String,
    @SerialName("order_desc") val orderDesc: String,
    @SerialName("amount") val amount: Int,
    @SerialName("pkg_id") val packageId: Int,
    @SerialName("created_at") val createTime: Long,
    @SerialName("pay_type") val payType: String,
) {

    /**
     * Prints every field, so order number, amount and payment type appear wherever an entry is
     * logged.
     */
    override fun toString(): String {
        return "OrderEntry(orderNumber=" + orderNumber + ", orderTitle=" + orderTitle + ", orderDesc=" + orderDesc + ", amount=" + amount + ", packageId=" + packageId + ", createTime=" + createTime + ", payType=" + payType + ")"
    }

    /**
     * Combines the fields in declaration order with factor 31, adding the Int fields directly;
     * because equals checks the same seven fields, equal entries always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = orderNumber.hashCode()
        result = result * 31 + orderTitle.hashCode()
        result = result * 31 + orderDesc.hashCode()
        result = result * 31 + amount
        result = result * 31 + packageId
        result = result * 31 + createTime.hashCode()
        result = result * 31 + payType.hashCode()
        return result
    }

    /**
     * Returns false at the first field that differs, checked in declaration order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is OrderEntry) {
            return false
        } else if (orderNumber != other.orderNumber) {
            return false
        } else if (orderTitle != other.orderTitle) {
            return false
        } else if (orderDesc != other.orderDesc) {
            return false
        } else if (amount != other.amount) {
            return false
        } else if (packageId != other.packageId) {
            return false
        } else if (createTime != other.createTime) {
            return false
        } else {
            return payType == other.payType
        }
    }
}
