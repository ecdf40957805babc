/*
 * Wraps replies shaped {"list":[...]}. list stays null when the reply has no such field.
 */
package com.ixrelor.base.net.http.bean;

import java.util.List;

/**
 * 列表类返回数据：{"list":[...]}。
 */
public class BaseList<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
