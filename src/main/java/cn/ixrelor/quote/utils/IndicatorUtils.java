/*
 * Computes the MACD indicator over candle closes in one pass and returns the histogram together
 * with DIF and DEA as two line series.
 */
package cn.ixrelor.quote.utils;

import cn.ixrelor.quote.bean.NormalData;

import com.ixrelor.base.bean.socket.KCandleObj;

import java.util.List;

public class IndicatorUtils {

    /**
     * MACD(12,26,9)：DIF = EMA12 - EMA26，DEA = DIF 的 EMA9，柱 = 2 * (DIF - DEA)。K线为空时返回 null。
     */
    public static NormalData calculateMacd(List<KCandleObj> candles) {
        if (candles == null || candles.isEmpty()) return null;
        int n = candles.size();
        double[] bar = new double[n];
        double[] dif = new double[n];
        double[] dea = new double[n];
        double ema12 = 0, ema26 = 0;
        for (int i = 0; i < n; i++) {
            double close = candles.get(i).getClose();
            if (i == 0) {
                ema12 = close;
                ema26 = close;
            } else {
                // An EMA weights the new value by 2/(N+1). For N=12 the close gets 2/13 and the
                // previous EMA 11/13, and for N=26 the weights are 2/27 and 25/27. Both averages
                // start at the first close.
                ema12 = ema12 * 11 / 13 + close * 2 / 13;
                ema26 = ema26 * 25 / 27 + close * 2 / 27;
            }
            dif[i] = ema12 - ema26;
            // DEA uses N=9, giving weights 2/10 and 8/10. At index 0 DEA equals DIF, so the first
            // bar is zero.
            dea[i] = i == 0 ? dif[i] : dea[i - 1] * 8 / 10 + dif[i] * 2 / 10;
            bar[i] = 2 * (dif[i] - dea[i]);
        }
        return new NormalData(bar, new double[][]{dif, dea});
    }
}
