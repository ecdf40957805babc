/*
 * Opens the local optional database and stores the optional groups. session() is the single entry
 * point, and ClassOptionalCache uses it too. saveGroups replaces the whole group table in one
 * step.
 */
package com.ixrelor.hq.dao;

import android.content.Context;

import com.ixrelor.base.AppContext;
import com.ixrelor.hq.bean.GroupBean;
import com.ixrelor.hq.dao.gen.DaoMaster;
import com.ixrelor.hq.dao.gen.DaoSession;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的自选分组（GROUP_BEAN 表，按服务端顺序）；库由本类按当前应用打开。
 */
public class ClassOptionalDao {

    private static Context dbContext;
    private static DaoSession session;

    static synchronized DaoSession session() {
        Context context = AppContext.getContext();
        // Reopens when the app context object changes, so a session is never kept for an older
        // context. IdentityScopeType.None makes each load build fresh objects instead of sharing
        // cached ones.
        if (session == null || dbContext != context) {
            dbContext = context;
            session = new DaoMaster(new DaoMaster.DevOpenHelper(context, "hq_optional.db").getWritableDb())
                    .newSession(IdentityScopeType.None);
        }
        return session;
    }

    /** 以 groups 替换本地的全部分组。 */
    public static void saveGroups(List<GroupBean> groups) {
        DaoSession s = session();
        s.runInTx(() -> {
            s.getGroupBeanDao().deleteAll();
            // A null list simply leaves the table empty.
            if (groups != null) s.getGroupBeanDao().insertInTx(groups);
        });
    }

    public static List<GroupBean> getAllGroups() {
        List<GroupBean> list = session().getGroupBeanDao().loadAll();
        // Never returns null, so callers can loop over the result directly.
        return list == null ? new ArrayList<>() : list;
    }
}
