/*
 * Checks IndicatorUtils.calculateMacd on four closing prices against hand-computed values, and
 * checks that an empty series gives null.
 */
package cn.ixrelor.quote.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import cn.ixrelor.quote.bean.NormalData;

import com.ixrelor.base.bean.socket.KCandleObj;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** MACD(12,26,9) of the K-line sub chart on a known series. */
public class IndicatorUtilsTest {

    @Test
    public void macdOfAKnownSeries() {
        List<KCandleObj> candles = new ArrayList<>();
        for (double close : new double[]{10, 11, 12, 11}) {
            KCandleObj c = new KCandleObj();
            c.setClose(close);
            candles.add(c);
        }
        // Trace of the second candle: both EMAs start at the first close of 10, so EMA12 = 10 +
        // 2/13 = 10.153846 and EMA26 = 10 + 2/27 = 10.074074; DIF = 0.079772, DEA = 0.2 × 0.079772
        // = 0.015954, and bar = 2 × 0.063818 = 0.127635.
        NormalData macd = IndicatorUtils.calculateMacd(candles);
        // EMA weights 2/13, 2/27 and 2/10; bar = 2 * (DIF - DEA).
        assertArrayEquals(new double[]{0, 0.0797721, 0.2211346, 0.2495965}, macd.getSubLineData()[0], 1e-6);
        assertArrayEquals(new double[]{0, 0.0159544, 0.0569904, 0.0955117}, macd.getSubLineData()[1], 1e-6);
        assertArrayEquals(new double[]{0, 0.1276353, 0.3282882, 0.3081697}, macd.getSubData(), 1e-6);
        assertNull(IndicatorUtils.calculateMacd(Arrays.asList()));
    }
}
