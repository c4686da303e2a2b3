/*
 * Shows a bottom panel over a full-screen scrim, and tapping the scrim calls onClose. The panel
 * has a title header, a divider and one tappable row per ClickableTitle. DialogItem draws each row
 * and changes its background while the row is pressed. ExportDialog builds a two-row instance
 * whose rows pass false or true to exportCallback and then call onClose. Visibility is left to the
 * caller, since these composables keep no shown or hidden state of their own.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun BottomDialog(title: String, itemList: List<ClickableTitle>, onClose: () -> Unit) {
    // The scrim and the panel share this interaction source, and because both pass a null
    // indication, neither shows a ripple.
    val hs = remember {
        MutableInteractionSource()
    }

    Box(
        Modifier
            .fillMaxSize()
            .background(QuizTypeColors.scrim())
            .clickable(hs, null) {
                onClose.invoke()
            }
    ) {
        // The panel is bottom-aligned and full width, so the scrim above it stays exposed for the
        // dismiss tap.
        Column(
            Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .bottomInsetsPadding()
                // 拦截面板上的点击，避免触发外层的关闭
                .clickable(hs, null) {}
                .kmmcRoundCorner(
                    RoundedCornerShape(
                        16.dp,
                        16.dp,
                        0.dp,
                        0.dp
                    )
                )
                .background(AppColors.dialogBackground())
        ) {
            // A fixed 48dp header row centers the title text.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(48.dp)
            ) {
                TextTag(
                    text = title,
                    modifier = Modifier.align(Alignment.Center),
                    color = QuizTypeColors.textPrimary(),
                    fontSize = 13.5.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
            // A 0.67dp line separates the header from the item list.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(0.67.dp)
                    .background(AppColors.divider())
            )
            Spacer(Modifier.height(6.dp))
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp)
            ) {
                // An 18dp spacer goes before every item, so an empty itemList leaves only the 6dp
                // and 45dp spacers under the divider.
                itemList.forEach {
                    Spacer(Modifier.height(18.dp))
                    DialogItem(it)
                }
            }
            Spacer(Modifier.height(45.dp))
        }
    }
}


@Composable
fun DialogItem(item: ClickableTitle) {
    // Each row has its own interaction source, so only the row being touched reports pressed.
    val hs = remember {
        MutableInteractionSource()
    }
    val isPressed by hs.collectIsPressedAsState()
    // A change in the pressed state recomposes the row and swaps between the pressed and normal
    // item background colors.
    val color = if (isPressed) AppColors.itemPressedBackground() else AppColors.itemBackground()
    Box(
        Modifier
            .kmmcRoundCorner(RoundedCornerShape(8.dp))
            .fillMaxWidth()
            .height(48.dp)
            .background(color)
            .border(
                0.66.dp,
                AppColors.itemBorder(),
                RoundedCornerShape(8.dp)
            )
            .clickable(hs, null) {
                // Only the item's handler runs here and the dialog is not closed, so callers like
                // ExportDialog call onClose themselves.
                item.onClick.invoke()
            }
    ) {
        TextTag(
            text = item.title,
            modifier = Modifier.align(Alignment.Center),
            color = QuizTypeColors.textPrimary(),
            fontSize = 13.5.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun ExportDialog(exportCallback: (newNote: Boolean) -> Unit, onClose: () -> Unit) {
    BottomDialog(
        title = "使用 AI 生成的内容",
        itemList = listOf(
            ClickableTitle("应用到当前便签") {
                // Passing false means newNote is false. The callback runs first and onClose runs
                // after it.
                exportCallback.invoke(false)
                onClose.invoke()
            },
            ClickableTitle("另存为新便签") {
                // Passing true means newNote is true, and the dialog is then closed the same way.
                exportCallback.invoke(true)
                onClose.invoke()
            }
        ),
        onClose = onClose
    )
}
