/*
 * Carries a list of BankData in data on top of BaseApiResponse; getData returns the stored list
 * itself, with no copy and no default.
 */
package cn.brirevio.artist.data.weipan.response;

import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.data.weipan.BankData;

import java.util.List;

public class BankDataResponse extends BaseApiResponse {

	private List<BankData> data;

	public List<BankData> getData() {
		return data;
	}
}
