/*
 * Read-only summary of a teacher's trading live room: profile text and income figures. It
 * implements Serializable, so Java serialization can copy it whole.
 */
package cn.brirevio.artist.data.deal;

import java.io.Serializable;

/**
 * 交易直播概况(老师资料与收益)
 */
public class DealData implements Serializable {

	private String name;
	private String avater;
	private String description;
	/**
	 * Every figure here is a String, so capital, income and floating_pl must be parsed before any
	 * arithmetic or comparison.
	 */
	private String initial_capital;
	private String accumulated_income;
	private String accumulated_income_per;
	private String floating_pl;

	public String getName() {
		return name;
	}

	public String getAvater() {
		return avater;
	}

	public String getDescription() {
		return description;
	}

	public String getInitial_capital() {
		return initial_capital;
	}

	public String getAccumulated_income() {
		return accumulated_income;
	}

	public String getAccumulated_income_per() {
		return accumulated_income_per;
	}

	public String getFloating_pl() {
		return floating_pl;
	}
}
