/*
 * Watch-list entry persisted locally through ORMLite: every @DatabaseField field becomes a column
 * and lid is the generated key. The no-argument constructor lets ORMLite create objects for the
 * rows it reads; the two-argument one starts an entry with only name and code, leaving price,
 * close, zd, sort and top at 0, hostory false and mobile null until setters fill them.
 */
package cn.brirevio.artist.data.hq;

import com.j256.ormlite.field.DatabaseField;

/**
 * 自选品种，按手机号(mobile)保存在本地；sort越大越靠前
 */
public class Optional {

	@DatabaseField(generatedId = true)
	private int lid;

	@DatabaseField
	private String mobile;

	@DatabaseField
	private String code;

	@DatabaseField
	private String name;

	@DatabaseField
	private double price;

	@DatabaseField
	private double close;

	@DatabaseField
	private double zd;

	@DatabaseField
	private String zdf;

	@DatabaseField
	private int sort;

	@DatabaseField
	private int top;

	@DatabaseField
	private boolean hostory;

	public Optional() {
	}

	public Optional(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public int getLid() {
		return lid;
	}

	public void setLid(int lid) {
		this.lid = lid;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getClose() {
		return close;
	}

	public void setClose(double close) {
		this.close = close;
	}

	public double getZd() {
		return zd;
	}

	public String getZdf() {
		return zdf;
	}

	public void setZd(double zd) {
		this.zd = zd;
	}

	public void setZdf(String zdf) {
		this.zdf = zdf;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public boolean isHostory() {
		return hostory;
	}

	public void setHostory(boolean hostory) {
		this.hostory = hostory;
	}
}
