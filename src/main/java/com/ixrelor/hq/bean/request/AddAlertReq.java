/*
 * Request body for adding an alert; uid is read from the current account's user when each request
 * object is created.
 */
package com.ixrelor.hq.bean.request;

import com.ixrelor.account.AccountManager;

public class AddAlertReq {

    public String appid = "ixrelor";
    public long uid = AccountManager.getInstance().getUser().getMember_uuid();

    public String id;
    public String value;
    public int direction;
    public int type;
    public String symbol;

}
