/*
 * Lists the choices for where a new line's start point is taken.
 */
package cn.ixrelor.quote.bean.tools;

/**
 * 新画线起点取值：None 取触点价格，High/Low/Close 取K线最高/最低/收盘，TopBottom 取实体下沿。
 */
public enum PositionStatu {
    None, High, Low, Close, TopBottom
}
