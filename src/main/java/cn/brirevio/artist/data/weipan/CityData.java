package cn.brirevio.artist.data.weipan;

/**
 * 城市
 */
public class CityData {

	private String name;

	public String getName() {
		return name;
	}
}
