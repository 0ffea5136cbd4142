/*
 * Defines the on-disk schema for three tables, ChatTable, CoinsTable and ChatHistory, and hands
 * out the DAOs that work on them. createOpenDelegate supplies the callbacks Room runs when the
 * database opens: create or drop the tables, check the live schema against the expected columns,
 * and attach the invalidation tracker. The same three table names are shared by the tracker,
 * clearAllTables and the validation step, so renaming a table means changing all of them together.
 * Each DAO accessor builds its DAO once per database object and caches it in a volatile field.
 */
package tordazo.chatgpt.data.db;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import tordazo.chatgpt.data.db.dao.ChatDao;
import tordazo.chatgpt.data.db.dao.ChatDao_Impl;
import tordazo.chatgpt.data.db.dao.ChatHistoryDao;
import tordazo.chatgpt.data.db.dao.ChatHistoryDao_Impl;
import tordazo.chatgpt.data.db.dao.CoinsDao;
import tordazo.chatgpt.data.db.dao.CoinsDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChatDatabase_Impl extends ChatDatabase {
    /**
     * Each DAO field is written at most once, inside synchronized(this). It is volatile so a
     * thread reading it outside the lock sees a fully built DAO.
     */
    private volatile ChatDao _chatDao;
    private volatile ChatHistoryDao _chatHistoryDao;
    private volatile CoinsDao _coinsDao;

    @Override // androidx.room.RoomDatabase
    protected RoomOpenDelegate createOpenDelegate() {
        // Schema version 2. The first hash string is the same one createAllTables writes into
        // room_master_table, so the identity stored in the file can be compared with this schema
        // on open.
        RoomOpenDelegate _openDelegate = new RoomOpenDelegate(2, "2f4993949a06a9b3d957df5376264184", "f8d32839a0573ae0a1a7557238042845") {
            @Override // androidx.room.RoomOpenDelegate
            public void createAllTables(SQLiteConnection connection) {
                // The id column is nullable with AUTOINCREMENT, so an insert without an id gets a
                // new, increasing row id from SQLite. The column name "Content" is capitalised,
                // and the validation map below must use that exact spelling.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ChatTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `Content` TEXT NOT NULL, `role` TEXT NOT NULL, `chatId` TEXT NOT NULL)");
                // Unlike ChatTable, this id is NOT NULL with no AUTOINCREMENT, so every insert
                // must supply its own id.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CoinsTable` (`id` INTEGER NOT NULL, `coins` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ChatHistory` (`id` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed row id 42 together with INSERT OR REPLACE keeps exactly one identity
                // row, however many times tables are created.
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2f4993949a06a9b3d957df5376264184')");
            }

            @Override // androidx.room.RoomOpenDelegate
            public void dropAllTables(SQLiteConnection connection) {
                // Only the three entity tables are dropped; room_master_table is left in place.
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ChatTable`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CoinsTable`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ChatHistory`");
            }

            @Override // androidx.room.RoomOpenDelegate
            public void onOpen(SQLiteConnection connection) {
                // Hooks the invalidation tracker to this connection so later writes to the tracked
                // tables can notify observers.
                ChatDatabase_Impl.this.internalInitInvalidationTracker(connection);
            }

            @Override // androidx.room.RoomOpenDelegate
            public void onPreMigrate(SQLiteConnection connection) {
                // Removes any FTS sync triggers before a migration runs. None of these tables is
                // FTS, so this only clears leftovers.
                DBUtil.dropFtsSyncTriggers(connection);
            }

            @Override // androidx.room.RoomOpenDelegate
            public void onPostMigrate(SQLiteConnection connection) {
            }

            @Override // androidx.room.RoomOpenDelegate
            public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
                // Column arguments are name, affinity, notNull, primary-key position, default
                // value and creation flag. For example, id here has notNull false and position 1,
                // which matches the nullable AUTOINCREMENT key in the CREATE statement.
                Map<String, TableInfo.Column> _columnsChatTable = new HashMap<>(4);
                _columnsChatTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsChatTable.put("Content", new TableInfo.Column("Content", "TEXT", true, 0, null, 1));
                _columnsChatTable.put("role", new TableInfo.Column("role", "TEXT", true, 0, null, 1));
                _columnsChatTable.put("chatId", new TableInfo.Column("chatId", "TEXT", true, 0, null, 1));
                Set<TableInfo.ForeignKey> _foreignKeysChatTable = new HashSet<>(0);
                Set<TableInfo.Index> _indicesChatTable = new HashSet<>(0);
                TableInfo _infoChatTable = new TableInfo("ChatTable", _columnsChatTable, _foreignKeysChatTable, _indicesChatTable);
                // Reads the schema that actually exists in the file. A missing table yields info
                // with no columns, so the equals check fails and the message shows both sides.
                TableInfo _existingChatTable = TableInfo.read(connection, "ChatTable");
                if (!_infoChatTable.equals(_existingChatTable)) {
                    // Returning a failed result stops validation at the first mismatched table,
                    // and the Expected/Found text is what Room reports.
                    return new RoomOpenDelegate.ValidationResult(false, "ChatTable(tordazo.chatgpt.data.db.entity.ChatEntity).\n Expected:\n" + _infoChatTable + "\n Found:\n" + _existingChatTable);
                }
                Map<String, TableInfo.Column> _columnsCoinsTable = new HashMap<>(2);
                // Here id has notNull true, because the CREATE statement declares it NOT NULL,
                // unlike ChatTable.
                _columnsCoinsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsCoinsTable.put("coins", new TableInfo.Column("coins", "INTEGER", true, 0, null, 1));
                Set<TableInfo.ForeignKey> _foreignKeysCoinsTable = new HashSet<>(0);
                Set<TableInfo.Index> _indicesCoinsTable = new HashSet<>(0);
                TableInfo _infoCoinsTable = new TableInfo("CoinsTable", _columnsCoinsTable, _foreignKeysCoinsTable, _indicesCoinsTable);
                TableInfo _existingCoinsTable = TableInfo.read(connection, "CoinsTable");
                if (!_infoCoinsTable.equals(_existingCoinsTable)) {
                    return new RoomOpenDelegate.ValidationResult(false, "CoinsTable(tordazo.chatgpt.data.db.entity.CoinsEntity).\n Expected:\n" + _infoCoinsTable + "\n Found:\n" + _existingCoinsTable);
                }
                Map<String, TableInfo.Column> _columnsChatHistory = new HashMap<>(2);
                // ChatHistory is keyed by a TEXT id. A non-null type of TEXT with position 1 must
                // match the PRIMARY KEY(`id`) clause.
                _columnsChatHistory.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsChatHistory.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                Set<TableInfo.ForeignKey> _foreignKeysChatHistory = new HashSet<>(0);
                Set<TableInfo.Index> _indicesChatHistory = new HashSet<>(0);
                TableInfo _infoChatHistory = new TableInfo("ChatHistory", _columnsChatHistory, _foreignKeysChatHistory, _indicesChatHistory);
                TableInfo _existingChatHistory = TableInfo.read(connection, "ChatHistory");
                if (!_infoChatHistory.equals(_existingChatHistory)) {
                    return new RoomOpenDelegate.ValidationResult(false, "ChatHistory(tordazo.chatgpt.data.db.entity.ChatHistoryEntity).\n Expected:\n" + _infoChatHistory + "\n Found:\n" + _existingChatHistory);
                }
                // Reached only when all three tables matched their expected definitions.
                return new RoomOpenDelegate.ValidationResult(true, null);
            }

            @Override // androidx.room.RoomOpenDelegate
            public void onCreate(SQLiteConnection connection) {
            }
        };
        return _openDelegate;
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no FTS shadow tables and no views that depend
        // on tables.
        Map<String, String> _shadowTablesMap = new HashMap<>(0);
        Map<String, Set<String>> _viewTables = new HashMap<>(0);
        // These names must match the tables created above, or observers of a table will never be
        // notified.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ChatTable", "CoinsTable", "ChatHistory");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Deletes the rows from all three tables but keeps their schema.
        super.performClear(false, "ChatTable", "CoinsTable", "ChatHistory");
    }

    @Override // androidx.room.RoomDatabase
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Maps each DAO interface to the type converters it needs, so Room can check at build time
        // that they were registered.
        _typeConvertersMap.put(ChatDao.class, ChatDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(CoinsDao.class, CoinsDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ChatHistoryDao.class, ChatHistoryDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
        // An empty set and an empty list below mean no automatic migrations are declared for this
        // schema.
        return _autoMigrationSpecsSet;
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return new ArrayList<>();
    }

    @Override // tordazo.chatgpt.data.db.ChatDatabase
    public ChatDao chatDao() {
        ChatDao chatDao;
        // Fast path without a lock: once set, the field never changes back to null.
        if (this._chatDao != null) {
            return this._chatDao;
        }
        synchronized (this) {
            // Checked again inside the lock because another thread may have created the DAO
            // between the first check and taking the lock. Without this second check, two
            // instances could be built.
            if (this._chatDao == null) {
                this._chatDao = new ChatDao_Impl(this);
            }
            // Copied to a local variable while still holding the lock, so the method returns the
            // value it saw there.
            chatDao = this._chatDao;
        }
        return chatDao;
    }

    @Override // tordazo.chatgpt.data.db.ChatDatabase
    public CoinsDao coinsDao() {
        CoinsDao coinsDao;
        // Same double-checked pattern as chatDao, guarding a single CoinsDao_Impl.
        if (this._coinsDao != null) {
            return this._coinsDao;
        }
        synchronized (this) {
            if (this._coinsDao == null) {
                this._coinsDao = new CoinsDao_Impl(this);
            }
            coinsDao = this._coinsDao;
        }
        return coinsDao;
    }

    @Override // tordazo.chatgpt.data.db.ChatDatabase
    public ChatHistoryDao chatHistoryDao() {
        ChatHistoryDao chatHistoryDao;
        // Same double-checked pattern for the history DAO. All three accessors lock on this
        // database object, so one accessor's first call can briefly block another's.
        if (this._chatHistoryDao != null) {
            return this._chatHistoryDao;
        }
        synchronized (this) {
            if (this._chatHistoryDao == null) {
                this._chatHistoryDao = new ChatHistoryDao_Impl(this);
            }
            chatHistoryDao = this._chatHistoryDao;
        }
        return chatHistoryDao;
    }
}
