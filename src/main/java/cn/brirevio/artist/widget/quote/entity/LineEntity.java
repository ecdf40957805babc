/*
 * A generic line description holding its points as a list of T, plus a title, a colour and a
 * display flag. The colour starts white and display starts true, with no setter for display.
 */
package cn.brirevio.artist.widget.quote.entity;

import android.graphics.Color;

import java.util.List;

/**
 * One line of a chart: its points, colour and title.
 */
public class LineEntity<T> {
	private List<T> lineData;
	private String title;
	private int lineColor = Color.WHITE;
	private boolean display = true;

	public List<T> getLineData() {
		return lineData;
	}

	public void setLineData(List<T> lineData) {
		this.lineData = lineData;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getLineColor() {
		return lineColor;
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}

	public boolean isDisplay() {
		return display;
	}
}
