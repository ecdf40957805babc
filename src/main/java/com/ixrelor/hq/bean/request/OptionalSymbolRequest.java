/*
 * A UserRequest that carries one symbol and a string of group ids, both empty by default.
 */
package com.ixrelor.hq.bean.request;

import com.ixrelor.account.bean.request.UserRequest;

public class OptionalSymbolRequest extends UserRequest {
    public OptionalSymbolRequest() {
    }
    public String symbol = "";

    public String optional_grouping_ids = "";

}
