package unnamed

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

public class QuizRepositoryImpl(
    private val database: DocRepositoryProvider,
    private val refDao: RefDao,
) : QuizRepository {
    private val quizQueries = database.quizQueries

    private fun mapQuizToModel(quiz: QuizDbModel): RagQuiz {
        // Database integer columns are Long and are narrowed to Int here; refs are not filled in
        // from this row.
        return RagQuiz(
            quizId = quiz.quizId,
            userId = quiz.userId,
            knbId = quiz.knbId,
            personalId = quiz.personalId,
            publicKnbId = quiz.publicKnbId,
            selectedQuizType = quiz.selectedQuizType.toInt(),
            quizType = quiz.quizType.toInt(),
            quiz = quiz.quiz,
            answer = StringListConverter.decode(quiz.choicesJson),
            refIds = StringListConverter.decode(quiz.refsJson),
            evaluation = quiz.evaluation,
            retry = quiz.retry.toInt(),
            state = quiz.state.toInt(),
            step = quiz.step.toInt(),
            deleteMask = quiz.deleteMask.toInt(),
            errorCode = quiz.errorCode.toInt(),
            createdAt = quiz.createdAt,
            refSize = quiz.refSize.toInt(),
        )
    }

    override fun updateQuiz(
        quiz: RagQuiz,
        insertRefs: Boolean,
    ) = quizQueries.transaction {
        quizQueries.updateQuiz(
            userId = quiz.userId,
            knbId = quiz.knbId,
            personalId = quiz.personalId,
            publicKnbId = quiz.publicKnbId,
            selectedQuizType = quiz.selectedQuizType.toLong(),
            quizType = quiz.quizType.toLong(),
            quiz = quiz.quiz,
            choicesJson = quiz.answer.joinToString(","),
            refsJson = quiz.refIds.joinToString(","),
            evaluation = quiz.evaluation,
            step = quiz.step.toLong(),
            state = quiz.state.toLong(),
            deleteMask = quiz.deleteMask.toLong(),
            retry = quiz.retry.toLong(),
            errorCode = quiz.errorCode.toLong(),
            createdAt = quiz.createdAt,
            refSize = quiz.refSize.toLong(),
            quizId = quiz.quizId,
        )
        // Refs are replaced by deleting then inserting; with insertRefs false the stored refs stay
        // as they were.
        if (insertRefs) {
            refDao.deleteRefs(quiz.quizId.toInt())
            refDao.insertRefs(quiz.quizId.toInt(), quiz.refs)
        }
    }

    override fun insertQuiz(quiz: RagQuiz): Long =
        quizQueries.transactionWithResult {
            quizQueries.insertQuiz(
                userId = quiz.userId,
                knbId = quiz.knbId,
                personalId = quiz.personalId,
                publicKnbId = quiz.publicKnbId,
                selectedQuizType = quiz.selectedQuizType.toLong(),
                quizType = quiz.quizType.toLong(),
                quiz = quiz.quiz,
                choicesJson = quiz.answer.joinToString(","),
                refsJson = quiz.refIds.joinToString(","),
                evaluation = quiz.evaluation,
                step = quiz.step.toLong(),
                state = quiz.state.toLong(),
                deleteMask = quiz.deleteMask.toLong(),
                retry = quiz.retry.toLong(),
                errorCode = quiz.errorCode.toLong(),
                createdAt = quiz.createdAt,
                refSize = quiz.refSize.toLong(),
            )
            // Read inside the same transaction right after the insert so the id belongs to this
            // row.
            val idRow = quizQueries.lastInsertRowId().executeAsOne()
            if (quiz.refs.isNotEmpty()) {
                // New refs are keyed by the generated id, since quiz.quizId is not used for the
                // insert.
                refDao.insertRefs(idRow.toInt(), quiz.refs)
            }
            idRow
        }

    override fun deleteQuizzes(
        userId: Long,
        knbId: String,
    ) {
        quizQueries.deleteQuizzes(userId, knbId)
    }

    override fun observeQuizzes(
        userId: Long,
        knbId: String,
    ): Flow<List<RagQuiz>> {
        // The query takes knbId in three parameter positions, so the same value is passed three
        // times.
        val base =
            quizQueries.selectQuizzesByKnb(
                userId,
                knbId,
                knbId,
                knbId,
            )
        // The flow emits again whenever the queried table changes; rows are read on the IO
        // dispatcher.
        return base
            .asFlow()
            .mapToList(Dispatchers.IO)
            .map { it.map { quiz -> mapQuizToModel(quiz) } }
    }

    override fun observeQuizzesByOwner(
        userId: Long,
        knbId: String,
    ): Flow<List<RagQuiz>> {
        val base =
            quizQueries.selectQuizzesByOwner(
                userId,
                knbId,
            )
        return base
            .asFlow()
            .mapToList(Dispatchers.IO)
            .map { it.map { quiz -> mapQuizToModel(quiz) } }
    }

    override fun runInTransaction(execute: () -> Unit) {
        // Lets callers group several repository calls so they commit or roll back as one.
        quizQueries.transaction { execute() }
    }

    override fun deleteQuiz(quizId: Long) {
        // Refs are removed before the quiz row.
        refDao.deleteRefs(quizId.toInt())
        quizQueries.deleteQuiz(quizId)
    }
}
