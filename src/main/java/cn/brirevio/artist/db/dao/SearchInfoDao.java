/*
 * Keeps a search history with one SearchInfo row per symbol and returns it newest id first,
 * flagging each entry MemoneyManager reports as optional. Each method opens and closes the
 * database itself.
 */
package cn.brirevio.artist.db.dao;

import android.content.Context;

import cn.brirevio.artist.base.MemoneyManager;
import cn.brirevio.artist.config.SystemContext;
import cn.brirevio.artist.data.hq.SearchInfo;
import cn.brirevio.artist.db.IDao;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class SearchInfoDao implements IDao {
	private Context context;

	public SearchInfoDao(Context context) {
		super();
		this.context = context;

	}

	/**
	 * Inserts only when no row has this symbol; an existing symbol or an SQLException returns
	 * false.
	 */
	public boolean add(SearchInfo info) {
		SystemContext.getInstance(context).openDB();
		int result = -1;
		try {
			Dao<SearchInfo, Integer> dao = SystemContext.getInstance(context)
					.getDatabaseHelper().getSearchDao();
			List<SearchInfo> list = dao.queryBuilder().where()
					.eq("symbol", info.getSymbol()).query();
			if (list == null || list.isEmpty()) {
				result = dao.create(info);
			}

		} catch (SQLException e) {
			System.out.println(e.getMessage());
		} finally {
			SystemContext.getInstance(context).closeDB();
		}

		return result > 0;
	}

	public List<SearchInfo> query() {
		SystemContext.getInstance(context).openDB();
		List<SearchInfo> list = null;
		try {
			Dao<SearchInfo, Integer> dao = SystemContext.getInstance(context)
					.getDatabaseHelper().getSearchDao();
			list = dao.queryBuilder().orderBy("lid", false).query();
		} catch (SQLException e) {
			System.out.println(e.getMessage());
		} finally {
			SystemContext.getInstance(context).closeDB();
		}
		// The flag is set on the returned objects only and not written back; a null or empty list
		// is returned as is.
		if (list != null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				if (MemoneyManager.isOptional(list.get(i).getSymbol()) != null) {
					list.get(i).isOptional = true;
				}
			}
			return list;
		}

		return list;
	}

}
