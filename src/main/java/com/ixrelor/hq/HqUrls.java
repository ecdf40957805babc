/*
 * Builds the market module's symbol detail page address from the app's base URL.
 */
package com.ixrelor.hq;

import com.ixrelor.base.config.AppConfig;

/** 行情模块的网页地址。 */
public class HqUrls {

    /** 品种详情页，后接 "?symbol=代码"。 */
    public static String getDetailUrl() {
        return AppConfig.BASE_URL + "hq/symbol/detail";
    }
}
