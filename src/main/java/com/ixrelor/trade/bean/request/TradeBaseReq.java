/*
 * Root of the request hierarchy, holding the client platform, version and channel strings.
 * TradeReq.init() fills all three, so a request used without init() leaves them null unless their
 * setters are called.
 */
package com.ixrelor.trade.bean.request;

public class TradeBaseReq {
  private String client_platform;
  private String client_version;
  private String client_channel;

  public String getClient_platform() {
    return client_platform;
  }

  public void setClient_platform(String client_platform) {
    this.client_platform = client_platform;
  }

  public String getClient_version() {
    return client_version;
  }

  public void setClient_version(String client_version) {
    this.client_version = client_version;
  }

  public String getClient_channel() {
    return client_channel;
  }

  public void setClient_channel(String client_channel) {
    this.client_channel = client_channel;
  }
}
