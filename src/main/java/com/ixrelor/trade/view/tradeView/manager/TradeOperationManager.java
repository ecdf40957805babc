/*
 * Holds the order panel's state and recomputes the shown values when any of it changes. That state
 * is the symbol, latest tick, margin and fund data, direction, close type and price mode. Setting
 * the tick or the direction refreshes the price; setting margin or fund data refreshes the
 * margins. Inputs are read from TradeOperationView and results pushed out through
 * TradeOperationListener, so nothing is shown until setOperationListener has been called. A
 * non-null MarginLevelInfo switches the margin display to the demo leverage formula.
 */
package com.ixrelor.trade.view.tradeView.manager;

import com.ixrelor.base.bean.hq.DetailSymbolInfo;
import com.ixrelor.base.bean.hq.TickInfo;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.demotrade.bean.MarginLevelInfo;
import com.ixrelor.demotrade.util.DoubleParseUtils;
import com.ixrelor.demotrade.widget.listener.AccountLabelProvider;
import com.ixrelor.trade.bean.FutuMarginInfo;
import com.ixrelor.trade.bean.TradeFundAccountInfo;
import com.ixrelor.trade.view.tradeView.TradeOperationView;
import com.ixrelor.trade.view.tradeView.listener.TradeOperationListener;

/**
 * 下单面板的计算：按所选报价方式（现价即可成交的对手一方价：买为卖一、卖为买一；最新价；市价即涨跌停价）给出委托价，按比例（1/2、1/3、全部）给出手数，
 * 加减按最小变动价与 1 手，保证金 = 价格 × 手数 × 合约乘数 × 保证金率 + 每手固定保证金。
 * 方向 1 买 2 卖；平仓类型：800 平仓、801 平今、803 加仓（即开仓），对应报单的开平 2、4、8（其余为 1 开仓）。
 */
public class TradeOperationManager {

    /**
     * PRICE_NOW is the starting mode; getPriceMode reports PRICE_MARKET as 0 and the other two as
     * 1.
     */
    private static final int PRICE_OTHER = 0, PRICE_NOW = 1, PRICE_MARKET = 2;

    private final TradeOperationView operationView;
    private TradeOperationListener listener;
    private AccountLabelProvider callback;
    private DetailSymbolInfo symbolInfo;
    private TickInfo tickInfo;
    private FutuMarginInfo marginInfo;
    private TradeFundAccountInfo fundAccountInfo;
    /**
     * 1 means buy and 2 means sell. setBuySell maps an even buySell to 1 and an odd one to 2.
     */
    private int direction = 1;
    private int operationType;
    /**
     * Set in setCloseState: 2 and 4 mean closing, 8 and 1 opening.
     */
    private int closeType = 1;
    /**
     * Closable lots. While closing, this caps lot input and is what the partial-lot buttons
     * divide.
     */
    private double enableAmount;
    private int entrustMode;
    private int priceMode = PRICE_NOW;

    public TradeOperationManager(TradeOperationView operationView) {
        this.operationView = operationView;
    }

    public void setOperationListener(TradeOperationListener listener) {
        this.listener = listener;
    }

    public void setCallback(AccountLabelProvider callback) {
        this.callback = callback;
    }

    public void setSymbolInfo(DetailSymbolInfo symbolInfo) {
        this.symbolInfo = symbolInfo;
    }

    public void setTickInfo(TickInfo tickInfo) {
        this.tickInfo = tickInfo;
        updatePrice();
    }

    public void setMarginInfo(FutuMarginInfo marginInfo) {
        this.marginInfo = marginInfo;
        refreshDisplay();
    }

    public void setFundAccountInfo(TradeFundAccountInfo fundAccountInfo) {
        this.fundAccountInfo = fundAccountInfo;
        refreshDisplay();
    }

    public void setEnableAmount(double enableAmount) {
        this.enableAmount = enableAmount;
    }

    /** 平仓类进入时手数先填可平的全部，开仓为 1 手。 */
    public void setCloseState(int type, double enableAmount) {
        operationType = type;
        this.enableAmount = enableAmount;
        // Accepts both the 800-series types and the raw 2, 4 and 8 codes. Example: 801 or 4 gives
        // 4, 803 or 8 gives 8, and anything else gives 1.
        closeType = type == 800 || type == 2 ? 2 : type == 801 || type == 4 ? 4 : type == 803 || type == 8 ? 8 : 1;
        // State is stored even without a listener, but the lot fields are filled only if
        // setOperationListener ran first.
        if (listener == null) return;
        // Example: closing with enableAmount 3.0 prefills 3; opening prefills 1.
        listener.showBuyNumber(isClosing() ? NumberFormatUtils.formatAmount(enableAmount) : "1");
        listener.showCloseNumber(enableAmount);
    }

    public void setDirection(int direction) {
        this.direction = direction;
        // Switching side flips between ask and bid in now mode, and between limit-up and
        // limit-down in futures market mode.
        updatePrice();
    }

    public int getDirection() {
        return direction;
    }

    public int getCloseType() {
        return closeType;
    }

    public int getOperationType() {
        return operationType;
    }

    /** 7001 即时委托，7002 指定有效期的委托。 */
    public void setEntrustMode(int entrustMode) {
        this.entrustMode = entrustMode;
    }

    public void onOtherPriceSelected() {
        priceMode = PRICE_OTHER;
        updatePrice();
    }

    public void onNowPriceSelected() {
        priceMode = PRICE_NOW;
        updatePrice();
    }

    public void onMarketPriceSelected() {
        priceMode = PRICE_MARKET;
        updatePrice();
    }

    public void onHalfNumberSelected() {
        showPart(2);
    }

    public void onThirdNumberSelected() {
        showPart(3);
    }

    public void onAllNumberSelected() {
        showPart(1);
    }

    /** 加减按钮（9001-9008）：价格按最小变动价，手数按 1 手（至少 1 手），空的价格框从当前价起。 */
    public void inputChanged(String text, int viewType) {
        if (listener == null) return;
        // Odd viewTypes add and even ones subtract; 9003 adds one lot and 9004 removes one.
        boolean plus = viewType % 2 == 1;
        if (viewType == 9003 || viewType == 9004) {
            double number = DoubleParseUtils.parseDouble(text, 0) + (plus ? 1 : -1);
            // Lots never go below 1: text 1 with 9004 gives 0, which is shown as 1. Unparseable
            // text counts as 0.
            listener.applyInput(NumberFormatUtils.formatAmount(Math.max(1, number)), viewType);
            return;
        }
        double price = DoubleParseUtils.parseDouble(text, 0);
        // An empty, zero or unparseable price starts from the last price, or from 0 when no tick
        // has arrived.
        if (price <= 0) price = tickInfo == null ? 0 : tickInfo.getLastPrice();
        // A missing or non-positive step falls back to 1. Example: price 3500 with step 0.5 and a
        // plus button gives 3500.5.
        double step = symbolInfo == null || symbolInfo.getPriceStep() <= 0 ? 1 : symbolInfo.getPriceStep();
        // Clamped at 0, so a minus step cannot produce a negative price.
        listener.applyInput(formatPrice(Math.max(0, price + (plus ? step : -step))), viewType);
    }

    /** 价格不为正或越过涨跌停时提示。 */
    public void checkBuyPrice() {
        double price = operationView.getBuyPrice();
        // Limits count only when a tick with a positive limit-up price is present; otherwise only
        // a non-positive price triggers the toast.
        boolean outOfLimits = tickInfo != null && tickInfo.getLimitUpPrice() > 0
                && (price > tickInfo.getLimitUpPrice() || price < tickInfo.getLimitDownPrice());
        // Market mode never shows the toast.
        if (listener != null && (price <= 0 || outOfLimits) && priceMode != PRICE_MARKET) listener.showPriceToast();
    }

    /** 平仓手数不超过可平手数。 */
    public void checkBuyNumber() {
        // Opening orders are not capped here; only closing lots above enableAmount are reset to
        // it.
        if (listener != null && isClosing() && operationView.getBuyNumber() > enableAmount) {
            listener.applyInput(NumberFormatUtils.formatAmount(enableAmount), 9003);
        }
    }

    /** 所需保证金与可用保证金；平仓类为可平手数。 */
    public void refreshDisplay() {
        if (listener == null) return;
        // Demo accounts use the leverage formula instead and ignore the fund account.
        if (marginLevelInfo != null) {
            showDemoMargins();
            return;
        }
        // Example: price 3500, 2 lots, contract size 10, open ratio 0.1 and fixed margin 0 gives
        // 7000.
        listener.setHoldingMargin(marginOf(operationView.getBuyPrice(), operationView.getBuyNumber()));
        listener.setEnableMargin(fundAccountInfo == null ? 0 : fundAccountInfo.getEnable_balance());
        if (isClosing()) listener.showCloseNumber(enableAmount);
    }

    /** 止盈（6001）或止损（6002）价对应的预计盈亏。 */
    public void updateProfitLoss(int type) {
        if (listener == null) return;
        // 6001 reads the target price; any other type reads the stop-loss price.
        double target = type == 6001 ? operationView.getTargetPrice() : operationView.getStopLossPrice();
        double open = operationView.getBuyPrice();
        double size = symbolInfo == null ? 1 : symbolInfo.getContractSize();
        // Example: buying at 3500 with target 3550, 2 lots and size 10 gives 1000; selling flips
        // it to -1000.
        listener.onPriceUpdate((target - open) * operationView.getBuyNumber() * size * (direction == 1 ? 1 : -1));
    }

    private boolean isClosing() {
        return closeType == 2 || closeType == 4;
    }

    private void updatePrice() {
        // Until the first tick arrives nothing changes, so the price field keeps its previous
        // text.
        if (listener == null || tickInfo == null) return;
        boolean buy = direction == 1;
        double price;
        if (priceMode == PRICE_MARKET) {
            // 差价合约（模拟）的市价单按当前买卖价成交
            price = tradeType == 100 ? (buy ? tickInfo.getAsk() : tickInfo.getBid())
                    : buy ? tickInfo.getLimitUpPrice() : tickInfo.getLimitDownPrice();
        } else if (priceMode == PRICE_NOW) {
            // Buying takes the ask and selling the bid.
            price = buy ? tickInfo.getAsk() : tickInfo.getBid();
        } else {
            // PRICE_OTHER fills the last traded price.
            price = tickInfo.getLastPrice();
        }
        // A non-positive quote leaves the field unchanged.
        if (price > 0) listener.priceChanged(formatPrice(price));
    }

    private void showPart(int divisor) {
        if (listener == null) return;
        // Closing splits the closable lots; opening splits the lots the available funds can cover.
        double max = isClosing() ? enableAmount : maxOpenAmount();
        // Rounded down, with a floor of 1: 7 lots halved gives 3, and 2 lots in thirds still gives
        // 1.
        listener.showBuyNumber(NumberFormatUtils.formatAmount(Math.max(1, Math.floor(max / divisor))));
    }

    /** 可用保证金按当前价最多能开的手数。 */
    private double maxOpenAmount() {
        // Margin for one lot at the panel's current price.
        double perLot = marginOf(operationView.getBuyPrice(), 1);
        // Without fund data or a positive per-lot margin it answers 1, so the ratio buttons still
        // give 1 lot.
        if (fundAccountInfo == null || perLot <= 0) return 1;
        // Example: 20000 available at 3500 per lot gives 5.71, floored to 5.
        return Math.floor(fundAccountInfo.getEnable_balance() / perLot);
    }

    private double marginOf(double price, double number) {
        // No margin info means 0 margin, which also makes maxOpenAmount return 1.
        if (marginInfo == null) return 0;
        double size = symbolInfo == null ? 1 : symbolInfo.getContractSize();
        // An unparseable ratio or fixed-margin string counts as 0.
        return price * number * size * DoubleParseUtils.parseDouble(marginInfo.getOpen_ratio(), 0)
                + number * DoubleParseUtils.parseDouble(marginInfo.getOpen_margin(), 0);
    }

    private String formatPrice(double price) {
        // Uses the symbol's digit count, or 2 decimals without symbol info.
        return NumberFormatUtils.formatDecimal(price, symbolInfo == null ? 2 : symbolInfo.getDigits());
    }

    // 模拟账户（模拟交易的下单页）：交易类型 100 差价合约、101 期货；买卖 0 买涨、1 买跌；
    // 报价方式 0 市价、1 挂单（现价或对手价，或自填的价格）。
    private int tradeType;
    private int buySell;
    /**
     * A non-null value switches refreshDisplay to showDemoMargins; passing null returns to the
     * futures formula.
     */
    private MarginLevelInfo marginLevelInfo;

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public void setMarginLevelInfo(MarginLevelInfo info) {
        marginLevelInfo = info;
    }

    public void refresh() {
        refreshDisplay();
    }

    public void setBuySell(int buySell) {
        this.buySell = buySell;
        // Example: 0 gives buy (1) and 1 gives sell (2). setDirection then refreshes the price.
        setDirection(buySell % 2 == 0 ? 1 : 2);
    }

    public int getBuySell() {
        return buySell;
    }

    public void setPriceMode(int mode) {
        operationView.setBuyPriceBtnSelector(false, mode == 1, mode != 1);
    }

    public int getPriceMode() {
        // Maps the internal mode to the demo scheme: market is 0, and now or other is 1.
        return priceMode == PRICE_MARKET ? 0 : 1;
    }

    /** 所需保证金 = 价格 × 手数 × 合约乘数 ÷ 杠杆；可用为账户可用资金加浮动盈亏。 */
    private void showDemoMargins() {
        double price = operationView.getBuyPrice();
        double size = symbolInfo == null ? 1 : symbolInfo.getContractSize();
        // A missing or non-positive divider counts as leverage 1.
        double leverage = symbolInfo == null || symbolInfo.getMarginDivider() <= 0 ? 1 : symbolInfo.getMarginDivider();
        // Example: price 2000, 1 lot, contract size 100 and divider 100 needs 2000.
        listener.setHoldingMargin(price * operationView.getBuyNumber() * size / leverage);
        // Free margin plus floating profit, so an open loss lowers what is shown as available.
        listener.setEnableMargin(marginLevelInfo.getMarginFree() + marginLevelInfo.getProfit());
        if (isClosing()) listener.showCloseNumber(enableAmount);
    }
}
