/*
 * Shows a three-action long-press popup for a quiz item, drawn as a horizontal row of labels over
 * images. QuizLongPressMenu builds the actions and passes them to PopupMenu. PopupMenu lays them
 * out in a Row and asks MenuLocation.of for each entry's position. PopupMenuEntry forwards each
 * item to PopupMenuItemLabel, which picks its background from that position, the pressed state and
 * expanded. The caller owns menu visibility through showMenu and onDismissRequest, while the
 * delete dialog's flag is local state that stays set after the menu closes.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import org.jetbrains.compose.resources.painterResource
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString

/**
 * @param onDismissRequest 关闭回调，由调用方处理 showMenu 状态
 */
@Composable
fun PopupMenu(
    offset: Int = 0,
    expanded: Boolean = false,
    onDismissRequest: () -> Unit,
    items: List<KnbMenuItem> = emptyList()
) {
    // PopupMenu draws whenever it is called, so the caller must clear its own flag in
    // onDismissRequest; back press and outside clicks both route there.
    Popup(
        alignment = Alignment.TopCenter,
        offset = IntOffset(0, offset),
        onDismissRequest = { onDismissRequest() },
        properties = PopupProperties(
            focusable = true,
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        )
    ) {
        Row {
            // Each entry's position comes from its index and the list size, for example index 2 of
            // 3 items.
            items.forEachIndexed { index, item ->
                PopupMenuEntry(
                    item = item,
                    location = MenuLocation.of(index, items.size),
                    index = index,
                    expanded = expanded
                )
            }
        }
    }
}

@Composable
fun PopupMenuItemLabel(
    text: String,
    position: MenuLocation = MenuLocation.Default,
    expanded: Boolean,
    index: Int,
    onClick: () -> Unit
) {
    // Remembered so one interaction source survives recomposition, and the pressed state can be
    // read from it below.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    val isPressed by interactionSource.collectIsPressedAsState()
    val itemWidth = (if (index == 1) 67 else 82).dp
    // Outer items shift their label towards the middle of the menu
    val itemPadding = when (index) {
        0 -> 8.dp
        2 -> (-8).dp
        else -> 0.dp
    }
    // With indication set to null there is no default ripple, so the only pressed feedback is the
    // drawable swap driven by isPressed.
    Box(
        modifier = Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { onClick() }
        )
    ) {
        // When expanded, the image sits at the bottom and the label is pushed 11dp down; otherwise
        // the image sits at the top and the label moves 10dp up. For example, index 0 when
        // expanded ends up 8dp right and 11dp down of centre.
        Image(
            painter = painterResource(AppDrawables.getMenuLocationDrawable(position, isPressed, expanded)),
            contentDescription = "",
            modifier = Modifier.align(if (expanded) Alignment.BottomCenter else Alignment.TopCenter),
            contentScale = ContentScale.FillBounds
        )
        Text(
            text = text,
            modifier = Modifier
                .align(Alignment.Center)
                .offset(itemPadding, (if (expanded) 11 else -10).dp),
            color = AppColors.textColor,
            fontSize = 15.sp,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun PopupMenuEntry(
    item: KnbMenuItem,
    location: MenuLocation,
    index: Int,
    expanded: Boolean
) {
    PopupMenuItemLabel(
        text = item.text,
        position = location,
        expanded = expanded,
        index = index,
        onClick = item.onClick
    )
}

@Composable
fun QuizLongPressMenu(
    offset: Int = 0,
    showMenu: State<Boolean>,
    selectVO: SelectVO,
    expanded: Boolean = false,
    onDismissRequest: () -> Unit
) {
    // Kept here rather than with the caller, so the dialog can still appear after onDismissRequest
    // has hidden the menu.
    var showDialog by remember { mutableStateOf(false) }
    val clipboard = LocalClipboardManager.current
    val context = LocalContext.current
    if (showMenu.value) {
        PopupMenu(
            offset = offset,
            expanded = expanded,
            onDismissRequest = { onDismissRequest() },
            items = listOf(
                KnbMenuItem("复制") {
                    // Copies first, then closes the menu, then shows the toast, using the context
                    // captured during composition.
                    clipboard.setText(AnnotatedString(RagQuizHolder.viewModel.formatSelection(selectVO)))
                    onDismissRequest()
                    ToastUtils.showToast(context, "复制成功")
                },
                KnbMenuItem("多选") {
                    // Select mode is switched on before this item is toggled, and the menu closes
                    // afterwards.
                    RagQuizHolder.viewModel.setSelectMode(true)
                    RagQuizHolder.viewModel.toggleSelection(selectVO)
                    onDismissRequest()
                },
                KnbMenuItem("删除") {
                    // Delete only raises the dialog flag and closes the menu; the view model is
                    // reached only from the dialog's positive action.
                    showDialog = true
                    onDismissRequest()
                }
            )
        )
    }

    if (showDialog) {
        // Every exit from the dialog clears showDialog, and only onPositive also passes selectVO
        // to saveSelectVO.
        NDialog(
            title = "确认删除",
            content = "删除后不可恢复，确认删除？",
            positiveText = "确认",
            negativeText = "取消",
            onDismissRequest = { showDialog = false },
            onPositive = {
                showDialog = false
                RagQuizHolder.viewModel.saveSelectVO(selectVO)
            },
            onNegative = { showDialog = false }
        )
    }
}
