/*
 * Carries a list of CityData in data on top of BaseApiResponse; getData hands back the stored list
 * itself, with no copy.
 */
package cn.brirevio.artist.data.weipan.response;

import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.data.weipan.CityData;

import java.util.List;

public class CityDataResponse extends BaseApiResponse {

	private List<CityData> data;

	public List<CityData> getData() {
		return data;
	}
}
