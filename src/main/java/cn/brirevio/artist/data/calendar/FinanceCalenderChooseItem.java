/*
 * Plain mutable pair of a country and a selected flag; unlike FinanceCalendar, it carries no
 * ORMLite annotations.
 */
package cn.brirevio.artist.data.calendar;

/**
 * 财经日历国家筛选项
 */
public class FinanceCalenderChooseItem {

	private String country;
	private boolean selected;

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
