/*
 * Draws the bar shown while a quiz list is in selection mode: a cancel button on the left, then a
 * selected-count label and delete and export buttons pushed to the right. Nothing renders when
 * selectState.selectMode is false. Cancel and export call their callbacks straight away. Delete
 * only opens a confirmation dialog, and the delete callback runs after the user confirms. All
 * buttons share one fixed-size rounded box built by SelectModeBarButton.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun SelectModeBar(selectState: QuizSelectState, cancel: () -> Unit, delete: () -> Unit, export: () -> Unit) {
    // Because this returns before remember runs, the dialog flag is dropped whenever selection
    // mode ends, so the dialog starts closed the next time.
    if (!selectState.selectMode) {
        return
    }

    var showDialog by remember { mutableStateOf(false) }

    Row(modifier = Modifier.fillMaxWidth().height(64.dp)) {
        SelectModeBarButton(
            text = "取消",
            textColor = QuizTypeColors.primaryText(),
            background = null,
            border = null,
            onClick = cancel
        )

        // This weighted spacer takes all free width, which pushes the label and the two buttons
        // after it to the end of the row.
        Spacer(Modifier.weight(1f))

        Text(
            "已选 ${selectState.selections.size} 道",
            modifier = Modifier.align(Alignment.CenterVertically),
            color = AppColors.selectTextColor,
            fontSize = 12.sp
        )

        Spacer(Modifier.width(10.dp))

        SelectModeBarButton(
            text = "删除",
            textColor = AppColors.exportButtonText,
            background = AppColors.errorBackground,
            border = null,
            onClick = { showDialog = true }
        )

        Spacer(Modifier.width(10.dp))

        SelectModeBarButton(
            text = "导出",
            textColor = AppColors.exportButtonText,
            background = AppColors.buttonBackground,
            border = null,
            onClick = export
        )
    }

    if (showDialog) {
        // Only the second callback deletes, and it clears the flag before calling delete; the
        // other two callbacks just close the dialog.
        NDialog("确认删除", "删除后不可恢复，确认删除？", "确认", "取消", { showDialog = false }, {
            showDialog = false
            delete()
        }) { showDialog = false }
    }
}

@Composable
fun RowScope.SelectModeBarButton(text: String, textColor: Color, background: Color?, border: Color? = null, onClick: () -> Unit) {
    // Clip comes first so the background and the click ripple stay inside the 6dp rounded corners;
    // every button is 72 by 30 dp and centered vertically in the row.
    var modifier = Modifier.clip(RoundedCornerShape(6.dp))
        .width(72.dp)
        .height(30.dp)
        .align(Alignment.CenterVertically)

    // A null background or border leaves that layer off, as the cancel button does with both.
    if (background != null) {
        modifier = modifier.background(background)
    }

    if (border != null) {
        modifier = modifier.border(1.dp * 0.66f, border, RoundedCornerShape(12.dp))
    }

    modifier = modifier.clickable(onClick = onClick)

    Box(modifier = modifier) {
        Text(
            text,
            modifier = Modifier.align(Alignment.Center),
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}
