/*
 * Runs a quiz page over one knowledge base record. It loads the record from the page parameters
 * and picks the version to work on. It then streams a generated question into a single UI state,
 * sends answers and stores, skips or deletes quiz records, and handles selecting and exporting
 * parts to notes. `knbDetailState` feeds `questions`, which joins the stored quizzes with the live
 * `uiState` and the version tips. Every list it emits goes through `checkCandidate`, which may
 * skip a quiz and start a new one. `quizJob` holds the running generation or answer submission;
 * cancelling it resets `uiState` through its completion handler.
 */
package unnamed

import android.accounts.Account
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.giantoslib.common.utils.utils.ToastUtil
import com.mitara.notes.NotesApplication
import com.mitara.notes.folder.FolderId
import com.mitara.notes.utils.NotesUtil
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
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
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.mp.KoinPlatform

/**
 * RAG 答题 ViewModel
 *
 * 管理便签详情加载、题目生成、答题、跳过、线上/本地版本切换以及答题记录导出。
 */
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class RagQuizPageViewModel(
    param: RagQuizPageParam
) : ViewModel() {

    companion object

    /**
     * The one running generation or answer submission. startQuiz, switchKnb and cancelQuiz cancel
     * it, and saveQuizNote replaces it with its own job.
     */
    private var quizJob: Job? = null
    /**
     * Replaced only by setQuizParam. init reads it once, so a later replacement changes only the
     * export callback and getQuizParamState, not the loaded record.
     */
    private var quizParam: RagQuizPageParam = param

    /**
     * Loading means no live quiz. Ready is set while a question streams in or an answer is being
     * sent, and it makes startQuiz return early. Answered holds a generated, failed, skipped,
     * edited or evaluated quiz. Callers read `quiz` only when the state is not Loading.
     */
    private val uiState = MutableStateFlow<QuizState>(QuizState.Loading)
    val uiStateFlow: StateFlow<QuizState> = uiState

    /**
     * The version the page works on, set by loadKnbInfo and switchKnb. checkCandidate does nothing
     * while it is null, and startQuiz, saveQuizNote and retryQuiz dereference it with !!.
     */
    private val currentKnb = MutableStateFlow<KmpKnbInfo?>(null)
    val currentKnbFlow: StateFlow<KmpKnbInfo?> = currentKnb

    /**
     * Quiz type and preference for the current record. They are reloaded from quizSaver whenever
     * currentKnb changes, and changeQuizType replaces and stores them.
     */
    private val quizConfig = MutableStateFlow(KnbInfoExt())
    val quizConfigFlow: StateFlow<KnbInfoExt> = quizConfig.asStateFlow()

    /**
     * Only Loaded values reach `questions`, so the list stays empty until a detail, real or
     * placeholder, is set.
     */
    private val knbDetailState = MutableStateFlow<KnbDetailState>(KnbDetailState.Idle)
    private val knbDetailStateFlow = knbDetailState.asStateFlow()

    /**
     * Only Switched is assigned here, pairing two versions. switchKnb moves to toDetail when the
     * current version isPublishing(), otherwise to fromDetail.
     */
    private val switchState = MutableStateFlow<SwitchState>(SwitchState.Idle)
    val switchStateFlow = switchState.asStateFlow()

    private val bannerVisible = MutableStateFlow(false)
    val bannerVisibleFlow = bannerVisible.asStateFlow()

    /**
     * Select mode plus the SelectVO set that saveAllSelected and exportSortedNotes read.
     */
    private val noteSelection = MutableStateFlow(DEFAULT_STATE)
    val noteSelectionFlow = noteSelection.asStateFlow()

    // 题目 id → 版本切换提示
    private val versionTips = MutableStateFlow(HashMap<Long, String>())

    /**
     * Resolved lazily from the global container on first access, like the four repositories below.
     */
    private val questionRepo: AiQuizRepository by KoinPlatform.getKoin().inject()
    private val answerRepo: AnswerQuizRepository by KoinPlatform.getKoin().inject()
    private val quizRepo: QuizRepository by KoinPlatform.getKoin().inject()
    private val pageSelection: RagKnbRepository by KoinPlatform.getKoin().inject()
    private val quizSaver: KnbInfoStore by KoinPlatform.getKoin().inject()

    /**
     * Registered in init and removed in onCleared. An account update reloads the current record so
     * the ownership branches in loadKnbInfo are evaluated again.
     */
    private val loginListener = object : AccountCallback {
        override fun onAccountUpdated(account: Account, flag: Boolean) {
            viewModelScope.launch {
                currentKnb.value?.let { loadKnbInfo(it) }
            }
        }

        override fun onAccountError(code: Int, message: String?) {}

        override fun onAccountRemoved(account: Account) {}
    }

    /**
     * flatMapLatest drops the previous database observation whenever the detail or the user
     * changes. Example: stored items ids 5 and 7, with uiState Answered for quiz 7, gives [5, live
     * 7]. With Ready for an unsaved quiz (id 0), it gives [5, 7, live 0]. If tips holds 7, a
     * VersionDescItem is placed before each item with id 7.
     */
    val questions: StateFlow<List<ListItem>> = knbDetailState
        .filterIsInstance<KnbDetailState.Loaded>()
        .map { it.knbDetail }
        .combine(VipInfoManager.vipInfoFlow) { knb, userInfo -> knb to (userInfo?.userId ?: -1L) }
        .flatMapLatest { (knb, userId) -> loadQuizList(userId, knb) }
        .combine(uiStateFlow) { list, state ->
            // A stored current quiz is listed once, as it stands now.
            if (state is QuizState.Loading) list
            else list.filterNot { it is ListItem.RagQuizItem && it.vo.quizId != 0L && it.vo.quizId == state.quiz.quizId } + ListItem.RagQuizItem(state.quiz)
        }
        .combine(versionTips) { list, tips -> list to tips }
        .map { (list, tips) ->
            list.flatMap { item ->
                val tip = (item as? ListItem.RagQuizItem)?.let { tips[it.vo.quizId] }
                if (tip == null) listOf(item) else listOf(ListItem.VersionDescItem(tip), item)
            }
        }
        // Every list is seen here, also one equal to the last (a first, empty list), which the
        // state below would not pass on.
        .onEach { value -> checkCandidate(value) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())

    /**
     * The bar is hidden while selecting and while a quiz is generating or an answer is being sent.
     */
    val actionBarVisibleFlow: StateFlow<Boolean> = noteSelectionFlow
        .combine(uiStateFlow) { selection, state -> !selection.selectMode && state !is QuizState.Ready }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), true)

    init {
        // 切换便签时读取该便签的题型偏好
        viewModelScope.launch(Dispatchers.Main) {
            // Runs on Main for every value of currentKnb. A null record leaves the config
            // unchanged.
            currentKnbFlow.collect { knb ->
                if (knb != null) {
                    // The loaded preference is set on the existing state, which the exposed flow
                    // follows, so later reads use that version's settings.
                    quizConfig.value = quizSaver.get(knb.knbId) ?: KnbInfoExt(knb.knbId)
                }
            }
        }
        // 保持题目列表处于订阅状态
        viewModelScope.launch {
            // Keeps `questions` collected even with no UI subscriber, so it does not stop after
            // the 5 s grace period. checkCandidate, which starts quizzes automatically, runs only
            // inside that flow.
            questions.collect { }
        }
        // 按页面参数加载便签详情
        viewModelScope.launch {
            // A passed record is used directly; otherwise the record is fetched by id. With
            // neither, nothing loads and the detail stays Idle.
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
                Log.d("RagQuizViewModel", "currentKnb ${knb?.knbId}")
            }
        }
        // Pairs with the removeListener call in onCleared.
        CloudAccountManager.getInstance(NotesApplication.getAppContext()).addListener(loginListener)
    }

    /**
     * The Answered check keeps a finished, skipped or edited quiz on screen. Once startQuiz sets
     * Ready, the lists that follow reach startQuiz again but it returns at once. A first answer
     * with bit 4 set, or with step 1 or 2 and bit 2 set, starts a new quiz. Step 3 while Loading
     * skips the last stored quiz before starting.
     */
    private suspend fun checkCandidate(value: List<ListItem>) {
        if (currentKnb.value != null && uiState.value !is QuizState.Answered) {
            if (!value.hasIncompleteItem()) {
                startQuiz()
            } else {
                value.firstAnswer()?.let {
                    if (it.deleteMask and 4 != 0 || (it.step < 3 && it.deleteMask and 2 != 0)) {
                        startQuiz()
                    } else if (it.step == 3 && uiState.value is QuizState.Loading) {
                        skipLastQuiz()
                        startQuiz()
                    }
                }
            }
        }
    }

    // ── 题目管理 ──────────────────────────────────────────────

    /**
     * 从当前题目列表中取最后一条 RAG 题目，没有时抛出 NoSuchElementException
     */
    private fun findCurrentQuiz(): RagRecordVO {
        // While uiState is not Loading, `questions` ends with the live quiz, so this returns it.
        // This holds only once the state-in flow has caught up with uiState.
        return (questions.value.last { it is ListItem.RagQuizItem } as ListItem.RagQuizItem).vo
    }

    /**
     * 当前题目的 id：列表模式下取列表中最后一道题，没有则为 -999
     */
    private fun getRemainingTime(): Long {
        // The id returned here is the key for versionTips and the match target in saveSelection. A
        // live quiz not yet saved gives 0.
        return if (uiState.value is QuizState.Loading) {
            questions.value.findLast { it is ListItem.RagQuizItem }
                ?.let { (it as ListItem.RagQuizItem).vo.quizId } ?: -999L
        } else {
            uiState.value.quiz.quizId
        }
    }

    // ── 生成题目 ──────────────────────────────────────────────

    /**
     * 为指定便签生成题目。
     *
     * 先以请求参数构建临时 [RagRecordVO] 作为初始状态，
     * 随后把生成结果逐步合并到界面状态。
     */
    private fun startQuiz(knb: KmpKnbInfo = currentKnb.value!!, quizId: Long = 0L) {
        Log.d("RagQuizViewModel", "getQuiz start")
        // This guard also makes calls from checkCandidate, nextQuiz and retryQuiz do nothing
        // during a stream or a submission.
        if (uiState.value is QuizState.Ready) return  // 正在生成中不再重复请求

        val userInfo = VipInfoManager.getVipInfo()
        val userId = userInfo?.userId ?: -1L
        // The type is read once here, so a config change during a stream applies only to the next
        // call.
        val quizType = quizConfigFlow.value.quizType
        val params = GetAIQuizParam(
            knbId = knb.knbId,
            userId = userId,
            personalId = knb.personalId,
            publicKnbId = knb.publishId,
            quizType = resolveCount(quizType),
            preference = quizConfigFlow.value.preference,
            retry = 0
        )

        // 取消旧请求并启动新的
        quizJob?.cancel()
        // The stream fails if 15 s pass without an emission, and catch turns that error into a
        // failure Result. conflate keeps only the newest chunk for a slow collector. An empty
        // stream without error emits a NoSuchElementException failure, whose null message maps to
        // -999.
        quizJob = viewModelScope.launch {
            // 记录最后一次生成结果
            var lastResult: Result<AIQuiz>? = null
            val quizFlow = questionRepo.streamQuiz(params)
                .timeout(15000L.milliseconds)
                .catch { emit(Result.failure(it)) }
                .conflate()
                .transformLatest { result ->
                    lastResult = result
                    emit(result)
                }
                .onCompletion { cause ->
                    if (cause == null && lastResult == null) emit(Result.failure(NoSuchElementException()))
                }
                .onEach { result -> result.exceptionOrNull()?.printStackTrace() }
            // Id 0 makes saveQuiz insert a new row, while retryQuiz passes an existing id so the
            // row is updated. Step 1 marks a quiz still being generated.
            val tempVO = RagRecordVO(
                quizId = quizId,
                userId = params.userId,
                knbId = params.knbId,
                personalId = params.personalId,
                publicKnbId = params.publicKnbId,
                selectedQuizType = quizType,
                quizType = params.quizType,
                quiz = "",
                choices = emptyList(),
                answer = emptyList(),
                evaluation = "",
                retry = params.retry,
                step = 1,
                state = 1,
                deleteMask = 0,
                errorCode = 0,
                refSize = 0,
            )
            // The seed makes uiState Ready at once, showing the request before any text arrives. A
            // success copies the chunk's text and choices into the quiz; a failure sets Answered
            // with the mapped code.
            quizFlow
                .scan<Result<AIQuiz>, QuizState>(QuizState.Ready(tempVO)) { state, result ->
                    result.fold(
                        onSuccess = { chunk -> QuizState.Ready(chunk.mergeInto(state.quiz)) },
                        onFailure = { error -> QuizState.Answered(state.quiz.copy(errorCode = mapErrorCode(error))) }
                    )
                }
                .collect(uiState)
            // A finished generation is stored as a quiz waiting for its answer (step 2).
            val generated = uiState.value
            // A failed stream ends in Answered and is therefore not saved here.
            if (generated is QuizState.Ready) {
                val waiting = generated.quiz.copy(step = 2)
                // saveQuiz returns the row id, so the quiz on screen now carries its stored id.
                uiState.value = QuizState.Answered(waiting.copy(quizId = saveQuiz(waiting)))
            }
        }
        // Only a cancelled generation resets to Loading, and it does so in a new coroutine. A
        // failure or a normal end keeps the last state.
        quizJob?.invokeOnCompletion { cause ->
            if (cause is CancellationException) viewModelScope.launch { uiState.value = QuizState.Loading }
        }
    }

    /**
     * 获取便签的历史题目列表
     */
    private suspend fun loadQuizList(userId: Long, knb: KmpKnbInfo): Flow<List<ListItem>> {
        // Own knowledge bases list the quizzes of every version of the owner, others only their own.
        val quizFlow = if (knb.isOwner()) quizRepo.observeQuizzesByOwner(userId, knb.knbId)
        else quizRepo.observeQuizzes(userId, knb.knbId)
        // Each stored quiz becomes one list item, in the order the repository emits them.
        return quizFlow.map { list -> list.map { ListItem.RagQuizItem(it.toEntity()) } }
    }

    /**
     * Checks are made in order on substrings of the message. Example: "request failed:
     * ERR_CONNECTION_ABORTED" gives the same code as "network not available". A null or unmatched
     * message gives -999.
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
        // The outer Result catches failures of the fetch; the inner one is loadKnbInfo's own
        // result.
        Log.d("RagQuizViewModel", "loadKnbDetail start")
        knbDetailState.value = KnbDetailState.Loading
        // 让加载状态至少显示一小段时间
        val loadingDeferred = viewModelScope.async { delay(500L) }

        val pageResult = pageSelection.fetchKnb(knbId).toKmpKnbInfo()
        loadingDeferred.await()

        loadKnbInfo(info = pageResult)
    }.onFailure { e ->
        e.printStackTrace()
        // The placeholder sets only the detail, not currentKnb, so checkCandidate starts no quiz
        // for it.
        knbDetailState.value = KnbDetailState.Loaded(
            knbDetail = KmpKnbInfo(knbId = knbId, knbName = "", knbStatus = 3, publishStatus = 1)
        )
    }

    /**
     * 跳过当前未作答的题目：清空答案、标记为跳过并写入记录
     */
    private suspend fun skipLastQuiz() {
        // The live quiz is used when there is one, otherwise the last stored quiz.
        val schedule = when (uiState.value) {
            is QuizState.Loading -> questions.value.lastOrNull { it is ListItem.RagQuizItem }
                ?.let { (it as ListItem.RagQuizItem).vo }
            else -> uiState.value.quiz
        }
        // Only state 1 quizzes are skipped. Others, and an empty list, leave uiState unchanged.
        if (schedule == null || schedule.state != 1) return
        Log.d("RagQuizViewModel", "skipLastQuiz: ${schedule.quizId}")
        val doc = schedule.copy(
            answer = emptyList(),
            state = 4,
        )
        val hasQuizId = doc.quizId > 0L
        val questionId = saveQuiz(doc)
        // An unsaved quiz (id 0, as startQuiz uses by default) takes the id returned by
        // saveQuiz. A quiz with an id keeps it.
        val adjustedDoc = if (hasQuizId) doc else doc.copy(quizId = questionId)
        // Answered makes checkCandidate stop for this quiz; callers such as nextQuiz then call
        // startQuiz themselves.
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
        // Failures anywhere inside, including the extra fetches, are caught and returned rather
        // than thrown.
        val result = runCatching<Unit> {
            Log.d("RagQuizViewModel", "loadKnbDetail info ${info.knbName}")
            // A placeholder that keeps only id, name and isSelf, with status 5, used when the
            // record cannot be quizzed as it is.
            val offlineKnb = KmpKnbInfo(
                knbId = info.knbId,
                knbName = info.knbName,
                knbStatus = 5,
                publishStatus = 1,
                isSelf = info.isSelf,
            )
            if (!info.isValidAnswerSlot()) {
                knbDetailState.value = KnbDetailState.Loaded(knbDetail = offlineKnb)
                currentKnb.value = offlineKnb
            } else if (!info.isOwner()) {
                knbDetailState.value = KnbDetailState.Loaded(knbDetail = info)
                currentKnb.value = info
            } else if (info.isPublishing()) {
                knbDetailState.value = KnbDetailState.Loaded(knbDetail = info)
                currentKnb.value = info
                // The published version is fetched only when it is open and has a non-zero id. A
                // failure here comes after currentKnb is already set, and the catch below then
                // replaces only the detail.
                if (info.isOpen() && info.publishId.isNonZeroText()) {
                    val kmpKnbInfo = pageSelection.fetchKnb(info.publishId!!).toKmpKnbInfo()
                    switchState.value = SwitchState.Switched(
                        fromDetail = info,
                        toDetail = kmpKnbInfo,
                    )
                }
            } else if (!info.isPublished() || !info.personalId.isNonZeroText()) {
                Log.d("RagQuizViewModel", "loadKnbDetail offlineKnb")
                knbDetailState.value = KnbDetailState.Loaded(knbDetail = offlineKnb)
                currentKnb.value = offlineKnb
            } else {
                // The owner's personal version takes the place of the published one passed in. The
                // switch offers the way back to it if the personal version is open.
                val pageRepository = pageSelection.fetchKnb(info.personalId!!).toKmpKnbInfo()
                knbDetailState.value = KnbDetailState.Loaded(knbDetail = pageRepository)
                currentKnb.value = pageRepository
                if (pageRepository.isOpen()) switchState.value =
                    SwitchState.Switched(fromDetail = pageRepository, toDetail = info)
                Log.d(
                    "RagQuizViewModel",
                    "loadKnbDetail isValid"
                )
            }
        }
        // The error detail keeps only the id, with an empty name and status 3, and currentKnb is
        // left as it was.
        result.exceptionOrNull()?.let { e ->
            e.printStackTrace()
            knbDetailState.value = KnbDetailState.Loaded(
                knbDetail = KmpKnbInfo(
                    knbId = info.knbId,
                    knbName = "",
                    knbStatus = 3,
                    publishStatus = 1,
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
        // With no current record, or no target recorded for this direction, nothing happens.
        val current = currentKnbFlow.value ?: return
        val targetKnb = when (current.isPublishing()) {
            true -> switchStateFlow.value.toDetail
            false -> switchStateFlow.value.fromDetail
        }
        if (targetKnb == null) return

        // The running job is cancelled before the target is set, so its result is not merged into
        // the new version's state.
        quizJob?.cancel()
        viewModelScope.launch {
            currentKnb.emit(targetKnb)
            skipLastQuiz()
            // 记录切换提示
            val quizId = getRemainingTime()
            versionTips.update { tips ->
                when {
                    // A target for which isPublishing() holds gets the local-version text; any
                    // other target gets the online-version text.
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
        Log.d("RagQuizViewModel", "cancelQuiz")
        // The job's completion handler then resets uiState: Loading after a generation, or
        // Answered after a submission.
        quizJob?.cancel()
    }

    // ── 选中与导出 ───────────────────────────────────────────

    /**
     * 保存选中项；当前题目的解析或回答会同时保存这两项
     */
    fun saveSelectVO(selectVO: SelectVO) {
        // Throws if the list holds no quiz. For the current quiz, picking part 1 or 2 stores both,
        // so its mask gains 1 | 2 = 3.
        val isCurrent = findCurrentQuiz().quizId == selectVO.ragRecord.quizId
        val list = ArrayList<SelectVO>()
        if (isCurrent && (selectVO.type == 1 || selectVO.type == 2)) {
            list.add(selectVO.copy(type = 1))
            list.add(selectVO.copy(type = 2))
        } else {
            list.add(selectVO)
        }
        saveSelection(list)
    }

    private fun saveSelection(selectVOs: List<SelectVO>) {
        viewModelScope.launch {
            val mutableList = mutableListOf<RagRecordVO>()
            // Entries are merged by quizId. A repeat takes the newer record but ORs its type bit
            // into the stored mask, so bits 2 then 4 give 6.
            selectVOs.forEach { newVO ->
                var exists = false
                mutableList.forEachIndexed { i, oldVO ->
                    if (oldVO.quizId == newVO.ragRecord.quizId) {
                        mutableList[i] = newVO.ragRecord.copy(deleteMask = mutableList[i].deleteMask or newVO.type)
                        exists = true
                    }
                }
                if (!exists) {
                    mutableList.add(newVO.ragRecord.copy(
                        deleteMask = newVO.ragRecord.deleteMask or newVO.type
                    ))
                }
            }
            // A match replaces the live state with the merged record, so its mask is seen at once
            // by checkCandidate.
            val target = getRemainingTime()
            // The UI is reset to Answered only when the shown quiz is among the selections.
            mutableList.find { it.quizId == target }?.let { uiState.value = QuizState.Answered(it) }
            // A quiz with every part deleted is removed, the others are stored with their mask.
            withContext(Dispatchers.IO) {
                // All records are written in one transaction, so a failure leaves none
                // half-applied.
                quizRepo.runInTransaction {
                    mutableList.forEach {
                        val quiz = it.toRecord()
                        // Records for which canRetry() holds are deleted by id; the rest are
                        // updated with the merged mask.
                        if (quiz.canRetry()) quizRepo.deleteQuiz(quiz.quizId) else quizRepo.updateQuiz(quiz)
                    }
                }
            }
        }
    }

    /** 保存全部选中项 */
    fun saveAllSelected() {
        // A list snapshot of the set, so later toggles do not change what is saved.
        saveSelection(noteSelection.value.selections.toList())
    }

    /**
     * 导出到新便签（复制到新便签 + Toast 提示）
     */
    private fun exportToNewNote(content: String) {
        // A disclaimer follows the content after a blank line.
        val fullText = "$content\n\n以上内容由 AI 生成，请谨慎参考和使用"
        val context = NotesApplication.getAppContext()
        // The note goes to the default folder given by the app context.
        NoteUpdateHelper.insertNote(
            NotesDataHelper.createNotesFromText(fullText, FolderId(NotesUtil.getDefFolder(context)), null)
        )
        ToastUtil.showToast(context, "已导出至新便签")
    }

    /**
     * 导出当前题目的三部分内容
     */
    private fun exportCurrentQuizNotes(isNewNote: Boolean) {
        // The index is the current list size, and the three parts go in the order 1, 2, 4.
        val quiz = findCurrentQuiz()
        val index = questions.value.size
        exportNotes(
            isNewNote,
            listOf(
                SelectVO(index, quiz, 1),
                SelectVO(index, quiz, 2),
                SelectVO(index, quiz, 4),
            )
        )
    }

    /**
     * 导出到当前便签
     */
    private fun exportToCurrentNote(content: String) {
        // The callback is read from quizParam at call time, so setQuizParam changes where content
        // goes.
        quizParam.callback.shareContent(content)
        ToastUtil.showToast(NotesApplication.getAppContext(), "已导出至当前便签")
    }

    /**
     * 将选中项按序号、类型排序后导出
     */
    private fun exportSortedNotes(isNewNote: Boolean) {
        // Sorted ascending by index, then by type. Example: (2,4), (1,2), (2,1) gives (1,2),
        // (2,1), (2,4).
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

    /**
     * Parts are joined by a blank line, so two selections give "A\n\nB".
     */
    fun exportNotes(isNewNote: Boolean, selectVOList: List<SelectVO>) {
        viewModelScope.launch {
            val content = selectVOList.joinToString("\n\n") { formatSelection(it) }
            if (isNewNote) exportToNewNote(content) else exportToCurrentNote(content)
        }
    }

    /** 进入/退出选择模式，并清空已选项 */
    fun setSelectMode(selectMode: Boolean) {
        // The existing set is emptied in place and kept as the same object in the new state.
        noteSelection.value = noteSelection.value.copy(selectMode, noteSelection.value.selections.apply { clear() })
    }

    /** 选中项的导出文本 */
    fun formatSelection(selectVO: SelectVO): String {
        // Type 1 gives the detail text, type 2 the answer summary, and any other type, such as 4,
        // the display text.
        return when (selectVO.type) {
            1 -> selectVO.ragRecord.buildDetailText()
            2 -> selectVO.ragRecord.buildAnswerSummary()
            else -> selectVO.ragRecord.getDisplayText()
        }
    }

    /** 切换选中状态 */
    fun toggleSelection(selectVO: SelectVO) {
        viewModelScope.launch {
            // A new SelectionSet is built each time rather than changing the one held in the old
            // state.
            noteSelection.update { state ->
                val selections = if (state.selections.contains(selectVO)) {
                    state.selections - selectVO
                } else {
                    state.selections + selectVO
                }
                state.copy(selections = SelectionSet<SelectVO>().apply { addAll(selections) })
            }
        }
    }

    // ── 页面参数 ──────────────────────────────────────────────

    fun getQuizParamState(): RagQuizPageParam = quizParam

    /**
     * Stored only; the record loaded in init is not reloaded.
     */
    fun setQuizParam(newParam: RagQuizPageParam) {
        quizParam = newParam
    }

    /**
     * 修改题型与偏好，保存后跳过当前题并重新生成
     */
    fun changeQuizType(quizType: Int, preference: String) {
        // 没有变化则不处理
        if (quizType == quizConfig.value.quizType && quizConfig.value.preference == preference) return
        // Checked after the no-change test, so without a record the config stays as it was.
        if (currentKnb.value == null) return

        viewModelScope.launch {
            val newConfig = quizConfig.value.copy(quizType = quizType, preference = preference)
            // Set before nextQuiz so startQuiz reads the new type and preference. The store is
            // written only after the skip and start have run.
            quizConfig.value = newConfig
            nextQuiz()
            quizSaver.put(newConfig)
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
        // Example: single choice [A] picking B gives [B], and picking A again changes nothing.
        // Multiple choice (type 3) [A] picking B gives [A, B], and picking A then gives [B]. The
        // change is only on screen until submitted.
        viewModelScope.launch {
            val currentQuiz = findCurrentQuiz()
            val newAnswers = currentQuiz.answer.toMutableList()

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
        Log.d("RagQuizViewModel", "nextQuiz")
        viewModelScope.launch {
            skipLastQuiz()
            startQuiz()
        }
    }

    /**
     * 提交答案；答案为空时提示「请答题」
     */
    fun saveQuizNote() {
        // Throws if the list holds no quiz.
        val currentQuiz = findCurrentQuiz()
        if (currentQuiz.answer.isAllBlank()) {
            ToastUtil.showToast(NotesApplication.getAppContext(), "请答题")
            return
        }

        // Requires a current record; a null one throws here.
        val knb = currentKnbFlow.value!!
        // Answers are sent comma-joined, so [A, C] becomes "A,C".
        val quizRequest = AnswerQuizParam(
            knb.knbId,
            currentQuiz.quizType,
            currentQuiz.quiz,
            currentQuiz.quizId,
            currentQuiz.answer.joinToString(",")
        )

        // Ready keeps startQuiz from running during the request. The job replaces quizJob without
        // cancelling any earlier one.
        quizJob = viewModelScope.launch {
            uiState.value = QuizState.Ready(currentQuiz)
            uiState.value = QuizState.Answered(submitAnswer(currentQuiz, quizRequest))
        }
        quizJob?.invokeOnCompletion { cause ->
            if (cause is CancellationException) viewModelScope.launch {
                // A cancelled submission shows the last listed quiz again as Answered.
                uiState.value = QuizState.Answered(findCurrentQuiz())
            }
        }
    }

    /**
     * Sends the answer and folds the evaluation and its references into the quiz, which is then
     * stored as answered (step 3). A failure keeps the answer with a mapped error code.
     */
    private suspend fun submitAnswer(quiz: RagRecordVO, param: AnswerQuizParam): RagRecordVO {
        // Step 3 is set even when the request fails, and the answer is kept. With several
        // emissions, the last one decides the evaluation and the references.
        var answered = quiz.copy(step = 3)
        answerRepo.fetch(param).collect { result ->
            result.fold(
                onSuccess = { detail ->
                    val refs = detail.refs?.map { it.toDocTag() } ?: answered.refs
                    answered = answered.copy(evaluation = detail.evaluation, refs = refs, refSize = refs.size)
                },
                onFailure = { error -> answered = answered.copy(errorCode = mapErrorCode(error)) }
            )
        }
        // Stored as answered, and the returned id replaces the quiz's id.
        return answered.copy(quizId = saveQuiz(answered))
    }

    /** Stores the quiz: a new one (id 0) is inserted and takes its new id, others are updated. */
    private suspend fun saveQuiz(vo: RagRecordVO): Long = withContext(Dispatchers.IO) {
        // A new row's id comes from insertQuiz. An update keeps the id and also writes the
        // references.
        val quiz = vo.toRecord()
        if (quiz.quizId == 0L) {
            quizRepo.insertQuiz(quiz)
        } else {
            quizRepo.updateQuiz(quiz, insertRefs = true)
            quiz.quizId
        }
    }

    /** Question text with choices from each generated chunk; a chunk without a sheet keeps the choices. */
    private fun AIQuiz.mergeInto(quiz: RagRecordVO): RagRecordVO =
        quiz.copy(quiz = this.quiz, choices = answerSheet?.choices ?: quiz.choices)

    /** 多选题 */
    private fun isMultipleChoice(quizType: Int): Boolean = quizType == 3

    /** 显示横幅 */
    fun showBanner() {
        // Pairs with hideBanner, which submitTextAnswer also calls.
        bannerVisible.value = true
    }

    /** 以文本作为当前题的答案 */
    fun submitTextAnswer(answer: String) {
        // The text replaces all answers as a single entry. It is shown but not stored until
        // saveQuizNote runs.
        viewModelScope.launch {
            hideBanner()
            val answeredQuiz = findCurrentQuiz().copy(answer = listOf(answer))
            uiState.value = QuizState.Answered(answeredQuiz)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Removal needs this same listener instance, which init registered.
        CloudAccountManager.getInstance(NotesApplication.getAppContext()).removeListener(loginListener)
        viewModelScope.cancel()
    }

    /** 以当前题目的 id 重新生成 */
    fun retryQuiz() {
        Log.d("RagQuizViewModel", "retryQuiz")
        val currentQuiz = findCurrentQuiz()
        // Passing the current id makes the new result update that row instead of adding one. It is
        // ignored while a stream or submission is Ready.
        startQuiz(knb = currentKnbFlow.value!!, quizId = currentQuiz.quizId)
    }

    /** 当前题目的第一个答案，没有则为空字符串 */
    fun getFirstQuestionText(): String {
        // Throws if the list holds no quiz, and returns "" when no answer is chosen.
        return findCurrentQuiz().answer.firstOrNull() ?: ""
    }
}
