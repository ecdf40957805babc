/*
 * Holds the result of opening a position. The nested data object describes the new order, and all
 * of its fields can only be read, through getters. Nothing in this class sets them, so each one
 * keeps its Java default (null or 0) unless it is filled from outside.
 */
package cn.brirevio.artist.data.weipan.response;

import cn.brirevio.artist.data.base.BaseWeiPanApiResponse;

/**
 * 建仓结果
 */
public class BuildPositionOrderResponse extends BaseWeiPanApiResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	/** tradeType 1买涨 2买跌，useTicket 1使用赢家券；targetProfit/stopLoss为比例；buildPositionTime为毫秒 */
	public static class Data {

		private String orderNo;
		private String productName;
		private int tradeType;
		private int useTicket;
		/**
		 * Price and fee come as strings, so callers must parse them before doing any arithmetic.
		 */
		private String buildPositionPrice;
		private String tradeFee;
		/**
		 * Both values are stored as doubles, unlike the price and fee above, which are strings.
		 */
		private double targetProfit;
		private double stopLoss;
		private long buildPositionTime;

		public String getOrderNo() {
			return orderNo;
		}

		public String getProductName() {
			return productName;
		}

		public int getTradeType() {
			return tradeType;
		}

		public int getUseTicket() {
			return useTicket;
		}

		public String getBuildPositionPrice() {
			return buildPositionPrice;
		}

		public String getTradeFee() {
			return tradeFee;
		}

		public double getTargetProfit() {
			return targetProfit;
		}

		public double getStopLoss() {
			return stopLoss;
		}

		public long getBuildPositionTime() {
			return buildPositionTime;
		}
	}
}
