/*
 * Implements the Room database for the language tables: it creates and drops five tables, checks
 * their live schema against the expected columns when the database is opened, and hands out one
 * DAO per table. Room calls createOpenDelegate to get the hooks for creating, opening, migrating
 * and validating the SQLite file, and createInvalidationTracker to learn which tables to watch for
 * changes. The DAO getters build their implementations lazily on first use, passing this database
 * to each, and then keep returning the same object.
 */
package com.brinotix.translator.languages.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.brinotix.translator.languages.database.dao.AiLanguageDao;
import com.brinotix.translator.languages.database.dao.AiLanguageDao_Impl;
import com.brinotix.translator.languages.database.dao.InputLanguageDao;
import com.brinotix.translator.languages.database.dao.InputLanguageDao_Impl;
import com.brinotix.translator.languages.database.dao.InputLanguageHistoryDao;
import com.brinotix.translator.languages.database.dao.InputLanguageHistoryDao_Impl;
import com.brinotix.translator.languages.database.dao.OutputLanguageDao;
import com.brinotix.translator.languages.database.dao.OutputLanguageDao_Impl;
import com.brinotix.translator.languages.database.dao.OutputLanguageHistoryDao;
import com.brinotix.translator.languages.database.dao.OutputLanguageHistoryDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LanguagesDatabase_Impl extends LanguagesDatabase {
  // Cached DAO instances, null until first requested; volatile so that a DAO published inside a
  // getter's synchronized block is seen fully constructed by threads reading it on the
  // unsynchronized fast path.
  private volatile InputLanguageDao _inputLanguageDao;

  private volatile InputLanguageHistoryDao _inputLanguageHistoryDao;

  private volatile OutputLanguageDao _outputLanguageDao;

  private volatile OutputLanguageHistoryDao _outputLanguageHistoryDao;

  private volatile AiLanguageDao _aiLanguageDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Schema version 2; the first string is the same value createAllTables writes into
    // room_master_table, so a file created by this code records the identity it was built with.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(2, "6c14a523fbdce04020d57582e1600d07", "b113c185dcad88f2615ecbc5f284599a") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // IF NOT EXISTS lets this run on a file that already has some of the tables without
        // failing. input_language, output_language and ai_language declare a plain INTEGER primary
        // key, while the two history tables use AUTOINCREMENT, under which SQLite does not reuse
        // the ids of deleted rows.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `input_language` (`id` INTEGER NOT NULL, `languageCode` TEXT NOT NULL, `region` TEXT NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `input_language_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `languageCode` TEXT NOT NULL, `region` TEXT NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `output_language` (`id` INTEGER NOT NULL, `languageCode` TEXT NOT NULL, `region` TEXT NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `output_language_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `languageCode` TEXT NOT NULL, `region` TEXT NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ai_language` (`id` INTEGER NOT NULL, `languageCode` TEXT NOT NULL, `region` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Room's bookkeeping table; INSERT OR REPLACE keeps a single row under the fixed key,
        // overwriting any earlier identity value.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6c14a523fbdce04020d57582e1600d07')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Drops only the five entity tables; room_master_table stays, and createAllTables replaces
        // its row when the tables are rebuilt.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `input_language`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `input_language_history`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `output_language`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `output_language_history`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ai_language`");
      }

      // Empty: table creation happens in createAllTables, and no extra work runs after it.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Sets up the invalidation tracker on every open, using the table list from
        // createInvalidationTracker.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Before a migration runs, removes Room's full-text-search sync triggers so migration
        // steps can alter tables; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Each table is checked the same way: build the expected TableInfo and compare it with the
        // live one read by TableInfo.read. Column arguments are name, type, not-null, primary-key
        // position and default value; here id is primary-key column 1, languageCode and region are
        // NOT NULL text with position 0 (not part of the key), and there are no defaults, foreign
        // keys or indices.
        final Map<String, TableInfo.Column> _columnsInputLanguage = new HashMap<String, TableInfo.Column>(3);
        _columnsInputLanguage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInputLanguage.put("languageCode", new TableInfo.Column("languageCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInputLanguage.put("region", new TableInfo.Column("region", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysInputLanguage = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesInputLanguage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInputLanguage = new TableInfo("input_language", _columnsInputLanguage, _foreignKeysInputLanguage, _indicesInputLanguage);
        final TableInfo _existingInputLanguage = TableInfo.read(connection, "input_language");
        // Returns on the first mismatch, so later tables go unchecked; the message names the table
        // and its entity class and prints the expected and found definitions one after the other.
        if (!_infoInputLanguage.equals(_existingInputLanguage)) {
          return new RoomOpenDelegate.ValidationResult(false, "input_language(com.brinotix.translator.languages.database.entity.InputLanguageDb).\n"
                  + " Expected:\n" + _infoInputLanguage + "\n"
                  + " Found:\n" + _existingInputLanguage);
        }
        // Column definitions here are identical to input_language's; the AUTOINCREMENT difference
        // lives only in the CREATE statement.
        final Map<String, TableInfo.Column> _columnsInputLanguageHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsInputLanguageHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInputLanguageHistory.put("languageCode", new TableInfo.Column("languageCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInputLanguageHistory.put("region", new TableInfo.Column("region", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysInputLanguageHistory = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesInputLanguageHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInputLanguageHistory = new TableInfo("input_language_history", _columnsInputLanguageHistory, _foreignKeysInputLanguageHistory, _indicesInputLanguageHistory);
        final TableInfo _existingInputLanguageHistory = TableInfo.read(connection, "input_language_history");
        if (!_infoInputLanguageHistory.equals(_existingInputLanguageHistory)) {
          return new RoomOpenDelegate.ValidationResult(false, "input_language_history(com.brinotix.translator.languages.database.entity.InputLanguageHistoryDb).\n"
                  + " Expected:\n" + _infoInputLanguageHistory + "\n"
                  + " Found:\n" + _existingInputLanguageHistory);
        }
        final Map<String, TableInfo.Column> _columnsOutputLanguage = new HashMap<String, TableInfo.Column>(3);
        _columnsOutputLanguage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutputLanguage.put("languageCode", new TableInfo.Column("languageCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutputLanguage.put("region", new TableInfo.Column("region", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysOutputLanguage = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesOutputLanguage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOutputLanguage = new TableInfo("output_language", _columnsOutputLanguage, _foreignKeysOutputLanguage, _indicesOutputLanguage);
        final TableInfo _existingOutputLanguage = TableInfo.read(connection, "output_language");
        if (!_infoOutputLanguage.equals(_existingOutputLanguage)) {
          return new RoomOpenDelegate.ValidationResult(false, "output_language(com.brinotix.translator.languages.database.entity.OutputLanguageDb).\n"
                  + " Expected:\n" + _infoOutputLanguage + "\n"
                  + " Found:\n" + _existingOutputLanguage);
        }
        final Map<String, TableInfo.Column> _columnsOutputLanguageHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsOutputLanguageHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutputLanguageHistory.put("languageCode", new TableInfo.Column("languageCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutputLanguageHistory.put("region", new TableInfo.Column("region", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysOutputLanguageHistory = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesOutputLanguageHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOutputLanguageHistory = new TableInfo("output_language_history", _columnsOutputLanguageHistory, _foreignKeysOutputLanguageHistory, _indicesOutputLanguageHistory);
        final TableInfo _existingOutputLanguageHistory = TableInfo.read(connection, "output_language_history");
        if (!_infoOutputLanguageHistory.equals(_existingOutputLanguageHistory)) {
          return new RoomOpenDelegate.ValidationResult(false, "output_language_history(com.brinotix.translator.languages.database.entity.OutputLanguageHistoryDb).\n"
                  + " Expected:\n" + _infoOutputLanguageHistory + "\n"
                  + " Found:\n" + _existingOutputLanguageHistory);
        }
        final Map<String, TableInfo.Column> _columnsAiLanguage = new HashMap<String, TableInfo.Column>(3);
        _columnsAiLanguage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAiLanguage.put("languageCode", new TableInfo.Column("languageCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAiLanguage.put("region", new TableInfo.Column("region", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysAiLanguage = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesAiLanguage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAiLanguage = new TableInfo("ai_language", _columnsAiLanguage, _foreignKeysAiLanguage, _indicesAiLanguage);
        final TableInfo _existingAiLanguage = TableInfo.read(connection, "ai_language");
        if (!_infoAiLanguage.equals(_existingAiLanguage)) {
          return new RoomOpenDelegate.ValidationResult(false, "ai_language(com.brinotix.translator.languages.database.entity.AiLanguageDb).\n"
                  + " Expected:\n" + _infoAiLanguage + "\n"
                  + " Found:\n" + _existingAiLanguage);
        }
        // Reached only when all five tables match, so there is no message to report.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so only the five named tables are watched, and a write to
    // any of them invalidates queries that read it.
    final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "input_language","input_language_history","output_language","output_language_history","ai_language");
  }

  @Override
  public void clearAllTables() {
    // Deletes the rows of all five tables while leaving the tables and their schema in place.
    super.performClear(false, "input_language", "input_language_history", "output_language", "output_language_history", "ai_language");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keys each DAO interface to the converter classes its implementation declares, so Room can
    // check when the database is built that each required converter was supplied.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(InputLanguageDao.class, InputLanguageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InputLanguageHistoryDao.class, InputLanguageHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OutputLanguageDao.class, OutputLanguageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OutputLanguageHistoryDao.class, OutputLanguageHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AiLanguageDao.class, AiLanguageDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: no automatic migrations are declared, so no spec classes are required.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // This class contributes no automatic migrations for reaching version 2.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public InputLanguageDao inputLanguageDao() {
    // Double-checked lazy creation: the volatile read returns an existing DAO without locking;
    // otherwise the lock on this database lets only one thread create it, and the second null
    // check stops a thread that waited on the lock from replacing an instance another thread just
    // made. The other four getters follow the same pattern with their own fields.
    if (_inputLanguageDao != null) {
      return _inputLanguageDao;
    } else {
      synchronized(this) {
        if(_inputLanguageDao == null) {
          _inputLanguageDao = new InputLanguageDao_Impl(this);
        }
        return _inputLanguageDao;
      }
    }
  }

  @Override
  public InputLanguageHistoryDao inputLanguagesHistoryDao() {
    if (_inputLanguageHistoryDao != null) {
      return _inputLanguageHistoryDao;
    } else {
      synchronized(this) {
        if(_inputLanguageHistoryDao == null) {
          _inputLanguageHistoryDao = new InputLanguageHistoryDao_Impl(this);
        }
        return _inputLanguageHistoryDao;
      }
    }
  }

  @Override
  public OutputLanguageDao outputLanguageDao() {
    if (_outputLanguageDao != null) {
      return _outputLanguageDao;
    } else {
      synchronized(this) {
        if(_outputLanguageDao == null) {
          _outputLanguageDao = new OutputLanguageDao_Impl(this);
        }
        return _outputLanguageDao;
      }
    }
  }

  @Override
  public OutputLanguageHistoryDao outputLanguagesHistoryDao() {
    if (_outputLanguageHistoryDao != null) {
      return _outputLanguageHistoryDao;
    } else {
      synchronized(this) {
        if(_outputLanguageHistoryDao == null) {
          _outputLanguageHistoryDao = new OutputLanguageHistoryDao_Impl(this);
        }
        return _outputLanguageHistoryDao;
      }
    }
  }

  @Override
  public AiLanguageDao aiLanguageDao() {
    if (_aiLanguageDao != null) {
      return _aiLanguageDao;
    } else {
      synchronized(this) {
        if(_aiLanguageDao == null) {
          _aiLanguageDao = new AiLanguageDao_Impl(this);
        }
        return _aiLanguageDao;
      }
    }
  }
}
