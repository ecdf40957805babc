/*
 * Keeps the user's channel list in the database through one shared manager built from a Context by
 * getManage. getUserChannel asks the DAO for the list with argument 1. If nothing comes back, it
 * resets the table to the built-in defaults and returns them. saveUserChannel and deleteAllChannel
 * pass straight through to ChannelDao.
 */
package cn.brirevio.artist.data;

import android.content.Context;
import android.database.SQLException;

import cn.brirevio.artist.db.dao.ChannelDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：频道管理管理类，辅助管理频道数据，与DB交互层面，管理数据
 */
public class ChannelManage {

    /**
     * Set on the first getManage call and reused after that, so the Context passed on later calls
     * is ignored.
     */
    public static ChannelManage channelManage;
    private ChannelDao channelDao;

    private boolean userExist = false;
    // 默认的用户选择频道列表
    public static List<ChannelItem> defaultUserChannels = new ArrayList<ChannelItem>();

    static {
        // The entries keep this order. getUserChannel hands out this same list object when the
        // table is empty, so a caller that changes the returned list also changes these defaults.
        defaultUserChannels.add(new ChannelItem(1, "最新", 1, 1));
        defaultUserChannels.add(new ChannelItem(2, "黄金", 2, 1, 2, 1));
        defaultUserChannels.add(new ChannelItem(3, "白银", 3, 1, 2, 3));
        defaultUserChannels.add(new ChannelItem(4, "原油", 4, 1, 2, 17));
        defaultUserChannels.add(new ChannelItem(5, "美元指数", 5, 1, 1, 16));
        defaultUserChannels.add(new ChannelItem(6, "欧元美元", 6, 1, 1, 2));
        defaultUserChannels.add(new ChannelItem(7, "美元日元", 7, 1, 1, 5));
        defaultUserChannels.add(new ChannelItem(8, "布林格", 8, 1, 3, 1));
    }

    /**
     * Private, so instances come only from getManage. A SQLException from building the DAO
     * propagates to the caller, and channelManage then stays null.
     */
    private ChannelManage(Context context) throws SQLException {
        channelDao = new ChannelDao(context);
    }

    /**
     * 获取管理类
     *
     * @throws SQLException
     */
    public static ChannelManage getManage(Context context) throws SQLException {
        // Creates the manager only while none exists.
        if (channelManage == null) {
            channelManage = new ChannelManage(context);
        }
        return channelManage;
    }


    /**
     * 清除所有的频道
     */
    public void deleteAllChannel() {
        channelDao.deleteAll();
    }


    /**
     * 获取用户的ChannelItem
     */
    public List<ChannelItem> getUserChannel() {
        // A null result and an empty list are treated alike: both lead to the reset below.
        List<ChannelItem> list = channelDao.queryList(1);
        if (list == null || list.isEmpty()) {
            // Rewrites the stored rows before the defaults are returned, so the next call finds
            // them in the database.
            initDefaultChannel();
            list = defaultUserChannels;
        }
        return list;
    }

    /**
     * 保存用户频道到数据库
     */
    public void saveUserChannel(List<ChannelItem> userList) {
        channelDao.saveUserChannelList(userList);
    }


    /**
     * 初始化数据库的表的默认数据
     */
    public void initDefaultChannel() {
        // Clears first, so rows present before the call are gone when the defaults are written.
        deleteAllChannel();
        saveUserChannel(defaultUserChannels);
    }

}
