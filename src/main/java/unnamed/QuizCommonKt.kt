/*
 * Compose pieces for a quiz card's error, cancel and loading states, plus RagRecordVO helpers that
 * classify and describe an error. The two classification checks both require state 3 and differ
 * only in whether errorCode is in retryableCodes. The code-based CardErrorLayout picks a message
 * and colour and renders it through the text-based overload. templates supplies a small spinner
 * for inline placeholder text.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Keyed by that string, so text that references this id gets a 24 by 12 sp slot, vertically
 * centred on the line, filled with the spinner.
 */
internal val templates: Map<String, InlineTextContent> = linkedMapOf(
    "#{***}" to InlineTextContent(
        Placeholder(24.sp, 12.sp, PlaceholderVerticalAlign.TextCenter),
        { AiLoadingMark() }
    )
)

/**
 * Codes that count as retryable in the checks below; codes with no branch in CardErrorLayout's
 * when, such as 10005, render nothing there.
 */
private val retryableCodes = listOf(10020, 10005, 10010, 20005, 20007, 20008)

@Composable
fun CardErrorLayout(errorCode: Int, retry: () -> Unit, payResult: Function1<Boolean, Unit>) {
    when (errorCode) {
        10010, 10020 -> {
            // The remembered flag makes checkPayment run only on the first composition of this
            // branch, not on every recomposition; it starts again at true if the branch leaves
            // composition and returns.
            val initial = remember { mutableStateOf(true) }
            if (initial.value) {
                initial.value = false
                RagQuizHolder.viewModel.getQuizParamState().callback.checkPayment(payResult)
            }
            // Passing retry as onClick makes a tap on the message retry; the two branches below
            // pass no click handler, so taps there do nothing.
            CardErrorLayout("免费 AI 次数已用尽，开通会员无限用", AppColors.vipOrange, retry)
        }

        20005, 20007 -> CardErrorLayout("知识库不可用，请体验其他知识库", AppColors.errorText)
        20008 -> CardErrorLayout("知识库暂无文件，请先上传文件", AppColors.errorText)
    }
}

@Composable
fun CardErrorLayout(text: String, fontColor: Color, onClick: (() -> Unit)? = null) {
    Text(
        text = text,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth().clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null
        ) {
            // The indication is null, so no ripple is drawn; with a null onClick the click is
            // swallowed.
            onClick?.invoke()
        },
        color = fontColor,
        fontSize = 12.sp
    )
}

@Composable
fun ErrorPrompt(quiz: ListItem.RagQuizItem) {
    Spacer(modifier = Modifier.height(12.dp))
    Text(
        text = quiz.vo.getErrorMessage(),
        color = AppColors.errorText,
        fontSize = 12.sp
    )
}

@Composable
fun QuizCancelTip() {
    Spacer(modifier = Modifier.height(12.dp))
    Text(
        text = "已停止生成",
        color = QuizTypeColors.stopAIText(),
        fontSize = 12.sp
    )
}

/**
 * Example: state 3 with errorCode 20008 is retryable, state 3 with 10021 is not, and any state
 * other than 3 is neither.
 */
fun RagRecordVO.isRetryableError(): Boolean =
    state == 3 && retryableCodes.contains(errorCode)

/**
 * Any code other than the two listed falls back to the generic interruption message.
 */
fun RagRecordVO.getErrorMessage(): String {
    return when (errorCode) {
        10021 -> "请求频繁，请稍后再试"
        900003 -> "网络异常"
        else -> "出现异常，生成已被中断"
    }
}

fun RagRecordVO.isNonRetryableError(): Boolean =
    state == 3 && !retryableCodes.contains(errorCode)

/** The mark after a quiz text that is still being generated. */
@Composable
private fun AiLoadingMark() {
    CircularProgressIndicator(
        modifier = Modifier.size(12.dp),
        color = AppColors.hintText,
        strokeWidth = 1.5.dp
    )
}
