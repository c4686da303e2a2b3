package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The membership server's answer to the order-list request: its code, message and the page of
 * orders.
 */
@Serializable
@SerialName("com.draberen.notes.kmp.memberActivity.presentation.ui.OrderListResponse")
data class OrderListResponse(
    val code: Int,
    @SerialName("errmsg") val message: String,
    val data: OrderList
)
