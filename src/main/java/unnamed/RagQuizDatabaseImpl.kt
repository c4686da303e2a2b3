/*
 * Sets up the quiz database on SQLDelight. The class passes its driver to the transaction base and
 * to a query object. The nested schema reports version 1 and builds three tables and two indexes
 * in one create call. Rows in the reference table point at quiz rows and are deleted with them
 * through a cascading foreign key.
 */
package unnamed

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

internal class RagQuizDatabaseImpl(
  driver: SqlDriver,
) : TransacterImpl(driver), DocRepositoryProvider {
  /**
   * Uses the same driver that was handed to the transaction base.
   */
  public override val repository: QuizQueries = QuizQueries(driver)

  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    public override val version: Long
      get() = 1L

    public override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // quiz_id is the autoincrement key that rag_quiz_ref.ref_owner_id points to. personal_id and
      // public_knb_id are the only nullable columns.
      driver.execute(null, "CREATE TABLE rag_quiz (\n    quiz_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    user_id INTEGER NOT NULL,\n    knowledge_id TEXT NOT NULL,\n    personal_id TEXT,\n    public_knb_id TEXT,\n    selected_quiz_type INTEGER NOT NULL,\n    quiz_type INTEGER NOT NULL,\n    quiz TEXT NOT NULL,\n    choices TEXT NOT NULL,\n    answer TEXT NOT NULL,\n    evaluation TEXT NOT NULL,\n    step INTEGER NOT NULL,\n    state INTEGER NOT NULL,\n    delete_mask INTEGER NOT NULL,\n    retry INTEGER NOT NULL,\n    error_code INTEGER NOT NULL,\n    created_at INTEGER NOT NULL,\n    ref_size INTEGER NOT NULL\n)", 0)
      // Because of ON DELETE CASCADE, deleting a quiz row also removes every reference row whose
      // ref_owner_id matches it.
      driver.execute(null, "CREATE TABLE rag_quiz_ref (\n    ref_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    score REAL NOT NULL,\n    title TEXT NOT NULL,\n    text TEXT NOT NULL,\n    ref_owner_id INTEGER NOT NULL,\n    FOREIGN KEY(ref_owner_id) REFERENCES rag_quiz(quiz_id)\n    ON UPDATE NO ACTION ON DELETE CASCADE\n)", 0)
      driver.execute(null, "CREATE TABLE rag_knb_info_ext (\n    knb_id TEXT PRIMARY KEY NOT NULL,\n    mode INTEGER NOT NULL,\n    quiz_type INTEGER NOT NULL,\n    preference TEXT NOT NULL\n)", 0)
      // The column order lets lookups filter by user_id and then knowledge_id, and read matching
      // rows already ordered by quiz_id.
      driver.execute(null, "CREATE INDEX index_knowledge_id_record_id ON rag_quiz (user_id, knowledge_id, quiz_id)", 0)
      // Indexes the foreign key so that per-quiz reference lookups and cascading deletes need not
      // scan the whole table.
      driver.execute(null, "CREATE INDEX index_ref_owner_id ON rag_quiz_ref (ref_owner_id)", 0)
      return QueryResult.Unit
    }

    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> {
      return QueryResult.Unit
    }
  }
}
