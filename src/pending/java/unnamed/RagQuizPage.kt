/*
 * Builds a Compose quiz page driven by a RagQuizViewModel. It collects the model's flows into
 * Compose state, then lays out a version banner, a quiz-type selector, the quiz list, a bottom bar
 * and an AI notice in a column, with an error bar and two dialogs drawn over them. User actions go
 * back to the model as lambdas, while remembered local flags decide which dialog is open and which
 * exportCurrent value the next export passes. Every export goes through exportCallback, which
 * either opens the confirm dialog or calls doExport directly.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.draberen.notes.kmp.rag.KnbSource
import com.draberen.notes.kmp.rag.RagQuizViewModel
import com.draberen.notes.kmp.rag.RagState

@Composable
fun ragQuizPage(param: RagQuizParam, model: RagQuizViewModel = viewModel { RagQuizViewModel(param) }) {
    // This runs on every recomposition, so RagQuizHolder always refers to the model this page last
    // composed with.
    RagQuizHolder.viewModel = model
    // Each collectAsState subscribes to one model flow, and a new value from any of them
    // recomposes the page.
    val isErrorVisible = model.isErrorVisible().collectAsState()
    val isKnbSource = model.knbSource().collectAsState()
    val isKnbResult = model.knbResult().collectAsState()
    val pageState = model.pageState().collectAsState()
    val quizTypeState = model.quizTypeState().collectAsState()
    val isQuizList = model.quizzes().collectAsState()
    val isLoading = model.isLoading().collectAsState()
    val requestState = model.ragState().collectAsState()
    // These flags exist only inside this composition through remember, so they reset when the page
    // leaves composition.
    val showExportDialog = remember { mutableStateOf(false) }
    val exportCurrent = remember { mutableStateOf(false) }
    val showQuizTypeDialog = remember { mutableStateOf(false) }


    // The page state is read from the model after exportQuiz returns, rather than from the
    // collected snapshot, so the running flag is cleared only when the state is complete at that
    // moment.
    val doExport: (Boolean) -> Unit = { publish ->
        model.exportQuiz(publish, exportCurrent.value)
        showExportDialog.value = false
        if (model.pageState().value.isComplete()) {
            model.setRunning(false)
        }
    }
    // When confirmation is required, ExportDialog later calls doExport with its own publish
    // choice. Without confirmation, the export runs at once with publish set to true.
    val exportCallback: () -> Unit = {
        if (param.requireConfirm()) {
            showExportDialog.value = true
        } else {
            doExport(true)
        }
    }
    // While the request state is Submitted, taps are ignored, so the type dialog can neither open
    // nor close.
    val isClickType: () -> Unit = {
        if (requestState.value !is RagState.Submitted)
            showQuizTypeDialog.value = !showQuizTypeDialog.value
    }
    // This is passed to SelectModeBar as its third argument. It stops the model first and then
    // clears the running flag.
    val closeRetry: () -> Unit = {
        model.stop()
        model.setRunning(false)
    }
    // Inside the TopStart Box, the overlays declared after the Column are drawn above it, in
    // order: error bar, type dialog, export dialog.
    Box(contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            versionView(isKnbSource.value, isKnbResult.value) {
                model.reload()
            }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = 12.dp)
                    .padding(start = 18.dp, end = 18.dp)
            ) {
                QuizTypeView(quizTypeState, isClickType)
                // The list's export action sets exportCurrent to true, and the bottom bar's action
                // sets it to false. This way the flag records which control started the export
                // before doExport reads it.
                quizList(this, isQuizList.value, pageState.value, requestState.value, isLoading.value) {
                    exportCurrent.value = true
                    exportCallback()
                }
                SelectModeBar(pageState.value, {
                    model.setRunning(false)
                }, closeRetry
                ) {
                    exportCurrent.value = false
                    exportCallback()
                }
                aiHint(pageState.value.isComplete())
            }
        }
        if (isErrorVisible.value) {
            // The message is read from the model on each recomposition while the error flag is
            // true.
            InputBar(model.errorMessage())
        }
        if (showQuizTypeDialog.value) {
            QuizTypeDialog(quizTypeState, { quiz, preference ->
                model.setPreference(quiz, preference)
            }) {
                showQuizTypeDialog.value = false
            }
        }
        if (showExportDialog.value) {
            ExportDialog(doExport) {
                showExportDialog.value = false
            }
        }
    }
}

@Composable
fun ColumnScope.aiHint(isComplete: Boolean) {
    if (!isComplete) {
        Spacer(
            Modifier.height(12.dp)
        )
    }
    Text(
        text = "内容由 AI 生成，请谨慎参考和使用",
        modifier = Modifier.align(Alignment.CenterHorizontally), // 水平居中
        color = Color(0x1F000000),
        fontSize = 12.sp,
    )
}

@Composable
fun versionView(knbHolder: KnbSource, knbResult: KnbResult?, switchVersion: () -> Unit) {
    // Nothing is drawn when the source is EmptyKnbs or there is no result yet.
    if (knbHolder is KnbSource.EmptyKnbs || knbResult == null) {
        return
    }

    // The same isLocal check picks both the status text and the link text, so the link always
    // offers the version not in use.
    val bijiIsLocal = if (knbResult.isLocal()) "当前使用的为本地版本，" else "当前使用的为线上版本，"
    val join: String = if (knbResult.isLocal()) "切换至线上版本" else "切换至本地版本"

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFFFF5D9))
            .padding(horizontal = 18.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = bijiIsLocal,
            modifier = Modifier.align(Alignment.CenterVertically),
            color = Color(0xCC5C3C2A),
            fontSize = (14.sp)
        )

        Text(
            text = join,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .clickable { switchVersion() },
            color = Color(0xFF3E7FF4),
            fontSize = (14.sp)
        )
    }
}

/**
 * Codes 2 to 5 map to the types named beside them, and -1 has its own label. Any other value,
 * including 0 and 1, returns an empty string.
 */
fun Int.quizTypeLabel(): String {
    return when (this) {
        -1 -> "随机题"
        2 -> "单选题"  // SingleChoice
        3 -> "多选题"  // MultiChoice
        4 -> "判断题"  // TrueOrFalse
        5 -> "简答题"  // ShortAnswer
        else -> ""
    }
}
