/*
 * Pairs two floating profit-and-loss values, one for today and one in total, set together by the
 * constructor and changeable one at a time through setters.
 */
package com.ixrelor.trade.bean;

public class TradeInfo {

  private double todayFloat;
  private double totalFloat;

  public TradeInfo(double todayFloat, double totalFloat) {
    this.todayFloat = todayFloat;
    this.totalFloat = totalFloat;
  }

  public double getTodayFloat() {
    return todayFloat;
  }

  public void setTodayFloat(double todayFloat) {
    this.todayFloat = todayFloat;
  }

  public double getTotalFloat() {
    return totalFloat;
  }

  public void setTotalFloat(double totalFloat) {
    this.totalFloat = totalFloat;
  }
}
