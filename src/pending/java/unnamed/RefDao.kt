/*
 * Wraps a SQLDelight driver to read and write three SQLite tables: knowledge-base settings in
 * rag_knb_info_ext, quizzes in rag_quiz, and reference passages in rag_quiz_ref, whose
 * ref_owner_id holds a quiz_id. Each write runs one statement through driver.execute and then
 * calls notifyQueries with the names of the tables it touches. That wakes the listeners the
 * private Query classes register per table, so observed reads re-run. Read methods come in pairs:
 * a generic one that maps cursor columns by position through the caller's lambda, and an overload
 * that builds a fixed row type.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

@StabilityInferred(parameters = 1)
public class RefDao(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Builds a lazy, observable query, and nothing runs until the caller executes it. Columns are
   * read by position from SELECT *, so indices 0 to 3 must match the table's column order, and the
   * !! calls throw if any of those columns is NULL.
   */
  public fun <T : Any> getKnbInfoExt(knb_id: String, mapper: (
    knb_id: String,
    mode: Long,
    quiz_type: Long,
    preference: String
  ) -> T): Query<T> = KnbInfoExtQuery(knb_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!
    )
  }

  /**
   * Delegates to the generic overload with a mapper that packs the four columns into KnbInfoExt;
   * the query yields no rows when knb_id is unknown.
   */
  public fun getKnbInfoExt(knb_id: String): Query<KnbInfoExt> = getKnbInfoExt(knb_id) {
        knb_id_, mode, quiz_type, preference -> KnbInfoExt(
    knb_id_,
    mode,
    quiz_type,
    preference
  )
  }

  /**
   * Overwrites mode, quiz_type and preference for one knb_id. If no row has that id, nothing
   * changes and no error is raised, so a missing row needs insertKnbInfoExt first.
   */
  public fun updateKnbInfoExt(
    mode: Long,
    quiz_type: Long,
    preference: String,
    knb_id: String,
  ) {
    driver.execute(-1461974630,
        """UPDATE rag_knb_info_ext SET mode =?, quiz_type =?, preference =? WHERE knb_id =?""",
        4) {
          // Bind indices are zero-based and must follow the ? markers in the SQL text: the SET
          // values take 0 to 2 and the WHERE key knb_id takes 3.
          bindLong(0, mode)
          bindLong(1, quiz_type)
          bindString(2, preference)
          bindString(3, knb_id)
        }
    // Emitting the table name makes every KnbInfoExtQuery listener re-run, whatever knb_id it
    // filters on.
    notifyQueries(-1461974630) { emit ->
      emit("rag_knb_info_ext")
    }
  }

  public fun insertKnbInfoExt(
    knb_id: String,
    mode: Long,
    quiz_type: Long,
    preference: String,
  ) {
    driver.execute(39643018,
        """INSERT INTO rag_knb_info_ext (knb_id, mode, quiz_type, preference) VALUES (?,?,?,?)""",
        4) {
          bindString(0, knb_id)
          bindLong(1, mode)
          bindLong(2, quiz_type)
          bindString(3, preference)
        }
    notifyQueries(39643018) { emit ->
      emit("rag_knb_info_ext")
    }
  }

  /**
   * Reads every reference whose ref_owner_id equals the given quiz_id. The five indices follow the
   * table's column order, and a NULL in any column makes the !! throw.
   */
  public fun <T : Any> getRefs(ref_owner_id: Long, mapper: (
    ref_id: Long,
    score: Double,
    title: String,
    text: String,
    ref_owner_id: Long
  ) -> T): Query<T> = RefsQuery(ref_owner_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getDouble(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!
    )
  }

  /**
   * Fixed-type overload that wraps each row in RecordFunction, keeping the columns in the same
   * order.
   */
  public fun getRefs(ref_owner_id: Long): Query<RecordFunction> = getRefs(ref_owner_id) {
        ref_id, score, title, text, ref_owner_id_ -> RecordFunction(
    ref_id,
    score,
    title,
    text,
    ref_owner_id_
  )
  }

  /**
   * ref_id is not bound, so the database assigns it; getLastInsertId can read it back right
   * afterward on the same connection.
   */
  public fun insertRef(
    score: Double,
    title: String,
    text: String,
    ref_owner_id: Long,
  ) {
    driver.execute(925371389, """INSERT INTO rag_quiz_ref (score, title, text, ref_owner_id) VALUES (?,?,?,?)""",
        4) {
          bindDouble(0, score)
          bindString(1, title)
          bindString(2, text)
          bindLong(3, ref_owner_id)
        }
    // Only rag_quiz_ref listeners are woken, so RefsQuery observers refresh while quiz queries
    // stay untouched.
    notifyQueries(925371389) { emit ->
      emit("rag_quiz_ref")
    }
  }

  /**
   * Lists one user's quizzes for one knowledge_id in ascending quiz_id order. Indices 3 and 4
   * (personal_id, public_knb_id) are read without !! because they may be NULL, while the other
   * sixteen columns must be non-NULL or the mapper throws.
   */
  public fun <T : Any> getQuizs(
    user_id: Long,
    knowledge_id: String,
    mapper: (
      quiz_id: Long,
      user_id: Long,
      knowledge_id: String,
      personal_id: String?,
      public_knb_id: String?,
      selected_quiz_type: Long,
      quiz_type: Long,
      quiz: String,
      choices: String,
      answer: String,
      evaluation: String,
      step: Long,
      state: Long,
      delete_mask: Long,
      retry: Long,
      error_code: Long,
      created_at: Long,
      ref_size: Long
    ) -> T,
  ): Query<T> = QuizsQuery(user_id, knowledge_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5)!!,
      cursor.getLong(6)!!,
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9)!!,
      cursor.getString(10)!!,
      cursor.getLong(11)!!,
      cursor.getLong(12)!!,
      cursor.getLong(13)!!,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      cursor.getLong(16)!!,
      cursor.getLong(17)!!
    )
  }

  /**
   * Overload returning QuizRefRow, with its eighteen fields in the same order as the table's
   * columns.
   */
  public fun getQuizs(user_id: Long, knowledge_id: String): Query<QuizRefRow> = getQuizs(user_id, knowledge_id) {
        quiz_id, user_id_, knowledge_id_, personal_id, public_knb_id, selected_quiz_type, quiz_type,
    quiz, choices, answer, evaluation, step, state, delete_mask, retry, error_code, created_at,
    ref_size ->
    QuizRefRow(
      quiz_id,
      user_id_,
      knowledge_id_,
      personal_id,
      public_knb_id,
      selected_quiz_type,
      quiz_type,
      quiz,
      choices,
      answer,
      evaluation,
      step,
      state,
      delete_mask,
      retry,
      error_code,
      created_at,
      ref_size
    )
  }

  /**
   * Uses the same eighteen-column mapping as getQuizs, but the filter widens to the user's quizzes
   * matching knowledge_id, public_knb_id or personal_id. See MyQuizsQuery for how null ids change
   * the SQL.
   */
  public fun <T : Any> getMyQuizs(
    user_id: Long,
    knowledge_id: String,
    public_knb_id: String?,
    personal_id: String?,
    mapper: (
      quiz_id: Long,
      user_id: Long,
      knowledge_id: String,
      personal_id: String?,
      public_knb_id: String?,
      selected_quiz_type: Long,
      quiz_type: Long,
      quiz: String,
      choices: String,
      answer: String,
      evaluation: String,
      step: Long,
      state: Long,
      delete_mask: Long,
      retry: Long,
      error_code: Long,
      created_at: Long,
      ref_size: Long
    ) -> T,
  ): Query<T> = MyQuizsQuery(user_id, knowledge_id, public_knb_id, personal_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5)!!,
      cursor.getLong(6)!!,
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9)!!,
      cursor.getString(10)!!,
      cursor.getLong(11)!!,
      cursor.getLong(12)!!,
      cursor.getLong(13)!!,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      cursor.getLong(16)!!,
      cursor.getLong(17)!!
    )
  }

  public fun getMyQuizs(
    user_id: Long,
    knowledge_id: String,
    public_knb_id: String?,
    personal_id: String?,
  ): Query<QuizRefRow> = getMyQuizs(user_id, knowledge_id, public_knb_id, personal_id) {
        quiz_id, user_id_, knowledge_id_, personal_id_, public_knb_id_, selected_quiz_type, quiz_type,
    quiz, choices, answer, evaluation, step, state, delete_mask, retry, error_code, created_at,
    ref_size ->
    QuizRefRow(
      quiz_id,
      user_id_,
      knowledge_id_,
      personal_id_,
      public_knb_id_,
      selected_quiz_type,
      quiz_type,
      quiz,
      choices,
      answer,
      evaluation,
      step,
      state,
      delete_mask,
      retry,
      error_code,
      created_at,
      ref_size
    )
  }

  /**
   * quiz_id is left to the database. The seventeen values bind in column order 0 to 16, and
   * personal_id and public_knb_id are bound as NULL when null.
   */
  public fun insertQuiz(
    user_id: Long,
    knowledge_id: String,
    personal_id: String?,
    public_knb_id: String?,
    selected_quiz_type: Long,
    quiz_type: Long,
    quiz: String,
    choices: String,
    answer: String,
    evaluation: String,
    step: Long,
    state: Long,
    delete_mask: Long,
    retry: Long,
    error_code: Long,
    created_at: Long,
    ref_size: Long,
  ) {
    // trimMargin strips each line up to and including its | character, so the SQL sent to SQLite
    // has no leading indentation.
    driver.execute(-1378272213,     """
    |INSERT INTO rag_quiz (user_id, knowledge_id, personal_id, public_knb_id, selected_quiz_type, quiz_type, quiz, choices, answer, evaluation, step, state, delete_mask, retry, error_code, created_at, ref_size)
    |    VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 17) {
          bindLong(0, user_id)
          bindString(1, knowledge_id)
          bindString(2, personal_id)
          bindString(3, public_knb_id)
          bindLong(4, selected_quiz_type)
          bindLong(5, quiz_type)
          bindString(6, quiz)
          bindString(7, choices)
          bindString(8, answer)
          bindString(9, evaluation)
          bindLong(10, step)
          bindLong(11, state)
          bindLong(12, delete_mask)
          bindLong(13, retry)
          bindLong(14, error_code)
          bindLong(15, created_at)
          bindLong(16, ref_size)
        }
    notifyQueries(-1378272213) { emit ->
      emit("rag_quiz")
    }
  }

  /**
   * Rewrites every column of the row whose quiz_id matches, so changing one field means passing
   * the current values for all the others. quiz_id binds last, at index 17, for the WHERE clause.
   */
  public fun updateQuiz(
    user_id: Long,
    knowledge_id: String,
    personal_id: String?,
    public_knb_id: String?,
    selected_quiz_type: Long,
    quiz_type: Long,
    quiz: String,
    choices: String,
    answer: String,
    evaluation: String,
    step: Long,
    state: Long,
    delete_mask: Long,
    retry: Long,
    error_code: Long,
    created_at: Long,
    ref_size: Long,
    quiz_id: Long,
  ) {
    driver.execute(1654598203,     """
    |UPDATE rag_quiz SET
    |    user_id = ?,
    |    knowledge_id = ?,
    |    personal_id = ?,
    |    public_knb_id = ?,
    |    selected_quiz_type = ?,
    |    quiz_type = ?,
    |    quiz = ?,
    |    choices = ?,
    |    answer = ?,
    |    evaluation = ?,
    |    step = ?,
    |    state = ?,
    |    delete_mask = ?,
    |    retry = ?,
    |    error_code = ?,
    |    created_at = ?,
    |    ref_size =?
    |    WHERE quiz_id =?
    """.trimMargin(), 18) {
          bindLong(0, user_id)
          bindString(1, knowledge_id)
          bindString(2, personal_id)
          bindString(3, public_knb_id)
          bindLong(4, selected_quiz_type)
          bindLong(5, quiz_type)
          bindString(6, quiz)
          bindString(7, choices)
          bindString(8, answer)
          bindString(9, evaluation)
          bindLong(10, step)
          bindLong(11, state)
          bindLong(12, delete_mask)
          bindLong(13, retry)
          bindLong(14, error_code)
          bindLong(15, created_at)
          bindLong(16, ref_size)
          bindLong(17, quiz_id)
        }
    // Both tables' listeners are notified, so open reference queries re-run along with quiz
    // queries after an update.
    notifyQueries(1654598203) { emit ->
      emit("rag_quiz")
      emit("rag_quiz_ref")
    }
  }

  /**
   * Deletes one quiz by id. Listeners on both tables are notified, so observers of the quiz's
   * references also re-read.
   */
  public fun deleteQuiz(quiz_id: Long) {
    driver.execute(-579848675, """DELETE FROM rag_quiz WHERE quiz_id =?""", 1) {
          bindLong(0, quiz_id)
        }
    notifyQueries(-579848675) { emit ->
      emit("rag_quiz")
      emit("rag_quiz_ref")
    }
  }

  /**
   * Deletes every quiz the user has under that knowledge_id; zero matching rows is not an error.
   */
  public fun deleteQuizzesByUser(user_id: Long, knowledge_id: String) {
    driver.execute(1204900334, """DELETE FROM rag_quiz WHERE user_id =? AND knowledge_id =?""",
        2) {
          bindLong(0, user_id)
          bindString(1, knowledge_id)
        }
    notifyQueries(1204900334) { emit ->
      emit("rag_quiz")
      emit("rag_quiz_ref")
    }
  }

  /**
   * Removes the references owned by the user's quizzes by looking up their quiz_ids in rag_quiz.
   * It therefore has to run before deleteQuizzesByUser: once the quizzes are gone, the subquery
   * finds no ids and the references remain.
   */
  public fun deleteRefsByUser(user_id: Long, knowledge_id: String) {
    driver.execute(38882064,     """
    |DELETE FROM rag_quiz_ref
    |WHERE ref_owner_id IN (
    |    SELECT quiz_id
    |    FROM rag_quiz
    |    WHERE user_id =?
    |    AND knowledge_id =?
    |)
    """.trimMargin(), 2) {
          bindLong(0, user_id)
          bindString(1, knowledge_id)
        }
    notifyQueries(38882064) { emit ->
      emit("rag_quiz_ref")
    }
  }

  /**
   * Deletes all references of one quiz, for example before storing a fresh set with insertRef.
   */
  public fun deleteRefsByOwner(ref_owner_id: Long) {
    driver.execute(1408601932, """DELETE FROM rag_quiz_ref WHERE ref_owner_id =?""", 1) {
          bindLong(0, ref_owner_id)
        }
    notifyQueries(1408601932) { emit ->
      emit("rag_quiz_ref")
    }
  }

  /**
   * Returns the rowid of the latest insert on the driver's connection, so it is meaningful only
   * right after insertRef or insertQuiz on that same connection, such as inside one transaction.
   * It registers no table listeners, so it never re-runs on its own.
   */
  public fun getLastInsertId(): ExecutableQuery<Long> = Query(-585903229, driver, "RagDatabaseV2.sq",
      "getLastInsertId", """SELECT last_insert_rowid() AS new_id""") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Holds the bound knb_id and ties listener registration to rag_knb_info_ext; as an inner class
   * it reuses the outer driver.
   */
  private inner class KnbInfoExtQuery<out T : Any>(
    private val knbId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("rag_knb_info_ext", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("rag_knb_info_ext", listener = listener)
    }

    /**
     * Runs on each execute call with the stored knb_id, and the caller's mapper walks the cursor
     * rows.
     */
    override fun <R> execute(mapper: (SqlCursor) -> app.cash.sqldelight.db.QueryResult<R>): app.cash.sqldelight.db.QueryResult<R> = driver.executeQuery(1137854861,
        """SELECT * FROM rag_knb_info_ext WHERE knb_id =?""", mapper, 1) {
      bindString(0, knbId)
    }

    override fun toString(): String = "RagDatabaseV2.sq:getKnbInfoExt"
  }

  /**
   * Listens on rag_quiz_ref, so any insert or delete of references, not just those of this owner,
   * makes it re-run.
   */
  private inner class RefsQuery<out T : Any>(
    private val refOwnerId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("rag_quiz_ref", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("rag_quiz_ref", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> app.cash.sqldelight.db.QueryResult<R>): app.cash.sqldelight.db.QueryResult<R> = driver.executeQuery(-2089462695,
        """SELECT * FROM rag_quiz_ref WHERE ref_owner_id =?""", mapper, 1) {
      bindLong(0, refOwnerId)
    }

    override fun toString(): String = "RagDatabaseV2.sq:getRefs"
  }

  /**
   * Registers only on rag_quiz, which updateQuiz, deleteQuiz and deleteQuizzesByUser notify.
   */
  private inner class QuizsQuery<out T : Any>(
    private val userId: Long,
    private val knowledgeId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("rag_quiz", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("rag_quiz", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> app.cash.sqldelight.db.QueryResult<R>): app.cash.sqldelight.db.QueryResult<R> = driver.executeQuery(-349277755,
        """SELECT * FROM rag_quiz WHERE user_id = ? AND knowledge_id = ? ORDER BY quiz_id ASC""",
        mapper, 2) {
      bindLong(0, userId)
      bindString(1, knowledgeId)
    }

    override fun toString(): String = "RagDatabaseV2.sq:getQuizs"
  }

  /**
   * Keeps the two nullable ids so the WHERE text can be chosen when the query executes.
   */
  private inner class MyQuizsQuery<out T : Any>(
    private val userId: Long,
    private val knowledgeId: String,
    private val publicKnbId: String?,
    private val personalId: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("rag_quiz", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("rag_quiz", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> app.cash.sqldelight.db.QueryResult<R>): app.cash.sqldelight.db.QueryResult<R> {
      // A null parameter only matches NULL columns through IS, not through =
      val publicKnbIdCondition = if (publicKnbId == null) "IS" else "="
      // Example: publicKnbId null and personalId "p1" gives "public_knb_id IS ? OR personal_id =
      // ?", so rows whose public_knb_id is NULL also match.
      val personalIdCondition = if (personalId == null) "IS" else "="
      // The identifier is null because the SQL text differs between null and non-null arguments,
      // so no single cached statement can serve every call. The four values still bind in order 0
      // to 3.
      return driver.executeQuery(null, """SELECT * FROM rag_quiz WHERE user_id = ? AND (knowledge_id = ? OR public_knb_id $publicKnbIdCondition ? OR personal_id $personalIdCondition ?) ORDER BY quiz_id ASC""", mapper, 4) {
        bindLong(0, userId)
        bindString(1, knowledgeId)
        bindString(2, publicKnbId)
        bindString(3, personalId)
      }
    }

    /**
     * Label that names this query when the object is printed or logged.
     */
    override fun toString(): String = "RagDatabaseV2.sq:getMyQuizs"
  }
}
