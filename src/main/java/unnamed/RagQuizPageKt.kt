/*
 * Builds the quiz page in Compose: a version-switch banner, a quiz type header, the quiz list, a
 * select-mode bar and an AI notice, with an input overlay and two dialogs stacked on top.
 * RagQuizPage collects the view model's state flows into Compose state and sends user actions back
 * to the view model: switching version, changing quiz type, exporting, and deleting the selected
 * parts. Dialog visibility and the export target live in remembered local state. Every export goes
 * through exportCallback, which either opens the export dialog or calls doExport directly. The
 * current view model is also published to RagQuizHolder for code outside this tree.
 */
package unnamed

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun ColumnScope.AIHint(canUseAI: Boolean) {
    // The caller passes selectMode, so the 12dp gap above the notice appears only when select mode
    // is off.
    if (!canUseAI) Spacer(modifier = Modifier.height(12.dp))
    Text(
        text = "内容由 AI 生成，请谨慎参考和使用",
        modifier = Modifier.align(Alignment.CenterHorizontally),
        color = AppColors.aiHintText,
        fontSize = 12.sp
    )
}

@Composable
fun RagQuizPage(
    pageParam: RagQuizPageParam,
    viewModel: RagQuizPageViewModel = viewModel { RagQuizPageViewModel(pageParam) }
) {
    // Keyed on pageParam so setQuizParam runs again when it changes; the viewModel factory builds from
    // param only when the ViewModel is first created, and later compositions reuse that instance.
    LaunchedEffect(pageParam) { viewModel.setQuizParam(pageParam) }
    Log.d("quinn", "RagQuizPage param ${pageParam} viewModel: $viewModel")
    // Assigned on every recomposition, so the holder always points at the instance used by the
    // latest composition.
    RagQuizHolder.viewModel = viewModel
    // Each collectAsState subscribes to its flow, and reading .value below makes this composable
    // recompose when that flow emits.
    val showOverlay = viewModel.bannerVisibleFlow.collectAsState()
    val switchState = viewModel.switchStateFlow.collectAsState()
    val knbInfo = viewModel.currentKnbFlow.collectAsState()
    val selectState = viewModel.noteSelectionFlow.collectAsState()
    val quizType = viewModel.quizConfigFlow.collectAsState()
    val quizItems = viewModel.questions.collectAsState()
    val canLongPress = viewModel.actionBarVisibleFlow.collectAsState()
    val requestState = viewModel.uiStateFlow.collectAsState()
    // 导出对话框状态
    val showExportDialog = remember { mutableStateOf(false) }
    // Both flags are kept across recompositions by remember. exportCurrent must be set before
    // exportCallback runs, because doExport reads it at call time.
    val exportCurrent = remember { mutableStateOf(false) }

    // The dialog's choice (current note or new note) goes to isNewNote, while exportCurrent, set by
    // whichever button started the export, chooses the current quiz or the selected parts.
    val doExport: (Boolean) -> Unit = { isNewNote ->
        viewModel.exportQuiz(
            isNewNote = isNewNote,
            isCurrent = exportCurrent.value
        )
        showExportDialog.value = false
        if (viewModel.noteSelectionFlow.value.selectMode) {
            // Select mode is switched off only if it is on. An export started from the list
            // therefore leaves the selection state alone.
            viewModel.setSelectMode(false)
        }
    }

    // 需要确认时先弹出导出对话框，否则直接导出
    val exportCallback: () -> Unit = {
        if (pageParam.exportForNote) {
            showExportDialog.value = true
        } else {
            // Without the dialog, the export always goes to a new note.
            doExport(true)
        }
    }

    // Toggled by the quiz type header and cleared by the dialog's dismiss callback.
    val showQuizTypeDialog = remember { mutableStateOf(false) }

    Box {
        Column(modifier = Modifier.fillMaxSize()) {
            VersionView(
                switchState.value,
                knbInfo.value
            ) {
                viewModel.switchKnb()
            }

            Column(
                modifier = Modifier.fillMaxSize()
                    .padding(bottom = 12.dp)
                    .padding(start = 18.dp, end = 18.dp)
            ) {
                QuizTypeView(quizType) {
                    // 请求进行中不响应题型切换
                    if (requestState.value !is QuizState.Ready) {
                        // Because this toggles, a second tap on the header closes a dialog that is
                        // still open.
                        showQuizTypeDialog.value = !showQuizTypeDialog.value
                    }
                }
                QuizList(quizItems.value, selectState.value, requestState.value, canLongPress.value) {
                    // The list's export action targets the current quiz, so the flag is true here.
                    exportCurrent.value = true
                    exportCallback()
                }
                SelectModeBar(
                    selectState.value,
                    { viewModel.setSelectMode(false) },
                    {
                        // Delete (confirmed in the bar): the selected parts are saved as deleted
                        // before select mode ends and clears the selection.
                        viewModel.saveAllSelected()
                        viewModel.setSelectMode(false)
                    },
                    {
                        // The select bar's export action targets the selected parts instead.
                        exportCurrent.value = false
                        exportCallback()
                    }
                )
                AIHint(selectState.value.selectMode)
            }
        }

        // Drawn after the Column inside the Box, so the input bar sits on top of the page. Its
        // text is read from the view model when this composes.
        if (showOverlay.value) {
            InputBar(viewModel.getFirstQuestionText())
        }

        if (showQuizTypeDialog.value) {
            // A choice in the dialog passes both type and preference straight to changeQuizType.
            // The trailing lambda only hides the dialog.
            QuizTypeDialog(
                quizType,
                { type, preference ->
                    viewModel.changeQuizType(
                        type,
                        preference
                    )
                }
            ) {
                showQuizTypeDialog.value = false
            }
        }

        if (showExportDialog.value) {
            // doExport hides the dialog itself after exporting, and the second lambda hides it
            // when the dialog is dismissed without a choice.
            ExportDialog(doExport) {
                showExportDialog.value = false
            }
        }
    }
}

@Composable
fun VersionView(switchState: SwitchState, knbInfo: KmpKnbInfo?, switchVersion: () -> Unit) {
    // No banner while there is no other version to switch to, or when no info is loaded yet.
    if (switchState is SwitchState.Switched && knbInfo != null) {
        // Both texts depend on the same isPublishing flag. When it is true, the banner says the
        // local version is in use and offers to switch to the online one, and the reverse when it
        // is false.
        val tipText = if (knbInfo.isPublishing()) {
            "当前使用的为本地版本，"
        } else {
            "当前使用的为线上版本，"
        }

        val switchText = if (knbInfo.isPublishing()) {
            "切换至线上版本"
        } else {
            "切换至本地版本"
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.versionViewBackground)
                .padding(horizontal = 18.dp, vertical = 8.dp)
        ) {
            Text(
                text = tipText,
                modifier = Modifier.align(Alignment.CenterVertically),
                color = AppColors.versionViewTipText,
                fontSize = 14.sp
            )

            Text(
                text = switchText,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .clickable { switchVersion.invoke() },
                color = AppColors.versionViewSwitchText,
                fontSize = 14.sp
            )
        }
    }
}

/**
 * Maps a numeric quiz type to its label: 2 single choice, 3 multiple choice, 4 true/false, 5 short
 * answer, -1 random. Any other value gives an empty string.
 */
fun Int.quizTypeName(): String {
    return when (this) {
        2 -> "单选题"
        3 -> "多选题"
        4 -> "判断题"
        5 -> "简答题"
        -1 -> "随机题"
        else -> ""
    }
}
