/*
 * Wraps SQLDelight's SqlDriver with typed reads and writes over three SQLite tables:
 * rag_knb_info_ext, rag_quiz and rag_quiz_ref. Each select comes in two forms. One builds the
 * model class directly. The other takes a mapper lambda that receives the row's columns in table
 * order, and both hand it to a private Query subclass that binds the parameters and runs the SQL
 * each time the query is executed. Writes call driver.execute and then notifyQueries with the
 * table names they report, which makes any live Query listening on those tables re-run. Rows are
 * read by position from SELECT *, so each table's column order must match the cursor indexes used
 * here.
 */
package unnamed

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

@Suppress(
  "NAME_SHADOWING",
  "NestedLambdaShadowedImplicitParameter",
  "RemoveExplicitTypeArguments",
  "RemoveRedundantQualifierName",
  "RemoveRedundantSpreadOperator",
  "RemoveUnnecessaryParentheses",
  "UNCHECKED_CAST",
  "UnnecessaryOptInAnnotation",
  "USELESS_IS_CHECK",
  "UNUSED_VARIABLE",
)
/**
 * Extends TransacterImpl, so callers can group several of these calls in one transaction; every
 * method and inner query shares the single driver passed in here.
 */
public class QuizQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * toInt() keeps only the low 32 bits of mode and quiz_type, so a stored 4294967297 would come
   * back as 1.
   */
  public fun selectKnbInfoExt(knb_id: String): Query<KnbInfoExt> =
      selectKnbInfoExt(knb_id) { knb_id_, mode, quiz_type, preference ->
    KnbInfoExt(
      knb_id_,
      mode.toInt(),
      quiz_type.toInt(),
      preference
    )
  }

  /**
   * The mapper receives columns 0 to 3 of SELECT *; each getter is forced with !!, so a NULL in
   * any of them throws NullPointerException when the row is mapped.
   */
  public fun <T : Any> selectKnbInfoExt(knb_id: String,
    mapper: (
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
   * Returns every quiz row for one user and knowledge id, in ascending quiz_id order, as
   * QuizDbModel.
   */
  public fun selectQuizs(user_id: Long, knowledge_id: String): Query<QuizDbModel> =
      selectQuizs(user_id, knowledge_id) { quiz_id, user_id_, knowledge_id_, personal_id,
      public_knb_id, selected_quiz_type, quiz_type, quiz, choices, answer, evaluation, step, state,
      delete_mask, retry, error_code, created_at, ref_size ->
    QuizDbModel(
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
   * Only columns 3 and 4 (personal_id, public_knb_id) are read without !! and may be null; the
   * other sixteen throw on NULL. Index 0 must be quiz_id and 17 ref_size in the table's column
   * order.
   */
  public fun <T : Any> selectQuizs(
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
   * Unlike selectQuizs, it matches the user's rows whose knowledge_id equals the given one or
   * whose public_knb_id or personal_id matches; MyQuizsQuery decides how null arguments compare.
   */
  public fun selectMyQuizs(
    user_id: Long,
    knowledge_id: String,
    public_knb_id: String?,
    personal_id: String?,
  ): Query<QuizDbModel> = selectMyQuizs(user_id, knowledge_id, public_knb_id, personal_id)
      { quiz_id, user_id_, knowledge_id_, personal_id_, public_knb_id_, selected_quiz_type,
      quiz_type, quiz, choices, answer, evaluation, step, state, delete_mask, retry, error_code,
      created_at, ref_size ->
    QuizDbModel(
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
   * Same column layout and null handling as the generic selectQuizs; only the WHERE clause
   * differs.
   */
  public fun <T : Any> selectMyQuizs(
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

  public fun selectRefs(ref_owner_id: Long): Query<QuizRef> = selectRefs(ref_owner_id) {
      ref_id, score, title, text, ref_owner_id_ ->
    QuizRef(
      ref_id,
      score,
      title,
      text,
      ref_owner_id_
    )
  }

  /**
   * Column 1 is read as a Double score, and the SQL sets no ORDER BY, so rows come back in
   * whatever order SQLite returns them.
   */
  public fun <T : Any> selectRefs(ref_owner_id: Long,
    mapper: (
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
   * last_insert_rowid() is per connection in SQLite, so this yields the id of a just-inserted quiz
   * or ref only when run on the same connection right after that insert, for example inside one
   * transaction. It registers no table listeners, so it is run on demand rather than observed.
   */
  public fun getLastInsertId(): ExecutableQuery<Long> = Query(
      -585903229, driver, "RagDatabaseV2.sq", "getLastInsertId", """SELECT last_insert_rowid() AS new_id""") {
      cursor ->
    cursor.getLong(0)!!
  }

  public fun insertKnbInfoExt(
    knb_id: String,
    mode: Long,
    quiz_type: Long,
    preference: String,
  ): Unit {
    // The first argument is the statement identifier the driver can key its prepared statement on;
    // the same number goes to notifyQueries below.
    driver.execute(39643018, """INSERT INTO rag_knb_info_ext (knb_id, mode, quiz_type, preference) VALUES (?,?,?,?)""",
        4) {
      // Binder indexes start at 0 and follow the order of the ? placeholders.
      bindString(0, knb_id)
      bindLong(1, mode)
      bindLong(2, quiz_type)
      bindString(3, preference)
    }
    // Makes listeners on rag_knb_info_ext, such as a live selectKnbInfoExt query, re-run.
    notifyQueries(39643018) { emit ->
     emit("rag_knb_info_ext")
    }
  }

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
  ): Unit {
    // Returns nothing, so a caller that needs the new quiz_id, for instance as ref_owner_id for
    // insertQuizRef, has to read it with getLastInsertId afterwards.
    driver.execute(-1378272213, """
        |INSERT INTO rag_quiz (user_id, knowledge_id, personal_id, public_knb_id, selected_quiz_type, quiz_type, quiz, choices, answer, evaluation, step, state, delete_mask, retry, error_code, created_at, ref_size)
        |    VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 17) {
      bindLong(0, user_id)
      bindString(1, knowledge_id)
      // bindString accepts null, so a null personal_id or public_knb_id is stored as SQL NULL.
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

  public fun insertQuizRef(
    score: Double,
    title: String,
    text: String,
    ref_owner_id: Long,
  ): Unit {
    // ref_owner_id ties the row to a rag_quiz quiz_id; selectRefs, deleteQuizRefs and the subquery
    // in deleteQuizRefsByKnowledge all find refs through it.
    driver.execute(925371389, """INSERT INTO rag_quiz_ref (score, title, text, ref_owner_id) VALUES (?,?,?,?)""",
        4) {
      bindDouble(0, score)
      bindString(1, title)
      bindString(2, text)
      bindLong(3, ref_owner_id)
    }
    notifyQueries(925371389) { emit ->
     emit("rag_quiz_ref")
    }
  }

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
  ): Unit {
    // Overwrites every column, so callers must pass current values for fields they don't mean to
    // change; if no row has that quiz_id, nothing changes and no error is raised.
    driver.execute(1654598203, """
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
      // quiz_id is bound last because it fills the WHERE placeholder after the seventeen SET
      // placeholders.
      bindLong(17, quiz_id)
    }
    // Also notifies rag_quiz_ref, so RefsQuery listeners re-run after this update although the SQL
    // writes only rag_quiz.
    notifyQueries(1654598203) { emit ->
     emit("rag_quiz")
     emit("rag_quiz_ref")
    }
  }

  public fun deleteQuiz(quiz_id: Long): Unit {
    // The SQL deletes only from rag_quiz; deleteQuizRefs clears a quiz's refs by the same id.
    driver.execute(-579848675, """DELETE FROM rag_quiz WHERE quiz_id =?""", 1) {
      bindLong(0, quiz_id)
    }
    notifyQueries(-579848675) { emit ->
     emit("rag_quiz")
     emit("rag_quiz_ref")
    }
  }

  public fun deleteQuizzesByKnowledge(user_id: Long, knowledge_id: String): Unit {
    // Removes the very quiz rows that deleteQuizRefsByKnowledge looks up, so that method has to
    // run before this one.
    driver.execute(1204900334, """DELETE FROM rag_quiz WHERE user_id =? AND knowledge_id =?""", 2) {
      bindLong(0, user_id)
      bindString(1, knowledge_id)
    }
    notifyQueries(1204900334) { emit ->
     emit("rag_quiz")
     emit("rag_quiz_ref")
    }
  }

  public fun deleteQuizRefsByKnowledge(user_id: Long, knowledge_id: String): Unit {
    // Finds the refs through a subquery on rag_quiz, so it must run before
    // deleteQuizzesByKnowledge: once those quiz rows are gone the subquery returns nothing and the
    // refs remain.
    driver.execute(38882064, """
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

  public fun deleteQuizRefs(ref_owner_id: Long): Unit {
    // An owner id with no refs simply deletes zero rows.
    driver.execute(1408601932, """DELETE FROM rag_quiz_ref WHERE ref_owner_id =?""", 1) {
      bindLong(0, ref_owner_id)
    }
    notifyQueries(1408601932) { emit ->
     emit("rag_quiz_ref")
    }
  }

  public fun updateKnbInfoExt(
    mode: Long,
    quiz_type: Long,
    preference: String,
    knb_id: String,
  ): Unit {
    // Keyed by knb_id; with no existing row for it nothing is updated, so a first save goes
    // through insertKnbInfoExt.
    driver.execute(-1461974630, """UPDATE rag_knb_info_ext SET mode =?, quiz_type =?, preference =? WHERE knb_id =?""",
        4) {
      bindLong(0, mode)
      bindLong(1, quiz_type)
      bindString(2, preference)
      bindString(3, knb_id)
    }
    notifyQueries(-1461974630) { emit ->
     emit("rag_knb_info_ext")
    }
  }

  /**
   * Keeps the bound knb_id so every execution re-runs the same select; the row mapper is held by
   * the Query base class and the driver belongs to the outer class.
   */
  private inner class KnbInfoExtQuery<out T : Any>(
    public val knb_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1137854861, """SELECT * FROM rag_knb_info_ext WHERE knb_id =?""", mapper,
        1) {
      bindString(0, knb_id)
    }

    /**
     * Listens on rag_knb_info_ext only, the table that insertKnbInfoExt and updateKnbInfoExt
     * notify.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener(*arrayOf("rag_knb_info_ext"), listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener(*arrayOf("rag_knb_info_ext"), listener = listener)
    }

    /**
     * Only a readable label; it plays no part in running the query.
     */
    override fun toString(): String = "RagDatabaseV2.sq:getKnbInfoExt"
  }

  /**
   * Listens only on rag_quiz, so it re-runs after insertQuiz, updateQuiz, deleteQuiz and
   * deleteQuizzesByKnowledge, and not after deleteQuizRefs or deleteQuizRefsByKnowledge.
   */
  private inner class QuizsQuery<out T : Any>(
    public val user_id: Long,
    public val knowledge_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-349277755, """SELECT * FROM rag_quiz WHERE user_id = ? AND knowledge_id = ? ORDER BY quiz_id ASC""",
        mapper, 2) {
      bindLong(0, user_id)
      bindString(1, knowledge_id)
    }

    override fun addListener(listener: Query.Listener) {
      driver.addListener(*arrayOf("rag_quiz"), listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener(*arrayOf("rag_quiz"), listener = listener)
    }

    override fun toString(): String = "RagDatabaseV2.sq:getQuizs"
  }

  private inner class MyQuizsQuery<out T : Any>(
    public val user_id: Long,
    public val knowledge_id: String,
    public val public_knb_id: String?,
    public val personal_id: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Builds the SQL on each run because comparing NULL with = is never true in SQL.
     * knowledge_idOperator picks the test for public_knb_id and public_knb_idOperator the test for
     * personal_id, each switching to IS when that argument is null. With public_knb_id null and
     * personal_id "p1", the clause reads public_knb_id IS ? OR personal_id = ?, so every row of
     * the user with a NULL public_knb_id also matches. knowledge_id always uses =.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      val knowledge_idOperator = if (public_knb_id == null) "IS" else "="
      val public_knb_idOperator = if (personal_id == null) "IS" else "="
      // The identifier is null because the SQL text changes with the arguments, so there is no
      // single statement for the driver to key on.
      return driver.executeQuery(null, """
      |SELECT * FROM rag_quiz WHERE user_id = ? AND (knowledge_id = ? OR public_knb_id ${knowledge_idOperator} ? OR personal_id $public_knb_idOperator ?) ORDER BY quiz_id ASC
      """.trimMargin(), mapper, 4) {
        bindLong(0, user_id)
        bindString(1, knowledge_id)
        bindString(2, public_knb_id)
        bindString(3, personal_id)
      }
    }

    /**
     * Registers on rag_quiz only, the same table as QuizsQuery.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener(*arrayOf("rag_quiz"), listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener(*arrayOf("rag_quiz"), listener = listener)
    }

    override fun toString(): String = "RagDatabaseV2.sq:getMyQuizs"
  }

  /**
   * Listens on rag_quiz_ref, which insertQuizRef and both ref deletes notify, and so do
   * updateQuiz, deleteQuiz and deleteQuizzesByKnowledge.
   */
  private inner class RefsQuery<out T : Any>(
    public val ref_owner_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-2089462695, """SELECT * FROM rag_quiz_ref WHERE ref_owner_id =?""",
        mapper, 1) {
      bindLong(0, ref_owner_id)
    }

    override fun addListener(listener: Query.Listener) {
      driver.addListener(*arrayOf("rag_quiz_ref"), listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener(*arrayOf("rag_quiz_ref"), listener = listener)
    }

    override fun toString(): String = "RagDatabaseV2.sq:getRefs"
  }
}
