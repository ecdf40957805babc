/*
 * Bank cached locally with ORMLite, stored as id, b_id and name.
 */
package cn.brirevio.artist.data.weipan;

import com.j256.ormlite.field.DatabaseField;

/**
 * 可提现的银行，本地缓存；id为银行id，b_id为排序号(大者在前)
 */
public class BankData {

	@DatabaseField(id = true)
	private int id;

	@DatabaseField
	private int b_id;

	@DatabaseField
	private String bank;

	public int getId() {
		return id;
	}

	public int getB_id() {
		return b_id;
	}

	public String getBank() {
		return bank;
	}

	/** 选择器里显示的名称 */
	@Override
	public String toString() {
		return bank;
	}
}
