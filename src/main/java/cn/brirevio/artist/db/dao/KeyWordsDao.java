/*
 * Keeps a short history of search keywords in the shared database, opening it through
 * SystemContext and closing it in finally on every call. New terms are added only when that exact
 * keyword text is not already stored. Reads return at most five entries, highest kid first, and
 * deleteAll empties the history table.
 */
package cn.brirevio.artist.db.dao;

import android.content.Context;

import cn.brirevio.artist.config.SystemContext;
import cn.brirevio.artist.data.article.search.KeyWords;
import cn.brirevio.artist.db.DatabaseHelper;
import cn.brirevio.artist.db.IDao;

import com.j256.ormlite.dao.Dao;
import com.sina.weibo.sdk.utils.LogUtil;

import java.sql.SQLException;
import java.util.List;

public class KeyWordsDao implements IDao {

    private Context context;
    /**
     * Maximum number of history entries that query() returns; older rows stay stored but are not
     * read.
     */
    private static final Long limitHistory = 5L;

    public KeyWordsDao(Context context) {
        this.context = context;
    }

    /**
     * Duplicates are matched on search_keyword text. Repeating a term inserts nothing, leaves the
     * existing row untouched and returns false. Only a newly created row returns true.
     */
    public boolean add(KeyWords info) {


        SystemContext.getInstance(context).openDB();

        int c = -1;
        try {
            DatabaseHelper helper = SystemContext.getInstance(context).getDatabaseHelper();
            Dao<KeyWords, Integer> dao = helper.getKeyWordsDao();

            List<KeyWords> lk = dao.queryBuilder()
                    .where()
                    .eq("search_keyword", info.getSearch_keyword())
                    .query();
            if (null == lk || lk.isEmpty()) {
                c = dao.create(info);
            }

        } catch (SQLException e) {
            System.out.println(e.getMessage());
        } finally {
            SystemContext.getInstance(context).closeDB();
        }
        return c > 0;
    }

    /**
     * Sorts by kid descending and keeps the first five, for example rows with kid 1 to 8 give 8,
     * 7, 6, 5, 4. Errors are logged and leave null.
     */
    public List<KeyWords> query() {
        SystemContext.getInstance(context).openDB();
        List<KeyWords> list = null;
        try {
            DatabaseHelper helper = SystemContext.getInstance(context).getDatabaseHelper();
            Dao<KeyWords, Integer> dao = helper.getKeyWordsDao();

            list = dao.queryBuilder().orderBy("kid", false).limit(limitHistory).query();

        } catch (SQLException e) {
            LogUtil.e("tag", e.getMessage());
        } finally {
            SystemContext.getInstance(context).closeDB();
        }
        return list;
    }

    /**
     * Delegates to deleteAllHistoryKeyWords, which swallows its own errors, so this method never
     * reports failure.
     */
    public void deleteAll(){
        SystemContext.getInstance(context).openDB();
        try {
            DatabaseHelper helper = SystemContext.getInstance(context).getDatabaseHelper();
            helper.deleteAllHistoryKeyWords();

        } catch (Exception e) {
            return;
        } finally {
            SystemContext.getInstance(context).closeDB();
        }
    }
}
