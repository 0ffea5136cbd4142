/*
 * Defines the Room database for six tables: it supplies the schema SQL, the schema check run on
 * open, change tracking and one shared instance of each DAO. Room calls createOpenDelegate to get
 * the open callbacks: createAllTables builds a fresh database at version 19, onValidateSchema
 * compares each live table against its expected shape, and onOpen starts invalidation tracking.
 * The six table names appear in createAllTables, dropAllTables, createInvalidationTracker and
 * clearAllTables, and all four lists must stay in step when a table is added or renamed. Each DAO
 * getter builds its implementation on first call and caches it for the life of this database
 * object.
 */
package com.lanlevio.language.translator.free.speak.translate.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field starts null and is assigned at most once by its getter while holding this
  // object's lock; volatile lets the getter's unlocked fast-path read see an instance fully built
  // by another thread.
  private volatile PremDao _premDao;

  private volatile SettingsDao _settingsDao;

  private volatile OptionUsageDao _optionUsageDao;

  private volatile ConversationDao _conversationDao;

  private volatile HistoryDao _historyDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Version 19 is compared with the version stored in the database file to decide whether
    // migrations run. The first hash is written to room_master_table and checked on open, so a
    // schema change without a version bump is caught. The second hash is an older-format identity
    // that Room also accepts as a match.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(19, "06d13942de721e2c8c524841512fa657", "c4cbb383e5386df75aa2d32b81fdb79c") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `prem` (`id` INTEGER NOT NULL, `prIdNeeded` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `translateSettings` (`id` INTEGER NOT NULL, `translateWidgetIsRunning` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // camera_usage and history use AUTOINCREMENT, so SQLite never reuses the id of a deleted
        // row in those tables, unlike the other integer-keyed tables.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `camera_usage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `launchDate` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `fast_translation_usage` (`id` INTEGER NOT NULL, `launchCount` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // ConversationTranslateData is keyed by a TEXT id, so uniqueness depends on the string the
        // caller stores; listTranslateData is held in a single TEXT column.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ConversationTranslateData` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `fromLang` TEXT NOT NULL, `toLang` TEXT NOT NULL, `timeSave` INTEGER NOT NULL, `listTranslateData` TEXT NOT NULL, `viewTypeId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `inputLanguageCode` TEXT NOT NULL, `inputLanguageRegion` TEXT NOT NULL, `inputText` TEXT NOT NULL, `outputLanguageCode` TEXT NOT NULL, `outputLanguageRegion` TEXT NOT NULL, `outputText` TEXT NOT NULL, `saveData` INTEGER NOT NULL, `viewTypeId` INTEGER NOT NULL)");
        // room_master_table holds one row, with id 42, that carries the identity hash. Room reads
        // it back on later opens to confirm that the file matches this schema. INSERT OR REPLACE
        // keeps it to a single row even if createAllTables runs again.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '06d13942de721e2c8c524841512fa657')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // room_master_table is not dropped here; when the tables are recreated, createAllTables
        // overwrites its row.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `prem`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `translateSettings`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `camera_usage`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `fast_translation_usage`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ConversationTranslateData`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `history`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Registers the tables named in createInvalidationTracker with this connection, so that
        // later writes notify observers of those tables.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Drops any full-text-search sync triggers before migration statements run; none of the
        // six tables here is a virtual FTS table.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Each expected column is built as TableInfo.Column(name, type, notNull,
        // primaryKeyPosition, default, origin). Here id has position 1, the first and only
        // primary-key column, and prIdNeeded has 0, meaning it is not part of the key. The map is
        // sized to the column count, which is 2.
        final Map<String, TableInfo.Column> _columnsPrem = new HashMap<String, TableInfo.Column>(2);
        _columnsPrem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrem.put("prIdNeeded", new TableInfo.Column("prIdNeeded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPrem = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPrem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrem = new TableInfo("prem", _columnsPrem, _foreignKeysPrem, _indicesPrem);
        final TableInfo _existingPrem = TableInfo.read(connection, "prem");
        // Checks stop at the first mismatching table, taken in the order prem, translateSettings,
        // camera_usage, fast_translation_usage, ConversationTranslateData, history. The message
        // therefore names only that one table, with its expected and found shapes.
        if (!_infoPrem.equals(_existingPrem)) {
          return new RoomOpenDelegate.ValidationResult(false, "prem(com.lanlevio.language.translator.free.speak.translate.database.Prem).\n"
                  + " Expected:\n" + _infoPrem + "\n"
                  + " Found:\n" + _existingPrem);
        }
        // translateSettings, camera_usage and fast_translation_usage follow the same two-column
        // pattern: an INTEGER id as the sole key plus one NOT NULL INTEGER column.
        final Map<String, TableInfo.Column> _columnsTranslateSettings = new HashMap<String, TableInfo.Column>(2);
        _columnsTranslateSettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslateSettings.put("translateWidgetIsRunning", new TableInfo.Column("translateWidgetIsRunning", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTranslateSettings = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTranslateSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTranslateSettings = new TableInfo("translateSettings", _columnsTranslateSettings, _foreignKeysTranslateSettings, _indicesTranslateSettings);
        final TableInfo _existingTranslateSettings = TableInfo.read(connection, "translateSettings");
        if (!_infoTranslateSettings.equals(_existingTranslateSettings)) {
          return new RoomOpenDelegate.ValidationResult(false, "translateSettings(com.lanlevio.language.translator.free.speak.translate.database.TranslationSettingsDB).\n"
                  + " Expected:\n" + _infoTranslateSettings + "\n"
                  + " Found:\n" + _existingTranslateSettings);
        }
        final Map<String, TableInfo.Column> _columnsCameraUsage = new HashMap<String, TableInfo.Column>(2);
        _columnsCameraUsage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraUsage.put("launchDate", new TableInfo.Column("launchDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCameraUsage = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCameraUsage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCameraUsage = new TableInfo("camera_usage", _columnsCameraUsage, _foreignKeysCameraUsage, _indicesCameraUsage);
        final TableInfo _existingCameraUsage = TableInfo.read(connection, "camera_usage");
        if (!_infoCameraUsage.equals(_existingCameraUsage)) {
          return new RoomOpenDelegate.ValidationResult(false, "camera_usage(com.lanlevio.language.translator.free.speak.translate.database.CameraUsageDB).\n"
                  + " Expected:\n" + _infoCameraUsage + "\n"
                  + " Found:\n" + _existingCameraUsage);
        }
        final Map<String, TableInfo.Column> _columnsFastTranslationUsage = new HashMap<String, TableInfo.Column>(2);
        _columnsFastTranslationUsage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFastTranslationUsage.put("launchCount", new TableInfo.Column("launchCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysFastTranslationUsage = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesFastTranslationUsage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFastTranslationUsage = new TableInfo("fast_translation_usage", _columnsFastTranslationUsage, _foreignKeysFastTranslationUsage, _indicesFastTranslationUsage);
        final TableInfo _existingFastTranslationUsage = TableInfo.read(connection, "fast_translation_usage");
        if (!_infoFastTranslationUsage.equals(_existingFastTranslationUsage)) {
          return new RoomOpenDelegate.ValidationResult(false, "fast_translation_usage(com.lanlevio.language.translator.free.speak.translate.database.FastTranslationUsage).\n"
                  + " Expected:\n" + _infoFastTranslationUsage + "\n"
                  + " Found:\n" + _existingFastTranslationUsage);
        }
        // Seven columns, with only id in the key. Every entry expects notNull true, so a file
        // where, say, name or listTranslateData were nullable would fail here.
        final Map<String, TableInfo.Column> _columnsConversationTranslateData = new HashMap<String, TableInfo.Column>(7);
        _columnsConversationTranslateData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTranslateData.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTranslateData.put("fromLang", new TableInfo.Column("fromLang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTranslateData.put("toLang", new TableInfo.Column("toLang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTranslateData.put("timeSave", new TableInfo.Column("timeSave", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTranslateData.put("listTranslateData", new TableInfo.Column("listTranslateData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTranslateData.put("viewTypeId", new TableInfo.Column("viewTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysConversationTranslateData = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesConversationTranslateData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConversationTranslateData = new TableInfo("ConversationTranslateData", _columnsConversationTranslateData, _foreignKeysConversationTranslateData, _indicesConversationTranslateData);
        final TableInfo _existingConversationTranslateData = TableInfo.read(connection, "ConversationTranslateData");
        if (!_infoConversationTranslateData.equals(_existingConversationTranslateData)) {
          return new RoomOpenDelegate.ValidationResult(false, "ConversationTranslateData(com.lanlevio.language.translator.free.speak.translate.database.ConversationTranslateData).\n"
                  + " Expected:\n" + _infoConversationTranslateData + "\n"
                  + " Found:\n" + _existingConversationTranslateData);
        }
        // The nine expected columns mirror the history CREATE statement column for column; a field
        // change must update both places or every open will fail validation.
        final Map<String, TableInfo.Column> _columnsHistory = new HashMap<String, TableInfo.Column>(9);
        _columnsHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("inputLanguageCode", new TableInfo.Column("inputLanguageCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("inputLanguageRegion", new TableInfo.Column("inputLanguageRegion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("inputText", new TableInfo.Column("inputText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("outputLanguageCode", new TableInfo.Column("outputLanguageCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("outputLanguageRegion", new TableInfo.Column("outputLanguageRegion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("outputText", new TableInfo.Column("outputText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("saveData", new TableInfo.Column("saveData", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("viewTypeId", new TableInfo.Column("viewTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysHistory = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistory = new TableInfo("history", _columnsHistory, _foreignKeysHistory, _indicesHistory);
        final TableInfo _existingHistory = TableInfo.read(connection, "history");
        if (!_infoHistory.equals(_existingHistory)) {
          return new RoomOpenDelegate.ValidationResult(false, "history(com.lanlevio.language.translator.free.speak.translate.database.HistoryDB).\n"
                  + " Expected:\n" + _infoHistory + "\n"
                  + " Found:\n" + _existingHistory);
        }
        // Reached only when all six tables match; the null message means there is no error to
        // report.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views. The six names
    // must match the table names exactly, since observers subscribe by those names.
    final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "prem", "translateSettings", "camera_usage", "fast_translation_usage", "ConversationTranslateData", "history");
  }

  @Override
  public void clearAllTables() {
    super.performClear(false, "prem", "translateSettings", "camera_usage", "fast_translation_usage", "ConversationTranslateData", "history");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, so Room can check
    // that matching converters were supplied when the database is built.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PremDao.class, PremDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SettingsDao.class, SettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OptionUsageDao.class, OptionUsageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConversationDao.class, ConversationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HistoryDao.class, HistoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // There are no auto-migrations, so a new empty set is returned; getAutoMigrations below
    // likewise returns an empty list and ignores its argument.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public PremDao premDao() {
    // The unlocked fast path returns the cached DAO, so only the first calls enter the lock.
    // Inside it, the null check repeats so two racing threads do not build two instances. The same
    // pattern is used by every DAO getter below.
    if (_premDao != null) {
      return _premDao;
    } else {
      synchronized(this) {
        if(_premDao == null) {
          // The DAO is built against this database instance and cached in the field for the
          // object's lifetime.
          _premDao = new PremDao_Impl(this);
        }
        return _premDao;
      }
    }
  }

  @Override
  public SettingsDao settingsDao() {
    if (_settingsDao != null) {
      return _settingsDao;
    } else {
      synchronized(this) {
        if(_settingsDao == null) {
          _settingsDao = new SettingsDao_Impl(this);
        }
        return _settingsDao;
      }
    }
  }

  @Override
  public OptionUsageDao optionUsageDao() {
    if (_optionUsageDao != null) {
      return _optionUsageDao;
    } else {
      synchronized(this) {
        if(_optionUsageDao == null) {
          _optionUsageDao = new OptionUsageDao_Impl(this);
        }
        return _optionUsageDao;
      }
    }
  }

  // Named getConversationDao, unlike the other getters, because it overrides the abstract method
  // of that name in AppDatabase.
  @Override
  public ConversationDao getConversationDao() {
    if (_conversationDao != null) {
      return _conversationDao;
    } else {
      synchronized(this) {
        if(_conversationDao == null) {
          _conversationDao = new ConversationDao_Impl(this);
        }
        return _conversationDao;
      }
    }
  }

  @Override
  public HistoryDao historyDao() {
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDao_Impl(this);
        }
        return _historyDao;
      }
    }
  }
}
