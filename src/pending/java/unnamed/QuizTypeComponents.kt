/*
 * Compose UI for picking a quiz type and entering free-text preferences. QuizTypeView shows the
 * current state in one tappable row. QuizTypeDialog is a bottom sheet over a dimmed backdrop that
 * edits local draft copies of the type and text. QuizTypeItem chips and a TextInput write into
 * those drafts, which reach onQuizTypeChange only through the title bar's ok action. Closing with
 * edited text first asks for confirmation through NDialog.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.painterResource

// ─── 相关常量 ─────────────────────────────────────────────────────────────────

private val quizTypeOptions = listOf(2, 3, 4, 5, -1)

// ─── 各类组件 ─────────────────────────────────────────────────────────────────

@Composable
fun QuizTypeDialog(quizTypeState: State<QuizTypeState>, onQuizTypeChange: (quizType: Int, quizTypeText: String) -> Unit, onClose: () -> Unit) {
    // Both the backdrop and the sheet use this source with no indication, so neither shows a
    // ripple. The sheet's empty click handler absorbs taps so they do not reach the backdrop's
    // close logic.
    val source = remember { MutableInteractionSource() }
    val lazyListState = rememberLazyListState()

    // The drafts are seeded once, from the state at first composition. Later changes to
    // quizTypeState while the dialog is open do not reset them.
    val quizType = remember { mutableStateOf(quizTypeState.value.quizType) }
    val inputText = remember { mutableStateOf(quizTypeState.value.quizTypeText) }
    val showConfirm = remember { mutableStateOf(false) }

    // The origin values are re-read on each recomposition to detect edits. The close and backdrop
    // paths compare only the text, so a changed type alone closes without asking and is dropped.
    // The ok path compares both values, reports only when one differs, and then always calls
    // onClose.
    val originText                       = quizTypeState.value.quizTypeText
    val originType                       = quizTypeState.value.quizType

    // ─── 页面
    Box(
        modifier         = Modifier
            .fillMaxSize()
            .background(Color(0x99000000))
            .clickable(source, null, onClick = { if (inputText.value != originText) showConfirm.value = true else onClose() }),
        contentAlignment = Alignment.TopStart
    ) {
        // ─── 内容
        Column(
            modifier            = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .imePadding()
                .clickable(source, null, onClick = {})
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp, bottomStart = 0.dp, bottomEnd = 0.dp))
                .background(Color(0xFFF7F7F7)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // ─── 标题栏
            QuizTypeTitleBar(
                onClose = { if (inputText.value != originText) showConfirm.value = true else onClose() },
                onOk    = { if (inputText.value != originText || quizType.value != originType) onQuizTypeChange(quizType.value, inputText.value); onClose() }
            )

            // ─── 分隔线
            AppColors.quizDivider()

            // The fixed height matches its contents exactly: 18 top padding + 30 title + 30 chip
            // row + 18 spacer + 30 title + 161 input + 24 bottom padding = 311dp.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(311.dp)
                    .padding(start = 18.dp, top = 18.dp, end = 18.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // ─── Title 全部题型
                QuizTypeTitle("全部题型")

                // ─── 全部题型
                LazyRow(
                    modifier              = Modifier
                        .fillMaxWidth()
                        .height(30.dp),
                    state                 = lazyListState,
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // There is one chip per entry in quizTypeOptions, and selection is plain
                    // equality with the draft. If the draft type is not in that list, no chip is
                    // highlighted.
                    items(quizTypeOptions) { type ->
                        val isSelected = type == quizType.value
                        // A tap only updates the draft, and nothing is reported until ok is
                        // pressed.
                        QuizTypeItem(type, isSelected) { quizType.value = type }
                    }
                }

                // This spacer is the 18dp gap counted in the column's fixed height.
                Spacer(modifier = Modifier.height(18.dp))

                // ─── Title 题目偏好
                QuizTypeTitle("题目偏好")

                // ─── 输入偏好
                TextInput(
                    modifier       = Modifier
                        .fillMaxWidth()
                        .height(161.dp),
                    text           = inputText.value,
                    maxLength      = 100,
                    placeHolder    = "请输入偏好",
                    onTextChange   = { inputText.value = it }
                )
            }
        }
    }

    // ─── 退出编辑
    if (showConfirm.value) {
        // NDialog is composed after the Box, so it draws above the sheet. Accept closes the whole
        // dialog and discards the drafts, while dismiss and reject only hide the prompt and keep
        // editing.
        NDialog(title = "退出编辑", message = "退出编辑后，已编辑的题目偏好内容将不保存。确认继续？",
            accept = "确认", reject = "取消",
            onDismiss = { showConfirm.value = false },
            onAccept = { onClose() },
            onReject = { showConfirm.value = false }
        )
    }
}

/**
 * QuizTypeView is a 48dp row showing the type label and, when preference text exists, a separator
 * and that text, followed by an arrow. Tapping anywhere in the row calls onClick without a ripple.
 */
@Composable
fun QuizTypeView(quizTypeState: State<QuizTypeState>, onClick: () -> Unit) {
    val source = remember { MutableInteractionSource() }

    Row(
        modifier              = Modifier
            .height(48.dp)
            .fillMaxWidth()
            .clickable(source, null, onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment     = Alignment.CenterVertically
    ) {
        // The label is derived from the stored type, not from the dialog's drafts.
        val typeText = quizTypeLabel(quizTypeState.value.quizType)

        // ─── 题型
        Text(
            modifier      = Modifier.align(Alignment.CenterVertically),
            text          = typeText,
            color         = Color(0xFF5C3C2A),
            fontSize      = 14.sp
        )

        // The separator and preference text appear only when the text is non-empty. An empty
        // string shows just the label and arrow.
        if (quizTypeState.value.quizTypeText.count() > 0) {
            Text(
                modifier      = Modifier.align(Alignment.CenterVertically),
                text          = " · ",
                color         = Color(0xFF5C3C2A),
                fontSize      = 14.sp
            )

            // weight(1f, false) lets the text shrink into the remaining width without forcing it
            // to fill that width. Long text is cut to one line with an ellipsis, and the arrow
            // stays right after it.
            Text(
                modifier      = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(1f, false),
                text          = quizTypeState.value.quizTypeText,
                color         = Color(0xA85C3C2A),
                fontSize      = 14.sp,
                overflow      = TextOverflow.Ellipsis,
                maxLines      = 1
            )
        }

        Spacer(modifier = Modifier.width(4.dp))

        // The arrow is 12dp wide and has an empty content description.
        Image(
            painter            = painterResource(Res.drawable.iconQuizTypeArrow),
            contentDescription = "",
            modifier           = Modifier
                .align(Alignment.CenterVertically)
                .width(12.dp)
        )
    }
}

/**
 * QuizTypeTitleBar lays out a close icon, a centered title and an ok icon. The title's weight(1f)
 * pushes the two icons to the edges.
 */
@Composable
fun QuizTypeTitleBar(onClose: () -> Unit, onOk: () -> Unit) {
    // Both icons share this source with no indication, so neither shows a ripple.
    val source = remember { MutableInteractionSource() }

    // Padding is applied before background, so the grey fill sits 6dp inside the 48dp row.
    Row(
        modifier              = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(6.dp)
            .background(Color(0xFFF5F5F5)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment     = Alignment.Top,
    ) {

        // ─── 关闭页面
        Image(
            painter            = painterResource(Res.drawable.iconRagQuizClose),
            contentDescription = "",
            modifier           = Modifier.clickable(source, null, onClick = onClose)
        )

        // ─── 写入标题
        Text(
            modifier      = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f),
            text          = "出题设置",
            color         = Color(0x99000000),
            fontSize      = 13.5.sp,
            fontWeight    = FontWeight.Bold,
            textAlign     = TextAlign.Center,
        )

        // ─── 完成输入
        Image(
            painter            = painterResource(Res.drawable.iconRagQuizOk),
            contentDescription = "",
            modifier           = Modifier.clickable(source, null, onClick = onOk)
        )
    }
}

/**
 * QuizTypeTitle is a 30dp-tall section label. Its height is part of the 311dp sum in
 * QuizTypeDialog.
 */
@Composable
fun QuizTypeTitle(text: String) {
    Box(
        modifier         = Modifier
            .height(30.dp)
            .padding(start = 12.dp, top = 6.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text          = text,
            color         = Color(0x66000000),
            fontSize      = 12.sp,
            fontWeight    = FontWeight.Bold,
        )
    }
}

/**
 * QuizTypeItem is a 66 by 30dp chip for one type, styled by isSelected. It calls onClick with its
 * own type when an unselected chip is tapped.
 */
@Composable
fun QuizTypeItem(type: Int, isSelected: Boolean = false, onClick: (type: Int) -> Unit) {
    val source = remember { MutableInteractionSource() }

    // Selected chips get a light blue fill, blue text and bold weight. Unselected ones get a white
    // fill and grey text.
    val bgColor       = if (isSelected) Color(0xFFE5EFFF) else Color(0xFFFFFFFF)
    // copy(alpha = 0.05f) replaces the zero alpha, giving a faint black border on unselected
    // chips.
    val borderColor   = if (isSelected) Color(0x1F3965CC) else Color(0x00000000).copy(alpha = 0.05f)
    // The selected chip uses a thinner border (0.33dp) than the unselected one (0.67dp).
    val borderWidth   = if(isSelected) 0.33.dp else 0.67.dp
    val textColor     = if (isSelected) Color(0xFF3965CC) else Color(0x00000000).copy(alpha = 0.6f)
    val textWeight    = if(isSelected) FontWeight.Bold else FontWeight.Normal

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment     = Alignment.Top,
    ) {
        Box(
            modifier         = Modifier
                .width(66.dp)
                .height(30.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(bgColor)
                .border(width = borderWidth, color = borderColor, shape = RoundedCornerShape(6.dp))
                .then(
                    if (!isSelected) {
                        // Only unselected chips are clickable, so tapping the current choice does
                        // nothing.
                        Modifier.clickable(source, null, onClick = { onClick(type) })
                    } else {
                        // The selected chip gets an empty modifier, so it has no click handling.
                        Modifier
                    }
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The label is centered in the chip, and quizTypeLabel supplies the same text used in
            // QuizTypeView.
            Text(
                modifier   = Modifier.align(Alignment.Center),
                text       = quizTypeLabel(type),
                color      = textColor,
                fontSize   = 14.sp,
                fontWeight = textWeight,
                textAlign  = TextAlign.Center
            )
        }
    }
}
