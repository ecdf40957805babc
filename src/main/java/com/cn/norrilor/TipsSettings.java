/*
 * Process-wide mutable flags that are not persisted, so each launch starts with both set to true.
 */
package com.cn.norrilor;

/**
 * 运行开关：tradeEnabled 时主页第三个页签为交易（否则为发现）；tipsEnabled 为自选页提示条，
 * 用户关闭后本次运行不再显示。
 */
public class TipsSettings {

    public static boolean tradeEnabled = true;
    public static boolean tipsEnabled = true;
}
