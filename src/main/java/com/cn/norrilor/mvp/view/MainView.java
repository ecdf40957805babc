/*
 * Receives the bottom tab titles and icon resources from MainPresenter.
 */
package com.cn.norrilor.mvp.view;

public interface MainView {

    /** 底部页签：标题与图标，按页签序号排列。 */
    void setMenuData(String[] title, int[] drawable);
}
