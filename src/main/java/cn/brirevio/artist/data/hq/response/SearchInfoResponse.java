/*
 * Wraps a list of SearchInfo results, returned as held.
 */
package cn.brirevio.artist.data.hq.response;

import cn.brirevio.artist.data.hq.SearchInfo;

import java.util.List;

public class SearchInfoResponse {

	private List<SearchInfo> results;

	public List<SearchInfo> getResults() {
		return results;
	}
}
