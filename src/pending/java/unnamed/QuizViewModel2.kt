package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref.ObjectRef

class QuizViewModel2(
    private var knbRepository: IKnbManager2,
    quizParamFactory: QuizParamFactory,
    private var ragRepository: RagRepository,
    private var quizRecordRepo: QuizRecordRepoKt,
    private var noteSaver: MaterialReviewNoteSaver
) : ViewModel() {
    lateinit var quizConfigFlow: Flow<KnbConfig>
    private lateinit var quizConfig: StateFlow<KnbConfig?>
    private var quizParam: QuizParam
    private var currentKnb = MutableStateFlow<KmpKnbInfo?>(null)
    private var quizJob: Job? = null
    private var uiState = MutableStateFlow<QuizUiState2>(QuizUiState2.Loading)
    private val currentQuiz: RagQuizRecordVO
        get() = uiState.value.record

    init {
        quizParam = quizParamFactory.createParam()
        viewModelScope.launch { quizParam.knbSelection().collect(ItemCollector()) }
        viewModelScope.launch { quizParam.candidates().collect(CandidateCollector()) }
        observeQuizConfig()
    }

    private inner class ItemCollector() : FlowCollector<KmpKnbInfo?> {
        override suspend fun emit(value: KmpKnbInfo?) {
            // A null selection is dropped, so it never clears the existing selection.
            value?.let { quizParam.selection().addKnb(value) }
        }

    }

    private inner class CandidateCollector() : FlowCollector<List<ListItem>> {
        override suspend fun emit(value: List<ListItem>) {
            // Candidate changes are ignored until a knowledge base is set, and never replace an
            // answered quiz.
            if (currentKnb.value != null && uiState.value !is QuizUiState2.Answered) {
                if (!hasIncompleteItem(value)) {
                    refreshQuiz()
                } else {

                    firstAnswer(value)?.let {
                        // Bit 4 forces a refresh at any step; bit 2 forces one only while the step
                        // is below 3.
                        if (it.deleteMask and 4 != 0 || (it.step < 3 && it.deleteMask and 2 != 0)) {
                            refreshQuiz()
                        } else if (it.step == 3 && uiState.value is QuizUiState2.Loading) {
                            skipLastQuiz()
                            refreshQuiz()
                        }
                    }
                }
            }
        }

    }

    private suspend fun canSubmitFilter(r: QuizSelectState, ua: QuizUiState2): Boolean {
        return !r.selectMode && ua !is QuizUiState2.Answered
    }

    private fun observeQuizConfig() {
        viewModelScope.launch { requestFetchQuiz(quizParam.knbSelection()) }
    }

    private inner class ContentFetchCollector() : FlowCollector<KmpKnbInfo?> {
        override suspend fun emit(value: KmpKnbInfo?) {
            val contentFlow = if (value == null) emptyFlow<KnbConfig?>() else knbRepository.getContent(value.knbId) ?: emptyFlow()
            // Every selection emission replaces both config fields. Until content arrives, the
            // value is a config for the current knb id.
            quizConfig = contentFlow.stateIn(
                viewModelScope,
                KnbConfig(currentKnb.value?.knbId ?: "")
            )
            quizConfigFlow = quizConfig.filterNotNull()
        }

    }

    fun cancelAndReset() {
        viewModelScope.launch {
            // Cancelling runs inside the launched coroutine, so the old job may emit once more
            // before Loading is set.
            quizJob?.cancel()
            uiState.value = QuizUiState2.Loading
        }
    }

    fun buildNoteText(selectVOList: List<SelectVO>, isNewNote: Boolean) {
        viewModelScope.launch {
            val sb = StringBuilder()
            // Empty titles are skipped, but the separator test uses the raw index. Titles ["A",
            // "B|C"] give "A\n\n\nB|C", and ["", "B"] give "\n\nB".
            selectVOList.forEachIndexed { index, vo ->
                val noteText = getNoteTitle(vo)
                if (noteText.isNotEmpty()) {
                    if (index != 0) {
                        if (noteText.contains("|")) {
                            sb.append("\n")
                        }
                        sb.append("\n\n")
                    }
                    sb.append(noteText)
                }
            }
            val result = sb.toString()
            if (isNewNote) {
                callExportToNewNote(result)
            } else {
                callExportToCurrentNote(result)
            }
        }
    }

    fun getNoteTitle(vo: SelectVO): String = vo.ragRecord.quiz.orEmpty()

    private fun callExportToNewNote(text: String) {
        noteSaver.exportToNewNote(text)
    }

    private fun callExportToCurrentNote(text: String) {
        noteSaver.exportToCurrentNote(text)
    }

    private suspend fun skipLastQuiz() {
        quizRecordRepo.saveRecord(currentQuiz)
    }

    private fun mapErrorCode(e: Throwable): Int = ragRepository.errorCodeOf(e)

    suspend fun requestFetchQuiz(contentFlow: Flow<KmpKnbInfo?>) {
        contentFlow.collect(ContentFetchCollector())
    }

    /**
     * The default reads quizConfig when called. Calling this before any selection has been
     * collected throws, because quizConfig is lateinit.
     */
    fun refreshQuiz(content: KnbConfig? = quizConfig.value, startAt: Long = 0L) {
        // Cancelling first keeps a single fetch stream writing uiState.
        quizJob?.cancel()
        quizJob = viewModelScope.launch {
            // last result received, used to continue the stream from it
            val lastEle = ObjectRef<Result<AIQuiz>>()
            // catch sits upstream of transform, so it only sees fetch errors. onEach runs after
            // forwarding, so incrementalFlow always gets the previous result, or null the first
            // time.
            requestQuizContent(content, startAt)
                .catch { quizFetchErrorHandler(this, it) }
                .transform<Result<AIQuiz>, Result<AIQuiz>> { quizCollectAction(this, lastEle, it) }
                .onEach { quizStepLoadLambda(lastEle, it) }
                .scan(uiState.value) { state, result -> quizFetchMapper(state, result) }
                .collect { uiState.value = it }
        }
    }

    fun selectionUpdateAction(
        selectVOs: List<SelectVO>
    ) {
        viewModelScope.launch {
            val mutableList = mutableListOf<RagQuizRecordVO>()
            // Entries are merged by quizId. A repeat takes the newer record but ORs its deleteBit
            // into the stored mask, so bits 2 then 4 give 6.
            selectVOs.forEach { newVO ->
                var exists = false
                mutableList.forEachIndexed { i, oldVO ->
                    if (oldVO.quizId == newVO.ragRecord.quizId) {
                        mutableList[i] = newVO.ragRecord.copy(deleteMask = mutableList[i].deleteMask or newVO.deleteBit)
                        exists = true
                    }
                }
                if (!exists) {
                    mutableList.add(newVO.ragRecord.copy(
                        deleteMask = newVO.ragRecord.deleteMask or newVO.deleteBit
                    ))
                }
            }
            val target = currentQuiz.quizId
            // The UI is reset to Ready only when the shown quiz is among the selections.
            mutableList.find { it.quizId == target }?.let { uiState.value = QuizUiState2.Ready(it) }
            noteSaver.onSelectionsChanged(mutableList)
        }
    }

    private fun requestQuizContent(config: KnbConfig?, startAt: Long): Flow<Result<AIQuiz>> =
        ragRepository.fetchQuiz(config, startAt)

    private suspend fun quizFetchMapper(state: QuizUiState2, result: Result<AIQuiz>): QuizUiState2 {
        // A stopped record is saved with state 2 and takes the id the repository returns.
        if (isStoppedResult(result)) {
            val stopped = state.record.copy(state = 2)
            val newId = quizRecordRepo.saveRecord(stopped)
            return QuizUiState2.Ready(stopped.copy(quizId = newId))
        } else {
            // A failure keeps the state Ready, marked step 3 with a mapped error code.
            result.exceptionOrNull()?.let { e ->
                val failed = state.record.copy(step = 3, errorCode = mapErrorCode(e))
                Logger.instance.e("RagQuizViewModel", "getQuiz error ${e}")
                return QuizUiState2.Ready(failed)
            } ?: result.getOrThrow().let { quiz ->
                val record = state.record.copy(quiz = quiz.quiz, choices = quiz.answerSheet?.choices ?: listOf())
                return QuizUiState2.Answered(record)
            }
        }
    }

    private suspend fun quizFetchErrorHandler(
        collector: FlowCollector<Result<AIQuiz>>, e: Throwable
    ) {

            Logger.instance.e("RagQuizViewModel", "getQuiz fail ${e}")
            if (e is StopQuizException) { collector.emit(Result.failure(e)) }
            else throw e

    }

    private suspend fun quizCollectAction(
        collector: FlowCollector<Result<AIQuiz>>,
        lastEle: ObjectRef<Result<AIQuiz>>,
        value: Result<AIQuiz>
    ) {
            incrementalFlow(lastEle.element, value).collect(QuizEmitForwarder(collector))
    }

    private class QuizEmitForwarder(private val collector: FlowCollector<Result<AIQuiz>>) :
        FlowCollector<Result<AIQuiz>> {
        override suspend fun emit(it: Result<AIQuiz>) {
            collector.emit(it)
        }
    }

    private suspend fun quizStepLoadLambda( lastEle: ObjectRef<Result<AIQuiz>> , value: Result<AIQuiz>) {
        lastEle.element = value
    }

}
