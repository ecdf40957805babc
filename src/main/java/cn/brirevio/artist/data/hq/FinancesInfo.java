/*
 * Quote for one forex, commodity or index symbol that can travel between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel move the eight fields in one fixed order,
 * three strings, four doubles and a long, and the reader must match that order exactly. Only
 * symbol, title, price and prevClose have setters; the other four are set only when building from
 * a parcel.
 */
package cn.brirevio.artist.data.hq;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 外汇/商品/指数行情；diffUpdateTime为秒
 */
public class FinancesInfo implements Parcelable {

	private String symbol;
	private String title;
	private double price;
	private double prevClose;
	private double open;
	private double diff;
	private String diffPercent;
	private long diffUpdateTime;

	public FinancesInfo() {
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getPrevClose() {
		return prevClose;
	}

	public void setPrevClose(double prevClose) {
		this.prevClose = prevClose;
	}

	public double getOpen() {
		return open;
	}

	public double getDiff() {
		return diff;
	}

	public String getDiffPercent() {
		return diffPercent;
	}

	public long getDiffUpdateTime() {
		return diffUpdateTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the parcel format: adding, removing or reordering a field needs the same
		// change in createFromParcel, or every later value is read into the wrong field.
		dest.writeString(symbol);
		dest.writeString(title);
		dest.writeDouble(price);
		dest.writeDouble(prevClose);
		dest.writeDouble(open);
		dest.writeDouble(diff);
		dest.writeString(diffPercent);
		dest.writeLong(diffUpdateTime);
	}

	public static final Parcelable.Creator<FinancesInfo> CREATOR = new Parcelable.Creator<FinancesInfo>() {
		@Override
		public FinancesInfo createFromParcel(Parcel source) {
			// Fields are assigned directly because open, diff, diffPercent and diffUpdateTime have
			// no setters.
			FinancesInfo info = new FinancesInfo();
			info.symbol = source.readString();
			info.title = source.readString();
			info.price = source.readDouble();
			info.prevClose = source.readDouble();
			info.open = source.readDouble();
			info.diff = source.readDouble();
			info.diffPercent = source.readString();
			info.diffUpdateTime = source.readLong();
			return info;
		}

		@Override
		public FinancesInfo[] newArray(int size) {
			return new FinancesInfo[size];
		}
	};
}
