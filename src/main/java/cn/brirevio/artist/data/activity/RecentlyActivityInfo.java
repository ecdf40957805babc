/*
 * ORMLite row with getters only. Fields are set by reflection, and id is a supplied primary key
 * rather than a generated one.
 */
package cn.brirevio.artist.data.activity;

import com.j256.ormlite.field.DatabaseField;

/**
 * 活动/广告位：title、image、url(网页地址)、summary(策略文章时为文章id)、create_time
 */
public class RecentlyActivityInfo {

	@DatabaseField(id = true)
	private int id;

	@DatabaseField
	private String title;

	@DatabaseField
	private String summary;

	@DatabaseField
	private String image;

	@DatabaseField
	private String url;

	/**
	 * create_time is kept as text and shown as given by ActivityInfoAdapter.
	 */
	@DatabaseField
	private String create_time;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getImage() {
		return image;
	}

	public String getUrl() {
		return url;
	}

	public String getCreate_time() {
		return create_time;
	}
}
