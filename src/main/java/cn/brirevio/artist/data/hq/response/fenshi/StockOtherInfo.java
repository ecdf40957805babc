/*
 * Flat quote summary for one stock, filled field by field through setters. Most values, prices
 * included, are kept as Strings, while cjl, cje, neipan and waipan are longs; so price fields must
 * be parsed before any arithmetic, and the four long fields cannot hold fractions. id, name, code
 * and time are write-only here, having setters and no getters.
 */
package cn.brirevio.artist.data.hq.response.fenshi;

/**
 * A股报价摘要(qt数组)：price现价，zs昨收，diff/diffPercent涨跌，zf振幅，hsl换手率，syl市盈率，
 * ltsz流通市值，totalValue总市值(亿)，cjl成交量，cje成交额(万)，neipan/waipan内外盘
 */
public class StockOtherInfo {

	private int id;
	private String name;
	private String code;
	private String time;
	/**
	 * Text, not a number: setPrice stores whatever string it is given without checking that it
	 * parses.
	 */
	private String price;
	private String zs;
	private String open;
	private String high;
	private String low;
	private String diff;
	/**
	 * Stored as given, so any percent sign or plus or minus sign is whatever the string contains.
	 */
	private String diffPercent;
	private String zf;
	private String hsl;
	private String syl;
	private String ltsz;
	private String totalValue;
	/**
	 * A long, so any fractional source value must be converted by the caller before setCjl, which
	 * accepts only whole numbers.
	 */
	private long cjl;
	private long cje;
	private long neipan;
	private long waipan;

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getZs() {
		return zs;
	}

	public void setZs(String zs) {
		this.zs = zs;
	}

	public String getOpen() {
		return open;
	}

	public void setOpen(String open) {
		this.open = open;
	}

	public String getHigh() {
		return high;
	}

	public void setHigh(String high) {
		this.high = high;
	}

	public String getLow() {
		return low;
	}

	public void setLow(String low) {
		this.low = low;
	}

	public String getDiff() {
		return diff;
	}

	public void setDiff(String diff) {
		this.diff = diff;
	}

	public String getDiffPercent() {
		return diffPercent;
	}

	public void setDiffPercent(String diffPercent) {
		this.diffPercent = diffPercent;
	}

	public String getZf() {
		return zf;
	}

	public void setZf(String zf) {
		this.zf = zf;
	}

	public String getHsl() {
		return hsl;
	}

	public void setHsl(String hsl) {
		this.hsl = hsl;
	}

	public String getSyl() {
		return syl;
	}

	public void setSyl(String syl) {
		this.syl = syl;
	}

	public String getLtsz() {
		return ltsz;
	}

	public void setLtsz(String ltsz) {
		this.ltsz = ltsz;
	}

	public String getTotalValue() {
		return totalValue;
	}

	public void setTotalValue(String totalValue) {
		this.totalValue = totalValue;
	}

	public long getCjl() {
		return cjl;
	}

	public void setCjl(long cjl) {
		this.cjl = cjl;
	}

	public long getCje() {
		return cje;
	}

	public void setCje(long cje) {
		this.cje = cje;
	}

	public long getNeipan() {
		return neipan;
	}

	public void setNeipan(long neipan) {
		this.neipan = neipan;
	}

	public long getWaipan() {
		return waipan;
	}

	public void setWaipan(long waipan) {
		this.waipan = waipan;
	}
}
