/*
 * A UserRequest extended with ids, name, id and del_symbol_other_group; the strings start null and
 * the ints start at 0.
 */
package com.ixrelor.hq.bean.request;

import com.ixrelor.account.bean.request.UserRequest;

public class OptionalRequest extends UserRequest {

    public OptionalRequest() {
        super();
    }

    public String ids;
    public String name;
    public int id;
    public int del_symbol_other_group;
}
