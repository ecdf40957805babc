/*
 * Holds the integer codes that menu items carry in their type field, which screens such as the
 * account settings list switch on to decide what a tapped row does. The constants are grouped by
 * screen under banner comments. Every value from 0 through 44 is used exactly once, so a code is
 * unique across screens, and a new code should take an unused number such as 45.
 */
package com.ixrelor.account.bean.config;

public class MenuConfig {
    /**
     * ===============================================Me模块================================================
     */
    final public static int TYPE_WALLET = 0;
    final public static int TYPE_COUPONS = 1;
    final public static int TYPE_COLLECTIONS = 2;
    final public static int TYPE_ORDER = 3;
    final public static int TYPE_SUBSCRIBE = 4;
    final public static int TYPE_ABOUT_US = 5;
    final public static int TYPE_CONTACTS_US = 6;
    final public static int TYPE_INVITE_FRIENDS = 7;
    final public static int TYPE_SOFT_DOWNLOAD = 8;
    final public static int TYPE_WALLET_ZFB = 9;
    /**
     * Sits in this first group yet has value 34, between the settings group's 33 and 35, so
     * numeric order does not follow group order.
     */
    final public static int TYPE_TRADE_PREFERENCE = 34;

    /**
     * ===========================================AccountSetAct模块=======================================
     */
    final public static int TYPE_ACCOUNT_SET_PHONE = 10;
    /**
     * In the account settings screen only phone, email, the ZFB entry and the three password codes
     * (10, 11, 15, 16, 17 and 18) have a tap branch; a row typed 12, 13 or 14 does nothing when
     * tapped there.
     */
    final public static int TYPE_ACCOUNT_SET_EMAIL = 11;
    final public static int TYPE_ACCOUNT_SET_WECHAT = 12;
    final public static int TYPE_ACCOUNT_SET_QQ = 13;
    final public static int TYPE_ACCOUNT_SET_SINA = 14;
    final public static int TYPE_ACCOUNT_SET_ZFB = 15;
    final public static int TYPE_ACCOUNT_SET_LOGIN_PASSWORD = 16;
    final public static int TYPE_ACCOUNT_SET_CAPITAL_PASSWORD = 17;
    final public static int TYPE_ACCOUNT_SET_TRADE_PASSWORD = 18;
    final public static int TYPE_ACCOUNT_SETTING_USER_INFO = 19;
    final public static int TYPE_ACCOUNT_SETTING_ACCOUNT = 20;
    final public static int TYPE_ACCOUNT_SETTING_PREFERENCES = 21;
    final public static int TYPE_ACCOUNT_SETTING_DAY_NIGHT = 22;
    final public static int TYPE_ACCOUNT_SETTING_CHANGE_LINE = 23;
    final public static int TYPE_ACCOUNT_SETTING_BACKGROUND_TIME = 24;
    final public static int TYPE_ACCOUNT_SETTING_CLEAR = 25;

    /**
     * ===========================================UserInfoAct模块=======================================
     */
    final public static int TYPE_USER_NICK = 26;
    final public static int TYPE_USER_SEX = 27;
    final public static int TYPE_USER_LOCAL = 28;

    /**
     * ===========================================设置模块=======================================
     */
    //K线周期
    final public static int TYPE_K_LINE_CYCLE = 29;
    //K线类型
    final public static int TYPE_K_LINE_TYPE = 30;
    //日内高低提示设置
    final public static int TYPE_HIGH_OR_LOW_TIP = 31;
    //个人偏好设置
    final public static int TYPE_UP_OR_DOWN_PREFERENCE = 32;
    //K线主题设置
    final public static int TYPE_K_LINE_THEME = 33;
    //指标线设置
    final public static int TYPE_INDEX_LINE_SETTING = 35;

    /**
     * ===========================================价格提醒列表=======================================
     */
    final public static int TYPE_PRICE_REMIND_UP = 36;
    final public static int TYPE_PRICE_REMIND_DOWN = 37;
    final public static int TYPE_PRICE_REMIND_DAIY_UP = 38;
    final public static int TYPE_PRICE_REMIND_DAIY_DOWN = 39;

    /**
     * ===========================================交易模块=======================================
     */
    final public static int TYPE_ORDER_NO = 40;
    final public static int TYPE_ORDER_OPEN_PRICE = 41;
    final public static int TYPE_ORDER_NUMBER = 42;
    final public static int TYPE_ORDER_STOP_LOASS = 43;
    final public static int TYPE_ORDER_TRAGET_PROFIT = 44;
}
