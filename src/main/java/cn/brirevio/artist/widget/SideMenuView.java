/*
 * Inflates its panes from widget_side_menu directly into itself in the constructor, so both panes
 * exist as soon as the view is built.
 */
package cn.brirevio.artist.widget;

import android.content.Context;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.brirevio.artist.R;

/**
 * The main screen's frame: a menu pane under a content pane (ll_home) that slides right to show
 * it. The menu items call the hosting activity's onClick(View).
 */
public class SideMenuView extends SlidingPaneLayout {

	public SideMenuView(Context context) {
		this(context, null);
	}

	public SideMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_side_menu, this, true);
		// A fade colour of 0 is fully transparent, so the pane is not dimmed while it slides.
		setSliderFadeColor(0);
	}
}
