/*
 * Read-only open position that Java serialization can copy whole. Prices, deposit, fee and
 * profitOrLoss are doubles, but id is a String and targetProfit and stopLoss are strings, so those
 * ratios must be parsed before use.
 */
package cn.brirevio.artist.data.weipan;

import java.io.Serializable;

/**
 * 持仓单；tradeType 1买涨 2买跌，useTicket 1使用赢家券；targetProfit/stopLoss为比例；buildPositionTime为毫秒
 */
public class NotLiquidateOrder implements Serializable {

	private String id;
	private String orderNo;
	private String productName;
	private String specifications;
	private int amount;
	private int tradeType;
	private int useTicket;
	private double buildPositionPrice;
	/**
	 * Only the value this object was built with; nothing here refreshes it or recomputes
	 * profitOrLoss from it.
	 */
	private double currentprice;
	private double tradeDeposit;
	private double tradeFee;
	private double profitOrLoss;
	private String targetProfit;
	private String stopLoss;
	/**
	 * Milliseconds, so divide by 1000 for seconds; e.g. 1500 ms gives 1 second after integer
	 * division.
	 */
	private long buildPositionTime;

	public String getId() {
		return id;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getProductName() {
		return productName;
	}

	public String getSpecifications() {
		return specifications;
	}

	public int getAmount() {
		return amount;
	}

	public int getTradeType() {
		return tradeType;
	}

	public int getUseTicket() {
		return useTicket;
	}

	public double getBuildPositionPrice() {
		return buildPositionPrice;
	}

	public double getCurrentprice() {
		return currentprice;
	}

	public double getTradeDeposit() {
		return tradeDeposit;
	}

	public double getTradeFee() {
		return tradeFee;
	}

	public double getProfitOrLoss() {
		return profitOrLoss;
	}

	public String getTargetProfit() {
		return targetProfit;
	}

	public String getStopLoss() {
		return stopLoss;
	}

	public long getBuildPositionTime() {
		return buildPositionTime;
	}
}
