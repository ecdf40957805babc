/*
 * Stores the user's Optional rows through OrmLite, scoped to a phone number read from preferences
 * so each account sees only its own rows. Each public method opens the database through
 * SystemContext, works in a try block and closes it in finally, so calls stand alone and need no
 * order. Rows are matched on mobile plus code, and add, update and updateList create a row when
 * none matches. updateDrag writes descending sort values that queryByMobile reads back in the same
 * order.
 */
package cn.brirevio.artist.db.dao;

import android.content.Context;

import cn.brirevio.artist.config.SystemContext;
import cn.brirevio.artist.data.hq.Optional;
import cn.brirevio.artist.db.IDao;
import cn.brirevio.artist.utils.SharePrefUtils;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class OptionalDao implements IDao {

	private Context context;
	/**
	 * Read once in the constructor, so a later change to the stored phone number is not seen by
	 * this instance; falls back to "default" when none is stored.
	 */
	private String mobile;
	
	public OptionalDao(Context context) {
		super();
		this.context = context;
		mobile = SharePrefUtils.getString(context, "user_info", "phonenumber");
		if (mobile == null) {
			mobile = "default";
		}
	}
	
	/**
	 * Upserts by mobile and code. A match keeps its stored lid, sort, hostory and top, so only
	 * op's other fields change; otherwise op is created. Null input or an SQLException leaves
	 * result at -1 and gives false.
	 */
	public boolean add(Optional op) {
		if (op != null) {
			int result = -1;
			SystemContext.getInstance(context).openDB();
			try {
				Dao<Optional,Integer> dao = SystemContext.getInstance(context).getDatabaseHelper().getOptionalDao();
				List<Optional> list = dao.queryBuilder().where().eq("mobile", mobile).and().eq("code", op.getCode()).query();
				if (list != null && !list.isEmpty()) {
					Optional lOp = list.get(0);
					op.setLid(lOp.getLid());
					op.setMobile(mobile);
					op.setSort(lOp.getSort());
					op.setHostory(lOp.isHostory());
					op.setTop(lOp.getTop());
					result = dao.update(op);
				} else {
					op.setMobile(mobile);
					result = dao.create(op);
				}
			} catch (SQLException e) {
				System.out.println(e.getMessage());
			} finally {
				SystemContext.getInstance(context).closeDB();
			}
			return result>0;
		} else {
			return false;
		}
	}
	
	/**
	 * Unlike add, this copies the caller's sort, hostory and top onto the stored row and saves
	 * that row, leaving its other fields as stored; op is created when nothing matches.
	 */
	public boolean update(Optional op) {
		if (op != null) {
			int result = -1;
			SystemContext.getInstance(context).openDB();
			try {
				Dao<Optional,Integer> dao = SystemContext.getInstance(context).getDatabaseHelper().getOptionalDao();
				List<Optional> list = dao.queryBuilder().where().eq("mobile", mobile).and().eq("code", op.getCode()).query();
				if (list != null && !list.isEmpty()) {
					Optional lOp = list.get(0);
					lOp.setMobile(mobile);
					lOp.setSort(op.getSort());
					lOp.setHostory(op.isHostory());
					lOp.setTop(op.getTop());
					result = dao.update(lOp);
				} else {
					op.setMobile(mobile);
					result = dao.create(op);
				}
			} catch (SQLException e) {
				System.out.println(e.getMessage());
			} finally {
				SystemContext.getInstance(context).closeDB();
			}
			return result>0;
		} else {
			return false;
		}
	}
	
	/**
	 * Applies add's merge to each item within one open and close; results are ignored, and an
	 * SQLException stops the loop with earlier items already written.
	 */
	public void updateList(List<Optional> opList) {
		if (opList != null && !opList.isEmpty()) {
			SystemContext.getInstance(context).openDB();
			try {
				Dao<Optional,Integer> dao = SystemContext.getInstance(context).getDatabaseHelper().getOptionalDao();
				for (int i = 0; i < opList.size(); i++) {
					Optional op = opList.get(i);
					List<Optional> list = dao.queryBuilder().where().eq("code", opList.get(i).getCode()).and().eq("mobile", mobile).query();
					if (list != null && !list.isEmpty()) {
						Optional lOp = list.get(0);
						op.setLid(lOp.getLid());
						op.setMobile(mobile);
						op.setSort(lOp.getSort());
						op.setHostory(lOp.isHostory());
						op.setTop(lOp.getTop());
						dao.update(op);
					} else {
						op.setMobile(mobile);
						dao.create(op);
					}
				}
			} catch (SQLException e) {
				System.out.println(e.getMessage());
			} finally {
				SystemContext.getInstance(context).closeDB();
			}
		}
	}
	
	/**
	 * Highest sort first; null when the query throws.
	 */
	public List<Optional> queryByMobile() {
		SystemContext.getInstance(context).openDB();
		List<Optional> list = null;
		try {
			Dao<Optional,Integer> dao = SystemContext.getInstance(context).getDatabaseHelper().getOptionalDao();
			list = dao.queryBuilder().orderBy("sort", false).where().eq("mobile", mobile).query();
		}catch (SQLException e) {
			System.out.println(e.getMessage());
		}finally{
			SystemContext.getInstance(context).closeDB();
		}
		return list;
	}
	
	/**
	 * OrmLite deletes by the entity's id, so mobile is not checked here.
	 */
	public boolean delete(Optional optional) {
		SystemContext.getInstance(context).openDB();
		int result = -1;
		try {
			Dao<Optional,Integer> dao = SystemContext.getInstance(context).getDatabaseHelper().getOptionalDao();
			result = dao.delete(optional);
		} catch (SQLException e) {
			System.out.println(e.getMessage());
		} finally {
			SystemContext.getInstance(context).closeDB();
		}
		return result>0;
	}
	
	/**
	 * Removes only the first row matching code and mobile; false when there is none.
	 */
	public boolean deleteByCode(String code) {
		SystemContext.getInstance(context).openDB();
		int result = -1;
		try {
			Dao<Optional,Integer> dao = SystemContext.getInstance(context).getDatabaseHelper().getOptionalDao();
			List<Optional> list = dao.queryBuilder().where().eq("code", code).and().eq("mobile", mobile).query();
			if (list != null && !list.isEmpty()) {
				result = dao.delete(list.get(0));
			}
		} catch (SQLException e) {
			System.out.println(e.getMessage());
		} finally {
			SystemContext.getInstance(context).closeDB();
		}
		return result>0;
	}
	
	/**
	 * True only if every item deleted at least one row; an SQLException ends the loop, so the
	 * count falls short.
	 */
	public boolean deleteList(List<Optional> deletes) {
		if (deletes != null && !deletes.isEmpty()) {
			SystemContext.getInstance(context).openDB();
			int result = 0;
			try {
				Dao<Optional,Integer> dao = SystemContext.getInstance(context).getDatabaseHelper().getOptionalDao();
				for (int i = 0; i < deletes.size(); i++) {
					if (dao.delete(deletes.get(i)) > 0) {
						result++;
					}
				}
			} catch (SQLException e) {
				System.out.println(e.getMessage());
			} finally {
				SystemContext.getInstance(context).closeDB();
			}
			return result == deletes.size();
		} else {
			return false;
		}
	}	
	/**
	 * Assigns descending sort values, e.g. three items get 3, 2, 1, so queryByMobile returns them
	 * in list order. Each item goes through update, which opens and closes the database per item
	 * and creates missing rows.
	 */
	public boolean updateDrag(List<Optional> list){
		if (list != null && !list.isEmpty()) {
			int count = 0;
			int size = list.size();
			for (int i = 0; i < list.size(); i++) {
				Optional optional = list.get(i);
				
				optional.setSort(size - i);
				if (update(optional)) {
					count++;
				}
			}
			
			return count == size;
		}
		
		return false;
	}
	
}
