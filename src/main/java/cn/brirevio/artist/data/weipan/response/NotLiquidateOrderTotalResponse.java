/*
 * Wraps lot counts per product and per direction under data.buyamount. Each BuyAmount pairs the
 * lots already bought with the cap for that product and direction.
 */
package cn.brirevio.artist.data.weipan.response;

import cn.brirevio.artist.data.base.BaseWeiPanApiResponse;

import java.util.List;

/**
 * 各产品各方向的已买手数与上限：data.buyamount
 */
public class NotLiquidateOrderTotalResponse extends BaseWeiPanApiResponse {

	private OrderTotalData data;

	public OrderTotalData getData() {
		return data;
	}

	public static class OrderTotalData {

		private List<BuyAmount> buyamount;

		public List<BuyAmount> getBuyamount() {
			return buyamount;
		}

		/** id为产品id，type为方向(1买涨 2买跌) */
		public static class BuyAmount {

			private int id;
			private int type;
			/**
			 * The room left to buy is maxBuyAmout minus this value; for example, a cap of 10 with
			 * 3 already bought leaves 7.
			 */
			private int buyAmount;
			private int maxBuyAmout;

			public int getId() {
				return id;
			}

			public int getType() {
				return type;
			}

			public int getBuyAmount() {
				return buyAmount;
			}

			public int getMaxBuyAmout() {
				return maxBuyAmout;
			}
		}
	}
}
