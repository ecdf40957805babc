/*
 * Pairs a title string with the Paint used to draw it and an optional percent text, so drawing
 * code can measure and render a label with its own font settings.
 */
package cn.brirevio.artist.widget.quote.entity;

import android.graphics.Paint;

/**
 * 用来计算与标题相关数据的实体类
 *         
 */
public class TitleValueEntity {
	private String title;//标题
	private Paint fontPaint;//字体的画笔
	private String percent;//百分比
	
	
	public TitleValueEntity() {
		super();
	}
	
	/**
	 * Leaves percent null, so callers of getPercent must handle null for objects built this way.
	 */
	public TitleValueEntity(String title, Paint fontPaint) {
		this.title = title;
		this.fontPaint = fontPaint;
	}
	
	public TitleValueEntity(String title, String percent,Paint fontPaint) {
		this.title = title;
		this.fontPaint = fontPaint;
		this.percent=percent;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Paint getFontPaint() {
		return fontPaint;
	}

	public void setFontPaint(Paint fontPaint) {
		this.fontPaint = fontPaint;
	}

	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}
    
}
