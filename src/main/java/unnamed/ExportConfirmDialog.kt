/*
 * Shows a bottom sheet of tappable options over a dimmed full-screen scrim. ExportDialog builds
 * two ClickableTitle entries, each of which calls exportCallback with a flag and then onClose, and
 * hands them to BottomDialog. BottomDialog draws a title row, a hairline divider and one
 * DialogItem per entry. Tapping the scrim calls onClose, while taps on the sheet itself are
 * absorbed. Nothing here hides the dialog, so the caller must stop composing it when onClose
 * fires.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun BottomDialog(title: String, itemList: List<ClickableTitle>, onClose: () -> Unit) {
    // One interaction source serves both the scrim and the sheet clickables; both pass a null
    // indication, so neither shows a ripple.
    val mis = remember { MutableInteractionSource() }

    // The scrim colour has alpha 0x99, which is 153/255 or about 60% black, and any tap outside
    // the sheet reaches onClose.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x99000000))
            .clickable(mis, null, onClick = onClose),
        contentAlignment = Alignment.TopStart
    ) {
        // The modifier order matters: clip comes before background, so only the top two corners
        // are rounded. navigationBarsPadding keeps the options above the system navigation bar.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .navigationBarsPadding()
                // Swallows clicks so tapping the sheet does not close the dialog
                .clickable(mis, null, onClick = {})
                .clip(RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp))
                .background(Color(0xFFF1F1F1)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = title,
                    modifier = Modifier
                        .align(Alignment.Center),
                    color = Color(0x99000000),
                    fontSize = 13.5f.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
            // Draws a 0.67dp divider at low alpha between the title and the options.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.67f.dp)
                    .background(Color(0x14000000))
            )

            Spacer(Modifier.height(6.dp))

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The index is discarded, and each item gets an 18dp gap above it. With two items
                // the sheet is 48 + 0.67 + 6 + 2 × (18 + 48) + 45 = 231.67dp tall, plus the
                // navigation bar inset.
                for ((_, dim) in itemList.withIndex()) {
                    Spacer(Modifier.height(18.dp))
                    DialogItem(dim)
                }
            }

            Spacer(Modifier.height(45.dp))
        }
    }
}

@Composable
fun DialogItem(item: ClickableTitle) {
    val mis = remember { MutableInteractionSource() }
    // isPressed is true only while a press is in progress on this item. It switches the fill to
    // 0x0D alpha, about 5% black.
    val isPressed by mis.collectIsPressedAsState()
    // Clipping first makes the fill and the press tint follow the 8dp corners, and the border uses
    // the same shape.
    Box(
        modifier = Modifier
            .then(Modifier.clip(RoundedCornerShape(8.dp)))
            .fillMaxWidth()
            .height(48.dp)
            .background(if (isPressed) Color(0x0D000000) else Color.White)
            .then(Modifier.border(0.66f.dp, Color(0x0D000000), RoundedCornerShape(8.dp)))
            .then(Modifier.clickable(mis, null, onClick = { item.onClick() })),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = item.title,
            modifier = Modifier
                .align(Alignment.Center),
            color = Color(0x99000000),
            fontSize = 13.5f.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun ExportDialog(exportCallback: (Boolean) -> Unit, onClose: () -> Unit) {
    // Each option runs exportCallback before onClose: the first passes false and the second passes
    // true. The list is rebuilt on every recomposition.
    val items = listOf(
        ClickableTitle(title = "应用到当前便签", onClick = {
            exportCallback.invoke(false)
            onClose.invoke()
        }),
        ClickableTitle(title = "另存为新便签", onClick = {
            exportCallback.invoke(true)
            onClose.invoke()
        }),
    )

    BottomDialog(
        title = "使用 AI 生成的内容",
        itemList = items,
        onClose = onClose
    )
}
