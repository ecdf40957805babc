/*
 * Two-level wrapper: data holds an OptionalContent whose list carries the StockInfo quotes, and
 * neither level is assigned here, so both can be null.
 */
package cn.brirevio.artist.data.hq.response;

import cn.brirevio.artist.data.hq.StockInfo;

import java.util.List;

/**
 * 自选A股行情：data.list
 */
public class StockOptionalResponse {

	private OptionalContent data;

	public OptionalContent getData() {
		return data;
	}

	public static class OptionalContent {

		private List<StockInfo> list;

		public List<StockInfo> getList() {
			return list;
		}
	}
}
