package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.mp.KoinPlatform

/**
 * RAG 答题 ViewModel
 *
 * 管理便签详情加载、题目生成、答题、跳过、线上/本地版本切换以及答题记录导出。
 */
@OptIn(ExperimentalCoroutinesApi::class)
class QuizViewModel2(
    param: RagQuizPageParam
) : ViewModel() {

    companion object

    private var quizJob: Job? = null
    private var quizParam: RagQuizPageParam = param

    private val uiState = MutableStateFlow<QuizState>(QuizState.Loading)
    val uiStateFlow: StateFlow<QuizState> = uiState

    private val currentKnb = MutableStateFlow<KmpKnbInfo?>(null)
    val currentKnbFlow: StateFlow<KmpKnbInfo?> = currentKnb

    private var quizConfig = MutableStateFlow(KnbInfoExt())
    var quizConfigFlow: StateFlow<KnbInfoExt> = quizConfig.asStateFlow()

    private val knbDetailState = MutableStateFlow<KnbDetailState>(KnbDetailState.Idle)
    private val knbDetailStateFlow = knbDetailState.asStateFlow()

    private val switchState = MutableStateFlow<SwitchState>(SwitchState.Idle)
    val switchStateFlow = switchState.asStateFlow()

    private val bannerVisible = MutableStateFlow(false)
    val bannerVisibleFlow = bannerVisible.asStateFlow()

    private val noteSelection = MutableStateFlow(QuizMapper.getDefaultState())
    val noteSelectionFlow = noteSelection.asStateFlow()

    // 题目 id → 版本切换提示
    private val versionTips = MutableStateFlow(HashMap<Long, String>())

    private val questionRepo: QuestionRepository by KoinPlatform.getKoin().inject()
    private val noteBridge: NoteEntityBridge by KoinPlatform.getKoin().inject()
    private val answerRepo: AnswerRepository by KoinPlatform.getKoin().inject()
    private val quizRepo: QuizRepository by KoinPlatform.getKoin().inject()
    private val pageSelection: PageSelectionService by KoinPlatform.getKoin().inject()
    private val quizRecordRepo: QuizRecordRepository by KoinPlatform.getKoin().inject()
    private val noteSaver: NoteSaver by KoinPlatform.getKoin().inject()
    private val quizSaver: QuizSettingService by KoinPlatform.getKoin().inject()

    private val loginListener = object : EventListener<LoginEvent> {
        override fun onEvent(event: LoginEvent) {
            viewModelScope.launch {
                // Reloads the current version after login, because the version choice depends on
                // ownership.
                currentKnb.value?.let { loadKnbInfo(it) }
            }
        }
    }

    /**
     * Emits nothing until detail state is Loaded. A missing user maps to userId -1. flatMapLatest
     * drops the previous history flow whenever the detail or the user changes. While uiState is
     * not Loading, its quiz is appended as the last item, so findCurrentQuiz and getRemainingTime
     * see the quiz being generated or answered.
     */
    val questions: StateFlow<List<ListItem>> = knbDetailState
        .filterIsInstance<KnbDetailState.Loaded>()
        .map { it.knbDetail }
        .combine(AppBridge.userInfoFlow()) { knb, userInfo -> knb to (userInfo?.userId ?: -1L) }
        .flatMapLatest { (knb, userId) -> loadQuizList(userId, knb) }
        .combine(uiStateFlow) { list, state ->
            if (state is QuizState.Loading) list else list + ListItem.RagQuizItem(state.quiz)
        }
        .combine(versionTips) { list, tips -> list to tips }
        .map { (list, tips) ->
            list.flatMap { item ->
                val tip = (item as? ListItem.RagQuizItem)?.let { tips[it.vo.id] }
                // A tip is keyed by quiz id and is placed directly before that quiz's item.
                if (tip == null) listOf(item) else listOf(ListItem.TipItem(tip), item)
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())

    /**
     * Hidden in select mode and while a quiz is being generated or submitted.
     */
    val actionBarVisibleFlow: StateFlow<Boolean> = noteSelectionFlow
        .combine(uiStateFlow) { selection, state -> !selection.selectMode && state !is QuizState.Ready }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), true)

    init {
        // 切换便签时读取该便签的题型偏好
        viewModelScope.launch(Dispatchers.Main) {
            currentKnbFlow.collect { knb ->
                if (knb != null) {
                    // The loaded preference replaces both the state and its exposed flow, so later
                    // reads use that version's settings.
                    quizConfig = MutableStateFlow(quizSaver.load(knb))
                    quizConfigFlow = quizConfig.asStateFlow()
                }
            }
        }
        // 保持题目列表处于订阅状态
        viewModelScope.launch {
            // This collector keeps the WhileSubscribed(5000) upstream alive for the ViewModel's
            // lifetime. Without it, questions.value could stay empty, and every reader of
            // questions.value depends on it.
            questions.collect { }
        }
        // 按页面参数加载便签详情
        viewModelScope.launch {
            // knbInfo takes precedence over knbId. When both are missing, nothing loads and
            // questions stays empty.
            val knb = quizParam.knbInfo
            val knbId = quizParam.knbId
            if (knb != null) {
                loadKnbInfo(knb)
            } else if (!knbId.isNullOrEmpty()) {
                loadKnbDetail(knbId)
            }
        }
        viewModelScope.launch {
            currentKnb.collect { knb ->
                AppLogger.debug("RagQuizViewModel", "currentKnb ${knb?.knbId}")
            }
        }
        // Registered once per ViewModel and removed in onCleared.
        EventBus.listeners().getOrPut(LoginEvent::class) { ArrayList() }.add(loginListener)
    }

    // ── 题目管理 ──────────────────────────────────────────────

    /**
     * 从当前题目列表中取最后一条 RAG 题目，没有时抛出 NoSuchElementException
     */
    private fun findCurrentQuiz(): DocEntity {
        return (questions.value.last { it is ListItem.RagQuizItem } as ListItem.RagQuizItem).vo
    }

    /**
     * 当前题目的 id：列表模式下取列表中最后一道题，没有则为 -999
     */
    private fun getRemainingTime(): Long {
        // -999 is returned only when the list holds no quiz.
        return if (uiState.value is QuizState.Loading) {
            questions.value.findLast { it is ListItem.RagQuizItem }
                ?.let { (it as ListItem.RagQuizItem).vo.id } ?: -999L
        } else {
            uiState.value.quiz.id
        }
    }

    // ── 生成题目 ──────────────────────────────────────────────

    /**
     * 为指定便签生成题目。
     *
     * 先以请求参数构建临时 [DocEntity] 作为初始状态，
     * 随后把生成结果逐步合并到界面状态。
     */
    private fun startQuiz(knb: KmpKnbInfo = currentKnb.value!!, quizId: Long = 0L) {
        AppLogger.debug("RagQuizViewModel", "getQuiz start")
        // Ready also covers a pending submission, so starting is blocked then too.
        if (uiState.value is QuizState.Ready) return  // 正在生成中不再重复请求

        val userInfo = AppBridge.currentUser()
        val userId = userInfo?.userId ?: -1L
        val quizType = quizConfigFlow.value.quizType
        val params = QuizStartParam(
            knbId = knb.knbId,
            userId = userId,
            personalId = knb.personalId,
            publishId = knb.publishId,
            mark = QuizMapper.toJudgmentMark(quizType),
            preferType = quizConfigFlow.value.preference,
            count = 0
        )

        // 取消旧请求并启动新的
        quizJob?.cancel()
        // The timeout and any thrown error become Result.failure items, so scan can turn them into
        // state instead of ending the job. onCompletion adds a NoSuchElementException failure when
        // the stream ends normally with no item, so the UI never stays in Ready on an empty reply.
        quizJob = viewModelScope.launch {
            // 记录最后一次生成结果
            var lastResult: Result<QuizChunk>? = null
            val quizFlow = questionRepo.generate(params)
                .timeoutAfter(15000L)
                .catch { emit(Result.failure(it)) }
                .throttleLatest(300L)
                .transformLatest { result ->
                    lastResult = result
                    emit(result)
                }
                .onCompletion { cause ->
                    if (cause == null && lastResult == null) emit(Result.failure(NoSuchElementException()))
                }
                .doOnEach { result -> result.exceptionOrNull()?.printStackTrace() }
            val tempVO = DocEntity(
                id = quizId,
                userId = params.userId,
                knbId = params.knbId,
                personalId = params.personalId,
                publishId = params.publishId,
                quizType = quizType,
                mark = params.mark,
                question = "",
                choices = emptyList(),
                answer = emptyList(),
                analysis = "",
                count = params.count,
                status = 1,
                stage = 1,
                score = 0,
                feedback = 0,
                errorCode = 0,
            )
            // The seed is the placeholder quiz, so the UI enters Ready at once. Each chunk is
            // merged into the previous quiz. A failure turns into Answered with an error code and
            // keeps whatever was merged so far.
            quizFlow
                .scan<Result<QuizChunk>, QuizState>(QuizState.Ready(tempVO)) { state, result ->
                    result.fold(
                        onSuccess = { chunk -> QuizState.Ready(chunk.mergeInto(state.quiz)) },
                        onFailure = { error -> QuizState.Answered(state.quiz.copy(errorCode = mapErrorCode(error))) }
                    )
                }
                .collect(uiState)
        }
        // On cancellation the state falls back to Loading, which makes the list's last item the
        // current quiz again. The reset is launched because the completion handler may run on any
        // thread. Once the scope is cancelled, the launch does nothing.
        quizJob?.invokeOnCompletion { cause ->
            if (cause is CancellationException) viewModelScope.launch { uiState.value = QuizState.Loading }
        }
    }

    /**
     * 获取便签的历史题目列表
     */
    private suspend fun loadQuizList(userId: Long, knb: KmpKnbInfo): Flow<List<ListItem>> {
        val quizFlow = quizRepo.getQuizList(userId, knb)
        return quizFlow.map { list -> list.map { ListItem.RagQuizItem(it) } }
    }

    /**
     * Matching is by substring of the message. The first match wins, and a null or unmatched
     * message yields -999.
     */
    private fun mapErrorCode(error: Throwable): Int {
        return when {
            error.message?.contains("network not available") == true -> 900003
            error.message?.contains("ERR_CONNECTION_ABORTED") == true -> 900003
            error.message?.contains("unknown knb docs") == true -> 20008
            error.message?.contains("AI免费次数用尽") == true -> 10020
            else -> -999
        }
    }

    // ── 便签详情加载 ───────────────────────────────────────────

    /**
     * 按便签 ID 获取便签信息，再交给 [loadKnbInfo] 处理
     */
    private suspend fun loadKnbDetail(knbId: String): Result<Result<Unit>> = runCatching {
        AppLogger.debug("RagQuizViewModel", "loadKnbDetail start")
        knbDetailState.value = KnbDetailState.Loading
        // 让加载状态至少显示一小段时间
        val loadingDeferred = viewModelScope.async { delay(500L) }

        val pageResult = pageSelection.callKnbMethod(knbId)
        // The fetch runs alongside the 500 ms delay. Awaiting the delay makes the Loading state
        // last at least that long, not fetch time plus 500 ms.
        loadingDeferred.await()

        loadKnbInfo(info = pageResult)
    }

    /**
     * 跳过当前未作答的题目：清空答案、标记为跳过并写入记录
     */
    private suspend fun skipLastQuiz() {
        val schedule = when (uiState.value) {
            is QuizState.Loading -> QuizMapper.findCurrentQuizOrNull(questions.value)
            else -> uiState.value.quiz
        }
        // Only status 1 quizzes are recorded as skipped. Any other status, or no quiz at all,
        // leaves everything unchanged.
        if (schedule == null || schedule.status != 1) return
        AppLogger.debug("RagQuizViewModel", "skipLastQuiz: ${schedule.id}")
        val doc = schedule.copy(
            answer = emptyList(),
            status = 4,
        )
        val hasQuizId = doc.id > 0L
        val questionId = quizRecordRepo.createQuestion(doc)
        // An unsaved quiz (id 0, as startQuiz uses by default) takes the id returned by
        // createQuestion. A quiz with an id keeps it.
        val adjustedDoc = if (hasQuizId) doc else doc.copy(id = questionId)
        uiState.value = QuizState.Answered(adjustedDoc)
    }

    /**
     * 根据便签信息设置当前便签与线上/本地版本切换信息：
     *
     *   - 不可用的便签 → 使用仅含 ID 和名称的便签
     *   - 非本人便签 → 直接使用
     *   - 本地版本 → 直接使用，如有线上版本则记录切换信息
     *   - 线上版本 → 有本地版本时改用本地版本并记录切换信息，否则使用仅含 ID 和名称的便签
     *
     * 出错时以空名称的便签作为详情。
     */
    private suspend fun loadKnbInfo(info: KmpKnbInfo): Result<Unit> {
        val result = runCatching {
            AppLogger.debug("RagQuizViewModel", "loadKnbDetail info ${info.knbName}")
            val offlineKnb = KmpKnbInfo(
                knbId = info.knbId,
                knbName = info.knbName,
                status = 5,
                source = 1,
                role = info.role,
            )
            // Every branch sets the detail state before currentKnb.
            if (!QuizMapper.isFinishedResult(info)) {
                knbDetailState.value = KnbDetailState.Loaded(knbDetail = offlineKnb)
                currentKnb.value = offlineKnb
            } else if (!info.isOwner()) {
                knbDetailState.value = KnbDetailState.Loaded(knbDetail = info)
                currentKnb.value = info
            } else if (info.isPublishing()) {
                knbDetailState.value = KnbDetailState.Loaded(knbDetail = info)
                currentKnb.value = info
                // A switch target is fetched only when the version is open and isStoppedResult
                // accepts publishId.
                if (info.isOpen() && QuizMapper.isStoppedResult(info.publishId)) {
                    val kmpKnbInfo = pageSelection.callKnbMethod(info.publishId!!)
                    switchState.value = SwitchState.Switched(
                        fromDetail = info,
                        toDetail = kmpKnbInfo,
                    )
                }
            } else if (!info.isPublished() || !QuizMapper.isStoppedResult(info.personalId)) {
                AppLogger.debug("RagQuizViewModel", "loadKnbDetail offlineKnb")
                knbDetailState.value = KnbDetailState.Loaded(knbDetail = offlineKnb)
                currentKnb.value = offlineKnb
            } else {
                val pageRepository = pageSelection.callKnbMethod(info.personalId!!)
                knbDetailState.value = KnbDetailState.Loaded(knbDetail = pageRepository)
                currentKnb.value = pageRepository
                if (pageRepository.isOpen()) switchState.value =
                    SwitchState.Switched(fromDetail = pageRepository, toDetail = info)
                AppLogger.debug(
                    "RagQuizViewModel",
                    "loadKnbDetail isValid"
                )
            }
        }
        // On failure, currentKnb and switchState keep their previous values. Only the detail is
        // replaced by an empty-named entry, and the failure is returned to the caller.
        result.exceptionOrNull()?.let { e ->
            e.printStackTrace()
            knbDetailState.value = KnbDetailState.Loaded(
                knbDetail = KmpKnbInfo(
                    knbId = info.knbId,
                    knbName = "",
                    status = 3,
                    source = 1,
                )
            )
        }
        return result
    }

    // ── 版本切换 ──────────────────────────────────────────────

    /**
     * 在线上版本与本地版本之间切换，记录切换提示后重新生成题目
     */
    fun switchKnb() {
        val current = currentKnbFlow.value ?: return
        // A publishing current version switches to toDetail, any other to fromDetail. A missing
        // target leaves everything unchanged.
        val targetKnb = when (current.isPublishing()) {
            true -> switchStateFlow.value.toDetail
            false -> switchStateFlow.value.fromDetail
        }
        if (targetKnb == null) return

        quizJob?.cancel()
        viewModelScope.launch {
            currentKnb.emit(targetKnb)
            skipLastQuiz()
            // 记录切换提示
            val quizId = getRemainingTime()
            // The map is copied, not mutated, so the value held by the StateFlow never changes
            // under its collectors.
            versionTips.update { tips ->
                when {
                    // A publishing target gets the local-version text. Any other target gets the
                    // online one.
                    targetKnb.isPublishing() -> HashMap(tips).also { it[quizId] = "你已切至本地版本，快来答题吧" }
                    else -> HashMap(tips).also { it[quizId] = "你已切至线上版本，快来答题吧" }
                }
            }
            startQuiz(knb = targetKnb)
        }
    }

    /**
     * 取消进行中的请求
     */
    fun cancelQuiz() {
        AppLogger.debug("RagQuizViewModel", "cancelQuiz")
        quizJob?.cancel()
    }

    // ── 选中与导出 ───────────────────────────────────────────

    /**
     * 保存选中项；当前题目的解析或回答会同时保存这两项
     */
    fun saveSelectVO(selectVO: SelectionState) {
        val isCurrent = findCurrentQuiz().id == selectVO.quiz.id
        val list = ArrayList<SelectionState>()
        // Analysis (1) and answer (2) of the current quiz are always saved as a pair. Other types,
        // or older quizzes, are saved alone.
        if (isCurrent && (selectVO.type == 1 || selectVO.type == 2)) {
            list.add(selectVO.copy(type = 1))
            list.add(selectVO.copy(type = 2))
        } else {
            list.add(selectVO)
        }
        saveSelection(list)
    }

    private fun saveSelection(selectVOs: List<SelectionState>) {
        viewModelScope.launch {
            noteSaver.save(selectVOs)
        }
    }

    /** 保存全部选中项 */
    fun saveAllSelected() {
        saveSelection(noteSelection.value.selections.toList())
    }

    /**
     * 导出到新便签（复制到新便签 + Toast 提示）
     */
    private fun exportToNewNote(content: String) {
        val fullText = "$content\n\n以上内容由 AI 生成，请谨慎参考和使用"
        AppBridge.createNewNote(fullText)
        Toaster.show("已导出至新便签")
    }

    /**
     * 导出当前题目的三部分内容
     */
    private fun exportCurrentQuizNotes(isNewNote: Boolean) {
        val quiz = findCurrentQuiz()
        // The list size is used as the index for all three parts, which are analysis, answer and
        // question (4).
        val index = questions.value.size
        exportNotes(
            isNewNote,
            listOf(
                SelectionState(index, quiz, 1),
                SelectionState(index, quiz, 2),
                SelectionState(index, quiz, 4),
            )
        )
    }

    /**
     * 导出到当前便签
     */
    private fun exportToCurrentNote(content: String) {
        quizParam.noteExporter.exportForNote(content)
        Toaster.show("已导出至当前便签")
    }

    /**
     * 将选中项按序号、类型排序后导出
     */
    private fun exportSortedNotes(isNewNote: Boolean) {
        // Ascending by index, then by type. For example, (2,4), (1,2), (1,1) becomes (1,1), (1,2),
        // (2,4).
        val sorted =
            noteSelectionFlow.value.selections.toList().sortedWith { lhs, rhs ->
                if (lhs.index <= rhs.index && (lhs.index != rhs.index || lhs.type <= rhs.type)) {
                    -1
                } else {
                    1
                }
            }
        exportNotes(isNewNote, sorted)
    }

    fun exportQuiz(isNewNote: Boolean, isCurrent: Boolean) {
        if (isCurrent) {
            exportCurrentQuizNotes(isNewNote)
        } else {
            exportSortedNotes(isNewNote)
        }
    }

    fun exportNotes(isNewNote: Boolean, selectVOList: List<SelectionState>) {
        viewModelScope.launch {
            val content = selectVOList.joinToString("\n\n") { formatSelection(it) }
            if (isNewNote) exportToNewNote(content) else exportToCurrentNote(content)
        }
    }

    /** 进入/退出选择模式，并清空已选项 */
    fun setSelectMode(selectMode: Boolean) {
        noteSelection.value = noteSelection.value.copy(selectMode, noteSelection.value.selections.apply { clear() })
    }

    /** 选中项的导出文本 */
    fun formatSelection(selectVO: SelectionState): String {
        return when (selectVO.type) {
            1 -> QuizMapper.formatAnalysis(selectVO.quiz)
            2 -> QuizMapper.formatAnswer(selectVO.quiz)
            else -> QuizMapper.formatQuestion(selectVO.quiz)
        }
    }

    /** 切换选中状态 */
    fun toggleSelection(selectVO: SelectionState) {
        viewModelScope.launch {
            noteSelection.update { state ->
                val selections = if (state.selections.contains(selectVO)) {
                    state.selections - selectVO
                } else {
                    state.selections + selectVO
                }
                // A fresh set is built so the copied state never shares a set instance with the
                // previous one.
                state.copy(selections = SelectionSet<SelectionState>().apply { addAll(selections) })
            }
        }
    }

    // ── 页面参数 ──────────────────────────────────────────────

    fun getQuizParamState(): RagQuizPageParam = quizParam

    fun setQuizParam(newParam: RagQuizPageParam) {
        quizParam = newParam
    }

    /**
     * 修改题型与偏好，保存后跳过当前题并重新生成
     */
    fun changeQuizType(quizType: Int, preference: String) {
        // 没有变化则不处理
        if (quizType == quizConfig.value.quizType && quizConfig.value.preference == preference) return
        // startQuiz needs a current version, so nothing changes without one.
        if (currentKnb.value == null) return

        viewModelScope.launch {
            val newConfig = quizConfig.value.copy(quizType = quizType, preference = preference)
            // The config is updated before nextQuiz so the new quiz reads the new type and
            // preference. It is persisted only afterwards.
            quizConfig.value = newConfig
            nextQuiz()
            quizSaver.save(newConfig)
        }
    }

    /** 隐藏横幅 */
    fun hideBanner() {
        bannerVisible.value = false
    }

    /**
     * 选择一个选项
     *
     * - 已选中：多选题取消选中
     * - 未选中：单选题先清空，再加入选中
     */
    fun selectChoice(choice: String) {
        viewModelScope.launch {
            val currentQuiz = findCurrentQuiz()
            val newAnswers = currentQuiz.answer.toMutableList()

            // For a multiple-choice quiz, tapping a chosen option removes it. For a single-choice
            // quiz, it stays chosen. A new single choice replaces the old one.
            if (currentQuiz.answer.contains(choice)) {
                if (isMultipleChoice(currentQuiz.quizType)) {
                    newAnswers.remove(choice)
                }
            } else {
                if (!isMultipleChoice(currentQuiz.quizType)) {
                    newAnswers.clear()
                }
                newAnswers.add(choice)
            }

            val updatedQuiz = currentQuiz.copy(answer = newAnswers)
            uiState.value = QuizState.Answered(updatedQuiz)
        }
    }

    fun onSubmitClicked() {
        saveQuizNote()
    }

    /** 跳过当前题 → 生成下一题 */
    fun nextQuiz() {
        AppLogger.debug("RagQuizViewModel", "nextQuiz")
        viewModelScope.launch {
            skipLastQuiz()
            startQuiz()
        }
    }

    /**
     * 提交答案；答案为空时提示「请答题」
     */
    fun saveQuizNote() {
        val currentQuiz = findCurrentQuiz()
        if (QuizMapper.isAllBlank(currentQuiz.answer)) {
            Toaster.show("请答题")
            return
        }

        val knb = currentKnbFlow.value!!
        val quizRequest = QuizRequest(
            knb.knbId,
            currentQuiz.quizType,
            currentQuiz.question,
            currentQuiz.answer,
            currentQuiz.analysis
        )

        // Kept in quizJob so cancelQuiz can also stop a submission. The Ready state blocks
        // startQuiz until the reply arrives.
        quizJob = viewModelScope.launch {
            uiState.value = QuizState.Ready(currentQuiz)
            uiState.value = QuizState.Answered(answerRepo.submit(quizRequest))
        }
        // On cancellation the state returns to Answered with the current quiz, which holds the
        // answers entered before submitting.
        quizJob?.invokeOnCompletion { cause ->
            if (cause is CancellationException) viewModelScope.launch {
                uiState.value = QuizState.Answered(findCurrentQuiz())
            }
        }
    }

    /** 显示横幅 */
    fun showBanner() {
        bannerVisible.value = true
    }

    /** 以文本作为当前题的答案 */
    fun submitTextAnswer(answer: String) {
        viewModelScope.launch {
            hideBanner()
            val answeredQuiz = findCurrentQuiz().copy(answer = listOf(answer))
            uiState.value = QuizState.Answered(answeredQuiz)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The bus would otherwise keep this listener, and with it the ViewModel, alive.
        EventBus.listeners()[LoginEvent::class]?.remove(loginListener)
        viewModelScope.cancel()
    }

    /** 以当前题目的 id 重新生成 */
    fun retryQuiz() {
        AppLogger.debug("RagQuizViewModel", "retryQuiz")
        val currentQuiz = findCurrentQuiz()
        // The current id is reused so the regenerated quiz replaces the same entry. While a quiz
        // is in Ready this call does nothing.
        startQuiz(knb = currentKnbFlow.value!!, quizId = currentQuiz.id)
    }

    /** 当前题目的第一个答案，没有则为空字符串 */
    fun getFirstQuestionText(): String {
        return findCurrentQuiz().answer.firstOrNull() ?: ""
    }
}
