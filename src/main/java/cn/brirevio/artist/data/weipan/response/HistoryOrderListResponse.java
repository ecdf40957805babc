/*
 * Wraps one page of closed orders nested under data.list, so reading them takes
 * getData().getList(). Either level stays null unless it is filled.
 */
package cn.brirevio.artist.data.weipan.response;

import cn.brirevio.artist.data.base.BaseWeiPanApiResponse;
import cn.brirevio.artist.data.weipan.HistoryOrder;

import java.util.List;

/**
 * 历史平仓单分页：data.list
 */
public class HistoryOrderListResponse extends BaseWeiPanApiResponse {

	private OrderData data;

	public OrderData getData() {
		return data;
	}

	public static class OrderData {

		private List<HistoryOrder> list;

		public List<HistoryOrder> getList() {
			return list;
		}
	}
}
