/*
 * Caches articles locally using the same open, work and close-in-finally pattern through
 * SystemContext as the other DAOs, with SQLExceptions printed and swallowed. New articles are
 * added without duplicating stored ids, read back newest first in pages, and the table is emptied
 * once it grows past a threshold.
 */
package cn.brirevio.artist.db.dao;

import android.content.Context;

import cn.brirevio.artist.config.SystemContext;
import cn.brirevio.artist.data.article.Article;
import cn.brirevio.artist.db.DatabaseHelper;
import cn.brirevio.artist.db.IDao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class ArticleDao implements IDao {

    private Context context;

    public ArticleDao(Context context) {
        this.context = context;
    }

    /**
     * Insert-if-absent by id: an article already stored is not overwritten. An empty or null list
     * returns before the database is opened.
     */
    public void updateList(List<Article> articles) {

        if (articles == null || articles.isEmpty()) {
            return;
        }
        SystemContext.getInstance(context).openDB();
        try {
            DatabaseHelper helper = SystemContext.getInstance(context).getDatabaseHelper();
            Dao<Article, Integer> articleDao = helper.getArticleDao();
            for (int i = 0; i < articles.size(); i++) {
                List<Article> ls = articleDao.queryBuilder()
                        .where()
                        .eq("id", articles.get(i).getId()).query();
                if (ls == null || ls.isEmpty()) {
                    articleDao.create(articles.get(i));
                }
            }
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        } finally {
            SystemContext.getInstance(context).closeDB();
        }
    }

    /**
     * Orders by time descending and caps the row count, so pageSize 20 returns the 20 newest
     * articles. Returns null if the query fails.
     */
    public List<Article> queryRecentlyArticle(int pageSize) {

        SystemContext.getInstance(context).openDB();
        List<Article> list = null;
        try {
            DatabaseHelper helper = SystemContext.getInstance(context).getDatabaseHelper();
            Dao<Article, Integer> articleDao = helper.getArticleDao();
            list = articleDao.queryBuilder().limit((long) pageSize).orderBy("time", false).query();

        } catch (SQLException e) {
            System.out.println(e.getMessage());
        } finally {
            SystemContext.getInstance(context).closeDB();
        }
        return list;
    }

    /**
     * 删除
     */
    public void deleteUseless(){
        // Once the table holds more than 200 rows, the where-less DeleteBuilder removes every
        // article, not just the oldest. So 201 rows become 0, while exactly 200 are left
        // untouched.
        SystemContext.getInstance(context).openDB();
        try {
            DatabaseHelper helper = SystemContext.getInstance(context).getDatabaseHelper();
            Dao<Article, Integer> articleDao = helper.getArticleDao();
            long count = articleDao.countOf();

            if(count > 200){
                DeleteBuilder<Article, Integer> delBuilder = articleDao.deleteBuilder();
                delBuilder.delete();
            }

        } catch (SQLException e) {
            System.out.println(e.getMessage());
            return;
        } finally {
            SystemContext.getInstance(context).closeDB();
        }
    }

}
