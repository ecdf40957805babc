/*
 * Callback that CrossLineChart calls from its GestureDetector long press, passing that overlay
 * view and the pressing event.
 */
package cn.brirevio.artist.widget.quote;

import android.view.MotionEvent;
import android.view.View;

/**
 * Long press on a chart, reported with the event that triggered it.
 */
public interface CLongPressListener {
	void performLongClicked(View view, MotionEvent e);
}
