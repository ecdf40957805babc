/*
 * Wraps FinancesInfo quotes under results; no code here assigns the list.
 */
package cn.brirevio.artist.data.hq.response;

import cn.brirevio.artist.data.hq.FinancesInfo;

import java.util.List;

public class FinancesInfoResponse {

	private List<FinancesInfo> results;

	public List<FinancesInfo> getResults() {
		return results;
	}
}
