/*
 * Draws one quiz record as a card, choosing among three outcomes: nothing for an incomplete
 * record, an error layout with retry and pay callbacks when actions are shown and the step-1 error
 * is retryable, or else the full card. The full card stacks the quiz text, an optional error
 * prompt or cancel tip, a divider and an action area. The step and state extension properties at
 * the bottom decide every branch, and each action handler calls into RagQuizHolder.viewModel when
 * it fires.
 */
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
import android.util.Log
import java.util.LinkedHashMap

/**
 * Retries only when the pay result is true; a false result is only logged. As a top-level value,
 * like onRetry, the same lambda instance reaches CardErrorLayout on every recomposition.
 */
private val onPayResult = { it: Boolean ->
    Log.d("RagQuizFragment", "EvaluationCard payResult $it")
    if (it) {
        RagQuizHolder.viewModel.retryQuiz()
    }
}

private val onRetry = {
    RagQuizHolder.viewModel.retryQuiz()
}

@Composable
fun EvaluationCard(
    index: Int,
    showEvaluationActions: Boolean,
    quiz: ListItem.RagQuizItem,
    selectMode: QuizSelectState,
    requestState: QuizState,
    isRagEnd: Boolean,
    exportCallback: () -> Unit
) {
    // Checked before the error branches. A pending quiz, or one still generating with an error flag,
    // still draws nothing.
    val incomplete = quiz.vo.isQuizIncomplete()
    if (incomplete) {
        // An incomplete quiz draws nothing
    } else if (showEvaluationActions && quiz.vo.hasRetryableError) {
        // Only step-1 records reach this branch, because hasRetryableError requires step 1; the
        // regular card is not drawn here.
        CardErrorLayout(
            errorCode = quiz.vo.errorCode,
            retry = onRetry,
            payResult = onPayResult
        )
    } else {
        // Example: step 1 and state 1 with requestState Ready gives true; the same record while
        // requestState is Loading gives false, so no inline content is appended.
        val isThemed = requestState is QuizState.Ready && quiz.vo.isSubtypeOne
        val quizText = buildAnnotatedString {
            append(quiz.vo.quiz)
            if (isThemed) {
                // Text looks this id up in contentMap during layout, so it must match a key in
                // templates for the inline element to appear.
                appendInlineContent("#{***}")
            }
        }
        // inline content
        val contentMap = if (isThemed) {
            templates
        }else{
            // An empty map when not themed, because the text then carries no inline id.
            LinkedHashMap<String, InlineTextContent>()
        }
        Spacer(modifier = Modifier.height(6.dp))
        QuizBGCard(index, quiz, 4, selectMode, isRagEnd) {
            // content
            if (quizText.isNotEmpty()) {
                // Skipped when the text is empty, which isQuizIncomplete still allows for step-1
                // records, for example a step-1 record with empty text that is not themed.
                Text(
                    text = quizText,
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.accent,
                    fontSize = 15.sp,
                    lineHeight = 30.sp,
                    inlineContent = contentMap
                )
            }
            // extra
            if (quiz.vo.hasNonRetryableError) {
                // Both this prompt and the cancel tip below appear only for step-1 records; a
                // state-2 record gets the tip.
                ErrorPrompt(quiz = quiz)
            }
            if (quiz.vo.isSubtypeTwo) {
                QuizCancelTip()
            }
            // icon
            Spacer(modifier = Modifier.height(13.dp))
            QuizDivider()
            Spacer(modifier = Modifier.height(10.dp))

            // A quiz still generating (step 1, state 1) shows only the stop action. Refresh, reference, export and the
            // next button are all omitted.
            if (showEvaluationActions && quiz.vo.step == 1 && quiz.vo.state == 1) {
                // Select mode disables this button and every action below. The stop button takes
                // the place of the whole action row, so refresh, reference, export and next do not
                // appear.
                CardOperation(
                    drawableResource = AppDrawables.quizStop(),
                    enable = !selectMode.selectMode,
                    onClick = {
                        RagQuizHolder.viewModel.cancelQuiz()
                    }
                )
            }else{
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Hidden while a request is loading, and whenever evaluation actions are off.
                    if (showEvaluationActions && requestState !is QuizState.Loading) {
                        CardOperation(
                            drawableResource = AppDrawables.quizRefresh(),
                            enable = !selectMode.selectMode,
                            onClick = { RagQuizHolder.viewModel.retryQuiz() }
                        )
                    }
                    // Takes all remaining width, which pushes the reference and export buttons to
                    // the end of the row.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .background(Color.Transparent)
                    )
                    // Disabled when refSize is 0; otherwise it passes the quiz id and text to
                    // openQuiz on the callback held in the view model's parameter state.
                    CardOperation(
                        drawableResource = Res.drawable.icon_quiz_ref,
                        enable = !selectMode.selectMode && quiz.vo.refSize > 0,
                        onClick = {
                            RagQuizHolder.viewModel.getQuizParamState().callback.openQuiz(
                                quiz.vo.quizId, quiz.vo.quiz
                            )
                        }
                    )
                    Spacer(modifier = Modifier.width(18.dp))
                    // Shown even without evaluation actions; only select mode disables it.
                    CardOperation(
                        drawableResource = AppDrawables.quizExport(),
                        enable = !selectMode.selectMode,
                        onClick = exportCallback
                    )
                }
                if (showEvaluationActions) {
                    Spacer(modifier = Modifier.height(36.dp))
                    NextQuizButton(enable = !selectMode.selectMode)
                }
            }
        }
    }
}

/**
 * A quiz being generated (step 1) shows even with empty text. Later steps need non-empty text;
 * a question deleted from the page (bit 4 of deleteMask, its selection type) is hidden.
 */
fun RagRecordVO.isQuizIncomplete() =
    isDeleteMaskBit4 || step < 1 || (step > 1 && quiz.isEmpty())

/**
 * Same condition as the stop-button branch in EvaluationCard, which also needs requestState Ready
 * before it themes the text.
 */
val RagRecordVO.isSubtypeOne: Boolean get() = step == 1 && state == 1

val RagRecordVO.isSubtypeTwo: Boolean get() = step == 1 && state == 2

/**
 * Limited to step 1, so errors on later steps never reach CardErrorLayout or ErrorPrompt.
 */
val RagRecordVO.hasRetryableError: Boolean get() = step == 1 && isRetryableError()

val RagRecordVO.hasNonRetryableError: Boolean
    get() = step == 1 && isNonRetryableError()
