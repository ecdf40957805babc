/*
 * Keeps the local copy of optional records and answers which local groups hold a symbol. Records
 * come in through saveAll. getFavoriteGroups joins them with the groups that ClassOptionalDao
 * stores, so both tables must be refreshed for the answer to be current.
 */
package com.ixrelor.hq.dao;

import com.ixrelor.hq.bean.ClassOptionalInfo;
import com.ixrelor.hq.bean.GroupBean;
import com.ixrelor.hq.dao.gen.ClassOptionalInfoDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地的自选记录（CLASS_OPTIONAL_INFO 表）：每行为某分组中的一个品种，取自选列表时整体刷新。
 */
public class ClassOptionalCache {

    private static ClassOptionalInfoDao dao() {
        return ClassOptionalDao.session().getClassOptionalInfoDao();
    }

    /** 以 rows 替换本地的全部自选记录。 */
    public static void saveAll(List<ClassOptionalInfo> rows) {
        // The delete and the insert run in one transaction, so a failure during the insert rolls
        // back the delete and keeps the old rows.
        ClassOptionalDao.session().runInTx(() -> {
            dao().deleteAll();
            dao().insertOrReplaceInTx(rows);
        });
    }

    public static void clear() {
        dao().deleteAll();
    }

    public static List<ClassOptionalInfo> getAll() {
        return dao().loadAll();
    }

    public static List<ClassOptionalInfo> queryBySymbol(String symbol) {
        return dao().queryBuilder().where(ClassOptionalInfoDao.Properties.Symbol.eq(symbol)).list();
    }

    /** 含有该品种的本地分组。 */
    public static List<GroupBean> getFavoriteGroups(String symbol) {
        List<GroupBean> groups = new ArrayList<>();
        List<ClassOptionalInfo> rows = queryBySymbol(symbol);
        for (GroupBean group : ClassOptionalDao.getAllGroups()) {
            for (ClassOptionalInfo row : rows) {
                // A row links a symbol to a group through optional_grouping_id. The break lists
                // each group once even if the symbol appears in it twice. Groups come out in
                // stored group order.
                if (row.getOptional_grouping_id() == group.getId()) {
                    groups.add(group);
                    break;
                }
            }
        }
        return groups;
    }
}
