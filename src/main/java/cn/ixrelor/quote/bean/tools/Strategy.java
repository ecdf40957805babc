/*
 * Lists the drawing tools, each carrying a fixed int type.
 */
package cn.ixrelor.quote.bean.tools;

/**
 * 画线工具，type 与画线菜单的编号一致。
 */
public enum Strategy {
    Trendline(1), Ray(2), Aisle(3), Horizontal(4), Vertical(5),
    FibonacciClose(6), FibonacciHigh(7), MeasureFree(8), Measure(10);

    private final int type;

    Strategy(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Linear search over the constants; an unknown type such as 9 returns null instead of
     * throwing.
     */
    public static Strategy valueOf(int type) {
        for (Strategy s : values()) {
            if (s.type == type) return s;
        }
        return null;
    }
}
