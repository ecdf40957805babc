/*
 * Asks for child areas of parent_id, with the inherited user credentials.
 */
package com.ixrelor.account.bean.request;

/**
 * 地区列表请求bean
 */
public class AreaRequest extends UserRequest {
    /**
     * 父级ID
     */
    private int parent_id;

    public AreaRequest(int id) {
        this.parent_id = id;
    }
}
