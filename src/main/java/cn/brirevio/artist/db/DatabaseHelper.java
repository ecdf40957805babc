/*
 * Sets up the app's local SQLite database through ORMLite: onCreate creates eight entity tables,
 * and onUpgrade drops all eight and recreates them, so any version change discards every stored
 * row. The DAO classes get their typed Dao objects from the getter methods. Each getter asks
 * ORMLite once and caches the result in a field until close() clears it, so the next getter call
 * after close() fetches a fresh Dao. The table-clearing helpers empty rows but keep each schema in
 * place.
 */
package cn.brirevio.artist.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.brirevio.artist.data.ChannelItem;
import cn.brirevio.artist.data.activity.RecentlyActivityInfo;
import cn.brirevio.artist.data.article.Article;
import cn.brirevio.artist.data.article.search.KeyWords;
import cn.brirevio.artist.data.calendar.FinanceCalendar;
import cn.brirevio.artist.data.hq.Optional;
import cn.brirevio.artist.data.hq.SearchInfo;
import cn.brirevio.artist.data.weipan.BankData;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "ixrelor.db";
    /**
     * Raising this number makes the platform call onUpgrade on existing installs, which wipes all
     * eight tables rather than migrating them.
     */
    private static final int DATABASE_VERSION = 10;
    private Context context;

    /**
     * Cached DAOs: each starts null, is filled by its getter on first use and is set back to null
     * by close().
     */
    private Dao<Article, Integer> articleDao = null;
    private Dao<RecentlyActivityInfo, Integer> activityDao = null;
    private Dao<FinanceCalendar, Integer> financeDao = null;
    private Dao<Optional, Integer> optionalDao = null;
    private Dao<SearchInfo, Integer> searchDao = null;
    private Dao<KeyWords, Integer> keyWordsDao = null;
    private Dao<ChannelItem, Integer> channelDao = null;
    private Dao<BankData, Integer> bankDataDao = null;


    /**
     * The null argument means SQLite uses its default cursor factory.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {

        Log.i(DatabaseHelper.class.getName(), "onCreate");
        createTable();

    }

    /**
     * createTableIfNotExists means tables that already exist are skipped rather than failing. The
     * first SQLException is rethrown unchecked, which aborts onCreate, and through it onUpgrade,
     * and leaves later tables uncreated.
     */
    private void createTable() {
        try {
            TableUtils.createTableIfNotExists(connectionSource, Article.class);
            TableUtils.createTableIfNotExists(connectionSource, RecentlyActivityInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, FinanceCalendar.class);

            TableUtils.createTableIfNotExists(connectionSource, Optional.class);
            TableUtils.createTableIfNotExists(connectionSource, SearchInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, KeyWords.class);
            TableUtils.createTableIfNotExists(connectionSource, ChannelItem.class);

            TableUtils.createTableIfNotExists(connectionSource, BankData.class);

        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
            throw new RuntimeException(e);

        }
    }

    /**
     * 清空数据表
     */
    public void delTables() {
        // Deletes every row of the eight tables but keeps their schemas, unlike onUpgrade, which
        // drops them. If one clear fails, the tables cleared before it stay empty and the error is
        // rethrown unchecked.
        try {
            Log.i(DatabaseHelper.class.getName(), "onUpgrade");
            TableUtils.clearTable(connectionSource, Article.class);
            TableUtils.clearTable(connectionSource, RecentlyActivityInfo.class);
            TableUtils.clearTable(connectionSource, FinanceCalendar.class);

            TableUtils.clearTable(connectionSource, Optional.class);
            TableUtils.clearTable(connectionSource, SearchInfo.class);
            TableUtils.clearTable(connectionSource, KeyWords.class);
            TableUtils.clearTable(connectionSource, ChannelItem.class);

            TableUtils.clearTable(connectionSource, BankData.class);

        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't drop databases", e);
            throw new RuntimeException(e);
        }
    }


    /**
     * oldVersion and newVersion are never inspected, so every upgrade, for example from 9 to 10,
     * takes the same drop-everything path. Cached data such as articles, keywords and bank records
     * is lost and must be refetched.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {

        try {
            Log.i(DatabaseHelper.class.getName(), "onUpgrade");
            // The true flag tells ORMLite to ignore errors, so a table missing in the old schema
            // does not stop the upgrade.
            TableUtils.dropTable(connectionSource, Article.class, true);
            TableUtils.dropTable(connectionSource, RecentlyActivityInfo.class, true);
            TableUtils.dropTable(connectionSource, FinanceCalendar.class, true);

            TableUtils.dropTable(connectionSource, Optional.class, true);
            TableUtils.dropTable(connectionSource, SearchInfo.class, true);
            TableUtils.dropTable(connectionSource, KeyWords.class, true);
            TableUtils.dropTable(connectionSource, ChannelItem.class, true);

            TableUtils.dropTable(connectionSource, BankData.class, true);

            // Recreates all tables from the current entity classes once the old ones are gone.
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't drop databases", e);
            throw new RuntimeException(e);
        }

    }

    @Override
    public void close() {
        // Closes the underlying connection first, then drops the cached DAOs so no stale Dao bound
        // to the closed connection is handed out later.
        super.close();
        articleDao = null;
        activityDao = null;
        optionalDao = null;
        financeDao = null;
        channelDao = null;

        searchDao = null;
        keyWordsDao = null;
        bankDataDao = null;

    }

    /*=====================搜索================================*/

    public Dao<SearchInfo, Integer> getSearchDao() throws SQLException {

        // Lazy cache used by every getter here: the first call resolves the Dao through ORMLite's
        // getDao and later calls return the same instance until close() resets the field.
        if (searchDao == null) {
            searchDao = getDao(SearchInfo.class);
        }
        return searchDao;
    }

    public Dao<KeyWords, Integer> getKeyWordsDao() throws SQLException {

        if (keyWordsDao == null) {
            keyWordsDao = getDao(KeyWords.class);
        }
        return keyWordsDao;
    }

    public Dao<Article, Integer> getArticleDao() throws SQLException {

        if (articleDao == null) {
            articleDao = getDao(Article.class);
        }
        return articleDao;
    }

    public Dao<Optional, Integer> getOptionalDao() throws SQLException {

        if (optionalDao == null) {
            optionalDao = getDao(Optional.class);
        }
        return optionalDao;
    }


    public Dao<RecentlyActivityInfo, Integer> getActivityDao() throws SQLException {
        if (activityDao == null) {
            activityDao = getDao(RecentlyActivityInfo.class);
        }
        return activityDao;
    }


    public Dao<FinanceCalendar, Integer> getFinanceDao() throws SQLException {

        if (financeDao == null) {
            financeDao = getDao(FinanceCalendar.class);
        }
        return financeDao;
    }

    public Dao<ChannelItem, Integer> getChannelDao() throws SQLException {
        if (channelDao == null) {
            channelDao = getDao(ChannelItem.class);
        }
        return channelDao;
    }

    public Dao<BankData, Integer> getBankDataDao() throws SQLException {
        if (bankDataDao == null) {
            bankDataDao = getDao(BankData.class);
        }
        return bankDataDao;
    }

    /**
     * ============================================
     * 删除
     */
    public void deleteAllChannel(){
        // Empties the channel table. Any exception, not just SQLException, is swallowed, so the
        // caller cannot tell whether rows were removed.
        try{
            TableUtils.clearTable(connectionSource, ChannelItem.class);
        }catch (Exception e){
            return;
        }
    }

    /**
     * Same as deleteAllChannel but for the search-keyword history table, also swallowing every
     * exception.
     */
    public void deleteAllHistoryKeyWords(){
        try{
            TableUtils.clearTable(connectionSource, KeyWords.class);
        }catch (Exception e){
            return;
        }
    }
}
