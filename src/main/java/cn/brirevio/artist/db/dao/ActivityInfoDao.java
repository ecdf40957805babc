/*
 * Reads and writes cached activity records. Each method opens the database through the shared
 * SystemContext and takes the activity Dao from its DatabaseHelper. It does its query or write and
 * closes the database in finally, so the database is closed again even after an error.
 * SQLExceptions are only printed, so callers see a false result or a null list instead of an
 * exception.
 */
package cn.brirevio.artist.db.dao;

import android.content.Context;

import cn.brirevio.artist.config.SystemContext;
import cn.brirevio.artist.data.activity.RecentlyActivityInfo;
import cn.brirevio.artist.db.DatabaseHelper;
import cn.brirevio.artist.db.IDao;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class ActivityInfoDao implements IDao {

    private Context context;

    public ActivityInfoDao(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when ORMLite reports at least one changed row. A record whose id matches
     * no row gives 0, and a failure leaves -1; both yield false.
     */
    public boolean update(RecentlyActivityInfo activityInfo) {

        SystemContext.getInstance(context).openDB();
        int create = -1;
        try {
            DatabaseHelper helper = SystemContext.getInstance(context).getDatabaseHelper();
            Dao<RecentlyActivityInfo, Integer> activityDao = helper.getActivityDao();
            create = activityDao.update(activityInfo);
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        } finally {
            SystemContext.getInstance(context).closeDB();
        }
        return create > 0;
    }

    /**
     * Inserts only the records whose id is not yet stored; existing rows are left as they are.
     * Each item costs one query plus a possible insert, and an error stops the loop, keeping the
     * inserts already made.
     */
    public void updateList(List<RecentlyActivityInfo> activityInfos) {

        if (activityInfos == null || activityInfos.isEmpty()) {
            return;
        }
        SystemContext.getInstance(context).openDB();
        try {
            DatabaseHelper helper = SystemContext.getInstance(context).getDatabaseHelper();
            Dao<RecentlyActivityInfo, Integer> activityDao = helper.getActivityDao();
            for (int i = 0; i < activityInfos.size(); i++) {
                List<RecentlyActivityInfo> ls = activityDao.queryBuilder()
                        .where()
                        .eq("id", activityInfos.get(i).getId()).query();
                if (ls == null || ls.isEmpty()) {
                    activityDao.create(activityInfos.get(i));
                }
            }
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        } finally {
            SystemContext.getInstance(context).closeDB();
        }
    }


    /**
     * Newest first by create_time. The result is an empty list when the table has no rows and null
     * when the query fails.
     */
    public List<RecentlyActivityInfo> queryRecentlyActivity() {

        SystemContext.getInstance(context).openDB();
        List<RecentlyActivityInfo> list = null;
        try {
            DatabaseHelper helper = SystemContext.getInstance(context).getDatabaseHelper();
            Dao<RecentlyActivityInfo, Integer> articleDao = helper.getActivityDao();
            list = articleDao.queryBuilder().orderBy("create_time", false).query();

        } catch (SQLException e) {
            System.out.println(e.getMessage());
        } finally {
            SystemContext.getInstance(context).closeDB();
        }
        return list;
    }
}
