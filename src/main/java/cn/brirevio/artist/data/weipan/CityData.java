/*
 * City name; toString returns it, so the label is null when no name is set.
 */
package cn.brirevio.artist.data.weipan;

/**
 * 城市
 */
public class CityData {

	private String name;

	public String getName() {
		return name;
	}

	/** 选择器里显示的名称 */
	@Override
	public String toString() {
		return name;
	}
}
