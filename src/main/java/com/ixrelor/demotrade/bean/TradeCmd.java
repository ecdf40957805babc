/*
 * Integer constants for order operations (0 to 5) and for entrust types (1, 2, 4, 8), plus two
 * helpers that derive futures side codes.
 */
package com.ixrelor.demotrade.bean;

public class TradeCmd {
    public final static int OP_BUY = 0;
    public final static int OP_SELL = 1;
    public static final int OP_BUY_LIMIT = 2;
    public final static int OP_SELL_LIMIT = 3;
    public final static int OP_BUY_STOP = 4;
    public final static int OP_SELL_STOP = 5;
    /**
     * The entrust values are distinct powers of two, so each one fits a separate bit.
     */
    public final static int ENTRUST_OPEN = 1;
    public final static int ENTRUST_CLOSE = 2;
    public final static int ENTRUST_CLOSE_TODAY = 4;
    public final static int ENTRUST_ADD = 8;

    /**
     * Returns 1, and getRealFutuSell below adds one more to return 2.
     */
    public static int getRealFutuBuy() {
        return OP_BUY + 1;
    }

    public static int getRealFutuSell() {
        return getRealFutuBuy() + 1;
    }
}
