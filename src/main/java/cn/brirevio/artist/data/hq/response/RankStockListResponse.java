/*
 * Wraps the ranked StockInfo list under data, returned as held with no sorting here.
 */
package cn.brirevio.artist.data.hq.response;

import cn.brirevio.artist.data.hq.StockInfo;

import java.util.List;

/**
 * A股排行列表
 */
public class RankStockListResponse {

	private List<StockInfo> data;

	public List<StockInfo> getData() {
		return data;
	}
}
