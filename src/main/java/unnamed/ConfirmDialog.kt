/*
 * Draws a modal confirmation dialog 308 dp wide with a title bar, a message area and a two-button
 * row, each separated by hairline dividers. Taps on the buttons only call the matching callback.
 * Back presses and outside taps go to onDismissRequest. Nothing here closes the dialog, so the
 * caller must stop calling NDialog (for example by clearing a state flag) inside these callbacks
 * to hide it.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

/**
 * The dialog is shown for as long as this composable stays in the composition. All three callbacks
 * may be invoked repeatedly if the caller does not remove it.
 */
@Composable
fun NDialog(
    title: String,
    content: String,
    positiveText: String,
    negativeText: String,
    onDismissRequest: () -> Unit,
    onPositive: () -> Unit,
    onNegative: () -> Unit
) {
    // This is a plain Int turned into dp where the width is applied. The message text is therefore
    // 308 - 2 × 20 = 268 dp wide.
    val dialogWidth = 308
    val titleRowHeight = 48.dp
    // The same value also sets the width of the vertical divider between the buttons, so both
    // divider directions share one thickness.
    val dividerHeight = 0.67.dp
    val contentVerticalPadding = 27.dp
    val contentHorizontalPadding = 20.dp // 内容左右内边距

    // Dialog calls onDismissRequest on back or outside tap. The button handlers below do not route
    // through it.
    Dialog(onDismissRequest = onDismissRequest) {
        // The clip comes before the background so the white fill follows the 12 dp rounded
        // corners. The border then traces the same shape on top.
        Column(
            modifier = Modifier
                .width(dialogWidth.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White)
                .border(0.33.dp, Color(0x1F000000), RoundedCornerShape(12.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 标题行 (高度48)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(titleRowHeight)
                    .background(Color(0x05000000)),
                contentAlignment = Alignment.TopStart
            ) {
                // The explicit Center alignment overrides the Box's TopStart default. Because the
                // row height is fixed, a title that wraps does not get extra room.
                Text(
                    text = title,
                    modifier = Modifier.align(Alignment.Center),
                    color = Color(0x99000000),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
            // 分隔线
            Box(
                modifier = Modifier.fillMaxWidth().height(dividerHeight).background(dividerColor)
            )

            // This area has no fixed height, so it grows with the message. Its minimum is the 54
            // dp of vertical padding.
            Box(
                modifier = Modifier.fillMaxWidth().background(Color.White).padding(
                    horizontal = contentHorizontalPadding, vertical = contentVerticalPadding
                ),
                contentAlignment = Alignment.TopStart
            ) {
                // Black at alpha 0x99 renders as a translucent grey, the same tone used for the
                // title and the negative label.
                Text(
                    text = content,
                    modifier = Modifier.align(Alignment.Center),
                    color = Color(0x99000000),
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center
                )
            }

            // This divider separates the message from the buttons, reusing the shared
            // dividerColor.
            Box(
                modifier = Modifier.fillMaxWidth().height(dividerHeight).background(dividerColor)
            )

            // Each button takes weight 1 of the width left after the divider: (308 - 0.67) / 2 ≈
            // 153.7 dp apiece. The whole half-cell is the tap target.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(titleRowHeight).background(Color(0x05000000)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // “否定”按钮（左侧）
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .clickable(onClick = onNegative),
                    contentAlignment = Alignment.TopStart
                ) {
                    // There is no textAlign here. A single-line label is centred by the Box
                    // alignment alone.
                    Text(
                        text = negativeText,
                        modifier = Modifier.align(Alignment.Center),
                        color = Color(0x99000000),
                        fontSize = 12.5.sp,
                        fontWeight = FontWeight.Bold
                    )
                }

                // 垂直分隔线
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(dividerHeight)
                        .background(dividerColor)
                )

                // “肯定”按钮（右侧）
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .clickable(onClick = onPositive),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Only the positive label uses a fully opaque colour, which sets it apart from
                    // the grey negative label.
                    Text(
                        text = positiveText,
                        modifier = Modifier.align(Alignment.Center),
                        color = Color(0xFF3965CC),
                        fontSize = 12.5.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}

/**
 * This is a top-level value shared by all three dividers, so changing it recolours them together.
 */
val dividerColor = Color(0x14000000)
