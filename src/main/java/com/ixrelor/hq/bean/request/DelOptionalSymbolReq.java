/*
 * A UserRequest that carries a symbol and a group id, both defaulting to empty strings.
 */
package com.ixrelor.hq.bean.request;

import com.ixrelor.account.bean.request.UserRequest;

public class DelOptionalSymbolReq extends UserRequest {
    public String symbol = "";
    public String optional_grouping_id = "";
    public DelOptionalSymbolReq(){
        super();
    }

}
