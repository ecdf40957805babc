/*
 * Read-only record of one closed trade: product, type, open and close price and time, holding
 * period and profit. Every field, prices and times included, is a String, and nothing here parses
 * or checks them.
 */
package cn.brirevio.artist.data.deal;

/**
 * 历史成交详情
 */
public class DetailHistoryData {

	private String product_name;
	private String type;
	private String openprice;
	private String opentime;
	private String closeprice;
	private String closetime;
	private String position_cycle;
	private String profit;

	public String getProduct_name() {
		return product_name;
	}

	public String getType() {
		return type;
	}

	public String getOpenprice() {
		return openprice;
	}

	public String getOpentime() {
		return opentime;
	}

	public String getCloseprice() {
		return closeprice;
	}

	public String getClosetime() {
		return closetime;
	}

	public String getPosition_cycle() {
		return position_cycle;
	}

	public String getProfit() {
		return profit;
	}
}
