/*
 * Carries a list of ProvinceData in data on top of BaseApiResponse; getData returns the stored
 * list itself, with no copy and no default.
 */
package cn.brirevio.artist.data.weipan.response;

import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.data.weipan.ProvinceData;

import java.util.List;

public class ProvinceDataResponse extends BaseApiResponse {

	private List<ProvinceData> data;

	public List<ProvinceData> getData() {
		return data;
	}
}
