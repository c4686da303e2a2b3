package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draberen.notes.kmp.rag.RagItem
import com.draberen.notes.kmp.rag.RagState
import java.util.LinkedHashMap

/**
 * Only a successful payment reaches the view model. A failed one is just logged.
 */
private val onPayResult = { it: Boolean ->
    Logger2.d("RagQuizFragment", "EvaluationCard payResult $it")
    if (it) {
        RagQuizHolder.viewModel.onPaySuccess()
    }
}

private val onRetry = {
    RagQuizHolder.viewModel.retryRequest()
}

@Composable
fun EvaluationCard(
    index: Int,
    showEvaluationActions: Boolean,
    quiz: RagItem.Quiz,
    selectMode: QuizPageState,
    requestState: RagState,
    isRagEnd: Boolean,
    exportCallback: () -> Unit
) {
    // Checked before the error branches. A pending quiz, or one with status 3 and an error flag,
    // still draws nothing.
    val incomplete = quiz.quizVo.isQuizIncomplete()
    if (incomplete) {
        // An incomplete quiz draws nothing
    } else if (showEvaluationActions && quiz.quizVo.hasRetryableError) {
        // The retry layout replaces the whole card and appears only when actions are shown.
        // Otherwise a retryable error falls through to the normal card.
        CardErrorLayout(
            errorCode = quiz.quizVo.errorCode,
            onRetry = onRetry,
            onReceived = onPayResult
        )
    } else {
        // The inline key appended below is resolved against INLINE_CONTENT. Unthemed cards get an
        // empty map because their text holds no such key.
        val isThemed = requestState is RagState.Submitted && quiz.quizVo.isSubtypeOne
        val quizText = buildAnnotatedString {
            append(quiz.quizVo.text)
            if (isThemed) {
                appendInlineContent("#{***}")
            }
        }
        // inline content
        val contentMap = if (isThemed) {
            INLINE_CONTENT
        }else{
            LinkedHashMap<String, InlineTextContent>()
        }
        Spacer(modifier = Modifier.height(6.dp))
        QuizBGCard(index, quiz, 4, selectMode, isRagEnd) {
            // content
            if (quizText.isNotEmpty()) {
                Text(
                    text = quizText,
                    modifier = Modifier.fillMaxWidth(),
                    color = accentColor,
                    fontSize = 15.sp,
                    lineHeight = 30.sp,
                    inlineContent = contentMap
                )
            }
            // extra
            if (quiz.quizVo.hasNonRetryableError) {
                ErrorPrompt(quiz = quiz)
            }
            if (quiz.quizVo.isSubtypeTwo) {
                QuizCancelTip()
            }
            // icon
            Spacer(modifier = Modifier.height(13.dp))
            QuizDivider()
            Spacer(modifier = Modifier.height(10.dp))

            // Status 3 with type 1 shows only the stop action. Refresh, reference, export and the
            // next button are all omitted.
            if (showEvaluationActions && quiz.quizVo.status == 3 && quiz.quizVo.type == 1) {
                CardOperation(
                    icon = getIconQuizStop(QuizResources.Drawables),
                    enabled = !selectMode.isEditing(),
                    onClick = {
                        RagQuizHolder.viewModel.stopQuiz()
                    }
                )
            }else{
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Refresh is hidden while the request state is Idle. Every action here is
                    // disabled while editing.
                    if (showEvaluationActions && requestState !is RagState.Idle) {
                        CardOperation(
                            icon = getIconQuizRefresh(QuizResources.Drawables),
                            enabled = !selectMode.isEditing(),
                            onClick = { RagQuizHolder.viewModel.refreshQuiz() }
                        )
                    }
                    // The weighted box pushes the reference and export actions to the row's end.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .background(Color.Transparent)
                    )
                    CardOperation(
                        icon = getIconQuizRef(QuizResources.Drawables),
                        enabled = !selectMode.isEditing() && quiz.quizVo.replayCount > 0,
                        onClick = {
                            RagQuizHolder.viewModel.quizExporter.exporter.export(
                                quiz.quizVo.id, quiz.quizVo.text
                            )
                        }
                    )
                    Spacer(modifier = Modifier.width(18.dp))
                    CardOperation(
                        icon = getIconQuizExport(QuizResources.Drawables),
                        enabled = !selectMode.isEditing(),
                        onClick = exportCallback
                    )
                }
                if (showEvaluationActions) {
                    Spacer(modifier = Modifier.height(36.dp))
                    nextQuizButton(enabled = !selectMode.isEditing())
                }
            }
        }
    }
}

/**
 * Status 3 counts as complete even with empty text. Above 3 the text must be non-empty.
 */
fun QuizVo.isQuizIncomplete() =
    isPending || status < 3 || (status > 3 && text.isEmpty())

val QuizVo.isSubtypeOne: Boolean get() = status == 3 && type == 1

val QuizVo.isSubtypeTwo: Boolean get() = status == 3 && type == 2

val QuizVo.hasRetryableError: Boolean get() = status == 3 && isRetryableError

val QuizVo.hasNonRetryableError: Boolean
    get() = status ==3 && isNonRetryableError
