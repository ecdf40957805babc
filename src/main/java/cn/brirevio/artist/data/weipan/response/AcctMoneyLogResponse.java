/*
 * One page of account money records on top of BaseWeiPanApiResponse: data holds a Page with the
 * current and next page numbers plus the list of MoneyLog entries. Nothing here assigns data, page
 * or list, so callers should check each level before walking it.
 */
package cn.brirevio.artist.data.weipan.response;

import cn.brirevio.artist.data.base.BaseWeiPanApiResponse;

import java.util.List;

/**
 * 资金流水分页：data.page(pageno、nextpage)与data.list
 */
public class AcctMoneyLogResponse extends BaseWeiPanApiResponse {

	private AcctMoneyLog data;

	public AcctMoneyLog getData() {
		return data;
	}

	public static class AcctMoneyLog {

		private Page page;
		private List<MoneyLog> list;

		public Page getPage() {
			return page;
		}

		public List<MoneyLog> getList() {
			return list;
		}

		public static class Page {

			private int pageno;
			private int nextpage;

			public int getPageno() {
				return pageno;
			}

			public int getNextpage() {
				return nextpage;
			}
		}

		/** 一条流水；type决定是收入(income)还是支出(pay)，createTime为毫秒 */
		public static class MoneyLog {

			private int type;
			private String income;
			private String pay;
			/**
			 * Text, so the running balance must be parsed before any arithmetic.
			 */
			private String balanceAfter;
			private long createTime;

			public int getType() {
				return type;
			}

			public String getIncome() {
				return income;
			}

			public String getPay() {
				return pay;
			}

			public String getBalanceAfter() {
				return balanceAfter;
			}

			public long getCreateTime() {
				return createTime;
			}
		}
	}
}
