package unnamed

/**
 * The quiz the page works on. Loading: no quiz in progress, the list's last quiz is the current
 * one (its record is an empty placeholder). Ready: a quiz is being generated or an answer
 * submitted. Answered: the quiz stands, answered or waiting for its answer.
 */
sealed class QuizState(open val quiz: RagRecordVO) {
    object Loading : QuizState(
        RagRecordVO(
            userId = -1L, knbId = "", personalId = null, publicKnbId = null, selectedQuizType = 0,
            quizType = 0, quiz = "", choices = emptyList(), answer = emptyList(), evaluation = "",
            retry = 0, step = 0, state = 0, deleteMask = 0, errorCode = 0, refSize = 0,
        )
    )

    data class Ready(override val quiz: RagRecordVO) : QuizState(quiz)

    data class Answered(override val quiz: RagRecordVO) : QuizState(quiz)
}

/** Loading of the knowledge base the quiz is about. */
sealed class KnbDetailState {
    object Idle : KnbDetailState()

    object Loading : KnbDetailState()

    data class Loaded(val knbDetail: KmpKnbInfo) : KnbDetailState()
}

/** The other version (local or online) of the knowledge base that the page offers to switch to. */
sealed class SwitchState(open val fromDetail: KmpKnbInfo?, open val toDetail: KmpKnbInfo?) {
    object Idle : SwitchState(null, null)

    data class Switched(override val fromDetail: KmpKnbInfo, override val toDetail: KmpKnbInfo) :
        SwitchState(fromDetail, toDetail)
}

/**
 * A part of a quiz picked for copying or export: type 1 the evaluation, 2 the answer, 4 the
 * question; the same bits mark a part as deleted in the quiz's deleteMask.
 */
data class SelectVO(val index: Int, val ragRecord: RagRecordVO, val type: Int)

/** Select mode of the quiz page and the parts picked in it. */
data class QuizSelectState(
    val selectMode: Boolean,
    val selections: SelectionSet<SelectVO> = SelectionSet(),
)
