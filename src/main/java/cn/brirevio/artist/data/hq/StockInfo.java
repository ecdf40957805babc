/*
 * Quote for one stock that can cross Android component boundaries as a Parcelable. name and code
 * come from the constructor or setters; zf, hsl, state and cjl are write-only here, so once set
 * they are read back only when the object is flattened to a parcel. writeToParcel and
 * createFromParcel share one fixed field order.
 */
package cn.brirevio.artist.data.hq;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A股行情条目：zxj最新价，zd涨跌额，zdf涨跌幅，zf振幅，hsl换手率，cjl成交量
 */
public class StockInfo implements Parcelable {

	private String name;
	private String code;
	private double zxj;
	private double zd;
	private double zdf;
	private double zf;
	private String hsl;
	private String state;
	private String cjl;

	public StockInfo() {
	}

	public StockInfo(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public double getZxj() {
		return zxj;
	}

	public void setZxj(double zxj) {
		this.zxj = zxj;
	}

	public double getZd() {
		return zd;
	}

	public void setZd(double zd) {
		this.zd = zd;
	}

	public double getZdf() {
		return zdf;
	}

	public void setZdf(double zdf) {
		this.zdf = zdf;
	}

	public void setZf(double zf) {
		this.zf = zf;
	}

	public void setHsl(String hsl) {
		this.hsl = hsl;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setCjl(String cjl) {
		this.cjl = cjl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Changing this order needs the same change in CREATOR, or later fields are read into the
		// wrong slots.
		dest.writeString(name);
		dest.writeString(code);
		dest.writeDouble(zxj);
		dest.writeDouble(zd);
		dest.writeDouble(zdf);
		dest.writeDouble(zf);
		dest.writeString(hsl);
		dest.writeString(state);
		dest.writeString(cjl);
	}

	public static final Parcelable.Creator<StockInfo> CREATOR = new Parcelable.Creator<StockInfo>() {
		@Override
		public StockInfo createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so the first readString is name and the
			// second code, matching the write order; swapping the constructor's parameters would
			// swap the two.
			StockInfo info = new StockInfo(source.readString(), source.readString());
			info.zxj = source.readDouble();
			info.zd = source.readDouble();
			info.zdf = source.readDouble();
			info.zf = source.readDouble();
			info.hsl = source.readString();
			info.state = source.readString();
			info.cjl = source.readString();
			return info;
		}

		@Override
		public StockInfo[] newArray(int size) {
			return new StockInfo[size];
		}
	};
}
