/*
 * Receives the hot-symbol list, or null when the request failed.
 */
package com.ixrelor.hq.mvp.view;

import com.ixrelor.hq.bean.HotSymbolBean;

import java.util.List;

/** 添加自选（国内）：热门品种。 */
public interface AddOptionalInvolView {

    void showHotSymbols(List<HotSymbolBean> list);
}
