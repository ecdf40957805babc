/*
 * Stores bank records through the shared SystemContext database, opening it before and closing it
 * in finally for each call. Single records are added only when their id is new, while list saves
 * branch on b_id to either insert blindly or upsert by id. Reads return all rows sorted by b_id;
 * errors are printed or logged and swallowed.
 */
package cn.brirevio.artist.db.dao;

import android.content.Context;

import cn.brirevio.artist.config.SystemContext;
import cn.brirevio.artist.data.weipan.BankData;
import cn.brirevio.artist.db.DatabaseHelper;
import cn.brirevio.artist.db.IDao;

import com.j256.ormlite.dao.Dao;
import com.sina.weibo.sdk.utils.LogUtil;

import java.sql.SQLException;
import java.util.List;

public class BankDataDao implements IDao {

    private Context context;

    public BankDataDao(Context context) {
        this.context = context;
    }

    /**
     * Returns true only if a new row was created. When a row with the same id exists, nothing is
     * written and the result is false, as it is on any SQLException.
     */
    public boolean add(BankData data) {

        SystemContext.getInstance(context).openDB();
        int c = -1;
        try {
            DatabaseHelper helper = SystemContext.getInstance(context).getDatabaseHelper();
             Dao<BankData, Integer> dao = helper.getBankDataDao();
            List<BankData> lb = dao.queryBuilder().where().eq("id", data.getId()).query();
            if(lb == null || lb.isEmpty()){
                c = dao.create(data);
            }

        } catch (SQLException e) {
            System.out.println(e.getMessage());
        } finally {
            SystemContext.getInstance(context).closeDB();
        }
        return c > 0;
    }


    /**
     * For each item, a b_id of 0 means insert without any lookup. Any other b_id triggers a lookup
     * by id, not b_id, that updates the matching row or inserts one if none exists. For example,
     * an item with b_id 5 whose id is already stored is updated in place.
     */
    public void saveBankDatalList(List<BankData> list) {

        if (null == list || list.isEmpty()) {
            return;
        }
        SystemContext.getInstance(context).openDB();
        try {
            DatabaseHelper helper = SystemContext.getInstance(context).getDatabaseHelper();
            Dao<BankData, Integer> dao = helper.getBankDataDao();
            for (int i = 0; i < list.size(); i++) {
                if(list.get(i).getB_id() == 0){
                    dao.create(list.get(i));
                }else{
                    List<BankData> bs = dao.queryBuilder()
                            .where()
                            .eq("id", list.get(i).getId()).query();
                    if (null != bs && !bs.isEmpty()) {
                        BankData data = list.get(i);

                        dao.update(data);

                    } else {
                        BankData data = list.get(i);
                        dao.create(data);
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
     * Sorted by b_id descending. Failures are logged with the tag "tag" and leave the result null.
     */
    public List<BankData> query() {
        SystemContext.getInstance(context).openDB();
        List<BankData> list = null;
        try {
            DatabaseHelper helper = SystemContext.getInstance(context).getDatabaseHelper();
            Dao<BankData, Integer> dao = helper.getBankDataDao();

            list = dao.queryBuilder().orderBy("b_id", false).query();

        } catch (SQLException e) {
            LogUtil.e("tag", e.getMessage());
        } finally {
            SystemContext.getInstance(context).closeDB();
        }
        return list;
    }
}
