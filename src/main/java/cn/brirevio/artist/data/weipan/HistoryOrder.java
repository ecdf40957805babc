/*
 * Read-only record of one closed position, carrying prices, deposit, fee, several profit figures
 * and two millisecond timestamps. Money values are doubles, while amount, tradeType, useTicket and
 * liquidateType are int codes.
 */
package cn.brirevio.artist.data.weipan;

/**
 * 历史平仓单；liquidateType为平仓方式(1爆仓…)；时间为毫秒
 */
public class HistoryOrder {

	private String orderNo;
	private String productName;
	private int amount;
	private int tradeType;
	private int useTicket;
	private double buildPositionPrice;
	private double liquidatePositionPrice;
	private double tradeDeposit;
	private double tradeFee;
	/**
	 * Kept apart from actualProfitLoss and liquidateIncome; nothing here derives one from another.
	 */
	private double profitOrLoss;
	private double profitOrLossPercent;
	private double liquidateIncome;
	private double actualProfitLoss;
	private int liquidateType;
	/**
	 * Milliseconds, so divide by 1000 where seconds are needed; e.g. 90000 is 90 seconds after the
	 * epoch.
	 */
	private long buildTime;
	private long liquidateTime;

	public String getOrderNo() {
		return orderNo;
	}

	public String getProductName() {
		return productName;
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

	public double getLiquidatePositionPrice() {
		return liquidatePositionPrice;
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

	public double getProfitOrLossPercent() {
		return profitOrLossPercent;
	}

	public double getLiquidateIncome() {
		return liquidateIncome;
	}

	public double getActualProfitLoss() {
		return actualProfitLoss;
	}

	public int getLiquidateType() {
		return liquidateType;
	}

	public long getBuildTime() {
		return buildTime;
	}

	public long getLiquidateTime() {
		return liquidateTime;
	}
}
