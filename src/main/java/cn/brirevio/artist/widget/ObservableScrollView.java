/*
 * Forwards scroll and touch changes to one optional Callbacks object. Every scroll change reports
 * the new vertical offset, a touch down reports a start, and an up or cancel reports an end.
 * Events are only reported, never consumed, so ScrollView still handles each touch.
 */
package cn.brirevio.artist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll offset and touch down/up to Callbacks.
 */
public class ObservableScrollView extends ScrollView {

	public interface Callbacks {
		void onScrollChanged(int scrollY);

		void onDownMotionEvent();

		void onUpOrCancelMotionEvent();
	}

	private Callbacks callbacks;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCallbacks(Callbacks callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Callbacks is optional; with none set the view behaves as a plain ScrollView.
		if (callbacks != null) {
			callbacks.onScrollChanged(t);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (callbacks != null) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				callbacks.onDownMotionEvent();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				callbacks.onUpOrCancelMotionEvent();
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(ev);
	}
}
