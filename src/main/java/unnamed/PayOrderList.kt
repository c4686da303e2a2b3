/*
 * Renders a scrollable list of payment order cards from a JSON string. PayOrderList decodes the
 * string, ignoring unknown keys, and falls back to an empty response if decoding throws. It then
 * hands the order list to OrderVerticalList, which lays out one OrderCard per entry. Each card
 * stacks five OrderInfoRow label/value rows, converting the amount by dividing by 100 and
 * formatting the epoch-second timestamp in the device's time zone. Only the row labelled with the
 * order-number text gets a copy icon, which passes its value to copyText.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.json.Json
import org.jetbrains.compose.resources.painterResource

@Composable
fun OrderCard(order: OrderEntry) {
    // The outer horizontal padding comes before clip and background, so it acts as a margin
    // outside the white card, while the last 16dp padding insets the content inside it; height is
    // fixed at 150dp.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .height(150.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White)
            .padding(16.dp)
    ) {
        // SpaceBetween spreads the five rows across the card's full fixed height instead of
        // packing them at the top.
        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // 标题行（订单编号带复制按钮）
            OrderInfoRow(
                "订单编号",
                order.orderNumber,
                MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold)
            )
            OrderInfoRow(
                "套餐名称",
                order.orderDesc,
                MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Medium)
            )
            OrderInfoRow(
                "实际付款",
                "${order.amount / 100.0} 元",
                MaterialTheme.typography.bodySmall.copy(color = Color(0xFFE91E63), fontWeight = FontWeight.Bold)
            )
            OrderInfoRow(
                "支付时间",
                formatCreateTime(order.createTime),
                MaterialTheme.typography.bodyLarge.copy(color = Color(0xFF666666), fontSize = 14.sp)
            )
            // Matching is exact and case-sensitive, so any other payType string, lowercase
            // included, shows 未知; this row uses the default style.
            OrderInfoRow("支付方式", when(order.payType) {
                "WECHAT" -> "微信"
                "APPLE" -> "iOS应用内购买"
                "ALIPAY" -> "支付宝"
                else -> "未知"
            })
        }
    }
}

@Composable
fun OrderInfoRow(label: String, value: String, style: TextStyle = MaterialTheme.typography.bodyLarge) {
    Row(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = label,
            color = Color.Black.copy(alpha = 0.8f),
            fontSize = 13.sp,
        )
        Text(
            text = value,
            modifier = Modifier.padding(start = 12.dp),
            color = Color.Black.copy(alpha = 0.4f),
            fontSize = 12.5.sp
        )

        // The icon depends on an exact string match with the label literal passed by OrderCard, so
        // changing either text removes the copy button.
        if (label == "订单编号") {
            val icon = painterResource(Res.drawable.order_copy_icon)

            Image(
                painter = icon,
                contentDescription = "复制",
                contentScale = ContentScale.FillBounds,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .clickable {
                        copyText(value)
                    }
            )
        }
    }
}

@Composable
fun OrderVerticalList(entries: List<OrderEntry>) {
    // Cards are 16dp apart with 8dp padding above the first and below the last.
    LazyColumn(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        contentPadding = PaddingValues(vertical = 8.dp)
    ) {
        items(entries) { entry ->
            OrderCard(entry)
        }
    }
}

@Composable
fun PayOrderList(contentJson: String) {
    // A new Json instance is built on every recomposition; ignoreUnknownKeys lets extra fields in
    // the payload decode without throwing.
    val json = Json {
        ignoreUnknownKeys = true
    }

    val response = try {
        val result = json.decodeFromString<OrderListResponse>(contentJson)
        result
    } catch (e: Exception) {
        NotesTraceLog.warn("casey", "PayOrderList e: ${e}")

        OrderListResponse(
            code = -1,
            message = "解析失败",
            data = OrderList(0,0,0, listOf())
        )
    }

    val entries = response.data.orderList

    NotesTraceLog.warn("casey", "PayOrderList entries: ${entries.size}")

    OrderVerticalList(entries = entries)
}

fun formatCreateTime(createTime: Long): String {
    // createTime is treated as seconds since the epoch, not milliseconds, and converted with the
    // system's current default zone.
    val dateTime = Instant.fromEpochSeconds(createTime).toLocalDateTime(TimeZone.currentSystemDefault())

    // Produces year年MM月dd日 HH:mm, with the year unpadded and the other fields zero-padded to two
    // digits, so month 3 becomes "03".
    return "${dateTime.year}年${dateTime.monthNumber.toString().padStart(2, '0')}月${dateTime.dayOfMonth.toString().padStart(2, '0')}日" +
            " ${dateTime.hour.toString().padStart(2, '0')}:${dateTime.minute.toString().padStart(2, '0')}"
}
