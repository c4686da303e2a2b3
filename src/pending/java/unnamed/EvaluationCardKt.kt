/*
 * Renders one quiz item's evaluation card and classifies its RagRecordVO by errorCode and state
 * through the extension predicates below. The composable renders nothing for pending records and
 * only a pay card for an expired last item. Otherwise it shows the explanation text with an
 * optional inline placeholder, the result or failure section, and action buttons. The private
 * helpers forward pay results and retries to NoteManager.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.appendInlineContent
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 评估结果展示卡片
 */
@Composable
fun EvaluationCard(
    index: Int,
    isLastItem: Boolean,
    quiz: RagQuiz.RagQuizItem,
    selectMode: QuizUiState,
    requestState: QuizUiState2,
    highlighted: Boolean,
    exportCallback: () -> Unit
) {
    // A record is pending when the delete mask bit is set, errorCode is below 3, or errorCode is
    // above 3 with an empty explanation.
    if (quiz.vo.isEvaluationPending()) return
    // 最后一项需要付费时只展示付费卡片
    if (isLastItem && quiz.vo.isEvaluationExpired()) {
        EvaluationPayCard(quiz.vo.payInfo, { retryEvaluation() }, { handlePayResult(it) })
        return
    }

    // canRetry decides both the placeholder appended below and the inline map passed to Text, so
    // the two always agree.
    val canRetry = requestState is QuizUiState2.AllCompleted && quiz.vo.isEvaluationLocked()

    // 文本末尾追加行内占位内容
    val displayContent = buildAnnotatedString {
        append(quiz.vo.explain)
        if (canRetry) {
            // Compose looks this id up in the inlineContent map given to Text below to fill the
            // slot.
            appendInlineContent("#{***}")
        }
    }

    val displayPairs: Map<String, InlineTextContent> = if (canRetry) {
        evaluatingInlineContent()
    } else {
        mutableMapOf()
    }

    Spacer(modifier = Modifier.height(6.dp))
    QuizBGCard(index, quiz, 4, selectMode, highlighted) {
        // With an empty explanation and no placeholder, the Text is skipped entirely.
        if (displayContent.isNotEmpty()) {
            Text(
                text = displayContent,
                modifier = Modifier.fillMaxWidth(),
                color = QuizTextColors.content(),
                fontSize = 15.sp,
                lineHeight = 30.sp,
                inlineContent = displayPairs
            )
        }
        if (quiz.vo.isEvaluationReady()) {
            EvaluationResultContent(quiz)
        }
        if (quiz.vo.isEvaluationFailed()) {
            EvaluationFailedTip()
        }
        Spacer(modifier = Modifier.height(13.dp))
        QuizDivider()
        Spacer(modifier = Modifier.height(10.dp))
        // This condition is the same as isEvaluationLocked on the last item, so the button row is
        // swapped for a single stop-evaluation button.
        if (isLastItem && quiz.vo.errorCode == 3 && quiz.vo.state == 1) {
            QuizActionButton(
                QuizButtons.evaluating(),
                !selectMode.isSelecting,
                { NoteManager.getInstance().stopEvaluation() }
            )
        } else {
            Row {
                // Regenerate appears only on the last item and not while the request state is
                // Loading.
                if (isLastItem && requestState !is QuizUiState2.Loading) {
                    QuizActionButton(
                        QuizButtons.regenerate(),
                        !selectMode.isSelecting,
                        { NoteManager.getInstance().regenerate() }
                    )
                }
                // The weighted box takes the leftover width and pushes the following buttons to
                // the row's end.
                Box(modifier = Modifier.weight(1f).background(QuizColors.separator()))
                QuizActionButton(
                    QuizButtons.evaluate(),
                    !selectMode.isSelecting && quiz.vo.evaluationCount > 0,
                    { NoteManager.getInstance().quizService.api.submit(quiz.vo.id, quiz.vo.explain) }
                )
                Spacer(modifier = Modifier.width(18.dp))
                QuizActionButton(
                    QuizButtons.export(),
                    !selectMode.isSelecting,
                    { exportCallback() }
                )
            }
            // The bottom bar is added only under the last item.
            if (isLastItem) {
                Spacer(modifier = Modifier.height(36.dp))
                QuizBottomBar(!selectMode.isSelecting)
            }
        }
    }
}

fun RagRecordVO.isEvaluationPending(): Boolean {
    return isDeleteMaskBit2() || errorCode < 3 || (errorCode > 3 && explain.isEmpty())
}

fun RagRecordVO.isEvaluationExpired(): Boolean {
    return errorCode == 3 && isNonRetryableError(this)
}

/**
 * Locked (state 1) and failed (state 2) both need errorCode 3 but never hold at once.
 */
fun RagRecordVO.isEvaluationLocked(): Boolean {
    return errorCode == 3 && state == 1
}

fun RagRecordVO.isEvaluationFailed(): Boolean {
    return errorCode == 3 && state == 2
}

fun RagRecordVO.isEvaluationReady(): Boolean {
    return errorCode == 3 && isRetryableError(this)
}

private fun handlePayResult(payResult: Boolean) {
    AppLogger.i("RagQuizFragment", "EvaluationCard payResult $payResult")
    // A false result is only logged; onPaySuccess runs only on true.
    if (payResult) NoteManager.getInstance().onPaySuccess()
}

private fun retryEvaluation() {
    NoteManager.getInstance().retryEvaluation()
}
