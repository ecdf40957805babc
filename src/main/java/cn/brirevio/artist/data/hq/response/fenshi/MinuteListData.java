/*
 * Holds the day's MinuteEntity points in data; unlike the read-only wrappers, it can be refilled
 * through setData.
 */
package cn.brirevio.artist.data.hq.response.fenshi;

import cn.brirevio.artist.data.hq.MinuteEntity;

import java.util.List;

/**
 * 当日分时点列表
 */
public class MinuteListData {

	private List<MinuteEntity> data;

	public List<MinuteEntity> getData() {
		return data;
	}

	public void setData(List<MinuteEntity> data) {
		this.data = data;
	}
}
