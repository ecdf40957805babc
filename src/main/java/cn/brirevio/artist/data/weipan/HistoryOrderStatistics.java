/*
 * Read-only totals held as strings, so summing or comparing them needs parsing first.
 */
package cn.brirevio.artist.data.weipan;

/**
 * 历史交易统计：总盈亏、笔数、手数
 */
public class HistoryOrderStatistics {

	private String totalprofitLoss;
	private String count;
	private String amount;

	public String getTotalprofitLoss() {
		return totalprofitLoss;
	}

	public String getCount() {
		return count;
	}

	public String getAmount() {
		return amount;
	}
}
