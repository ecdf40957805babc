/*
 * Province with an int id; toString gives the name, so the label is null if none is set.
 */
package cn.brirevio.artist.data.weipan;

/**
 * 省份
 */
public class ProvinceData {

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/** 选择器里显示的名称 */
	@Override
	public String toString() {
		return name;
	}
}
