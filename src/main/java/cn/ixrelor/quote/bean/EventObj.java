/*
 * Holds one chart event's title and time, plus a public rectF that other code fills with the
 * marker's on-chart position.
 */
package cn.ixrelor.quote.bean;

import android.graphics.RectF;

/** 分时图上的财经事件；rectF 为事件标记在图上的位置 */
public class EventObj {
    public RectF rectF;
    private String title;
    private long time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
