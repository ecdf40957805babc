/*
 * Base class for trade requests, adding operation station, fund account, user token and client id
 * to the client fields of TradeBaseReq. init() fills all seven from device state and
 * AccountManager. Setters called after init() override those values.
 */
package com.ixrelor.trade.bean.request;

import com.ixrelor.base.AppContext;
import com.ixrelor.base.utils.AppStateUtil;
import com.ixrelor.trade.AccountManager;

public class TradeReq extends TradeBaseReq {

  private String op_station; // 操作站点

  private String fund_account;// 资金账号

  private String user_token;// 令牌

  private String client_id;

  /**
   * Builds op_station as the station id, then a ';', then the station detail. The version code
   * becomes a string through concatenation with "". Account fields are copied as AccountManager
   * holds them at call time.
   */
  public void init() {
    op_station = AppStateUtil.getStationId(AppContext.getContext()) + ";" + AppStateUtil
        .getStationDetail(AppContext.getContext());
    setClient_channel(AppStateUtil.getChannel(AppContext.getContext()));
    setClient_version("" + AppStateUtil.getVersionCode());
    setClient_platform("zdqhtbj");
    setFund_account(AccountManager.getInstance().getFundAccount());
    setUser_token(AccountManager.getInstance().getUserToken());
    setClient_id(AccountManager.getInstance().getClientId());
  }

  public String getOp_station() {
    return op_station;
  }

  public void setOp_station(String op_station) {
    this.op_station = op_station;
  }

  public String getFund_account() {
    return fund_account;
  }

  public void setFund_account(String fund_account) {
    this.fund_account = fund_account;
  }

  public String getUser_token() {
    return user_token;
  }

  public void setUser_token(String user_token) {
    this.user_token = user_token;
  }

  public String getClient_id() {
    return client_id;
  }

  public void setClient_id(String client_id) {
    this.client_id = client_id;
  }
}
