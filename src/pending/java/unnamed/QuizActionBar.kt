/*
 * Shows an action bar for a quiz page while its state is in select mode, with cancel, a count of
 * selected items, delete and export. Cancel and export pass their callbacks straight to the
 * buttons. Delete first opens a confirmation dialog held in local remembered state and calls
 * delete only on confirm. Every button goes through one helper that builds a fixed-size rounded
 * clickable box with centred bold text.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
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
fun SelectModeBar(
    selectState: QuizPageState,
    cancel: () -> Unit,
    delete:()->Unit,
    export:()->Unit
){
    // Returning here removes the bar and its dialog flag from composition, so re-entering select
    // mode starts with the dialog closed.
    if (!selectState.isSelectMode) return
     var showDialog by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp),
        horizontalArrangement =  Arrangement.Start,
        verticalAlignment = Alignment.Top

    ) {
        SelectModeBarButton(
            text = "取消",
            textColor = AppColors.accentColor,
            backgroundColor = null,
            borderColor = null,
            onClick = cancel
        )
        // The weighted spacer takes all free width, pushing the count and the two action buttons
        // to the right end, away from the cancel button.
        Spacer(modifier = Modifier.weight(1f))
        // Reads the selection size on each recomposition; with three items selected the label
        // shows 已选 3 道.
        Text(
            text = "已选 ${selectState.selectedItems.size} 道",
            modifier = Modifier
                .align(Alignment.CenterVertically),
            color = Color(0x665C3C2A),
            fontSize = 12.sp
        )
        Spacer(Modifier.width(10.dp))
        SelectModeBarButton(
            text = "删除",
            textColor =   Color.White,
            backgroundColor = Color(0xFFE65C53),
            borderColor = null,
            onClick = {
                showDialog = true
            }
        )
        Spacer(Modifier.width(10.dp))
        SelectModeBarButton(
            text = "导出",
            textColor =   Color.White,
            backgroundColor = AppColors.accentColor.copy(alpha = 0.82f),
            borderColor = null,
            onClick = export
        )
    }
    // The dialog is composed outside the Row, so it takes no space in the bar.
    if (showDialog){
        // Cancel and dismiss only clear the flag; confirm clears it first and then calls delete.
        NDialog(
            title = "确认删除",
            message = "删除后不可恢复，确认删除？",
            positiveText = "确认",
            negativeText = "取消",
            onCancel = {
                showDialog = false
            },
            onConfirm = {
                showDialog = false
                delete()
            },
            onDismiss = {
                showDialog = false
            }
        )
    }




}

@Composable
fun RowScope.SelectModeBarButton(
    text: String,
    textColor: Color,
    backgroundColor: Color?,
    borderColor: Color? = null,
    onClick: () -> Unit
){
    val size = 30.dp
    // Clip comes first so any background added below is painted inside the rounded corners, and
    // the size stays fixed at 72 by 30 dp whatever the label length.
    var modifier: Modifier = Modifier
        .clip(RoundedCornerShape(6.dp))
        .width(72.dp)
        .height(size)
        .align(Alignment.CenterVertically)
    // A null background leaves the button transparent, which the cancel button relies on.
    if (backgroundColor!=null) modifier = modifier.background(backgroundColor)
    if (borderColor!=null) modifier = modifier.border(0.66.dp,borderColor, RoundedCornerShape(12.dp))
    // clickable is added after clip, so its pressed indication is drawn inside the rounded shape.
    Box (
        modifier = modifier.clickable(
            onClick = onClick
        ),
        contentAlignment = Alignment.TopStart
    ){
        Text(
            text = text,
            Modifier.align(Alignment.Center),
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center

        )
    }
}
