/*
 * Base request that adds an assign_id and a page number to UserRequest; several request types in
 * this package extend it.
 */
package com.ixrelor.tradelive.bean.request;

import com.ixrelor.account.bean.request.UserRequest;

/**
 * 名称 [请求实体]
 */

public class MasterDetailRequest extends UserRequest {

    private String assign_id;

    /**
     * Stays 0 unless setPage is called.
     */
    private int page;

    public MasterDetailRequest() {
    }

    /**
     * Lets a caller fix assign_id at construction instead of calling setAssign_id.
     */
    public MasterDetailRequest(String assignId) {
        this.assign_id = assignId;
    }

    public String getAssign_id() {
        return assign_id;
    }

    public void setAssign_id(String assign_id) {
        this.assign_id = assign_id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
