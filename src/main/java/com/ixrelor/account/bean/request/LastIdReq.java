/*
 * Adds a single last_id integer to whatever BasePageReq sends.
 */
package com.ixrelor.account.bean.request;

public class LastIdReq extends BasePageReq {
    public int last_id;
}
