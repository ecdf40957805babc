/*
 * A UserRequest extended with a single integer type_id, which defaults to 0.
 */
package com.ixrelor.hq.bean.request;

import com.ixrelor.account.bean.request.UserRequest;

public class HqOptionalRequest extends UserRequest {
    public int type_id;
    public HqOptionalRequest(){
        super();
    }
}
