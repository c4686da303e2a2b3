/*
 * Holds one page of order entries with a total count, serialized under a fixed name with page_size
 * and list as keys.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.draberen.notes.kmp.memberActivity.presentation.ui.OrderList")
data class OrderList(
    val total: Int, val page: Int = 0, @SerialName("page_size") val pageSize: Int = 0,
    @SerialName("list") val orderList: List<OrderEntry>
)
