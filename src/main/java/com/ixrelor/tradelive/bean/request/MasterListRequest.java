/*
 * Request fixed at construction with a type and a daytype; it has no accessors, so neither value
 * can change afterwards.
 */
package com.ixrelor.tradelive.bean.request;

import com.ixrelor.account.bean.request.UserRequest;

/**
 * 名称 [获取投资大师列表]
 */

public class MasterListRequest extends UserRequest {

    private String type;

    private String daytype;

    public MasterListRequest(String types, String daytype) {
        super();
        this.type = types;
        this.daytype = daytype;
    }
}
