/*
 * Renders the answer section of a quiz card in Compose. Text-input quizzes show the entered answer
 * or a placeholder, and other quizzes show their choices as circles in a four-column grid sized by
 * getContentPadding. AnswerCard picks the layout from the record's quiz type and step, hands each
 * choice to ChoiceItem, and adds the submit and next-quiz buttons in some states. Taps go to
 * RagQuizHolder.viewModel (showBanner, selectChoice, onSubmitClicked), so these composables keep
 * no answer state and redraw from the record passed in. One tap rule gates both the text field and
 * the choices: at the end with no evaluation, or at step 2 outside select mode before the end.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * Draws nothing, not even the leading spacer, when the record is marked deleted or its step is
 * below 2. The checks run before the Spacer, so a hidden card takes no space.
 */
@Composable
fun AnswerCard(
    stickLen: Int,
    end: Boolean,
    quiz: ListItem.RagQuizItem,
    selectMode: QuizSelectState,
    requestState: QuizState,
    id1: Boolean,
) {
    val me = quiz.vo
    if (me.isDeleteMaskBit2) return
    if (me.step < 2) return
    Spacer(Modifier.height(6.dp))

    QuizBGCard(stickLen, quiz, 2, selectMode, id1) {
        Column(Modifier.fillMaxWidth()) {
            val noAnswer = me.hasNoAnswer()
            Text(text = me.quizType.getHintText(),
                color = AppColors.hintText, fontSize = 12.sp)

            Spacer(Modifier.height(me.quizType.getSectionSpacing()))

            if (QuizType.isTextIn(me.quizType)) {
                val answerModifier = Modifier.fillMaxWidth()
                // && binds tighter than ||, so the field is tappable in two cases: at the end
                // while the evaluation is empty, or at step 2 before the end. Select mode turns
                // off both cases.
                val textModifier =
                    if (end && me.evaluation.isEmpty() && !selectMode.selectMode
                        || (me.step == 2 && !selectMode.selectMode && !end)
                    ) answerModifier.clickable {
                        RagQuizHolder.viewModel.showBanner()
                    }
                    else answerModifier
                // hasNoAnswer guards the read of answer[0], so an empty answer list never
                // reaches the index.
                val text =
                    if (noAnswer) "点击此处输入答案"
                    else me.answer[0]
                Text(
                    text = text,
                    modifier = textModifier,
                    color = if (noAnswer) AppColors.hintText else AppColors.selectedText,
                    fontSize = 15.sp
                )
            } else {
                // 选择题内容
                LazyVerticalGrid(
                    columns = GridCells.Fixed(4),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(me.getContentPadding()),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                ) {
                    // The choice index is passed in the stickLen slot, and ChoiceItem uses it only
                    // for its column within the row of four. The grid's fixed height comes from
                    // getContentPadding, whose 24dp gap matches spacedBy(24.dp) here.
                    itemsIndexed(me.choices) { index, choice ->
                        ChoiceItem(quiz, index, end, choice, selectMode)
                    }
                }
            }

            val singleChoice = me.isSingleChoice()
            // The submit area shows for a single choice before the end, or at the end while there
            // is no evaluation and no answer is being submitted (Ready).
            if ((singleChoice && !end) || (end && me.evaluation.isEmpty() && requestState !is QuizState.Ready)) {
                Spacer(Modifier.height(36.dp))
                SubmitButton(selectMode)
                Spacer(Modifier.height(18.dp))
                NextQuizButton(!selectMode.selectMode, true)
            }
        }
    }

}

/**
 * Shows one choice as a 36dp circle. The circle is filled with the selected colour when the
 * record's answer list contains this choice text, and it is clickable under the same rule
 * AnswerCard uses for the text field.
 */
@Composable
fun ChoiceItem(
    quiz: ListItem.RagQuizItem,
    stickLen: Int,
    end: Boolean,
    choice: String,
    selectMode: QuizSelectState,
) {
    val me = quiz.vo
    val okPick = me.answer.contains(choice)
    // 在一行4格中的位置，决定两侧留白的权重
    val column = stickLen % 4
    // Unpicked choices are dimmed to 0.33 unless isSingleSelection holds. At the end with no
    // evaluation they are raised back to 1 below, so every choice is fully visible.
    var alpha: Float = if (okPick || me.isSingleSelection()) 1f else 0.33f
    // 对错答案全部显示出来
    if (alpha == 0.33f && end && me.evaluation.isEmpty()) {
        alpha = 1f
    }
    Row {
        // Spacer weights pad each cell by its column: column 0 gets 0 before and 2 after, column 1
        // gets 1 and 2, column 2 gets 2 and 1, and column 3 gets 2 and 0. So the first circle sits
        // flush left and the last flush right.
        if (column != 0) {
            Spacer(Modifier.weight(if (column == 1) 1f else 2f))
        }
        val itemBg: Color = if (okPick) AppColors.selectedBackground else AppColors.pressedBackground
        // clip comes first so that the background, and the ripple of any clickable added later,
        // stay inside the circle. Because alpha comes before background and border, it dims both
        // the fill and the border.
        var itemModifier = Modifier
            .clip(CircleShape)
            .size(36.dp)
            .alpha(alpha)
            .background(itemBg)
            .border(0.67.dp, SolidColor(AppColors.choiceBorder), CircleShape)
        if (end && me.evaluation.isEmpty() || (me.step == 2 && !selectMode.selectMode && !end)) {
            itemModifier = itemModifier.clickable {
                RagQuizHolder.viewModel.selectChoice(choice)
            }
        }
        Box(itemModifier) {
            // True/false quizzes draw an icon from getChoiceIcon instead of the choice text.
            if (QuizType.isTrueFalse(me.quizType)) {
                Image(
                    painter = painterResource(choice.getChoiceIcon()),
                    contentDescription = "",
                    modifier = Modifier.align(Alignment.Center),
                    contentScale = ContentScale.Fit,
                )
            } else {
                Text(
                    text = choice,
                    modifier = Modifier.align(Alignment.Center),
                    color = AppColors.selectedText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
        if (column != 3) {
            Spacer(Modifier.weight(if (column == 2) 1f else 2f))
        }
    }
}

/**
 * Gives the height the choice grid is laid out at: 21dp for text-input quizzes, otherwise rows of
 * 36dp circles with 24dp gaps between rows.
 */
fun RagRecordVO.getContentPadding(): Dp {
    if (QuizType.isTextIn(quizType)) return 21.dp

    val length =
        if (QuizType.isTrueFalse(quizType)) 2
        else choices.size

    // 默认一行排4个，间距24dp
    val okLength = length + 3
    // Ceiling division into rows of four; for example, 5 choices give (5 + 3) / 4 = 2 rows, so 2 * 36
    // + 1 * 24 = 96dp. True/false always counts 2 choices, giving one 36dp row.
    val columns = okLength / 4
    val w36 = 36
    val contentHeight = columns * w36 + (columns - 1) * 24

    return contentHeight.dp
}

/**
 * The receiver is a quiz type value. Text-input quizzes get 24dp between the hint and the content,
 * and other quizzes get 30dp.
 */
fun Int.getSectionSpacing(): Dp
        = (if (QuizType.isTextIn(this)) 24 else 30).dp

fun Int.getHintText(): String {
    return if (QuizType.isTextIn(this)) "请输入本题答案"
    else "请选择本题答案"
}

/**
 * This and isSingleSelection both test step 2 with state 1. AnswerCard uses this one for the
 * submit area, and ChoiceItem uses isSingleSelection for dimming.
 */
fun RagRecordVO.isSingleChoice()
        = step == 2 && state == 1

fun RagRecordVO.isSingleSelection()
        = step == 2 && state == 1

/**
 * The short-circuit || means answer[0] is read only when the list is non-empty. A list holding one
 * empty string also counts as no answer.
 */
fun RagRecordVO.hasNoAnswer()
        = answer.isEmpty() || answer[0].isEmpty()

/**
 * Only the exact string "True" maps to the right icon. Any other choice text, including other
 * casings of it, gets the wrong icon.
 */
@Composable
fun String.getChoiceIcon(): DrawableResource {
    val choiceOk = this == "True"
    val icon =
        if (choiceOk) AppDrawables.quizRight()
        else AppDrawables.quizWrong()
    return icon
}

/**
 * Draws a full-width 40dp submit button. In select mode the fill and text drop to 0.33 alpha and
 * the box gets no click handler.
 */
@Composable
fun SubmitButton(selectMode: QuizSelectState) {
    // The remembered source is passed to clickable so that collectIsPressedAsState reports
    // presses. With indication null, the colour swap is the only press feedback. In select mode no
    // clickable uses the source, so pressed stays false and the base colour is only faded.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    val itemBg: Color =
        if (pressed) AppColors.submitButtonBackgroundPressed
        else AppColors.submitButtonBackground
    // 选择模式下按钮变淡且不可点击
    val buttonBg: Color =
        if (selectMode.selectMode) itemBg.copy(alpha = 0.33f)
        else itemBg

    val textColor =
        if (!selectMode.selectMode) AppColors.submitButtonTextColor
        else AppColors.submitButtonTextColor.copy(alpha = 0.33f)

    val buttonModifier = Modifier
        .clip(RoundedCornerShape(8.dp))
        .fillMaxWidth()
        .height(40.dp)
        .background(buttonBg)

    Box(
        if (!selectMode.selectMode) buttonModifier.clickable(
            interactionSource = interactionSource,
            indication = null,
        ) {
            RagQuizHolder.viewModel.onSubmitClicked()
        }
        else buttonModifier,
    ) {
        Text(
            text = "提交答案",
            modifier = Modifier.align(Alignment.Center),
            color = textColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}
