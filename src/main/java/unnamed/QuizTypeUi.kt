/*
 * Compose UI for choosing a quiz type and an optional free-text preference, both read from a
 * State<KnbInfoExt>. QuizTypeView shows the current values as a tappable row and calls onClick on
 * tap. QuizTypeDialog copies the two values into local editable state. The user edits them through
 * QuizTypeItem chips built from quizTypeIds and a text input. Changes reach the caller only
 * through onQuizTypeChange when the ok icon is tapped. Leaving with an edited preference first
 * shows an NDialog asking for confirmation.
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
import androidx.compose.foundation.lazy.LazyListScope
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * 出题设置弹窗
 */
@Composable
fun QuizTypeDialog(
    quizTypeState: State<KnbInfoExt>,
    onQuizTypeChange: (Int, String) -> Unit,
    onClose: () -> Unit
) {
    // The originals are re-read from the state on every recomposition, but the remembered copies
    // below are seeded only once, with no key. If the state changes while the dialog is open, the
    // copies keep their old values while the baseline moves.
    val originalPreference = quizTypeState.value.preference
    val originalQuizType = quizTypeState.value.quizType
    val selectedQuizType = remember { mutableStateOf(quizTypeState.value.quizType) }
    val preferenceText = remember { mutableStateOf(quizTypeState.value.preference) }
    val showConfirm = remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }

    val lazyListState = rememberLazyListState()

    // Only the preference text is compared here. A changed quiz type on its own closes without
    // confirmation and is discarded. For example, with original type 2, selecting 3 and tapping
    // close calls onClose directly.
    fun checkInputAndCloseConfirm() {
        if (preferenceText.value != originalPreference) {
            showConfirm.value = true
        } else {
            onClose()
        }
    }

    // Same body as checkInputAndCloseConfirm; the background mask uses this one and the title
    // bar's close icon uses the other.
    fun checkInputAndClose() {
        if (preferenceText.value != originalPreference) {
            showConfirm.value = true
        } else {
            onClose()
        }
    }

    // Emits one QuizTypeItem per id in quizTypeIds. A tap only updates the local selection, so
    // nothing is reported until commitQuizType runs.
    fun LazyListScope.buildQuizTypeList() = items(quizTypeIds) { quizType ->
        QuizTypeItem(
            quizType = quizType,
            isSelected = quizType == selectedQuizType.value,
            onClick = { selectedQuizType.value = quizType }
        )
    }

    // Reports only when something differs, then always closes. For example, with original type 2
    // and preference "", selecting 4 calls onQuizTypeChange(4, "") and then onClose. Changing
    // nothing just calls onClose.
    fun commitQuizType() {
        if (preferenceText.value != originalPreference || selectedQuizType.value != originalQuizType) {
            onQuizTypeChange(selectedQuizType.value, preferenceText.value)
        }
        onClose()
    }

    // Full-screen dimmed mask. Tapping outside the sheet goes through the same confirmation check
    // as the close icon, and indication = null means no ripple is drawn.
    Box(
        Modifier
            .fillMaxSize()
            .background(QuizTypeColors.maskBackground())
            .clickable(
                interactionSource = interactionSource,
                enabled = true,
                indication = null, onClick = {
                    checkInputAndClose()
                }
            )
    ) {
        // The sheet is anchored at the bottom. Navigation-bar and IME padding keep it above the
        // system bar and the keyboard.
        Column(
            Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .imePadding()
                // 拦截点击，避免穿透到背景而关闭弹窗
                .clickable(
                    interactionSource = interactionSource,
                    enabled = true,
                    indication = null,
                    onClick = {}
                )
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp, bottomEnd = 0.dp, bottomStart = 0.dp))
                .background(QuizTypeColors.dialogBackground())
        ) {
            // The close icon goes through the confirmation check, while ok commits without asking.
            QuizTypeTitleBar(
                onClose = { checkInputAndCloseConfirm() },
                onOk = { commitQuizType() }
            )
            QuizDivider()
            // The content area has a fixed height, so the chip row, the titles and the 161dp input
            // must fit within 311dp minus its padding.
            Column(
                Modifier
                    .fillMaxWidth()
                    .height(311.dp)
                    .padding(start = 18.dp, top = 18.dp, end = 18.dp, bottom = 24.dp)
            ) {
                QuizTypeTitle("全部题型")
                // The row is 30dp tall, the same as each chip, and scrolls horizontally if the
                // chips are wider than the sheet.
                LazyRow(
                    Modifier
                        .fillMaxWidth()
                        .height(30.dp),
                    state = lazyListState,
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    buildQuizTypeList()
                }
                Spacer(Modifier.height(18.dp))
                QuizTypeTitle(text = "题目偏好")
                // Every edit is written straight into preferenceText, which feeds both the
                // confirmation check and commitQuizType. The length limit of 100 is handed to
                // TextInput.
                TextInput(
                    Modifier
                        .fillMaxWidth()
                        .height(161.dp),
                    inputText = preferenceText.value,
                    maxLength = 100,
                    placeholder = "请输入偏好",
                    onValueChange = { value ->
                        preferenceText.value = value
                    }
                )
            }
        }
    }
    // Confirming closes without calling onQuizTypeChange, so both edits are lost. Dismissing or
    // cancelling only hides the prompt and leaves the sheet and its edits in place.
    if (showConfirm.value) {
        NDialog(
            title = "退出编辑",
            content = "退出编辑后，已编辑的题目偏好内容将不保存。确认继续？",
            positiveText = "确认",
            negativeText = "取消",
            onDismissRequest = { showConfirm.value = false },
            onPositive = {
                onClose()
            },
            onNegative = {
                showConfirm.value = false
            }
        )
    }
}

/**
 * 出题设置项
 */
@Composable
fun QuizTypeItem(
    quizType: Int,
    isSelected: Boolean = false,
    onClick: (quizType: Int) -> Unit
) {
    // Every visual property below is switched on isSelected alone. The item keeps no state of its
    // own apart from its interaction source.
    val interactionSource = remember { MutableInteractionSource() }
    val bgColor = if (isSelected) QuizTypeColors.selectedBackground() else AppColors.cardBackground
    val borderColor = if (isSelected) QuizTypeColors.selectedBorder() else QuizTypeColors.unselectedBorder()
    // The selected chip gets the thinner border, 0.33dp against 0.67dp.
    val borderColorWidth = if (isSelected) 0.33.dp else 0.67.dp
    val textColor = if (isSelected) QuizTypeColors.selectedText() else QuizTypeColors.unselectedText()
    val textWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
    Row {
        // Clipping comes before the background and the border so that all of them follow the same
        // 6dp rounded corners.
        var itemModifier = Modifier
            .width(66.dp)
            .height(30.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(bgColor)
            .border(borderColorWidth, borderColor, RoundedCornerShape(6.dp))
        // 已选中的题型不再响应点击
        if (!isSelected) {
            // The callback receives this item's own id, which the dialog stores as the new
            // selection.
            itemModifier = itemModifier.clickable(
                interactionSource = interactionSource,
                enabled = true,
                indication = null,
                onClick = {
                    onClick(quizType)
                }
            )
        }
        // The label comes from quizTypeName() on the id and is centred in the fixed 66 by 30dp
        // box.
        Box(itemModifier) {
            Text(
                text = quizType.quizTypeName(),
                modifier = Modifier.align(Alignment.Center),
                color = textColor,
                fontSize = 14.sp,
                fontWeight = textWeight,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * 分组标题
 */
@Composable
fun QuizTypeTitle(
    text: String
) {
    // A 30dp-high box with 12dp start and 6dp top padding places the bold 12sp caption above its
    // section.
    Box(
        Modifier
            .height(30.dp)
            .padding(start = 12.dp, top = 6.dp)
    ) {
        Text(
            text = text,
            color = QuizTypeColors.subtitleText(),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * 出题设置弹窗标题栏
 */
@Composable
fun QuizTypeTitleBar(
    onClose: () -> Unit,
    onOk: () -> Unit
) {
    // A single interaction source is shared by both icons; with indication = null, neither shows a
    // ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        Modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(6.dp),
        horizontalArrangement = Arrangement.Start
    ) {
        // The close icon sits at the start of the row. Both icons have an empty content
        // description.
        Image(
            painter = painterResource(AppDrawables.ragQuizClose()),
            contentDescription = "",
            modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,
                    enabled = true,
                    indication = null,
                    onClick = {
                        onClose()
                    }
                )
        )
        // weight(1f) lets the title take all the space between the two icons, pushing them to the
        // edges and centring the text.
        Text(
            text = "出题设置",
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f),
            color = QuizTypeColors.titleText(),
            fontSize = 13.5.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Image(
            painter = painterResource(AppDrawables.ragQuizOk()),
            contentDescription = "",
            modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,
                    enabled = true,
                    indication = null,
                    onClick = {
                        onOk()
                    }
                )
        )
    }
}
/**
 * The order of this list sets the order of the chips. Each value is passed to quizTypeName() for
 * its label and to onQuizTypeChange as the selected type.
 */
private val quizTypeIds = listOf(2, 3, 4, 5, -1)

/**
 * 出题设置入口
 */
@Preview
@Composable
fun QuizTypeView(
    quizTypeState: State<KnbInfoExt>,
    onClick: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    // The whole 48dp row is one click target that simply forwards to onClick.
    Row(
        Modifier
            .height(48.dp)
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                enabled = true,
                indication = null, onClick = {
                    onClick()
                }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = quizTypeState.value.quizType.quizTypeName(),
            modifier = Modifier.align(Alignment.CenterVertically),
            color = QuizTypeColors.primaryText(),
            fontSize = 14.sp
        )
        // The separator and the preference appear only when the preference is non-empty. Otherwise
        // just the type name and the arrow are shown.
        if (quizTypeState.value.preference.length > 0) {
            Text(
                text = " · ",
                modifier = Modifier.align(Alignment.CenterVertically),
                color = QuizTypeColors.primaryText(),
                fontSize = 14.sp
            )
            // weight(1f, false) lets a long preference shrink and ellipsize on one line without
            // filling the row when it is short. This keeps the arrow right after the text and
            // always visible.
            Text(
                text = quizTypeState.value.preference,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(1f, false),
                color = QuizTypeColors.selectedText(),
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // Fixed 4dp gap between the last text and the 12dp-wide arrow.
        Spacer(Modifier.width(4.dp))
        Image(
            painter = painterResource(AppDrawables.quizTypeArrow()),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .width(12.dp)
        )
    }
}
