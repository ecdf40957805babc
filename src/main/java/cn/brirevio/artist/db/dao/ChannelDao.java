/*
 * Persists the user's channel choices in the shared database, opening it through SystemContext and
 * closing it in finally for each call. Saving marks every given channel as selected = 1, inserting
 * new ones and flipping stored ones to selected. Reads filter on that flag, and deleteAll clears
 * the table through DatabaseHelper.
 */
package cn.brirevio.artist.db.dao;

import android.content.Context;

import cn.brirevio.artist.config.SystemContext;
import cn.brirevio.artist.data.ChannelItem;
import cn.brirevio.artist.db.DatabaseHelper;
import cn.brirevio.artist.db.IDao;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class ChannelDao implements IDao {

    private Context context;

    public ChannelDao(Context context) {
        this.context = context;
    }


    /**
     * Every channel in the list ends up stored with selected = 1. An item with a null id is
     * inserted directly. For an item whose id is already stored, only the stored row's flag is
     * changed, so the other fields passed in are not written. An unknown id is inserted as given,
     * with the flag set.
     */
    public void saveUserChannelList(List<ChannelItem> list) {
        if (null == list || list.isEmpty()) {
            return;
        }
        SystemContext.getInstance(context).openDB();
        try {
            DatabaseHelper helper = SystemContext.getInstance(context).getDatabaseHelper();
            Dao<ChannelItem, Integer> dao = helper.getChannelDao();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).id == null) {
                    list.get(i).selected = 1;
                    dao.create(list.get(i));
                } else {
                    List<ChannelItem> opions = dao.queryBuilder()
                            .where()
                            .eq("id", list.get(i).getId()).query();
                    if (null != opions && !opions.isEmpty()) {
                        ChannelItem item = opions.get(0);
                        // Skips the write when the stored row is already selected, avoiding a
                        // needless update.
                        if (item.selected.intValue() != 1) {
                            item.selected = 1;
                            dao.update(item);
                        }
                    } else {
                        ChannelItem item = list.get(i);
                        item.selected = 1;
                        dao.create(item);
                    }
                }

            }
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        } finally {
            SystemContext.getInstance(context).closeDB();
        }
    }

    /**
     * Filters on the selected column, so queryList(1) returns the channels saved by
     * saveUserChannelList. Returns null if the query fails.
     */
    public List<ChannelItem> queryList(int selected) {
        SystemContext.getInstance(context).openDB();
        List<ChannelItem> list = null;
        try {
            DatabaseHelper helper = SystemContext.getInstance(context).getDatabaseHelper();
            Dao<ChannelItem, Integer> dao = helper.getChannelDao();
            list = dao.queryBuilder()
                    .where()
                    .eq("selected", selected)
                    .query();

        } catch (SQLException e) {
            System.out.println(e.getMessage());
        } finally {
            SystemContext.getInstance(context).closeDB();
        }
        return list;
    }

    /**
     * Errors inside deleteAllChannel are already swallowed there, and the database is closed in
     * finally either way.
     */
    public void deleteAll() {
        SystemContext.getInstance(context).openDB();
        try {
            DatabaseHelper helper = SystemContext.getInstance(context).getDatabaseHelper();
            helper.deleteAllChannel();
        } catch (Exception e) {
            return;
        }finally {
            SystemContext.getInstance(context).closeDB();
        }
    }
}
