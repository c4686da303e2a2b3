/*
 * Sets up a Room SQLite database of eight tables: records with question and answer text plus their
 * scored references, knowledge-base info and per-type ordering, paging keys per order type, local
 * note source ids with their links to knowledge bases, and knowledge-base documents.
 * createOpenHelper wires a RoomOpenHelper delegate that creates the schema on a new file and drops
 * it on destructive migration. On each open the delegate turns on foreign keys and starts
 * invalidation tracking, and before use it checks every table against its expected shape.
 * createInvalidationTracker lists the same eight tables so that writes can reach observers. Six
 * DAO getters each build their implementation on first call and cache it in a volatile field,
 * guarded by a lock on the database object; getKnbOrderDao hands out the getKnbInfoDao instance.
 * The table list, CREATE statements, validation and identity hash must change together, or opening
 * the database fails validation.
 */
package com.bd.ragdb;

import androidx.room.*;
import unnamed.*;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.*;
import androidx.paging.PagingSource;
import androidx.room.paging.LimitOffsetPagingSource;
import kotlinx.coroutines.flow.Flow;
import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.util.TableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;


/**
 * Fills in every DAO accessor and open-helper hook of RAGRecordDatabase; beyond what RoomDatabase
 * holds, its only state is the six cached DAO fields below, each null until its getter first runs.
 */
public final class RAGRecordDatabase_Impl extends RAGRecordDatabase {
  /**
   * Cached RagRecordDao, built as RagRecordDaoImpl by getRagRecordDao; volatile so a thread
   * skipping the lock still sees a fully published instance.
   */
  private volatile RagRecordDao recordDao;

  /**
   * Cached KnbInfoDao, built as KnbDao by getKnbInfoDao and also returned by getKnbOrderDao.
   */
  private volatile KnbInfoDao remoteKeysDao;

  /**
   * Cached KnbSnoteDao, built as KnbLocalSnoteDaoImpl by getKnbSnoteDao.
   */
  private volatile KnbSnoteDao localSnoteDao;

  /**
   * Cached RemoteKeyDao, built as RemoteKeyDao_Impl by remoteKeyDao.
   */
  private volatile RemoteKeyDao docDao;

  /**
   * Volatile for the same double-checked read as the other cached DAO fields; stays null until
   * getLocalSnoteSourceIdDao is first called.
   */
  private volatile LocalSnoteDao knbInfoDao;

  /**
   * Volatile and null until getKnbDao first runs; read outside the lock on later calls.
   */
  private volatile RagKnbDocDao knbDao;

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables, since this schema declares no FTS tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // No views are declared, so no view maps onto underlying tables.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every table a DAO query observes must be named here exactly as in its CREATE TABLE
    // statement; the eight names match the tables created below.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "rag_record","rag_ref","rag_knb_info","rag_knb_order_info","remote_keys","local_snote_source_id","rag_knb_local_snote","rag_knb_doc");
  }

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // Delegate(2) declares schema version 2; the two hash strings closing this call are what
    // RoomOpenHelper compares with the hash stored in room_master_table when an existing file is
    // opened.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // AUTOINCREMENT on record_id keeps SQLite from reusing an id of a deleted record, so a
        // reference row can never point at a recycled id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `rag_record` (`record_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `knowledge_id` TEXT NOT NULL, `personal_id` TEXT, `public_knb_id` TEXT, `question_text` TEXT NOT NULL, `answer_text` TEXT NOT NULL, `retry` INTEGER NOT NULL, `state` INTEGER NOT NULL, `refs_size` INTEGER NOT NULL, `error_code` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL)");
        // Column order matters: the index serves queries filtered by user_id then knowledge_id and
        // ordered by record_id, but not queries filtered on knowledge_id alone.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_knowledge_id_record_id` ON `rag_record` (`user_id`, `knowledge_id`, `record_id`)");
        // ON DELETE CASCADE removes a record's rag_ref rows when the record is deleted, but SQLite
        // enforces this only on connections where foreign_keys is ON, which onOpen sets.
        db.execSQL("CREATE TABLE IF NOT EXISTS `rag_ref` (`ref_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `score` REAL NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `ref_owner_id` INTEGER NOT NULL, FOREIGN KEY(`ref_owner_id`) REFERENCES `rag_record`(`record_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexing ref_owner_id lets both the cascade and per-record reference lookups avoid a
        // full scan of rag_ref.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ref_owner_id` ON `rag_ref` (`ref_owner_id`)");
        // knb_id is a text primary key without autoincrement, so a second row with the same knb_id
        // violates the key instead of getting a new id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `rag_knb_info` (`knb_id` TEXT NOT NULL, `knb_name` TEXT NOT NULL, `knb_desc` TEXT, `knb_icon` TEXT, `knb_tags` TEXT, `knb_status` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `dlg_count` INTEGER, `nickname` TEXT, `avatar` TEXT, `favorite_status` INTEGER NOT NULL, `personal_id` TEXT, `publish_knb_id` TEXT, `total_words` INTEGER NOT NULL, `publish_status` INTEGER NOT NULL, `is_self` INTEGER NOT NULL, `personal_access_level` INTEGER NOT NULL, PRIMARY KEY(`knb_id`))");
        // order_id increases with each insert, giving rows a stable sequence within an order type.
        db.execSQL("CREATE TABLE IF NOT EXISTS `rag_knb_order_info` (`order_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_type` TEXT NOT NULL, `knb_id` TEXT NOT NULL, `modify_time` INTEGER NOT NULL)");
        // Non-unique index on (order_type, order_id) serves reading one order type's rows in
        // insertion order.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_knb_order` ON `rag_knb_order_info` (`order_type`, `order_id`)");
        // The unique pair allows a knowledge base once per order type: the same knb_id under two
        // different order types is fine, but a second row with an equal pair fails.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_knb_order_id` ON `rag_knb_order_info` (`order_type`, `knb_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `remote_keys` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_type` TEXT NOT NULL, `next_key` INTEGER NOT NULL)");
        // Unique order_type means at most one next_key row per order type.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_remote_keys_order_type` ON `remote_keys` (`order_type`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `local_snote_source_id` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `snote_type` INTEGER NOT NULL, `snote_id` INTEGER NOT NULL, `l_sid` TEXT NOT NULL, `created_at` INTEGER NOT NULL)");
        // snote_type, snote_id and l_sid each get a single-column index for lookups by any one of
        // them.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_snote_type` ON `local_snote_source_id` (`snote_type`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_snote_id` ON `local_snote_source_id` (`snote_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_l_sid` ON `local_snote_source_id` (`l_sid`)");
        // One source-id row per (snote_type, snote_id) pair; inserting the same pair again
        // violates this index.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `unique_type_snote` ON `local_snote_source_id` (`snote_type`, `snote_id`)");
        // NO ACTION on delete means that, with foreign keys on, deleting a local_snote_source_id
        // row still referenced here fails, so link rows must be deleted first.
        db.execSQL("CREATE TABLE IF NOT EXISTS `rag_knb_local_snote` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `knb_id` TEXT NOT NULL, `local_snote` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, FOREIGN KEY(`local_snote`) REFERENCES `local_snote_source_id`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_knb_id` ON `rag_knb_local_snote` (`knb_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_snote` ON `rag_knb_local_snote` (`local_snote`)");
        // No foreign key ties documents to rag_knb_info, so deleting a knowledge base row leaves
        // its documents; doc_id is indexed but not unique.
        db.execSQL("CREATE TABLE IF NOT EXISTS `rag_knb_doc` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `doc_id` TEXT NOT NULL, `knb_id` TEXT NOT NULL, `doc_name` TEXT NOT NULL, `doc_mime_type` TEXT NOT NULL, `index_status` INTEGER NOT NULL, `index_progress` INTEGER NOT NULL, `created_by_uid` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `source_id` TEXT)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `idx_doc_id` ON `rag_knb_doc` (`doc_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `idx_knb_id` ON `rag_knb_doc` (`knb_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `idx_created_by_uid` ON `rag_knb_doc` (`created_by_uid`)");
        // Room's bookkeeping table, holding a single row that records the identity hash of this
        // schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash stored in row 42 must equal the first hash passed to RoomDatabase below. Any
        // schema change here needs both strings to change together with the validation in
        // onValidateSchema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c00288430c477bcb46c61150348fc72b')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The eight user tables are dropped but room_master_table is left; its row is overwritten
        // when the schema is recreated.
        db.execSQL("DROP TABLE IF EXISTS `rag_record`");
        db.execSQL("DROP TABLE IF EXISTS `rag_ref`");
        db.execSQL("DROP TABLE IF EXISTS `rag_knb_info`");
        db.execSQL("DROP TABLE IF EXISTS `rag_knb_order_info`");
        db.execSQL("DROP TABLE IF EXISTS `remote_keys`");
        db.execSQL("DROP TABLE IF EXISTS `local_snote_source_id`");
        db.execSQL("DROP TABLE IF EXISTS `rag_knb_local_snote`");
        db.execSQL("DROP TABLE IF EXISTS `rag_knb_doc`");
        // Reads mCallbacks once into a local so the null check and the loop see the same list; it
        // is null when no callbacks were registered.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Callbacks hear of the destructive migration only after every table is already gone.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs after the tables exist, so a callback may insert seed rows.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before anything else so that DAO work done by the callbacks below finds
        // the open database.
        mDatabase = db;
        // SQLite starts each connection with foreign keys off; without this the rag_ref cascade
        // and the rag_knb_local_snote check would silently not run.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Tracking is set up before user callbacks run, so their writes are already seen by
        // observers.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes any FTS sync triggers before migrating; this schema declares no FTS tables of
        // its own.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing is needed after migration; validation runs separately.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Each Column takes name, SQL type, not-null, primary-key position and default; for
        // example record_id is ("INTEGER", true, 1), the only key column, while personal_id is
        // ("TEXT", false, 0), nullable and outside the key.
        final HashMap<String, TableInfo.Column> _columnsRagRecord = new HashMap<String, TableInfo.Column>(13);
        _columnsRagRecord.put("record_id", new TableInfo.Column("record_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagRecord.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagRecord.put("knowledge_id", new TableInfo.Column("knowledge_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagRecord.put("personal_id", new TableInfo.Column("personal_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagRecord.put("public_knb_id", new TableInfo.Column("public_knb_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagRecord.put("question_text", new TableInfo.Column("question_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagRecord.put("answer_text", new TableInfo.Column("answer_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagRecord.put("retry", new TableInfo.Column("retry", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagRecord.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagRecord.put("refs_size", new TableInfo.Column("refs_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagRecord.put("error_code", new TableInfo.Column("error_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagRecord.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagRecord.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // rag_record is expected to have no foreign keys of its own; rag_ref points at it, not the
        // other way.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRagRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRagRecord = new HashSet<TableInfo.Index>(1);
        // Expected non-unique, over user_id, knowledge_id and record_id all ascending, matching
        // the CREATE INDEX statement for this table.
        _indicesRagRecord.add(new TableInfo.Index("index_knowledge_id_record_id", false, Arrays.asList("user_id", "knowledge_id", "record_id"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoRagRecord = new TableInfo("rag_record", _columnsRagRecord, _foreignKeysRagRecord, _indicesRagRecord);
        // Reads the table's real columns, foreign keys and indices from the open file for
        // comparison.
        final TableInfo _existingRagRecord = TableInfo.read(db, "rag_record");
        // The first table that differs ends validation with false and an Expected/Found message;
        // tables after it are not checked.
        if (!_infoRagRecord.equals(_existingRagRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "rag_record(com.bd.ragdb.RAGRecord).\n"
                  + " Expected:\n" + _infoRagRecord + "\n"
                  + " Found:\n" + _existingRagRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsRagRef = new HashMap<String, TableInfo.Column>(5);
        _columnsRagRef.put("ref_id", new TableInfo.Column("ref_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagRef.put("score", new TableInfo.Column("score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagRef.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagRef.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagRef.put("ref_owner_id", new TableInfo.Column("ref_owner_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRagRef = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are referenced table, on-delete, on-update, child columns, parent
        // columns, so ("CASCADE", "NO ACTION") matches ON DELETE CASCADE ON UPDATE NO ACTION in
        // the CREATE statement.
        _foreignKeysRagRef.add(new TableInfo.ForeignKey("rag_record", "CASCADE", "NO ACTION", Arrays.asList("ref_owner_id"), Arrays.asList("record_id")));
        final HashSet<TableInfo.Index> _indicesRagRef = new HashSet<TableInfo.Index>(1);
        _indicesRagRef.add(new TableInfo.Index("index_ref_owner_id", false, Arrays.asList("ref_owner_id"), Arrays.asList("ASC")));
        final TableInfo _infoRagRef = new TableInfo("rag_ref", _columnsRagRef, _foreignKeysRagRef, _indicesRagRef);
        final TableInfo _existingRagRef = TableInfo.read(db, "rag_ref");
        if (!_infoRagRef.equals(_existingRagRef)) {
          return new RoomOpenHelper.ValidationResult(false, "rag_ref(com.bd.ragdb.RAGRef).\n"
                  + " Expected:\n" + _infoRagRef + "\n"
                  + " Found:\n" + _existingRagRef);
        }
        // Eighteen columns; dlg_count is the only nullable INTEGER and must stay nullable on both
        // sides.
        final HashMap<String, TableInfo.Column> _columnsRagKnbInfo = new HashMap<String, TableInfo.Column>(18);
        _columnsRagKnbInfo.put("knb_id", new TableInfo.Column("knb_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagKnbInfo.put("knb_name", new TableInfo.Column("knb_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagKnbInfo.put("knb_desc", new TableInfo.Column("knb_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagKnbInfo.put("knb_icon", new TableInfo.Column("knb_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagKnbInfo.put("knb_tags", new TableInfo.Column("knb_tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagKnbInfo.put("knb_status", new TableInfo.Column("knb_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagKnbInfo.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagKnbInfo.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagKnbInfo.put("dlg_count", new TableInfo.Column("dlg_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagKnbInfo.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagKnbInfo.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagKnbInfo.put("favorite_status", new TableInfo.Column("favorite_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagKnbInfo.put("personal_id", new TableInfo.Column("personal_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagKnbInfo.put("publish_knb_id", new TableInfo.Column("publish_knb_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagKnbInfo.put("total_words", new TableInfo.Column("total_words", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagKnbInfo.put("publish_status", new TableInfo.Column("publish_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagKnbInfo.put("is_self", new TableInfo.Column("is_self", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagKnbInfo.put("personal_access_level", new TableInfo.Column("personal_access_level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRagKnbInfo = new HashSet<TableInfo.ForeignKey>(0);
        // Expected with no indices, matching the CREATE statement, which declares none for this
        // table.
        final HashSet<TableInfo.Index> _indicesRagKnbInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRagKnbInfo = new TableInfo("rag_knb_info", _columnsRagKnbInfo, _foreignKeysRagKnbInfo, _indicesRagKnbInfo);
        final TableInfo _existingRagKnbInfo = TableInfo.read(db, "rag_knb_info");
        if (!_infoRagKnbInfo.equals(_existingRagKnbInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "rag_knb_info(com.bd.ragdb.KnbInfoBean).\n"
                  + " Expected:\n" + _infoRagKnbInfo + "\n"
                  + " Found:\n" + _existingRagKnbInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsRagKnbOrderInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsRagKnbOrderInfo.put("order_id", new TableInfo.Column("order_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagKnbOrderInfo.put("order_type", new TableInfo.Column("order_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagKnbOrderInfo.put("knb_id", new TableInfo.Column("knb_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagKnbOrderInfo.put("modify_time", new TableInfo.Column("modify_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRagKnbOrderInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRagKnbOrderInfo = new HashSet<TableInfo.Index>(2);
        _indicesRagKnbOrderInfo.add(new TableInfo.Index("index_knb_order", false, Arrays.asList("order_type", "order_id"), Arrays.asList("ASC", "ASC")));
        // Unique is true here, mirroring the CREATE UNIQUE INDEX on (order_type, knb_id).
        _indicesRagKnbOrderInfo.add(new TableInfo.Index("index_knb_order_id", true, Arrays.asList("order_type", "knb_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoRagKnbOrderInfo = new TableInfo("rag_knb_order_info", _columnsRagKnbOrderInfo, _foreignKeysRagKnbOrderInfo, _indicesRagKnbOrderInfo);
        final TableInfo _existingRagKnbOrderInfo = TableInfo.read(db, "rag_knb_order_info");
        if (!_infoRagKnbOrderInfo.equals(_existingRagKnbOrderInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "rag_knb_order_info(com.bd.ragdb.KnbOrderBean).\n"
                  + " Expected:\n" + _infoRagKnbOrderInfo + "\n"
                  + " Found:\n" + _existingRagKnbOrderInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsRemoteKeys = new HashMap<String, TableInfo.Column>(3);
        _columnsRemoteKeys.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteKeys.put("order_type", new TableInfo.Column("order_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteKeys.put("next_key", new TableInfo.Column("next_key", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRemoteKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRemoteKeys = new HashSet<TableInfo.Index>(1);
        // Marked unique to match the one-row-per-order-type index on remote_keys.
        _indicesRemoteKeys.add(new TableInfo.Index("index_remote_keys_order_type", true, Arrays.asList("order_type"), Arrays.asList("ASC")));
        final TableInfo _infoRemoteKeys = new TableInfo("remote_keys", _columnsRemoteKeys, _foreignKeysRemoteKeys, _indicesRemoteKeys);
        final TableInfo _existingRemoteKeys = TableInfo.read(db, "remote_keys");
        if (!_infoRemoteKeys.equals(_existingRemoteKeys)) {
          return new RoomOpenHelper.ValidationResult(false, "remote_keys(com.bd.ragdb.RemoteKey).\n"
                  + " Expected:\n" + _infoRemoteKeys + "\n"
                  + " Found:\n" + _existingRemoteKeys);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalSnoteSourceId = new HashMap<String, TableInfo.Column>(5);
        _columnsLocalSnoteSourceId.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalSnoteSourceId.put("snote_type", new TableInfo.Column("snote_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalSnoteSourceId.put("snote_id", new TableInfo.Column("snote_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalSnoteSourceId.put("l_sid", new TableInfo.Column("l_sid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalSnoteSourceId.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalSnoteSourceId = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalSnoteSourceId = new HashSet<TableInfo.Index>(4);
        _indicesLocalSnoteSourceId.add(new TableInfo.Index("index_snote_type", false, Arrays.asList("snote_type"), Arrays.asList("ASC")));
        _indicesLocalSnoteSourceId.add(new TableInfo.Index("index_snote_id", false, Arrays.asList("snote_id"), Arrays.asList("ASC")));
        _indicesLocalSnoteSourceId.add(new TableInfo.Index("index_l_sid", false, Arrays.asList("l_sid"), Arrays.asList("ASC")));
        // The only unique index of the four on local_snote_source_id.
        _indicesLocalSnoteSourceId.add(new TableInfo.Index("unique_type_snote", true, Arrays.asList("snote_type", "snote_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoLocalSnoteSourceId = new TableInfo("local_snote_source_id", _columnsLocalSnoteSourceId, _foreignKeysLocalSnoteSourceId, _indicesLocalSnoteSourceId);
        final TableInfo _existingLocalSnoteSourceId = TableInfo.read(db, "local_snote_source_id");
        if (!_infoLocalSnoteSourceId.equals(_existingLocalSnoteSourceId)) {
          return new RoomOpenHelper.ValidationResult(false, "local_snote_source_id(com.bd.ragdb.LocalSnoteSourceId).\n"
                  + " Expected:\n" + _infoLocalSnoteSourceId + "\n"
                  + " Found:\n" + _existingLocalSnoteSourceId);
        }
        final HashMap<String, TableInfo.Column> _columnsRagKnbLocalSnote = new HashMap<String, TableInfo.Column>(4);
        _columnsRagKnbLocalSnote.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagKnbLocalSnote.put("knb_id", new TableInfo.Column("knb_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagKnbLocalSnote.put("local_snote", new TableInfo.Column("local_snote", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagKnbLocalSnote.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRagKnbLocalSnote = new HashSet<TableInfo.ForeignKey>(1);
        // Both actions are NO ACTION, so the open file must not carry a cascade on this key.
        _foreignKeysRagKnbLocalSnote.add(new TableInfo.ForeignKey("local_snote_source_id", "NO ACTION", "NO ACTION", Arrays.asList("local_snote"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesRagKnbLocalSnote = new HashSet<TableInfo.Index>(2);
        _indicesRagKnbLocalSnote.add(new TableInfo.Index("index_knb_id", false, Arrays.asList("knb_id"), Arrays.asList("ASC")));
        _indicesRagKnbLocalSnote.add(new TableInfo.Index("index_local_snote", false, Arrays.asList("local_snote"), Arrays.asList("ASC")));
        final TableInfo _infoRagKnbLocalSnote = new TableInfo("rag_knb_local_snote", _columnsRagKnbLocalSnote, _foreignKeysRagKnbLocalSnote, _indicesRagKnbLocalSnote);
        final TableInfo _existingRagKnbLocalSnote = TableInfo.read(db, "rag_knb_local_snote");
        if (!_infoRagKnbLocalSnote.equals(_existingRagKnbLocalSnote)) {
          return new RoomOpenHelper.ValidationResult(false, "rag_knb_local_snote(com.bd.ragdb.KnbLocalSnote).\n"
                  + " Expected:\n" + _infoRagKnbLocalSnote + "\n"
                  + " Found:\n" + _existingRagKnbLocalSnote);
        }
        final HashMap<String, TableInfo.Column> _columnsRagKnbDoc = new HashMap<String, TableInfo.Column>(10);
        _columnsRagKnbDoc.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagKnbDoc.put("doc_id", new TableInfo.Column("doc_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagKnbDoc.put("knb_id", new TableInfo.Column("knb_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagKnbDoc.put("doc_name", new TableInfo.Column("doc_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagKnbDoc.put("doc_mime_type", new TableInfo.Column("doc_mime_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagKnbDoc.put("index_status", new TableInfo.Column("index_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagKnbDoc.put("index_progress", new TableInfo.Column("index_progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagKnbDoc.put("created_by_uid", new TableInfo.Column("created_by_uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRagKnbDoc.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // source_id is the only nullable column in rag_knb_doc.
        _columnsRagKnbDoc.put("source_id", new TableInfo.Column("source_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRagKnbDoc = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRagKnbDoc = new HashSet<TableInfo.Index>(3);
        _indicesRagKnbDoc.add(new TableInfo.Index("idx_doc_id", false, Arrays.asList("doc_id"), Arrays.asList("ASC")));
        _indicesRagKnbDoc.add(new TableInfo.Index("idx_knb_id", false, Arrays.asList("knb_id"), Arrays.asList("ASC")));
        _indicesRagKnbDoc.add(new TableInfo.Index("idx_created_by_uid", false, Arrays.asList("created_by_uid"), Arrays.asList("ASC")));
        final TableInfo _infoRagKnbDoc = new TableInfo("rag_knb_doc", _columnsRagKnbDoc, _foreignKeysRagKnbDoc, _indicesRagKnbDoc);
        final TableInfo _existingRagKnbDoc = TableInfo.read(db, "rag_knb_doc");
        if (!_infoRagKnbDoc.equals(_existingRagKnbDoc)) {
          return new RoomOpenHelper.ValidationResult(false, "rag_knb_doc(com.bd.ragdb.KnbDoc).\n"
                  + " Expected:\n" + _infoRagKnbDoc + "\n"
                  + " Found:\n" + _existingRagKnbDoc);
        }
        // Reached only when all eight tables matched their expected shapes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c00288430c477bcb46c61150348fc72b", "3525282e799df273bf11db13d61b9c1a");
    // Passes the context, the database name from the configuration and the RoomOpenHelper as
    // callback, so create, upgrade and open events reach the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration; the file is not opened here but on the first
    // request for a readable or writable database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // The true flag tells performClear that foreign keys exist among these tables (rag_ref and
    // rag_knb_local_snote), so the rows can be removed without a constraint failure from the
    // listed order.
    super.performClear(true, "rag_record", "rag_ref", "rag_knb_info", "rag_knb_order_info", "remote_keys", "local_snote_source_id", "rag_knb_local_snote", "rag_knb_doc");
  }

  /**
   * The order rows are kept by the KnbInfoDao, which holds their queries.
   */
  @Override
  public KnbInfoDao getKnbOrderDao() {
    // Both accessors return the same cached object, so a change to getKnbInfoDao also changes what
    // this returns.
    return getKnbInfoDao();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
    // The specs map is not read; no auto-migration here needs a spec.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // A new RagDbMigration1To2 is created on each call and is the only migration listed, alongside
    // the schema version 2 declared in the delegate.
    _autoMigrations.add(new RagDbMigration1To2());
    return _autoMigrations;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because no listed migration takes an AutoMigrationSpec.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports needing, letting
    // Room check that every required type converter was supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The implementations name their reporting methods differently (getDependencies,
    // requiredConverters, getRequiredConverters); each call is to the class that builds that DAO.
    _typeConvertersMap.put(RagRecordDao.class, RagRecordDaoImpl.getDependencies());
    _typeConvertersMap.put(KnbInfoDao.class, KnbDao.requiredConverters());
    _typeConvertersMap.put(RemoteKeyDao.class, RemoteKeyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(KnbSnoteDao.class, KnbLocalSnoteDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LocalSnoteDao.class, SnoteSourceDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RagKnbDocDao.class, RagKnbDocDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public KnbSnoteDao getKnbSnoteDao() {
    // Fast path without locking; once the volatile field is set, every later call returns the same
    // instance.
    if (localSnoteDao != null) {
      return localSnoteDao;
    } else {
      // Double-checked locking: the second null test inside the lock keeps two racing threads from
      // each building a KnbLocalSnoteDaoImpl.
      synchronized(this) {
        if(localSnoteDao == null) {
          localSnoteDao = new KnbLocalSnoteDaoImpl(this);
        }
        return localSnoteDao;
      }
    }
  }

  /**
   * Returns the RagKnbDocDao, built as RagKnbDocDaoImpl and stored in knbDao.
   */
  @Override
  public RagKnbDocDao getKnbDao() {
    // Same double-checked pattern as getKnbSnoteDao, locking on this database object.
    if (knbDao != null) {
      return knbDao;
    } else {
      synchronized(this) {
        if(knbDao == null) {
          knbDao = new RagKnbDocDaoImpl(this);
        }
        return knbDao;
      }
    }
  }

  @Override
  public KnbInfoDao getKnbInfoDao() {
    // The instance built here is also handed out by getKnbOrderDao.
    if (remoteKeysDao != null) {
      return remoteKeysDao;
    } else {
      synchronized(this) {
        if(remoteKeysDao == null) {
          // Built once under the lock; the same KnbDao then serves both the info and order
          // accessors.
          remoteKeysDao = new KnbDao(this);
        }
        return remoteKeysDao;
      }
    }
  }

  /**
   * Returns the LocalSnoteDao, built as SnoteSourceDaoImpl and stored in knbInfoDao.
   */
  @Override
  public LocalSnoteDao getLocalSnoteSourceIdDao() {
    // Same lazy pattern; the lock is shared with every other getter, so first calls to different
    // DAOs briefly wait on each other.
    if (knbInfoDao != null) {
      return knbInfoDao;
    } else {
      synchronized(this) {
        if(knbInfoDao == null) {
          knbInfoDao = new SnoteSourceDaoImpl(this);
        }
        return knbInfoDao;
      }
    }
  }

  @Override
  public RagRecordDao getRagRecordDao() {
    // Returns the cached RagRecordDao without locking once it exists.
    if (recordDao != null) {
      return recordDao;
    } else {
      synchronized(this) {
        if(recordDao == null) {
          // Created only if still null after taking the lock, so one RagRecordDaoImpl exists per
          // database object.
          recordDao = new RagRecordDaoImpl(this);
        }
        return recordDao;
      }
    }
  }

  @Override
  public RemoteKeyDao remoteKeyDao() {
    // Lazy, locked creation as in the other getters.
    if (docDao != null) {
      return docDao;
    } else {
      synchronized(this) {
        if(docDao == null) {
          // The RemoteKeyDao_Impl built here stays for the life of this database object.
          docDao = new RemoteKeyDao_Impl(this);
        }
        return docDao;
      }
    }
  }
}
