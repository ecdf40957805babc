/*
 * Holds one open futures position as shown to the user: contract, exchange, account, direction,
 * prices, opened and closable amounts, margin, floating and closed profit, plus stop-loss,
 * take-profit and a separate current price. Every field has a plain getter and setter, so a record
 * is built with the no-argument constructor and then filled field by field. It implements
 * Parcelable: writeToParcel writes all 26 fields in one fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order. getDigits derives a
 * display precision from two of the stored prices.
 */
package com.ixrelor.trade.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TradeHoldInfo implements Parcelable{
    private String futu_code;//品种名称  *
    private double futu_last_price;//最新价
    private String futu_exch_type;//交易所
    private double average_hold_price;//买入均价
    private String entrust_bs;	//买卖标志*
    private String futures_account;//期货账户*
    /**
     * Total opened amount is kept as text, as are real_amount, real_current_amount and the balance
     * fields, while enable_amount is a double, so callers must parse these strings before doing
     * arithmetic with them.
     */
    private String begin_amount;//总开仓量
    private double enable_amount;//可平仓量*
    private String real_open_balance;//订单实际开仓金额
    private String real_amount;//平仓量
    private String real_current_amount;//订单实际持仓量
    /**
     * Separate from average_hold_price and futu_average_price; it is parcelled, but getDigits does
     * not read it.
     */
    private double average_price;

    /**
     * Returns how many decimal places to show: the larger count of characters after the dot in the
     * Double.toString form of futu_last_price and futu_average_price. For example, 3500.5 gives
     * "3500.5", so 6 - 4 - 1 = 1, and 12.25 gives 5 - 2 - 1 = 2, so the result is 2. A whole value
     * such as 3500.0 still counts 1, because toString keeps ".0". curPrice is not consulted, and
     * any exception falls back to 2.
     */
    public int getDigits() {
        String curPricestr = String.valueOf(futu_last_price);
        String aveBuyPricestr = String.valueOf(futu_average_price);
        try {
            int cur = curPricestr.length() - curPricestr.indexOf(".")  - 1;
            int aveBuy = aveBuyPricestr.length() - aveBuyPricestr.indexOf(".")  - 1;
            return Math.max(cur,aveBuy);
        }catch (Exception e){
            return 2 ;
        }
    }

    /**
     * Per-hand quantity as a double; it stays 0.0 until setAmount_per_hand is called, and it is
     * the last value in the parcel.
     */
    private double amount_per_hand;//每手股数
    public double getAmount_per_hand() {
        return amount_per_hand;
    }

    public void setAmount_per_hand(double amount_per_hand) {
        this.amount_per_hand = amount_per_hand;
    }

    /**
     * Stop-loss, and take-profit (tp, declared further down), are plain doubles that stay 0.0
     * until set; both travel in the parcel right after position_str.
     */
    private double sl;//止损

    /**
     * Leaves every double at 0.0 and every String null; callers fill the record through the
     * setters.
     */
    public TradeHoldInfo(){

    }

    public double getSl() {
        return sl;
    }

    public void setSl(double sl) {
        this.sl = sl;
    }

    public double getTp() {
        return tp;
    }

    public void setTp(double tp) {
        this.tp = tp;
    }

    private double tp;

    private double hold_income_float;//浮动盈亏
    private double hold_income;//平仓盈亏
    private String money_type;//币种
    private double real_enable_amount;//可平仓货物
    private double hold_margin;//保证金
    /**
     * Whatever it holds, this is the second price that getDigits compares against futu_last_price.
     */
    private double futu_average_price;//昨结算
    private String hedge_type;//冲抵类型
    private String old_open_balance;//昨仓金额
    private String old_current_amount;//老的订单实际持仓量字段（原始）
    private String position_str;  //持仓标志


    /**
     * Separate from futu_last_price: setting one does not change the other, and getDigits reads
     * only futu_last_price.
     */
    private double curPrice;//当前价格
    public double getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(double curPrice) {
        this.curPrice = curPrice;
    }
    public double getAverage_price() {
        return average_price;
    }

    public void setAverage_price(double average_price) {
        this.average_price = average_price;
    }

    public double getHold_income_float() {
        return hold_income_float;
    }

    public void setHold_income_float(double hold_income_float) {
        this.hold_income_float = hold_income_float;
    }

    public double getHold_income() {
        return hold_income;
    }

    public void setHold_income(double hold_income) {
        this.hold_income = hold_income;
    }

    public String getFutu_exch_type() {
        return futu_exch_type;
    }

    public void setFutu_exch_type(String futu_exch_type) {
        this.futu_exch_type = futu_exch_type;
    }

    public String getFutures_account() {
        return futures_account;
    }

    public void setFutures_account(String futures_account) {
        this.futures_account = futures_account;
    }

    public String getFutu_code() {
        return futu_code;
    }

    public void setFutu_code(String futu_code) {
        this.futu_code = futu_code;
    }

    public String getMoney_type() {
        return money_type;
    }

    public void setMoney_type(String money_type) {
        this.money_type = money_type;
    }

    public String getEntrust_bs() {
        return entrust_bs;
    }

    public void setEntrust_bs(String entrust_bs) {
        this.entrust_bs = entrust_bs;
    }

    public String getBegin_amount() {
        return begin_amount;
    }

    public void setBegin_amount(String begin_amount) {
        this.begin_amount = begin_amount;
    }

    public double getEnable_amount() {
        return enable_amount;
    }

    public void setEnable_amount(double enable_amount) {
        this.enable_amount = enable_amount;
    }

    public double getReal_enable_amount() {
        return real_enable_amount;
    }

    public void setReal_enable_amount(double real_enable_amount) {
        this.real_enable_amount = real_enable_amount;
    }

    public double getHold_margin() {
        return hold_margin;
    }

    public void setHold_margin(double hold_margin) {
        this.hold_margin = hold_margin;
    }

    public double getFutu_average_price() {
        return futu_average_price;
    }

    public void setFutu_average_price(double futu_average_price) {
        this.futu_average_price = futu_average_price;
    }

    public double getAverage_hold_price() {
        return average_hold_price;
    }

    public void setAverage_hold_price(double average_hold_price) {
        this.average_hold_price = average_hold_price;
    }

    public double getFutu_last_price() {
        return futu_last_price;
    }

    public void setFutu_last_price(double futu_last_price) {
        this.futu_last_price = futu_last_price;
    }

    public String getHedge_type() {
        return hedge_type;
    }

    public void setHedge_type(String hedge_type) {
        this.hedge_type = hedge_type;
    }

    public String getReal_amount() {
        return real_amount;
    }

    public void setReal_amount(String real_amount) {
        this.real_amount = real_amount;
    }

    public String getReal_open_balance() {
        return real_open_balance;
    }

    public void setReal_open_balance(String real_open_balance) {
        this.real_open_balance = real_open_balance;
    }

    public String getOld_open_balance() {
        return old_open_balance;
    }

    public void setOld_open_balance(String old_open_balance) {
        this.old_open_balance = old_open_balance;
    }

    public String getReal_current_amount() {
        return real_current_amount;
    }

    public void setReal_current_amount(String real_current_amount) {
        this.real_current_amount = real_current_amount;
    }

    public String getOld_current_amount() {
        return old_current_amount;
    }

    public void setOld_current_amount(String old_current_amount) {
        this.old_current_amount = old_current_amount;
    }

    public String getPosition_str() {
        return position_str;
    }

    public void setPosition_str(String position_str) {
        this.position_str = position_str;
    }


    /**
     * Returns 0 because the parcel carries only doubles and strings, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor must mirror exactly. Parcel
     * stores values by position, not by name, so a field added, removed or moved here without the
     * same change there shifts every later read. The flags argument is ignored.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeDouble(hold_income_float);
        parcel.writeDouble(hold_income);
        parcel.writeDouble(futu_last_price);
        parcel.writeDouble(average_price);
        parcel.writeString(futu_exch_type);
        parcel.writeString(futures_account);
        parcel.writeString(futu_code);
        parcel.writeString(money_type);
        parcel.writeString(entrust_bs);
        parcel.writeString(begin_amount);
        parcel.writeDouble(enable_amount);
        parcel.writeDouble(real_enable_amount);
        parcel.writeDouble(hold_margin);
        parcel.writeDouble(futu_average_price);
        parcel.writeDouble(average_hold_price);
        parcel.writeString(hedge_type);
        parcel.writeString(real_amount);
        parcel.writeString(real_open_balance);
        parcel.writeString(old_open_balance);
        parcel.writeString(real_current_amount);
        parcel.writeString(old_current_amount);
        parcel.writeString(position_str);

        parcel.writeDouble(sl);
        parcel.writeDouble(tp);
        parcel.writeDouble(curPrice);
        parcel.writeDouble(amount_per_hand);
    }
    /**
     * Android finds this static CREATOR field by name to rebuild instances; createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an empty array of the
     * requested size.
     */
    public static final Parcelable.Creator<TradeHoldInfo> CREATOR = new Parcelable.Creator<TradeHoldInfo>() {

        @Override
        public TradeHoldInfo createFromParcel(Parcel parcel) {

            return new TradeHoldInfo(parcel);
        }

        @Override
        public TradeHoldInfo[] newArray(int i) {

            return new TradeHoldInfo[i];
        }
    };

    /**
     * Reads back the same 26 values in the order writeToParcel wrote them, doubles with readDouble
     * and strings with readString; a string written as null comes back null.
     */
    protected TradeHoldInfo(Parcel parcel) {
        hold_income_float = parcel.readDouble();
        hold_income = parcel.readDouble();
        futu_last_price = parcel.readDouble();
        average_price = parcel.readDouble();
        futu_exch_type = parcel.readString();
        futures_account = parcel.readString();
        futu_code = parcel.readString();
        money_type = parcel.readString();
        entrust_bs = parcel.readString();
        begin_amount = parcel.readString();
        enable_amount = parcel.readDouble();
        real_enable_amount = parcel.readDouble();
        hold_margin = parcel.readDouble();
        futu_average_price = parcel.readDouble();
        average_hold_price = parcel.readDouble();
        hedge_type = parcel.readString();
        real_amount = parcel.readString();
        real_open_balance = parcel.readString();
        old_open_balance = parcel.readString();
        real_current_amount = parcel.readString();
        old_current_amount = parcel.readString();
        position_str = parcel.readString();
        sl = parcel.readDouble();
        tp = parcel.readDouble();
        curPrice = parcel.readDouble();
        amount_per_hand = parcel.readDouble();
    }
}
