/*
 * A DragGrid with no changes, so it also measures to its full height inside a ScrollView.
 */
package cn.brirevio.artist.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The DragGrid of the subscription screen.
 */
public class RssDragGrid extends DragGrid {

	public RssDragGrid(Context context) {
		super(context);
	}

	public RssDragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
