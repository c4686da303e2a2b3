/*
 * Stores quiz records and per-knowledge-base settings through SQLDelight queries, and converts
 * between the `RagQuiz` model and its database row. Int fields are widened to Long on write and
 * narrowed back on read. The `choices` and `answer` lists are stored as JSON text through
 * `KnbConverter`. Each quiz write that also touches refs in `refDao` runs inside a `quizQueries`
 * transaction. The observe methods return Flows that re-run their query on `Dispatchers.IO`
 * whenever SQLDelight reports a change, then map each row to a model.
 */
package unnamed

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.coroutines.mapToOneOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * Serves as both the quiz repository and the `KnbInfoStore`, so quiz rows and `KnbInfoExt` rows
 * share the one `quizQueries` object.
 */
public class QuizRepositoryImpl(
    private val database: DocRepositoryProvider,
    private val refDao: QuizRefStore,
) : QuizRepository, KnbInfoStore {
    private val quizQueries = database.repository
    private val listConverter = KnbConverter()

    /**
     * Long columns are narrowed with `toInt`. A JSON column that the converter decodes to null
     * becomes an empty list, so callers never see null `choices` or `answer`.
     */
    private fun mapQuizToModel(quiz: QuizDbModel): RagQuiz {
        return RagQuiz(
            quizId = quiz.quiz_id,
            userId = quiz.user_id,
            knbId = quiz.knowledge_id,
            personalId = quiz.personal_id,
            publicKnbId = quiz.public_knb_id,
            selectedQuizType = quiz.selected_quiz_type.toInt(),
            quizType = quiz.quiz_type.toInt(),
            quiz = quiz.quiz,
            choices = listConverter.fromJson(quiz.choices).orEmpty(),
            answer = listConverter.fromJson(quiz.answer).orEmpty(),
            evaluation = quiz.evaluation,
            retry = quiz.retry.toInt(),
            state = quiz.state.toInt(),
            step = quiz.step.toInt(),
            deleteMask = quiz.delete_mask.toInt(),
            errorCode = quiz.error_code.toInt(),
            createdAt = quiz.created_at,
            refSize = quiz.ref_size.toInt(),
        )
    }

    /**
     * Matches the row by `quiz_id`. With `insertRefs`, the quiz's refs are cleared and then saved
     * again, so they are replaced rather than appended. If `toJson` returns null, the `!!` throws,
     * and the exception rolls back the SQLDelight transaction.
     */
    override fun updateQuiz(
        quiz: RagQuiz,
        insertRefs: Boolean,
    ) = quizQueries.transaction {
        quizQueries.updateQuiz(
            user_id = quiz.userId,
            knowledge_id = quiz.knbId,
            personal_id = quiz.personalId,
            public_knb_id = quiz.publicKnbId,
            selected_quiz_type = quiz.selectedQuizType.toLong(),
            quiz_type = quiz.quizType.toLong(),
            quiz = quiz.quiz,
            choices = listConverter.toJson(quiz.choices)!!,
            answer = listConverter.toJson(quiz.answer)!!,
            evaluation = quiz.evaluation,
            step = quiz.step.toLong(),
            state = quiz.state.toLong(),
            delete_mask = quiz.deleteMask.toLong(),
            retry = quiz.retry.toLong(),
            error_code = quiz.errorCode.toLong(),
            created_at = quiz.createdAt,
            ref_size = quiz.refSize.toLong(),
            quiz_id = quiz.quizId,
        )
        // The ref store takes an Int key, so the Long quiz id is narrowed here.
        if (insertRefs) {
            refDao.clearRefs(quiz.quizId.toInt())
            refDao.saveRefs(quiz.quizId.toInt(), quiz.refs)
        }
    }

    /**
     * Returns the id generated for the new row. `getLastInsertId` runs in the same transaction, so
     * it refers to this insert. For example, a new row with id 42 has its refs saved under key 42.
     * Refs are saved only when the list is non-empty.
     */
    override fun insertQuiz(quiz: RagQuiz): Long =
        quizQueries.transactionWithResult {
            quizQueries.insertQuiz(
                user_id = quiz.userId,
                knowledge_id = quiz.knbId,
                personal_id = quiz.personalId,
                public_knb_id = quiz.publicKnbId,
                selected_quiz_type = quiz.selectedQuizType.toLong(),
                quiz_type = quiz.quizType.toLong(),
                quiz = quiz.quiz,
                choices = listConverter.toJson(quiz.choices)!!,
                answer = listConverter.toJson(quiz.answer)!!,
                evaluation = quiz.evaluation,
                step = quiz.step.toLong(),
                state = quiz.state.toLong(),
                delete_mask = quiz.deleteMask.toLong(),
                retry = quiz.retry.toLong(),
                error_code = quiz.errorCode.toLong(),
                created_at = quiz.createdAt,
                ref_size = quiz.refSize.toLong(),
            )
            val idRow = quizQueries.getLastInsertId().executeAsOne()
            if (quiz.refs.isNotEmpty()) {
                refDao.saveRefs(idRow.toInt(), quiz.refs)
            }
            idRow
        }

    /**
     * Refs are removed by user and knowledge id first, and then the quiz rows themselves.
     */
    override fun deleteQuizzes(
        userId: Long,
        knbId: String,
    ) {
        refDao.deleteRefs(userId, knbId)
        quizQueries.deleteQuizzesByKnowledge(userId, knbId)
    }

    override fun observeQuizzes(
        userId: Long,
        knbId: String,
    ): Flow<List<RagQuiz>> {
        // The query matches knbId against the knowledge, public and personal ids, so the same
        // value is passed three times.
        val base =
            quizQueries.selectMyQuizs(
                userId,
                knbId,
                knbId,
                knbId,
            )
        return base
            .asFlow()
            .mapToList(Dispatchers.IO)
            .map { it.map { quiz -> mapQuizToModel(quiz) } }
    }

    /**
     * Unlike `observeQuizzes`, this matches `knbId` against a single column, so the value is
     * passed once.
     */
    override fun observeQuizzesByOwner(
        userId: Long,
        knbId: String,
    ): Flow<List<RagQuiz>> {
        val base =
            quizQueries.selectQuizs(
                userId,
                knbId,
            )
        return base
            .asFlow()
            .mapToList(Dispatchers.IO)
            .map { it.map { quiz -> mapQuizToModel(quiz) } }
    }

    /**
     * Lets callers group several repository calls into one database transaction.
     */
    override fun runInTransaction(execute: () -> Unit) {
        quizQueries.transaction { execute() }
    }

    /**
     * Clears the quiz's refs before deleting its row, using the same Int-narrowed id as the
     * writes.
     */
    override fun deleteQuiz(quizId: Long) {
        refDao.clearRefs(quizId.toInt())
        quizQueries.deleteQuiz(quizId)
    }

    /**
     * Acts as an upsert: it inserts when no row exists for `knbId` and updates otherwise. The
     * lookup and the write share one transaction.
     */
    override fun put(knbInfoExt: KnbInfoExt) = quizQueries.transaction {
        if (get(knbInfoExt.knbId) == null) {
            quizQueries.insertKnbInfoExt(knbInfoExt.knbId, knbInfoExt.mode.toLong(), knbInfoExt.quizType.toLong(), knbInfoExt.preference)
        } else {
            quizQueries.updateKnbInfoExt(knbInfoExt.mode.toLong(), knbInfoExt.quizType.toLong(), knbInfoExt.preference, knbInfoExt.knbId)
        }
    }

    /**
     * Missing rows are dropped by `filterNotNull`, so the flow emits only while a row for `knbId`
     * exists.
     */
    override fun observe(knbId: String): Flow<KnbInfoExt> =
        quizQueries.selectKnbInfoExt(knbId).asFlow().mapToOneOrNull(Dispatchers.IO).filterNotNull()

    override fun get(knbId: String): KnbInfoExt? = quizQueries.selectKnbInfoExt(knbId).executeAsOneOrNull()
}
