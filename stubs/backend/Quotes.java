// Part of the stand-in server (see Backend): made-up but consistent prices for any symbol over time.
package backend;

import java.util.Calendar;

/**
 * A price is a smooth function of the symbol and the minute, so quotes, time-share lines and
 * K lines served at different moments agree with each other.
 */
public final class Quotes {
    public static final long MINUTE = 60000L;

    private Quotes() {
    }

    /** The price of a symbol (around base) at a moment. */
    public static double price(String symbol, double base, long millis) {
        double t = millis / (double) MINUTE;
        int h = symbol.toLowerCase().hashCode();
        double ph1 = (h & 0xff) / 40.0, ph2 = (h >> 8 & 0xff) / 40.0, ph3 = (h >> 16 & 0xff) / 40.0;
        double f = 0.012 * Math.sin(t / 2900.0 + ph1) + 0.005 * Math.sin(t / 170.0 + ph2)
                + 0.0015 * Math.sin(t / 9.0 + ph3) + 0.0006 * Math.sin(t * 1.7 + ph1 * 3);
        return base * (1 + f);
    }

    /** Open, close, high, low of the bar [from, to). */
    public static double[] bar(String symbol, double base, long from, long to) {
        double open = price(symbol, base, from), close = price(symbol, base, to - 1);
        double hi = Math.max(open, close), lo = Math.min(open, close);
        long step = Math.max(MINUTE, (to - from) / 12);
        for (long t = from; t < to; t += step) {
            double p = price(symbol, base, t);
            hi = Math.max(hi, p);
            lo = Math.min(lo, p);
        }
        return new double[]{open, close, hi, lo};
    }

    /** A volume for the bar, larger for longer bars. */
    public static long volume(String symbol, long from, long to) {
        double m = Math.max(1, (to - from) / (double) MINUTE);
        return (long) (m * (800 + 600 * (1 + Math.sin(from / (double) MINUTE / 7.0 + symbol.hashCode()))));
    }

    /** Midnight of the day holding millis. */
    public static long dayStart(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The last minute boundary at or before now. */
    public static long nowMinute() {
        return System.currentTimeMillis() / MINUTE * MINUTE;
    }

    public static double round(double v, int digits) {
        double p = Math.pow(10, digits);
        return Math.round(v * p) / p;
    }
}
