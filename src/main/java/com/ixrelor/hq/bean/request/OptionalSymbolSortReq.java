/*
 * A UserRequest that carries a symbols string and a group id; the one-argument constructor sets
 * only symbols and leaves the group id null.
 */
package com.ixrelor.hq.bean.request;

import com.ixrelor.account.bean.request.UserRequest;

public  class OptionalSymbolSortReq extends UserRequest{
        public String symbols ;
        public  String optional_grouping_id ;
        public OptionalSymbolSortReq(){
            super();
        }

    public OptionalSymbolSortReq(String symbols) {
        this.symbols = symbols;
    }
}
