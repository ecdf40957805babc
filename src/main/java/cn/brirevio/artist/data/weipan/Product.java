/*
 * Read-only product entry that Java serialization can copy whole; id is an int, while price, fee
 * and float profit are all kept as text.
 */
package cn.brirevio.artist.data.weipan;

import java.io.Serializable;

/**
 * 微盘产品；productNo相同的为同一品种的不同规格
 */
public class Product implements Serializable {

	private int id;
	/**
	 * Group entries by this value to collect the specifications of one product.
	 */
	private String productNo;
	private String productName;
	private String specifications;
	private String unitPrice;
	private String tradeFee;
	private String floatProfit;

	public int getId() {
		return id;
	}

	public String getProductNo() {
		return productNo;
	}

	public String getProductName() {
		return productName;
	}

	public String getSpecifications() {
		return specifications;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public String getTradeFee() {
		return tradeFee;
	}

	public String getFloatProfit() {
		return floatProfit;
	}
}
