/*
 * Stretches a chosen ImageView when the user keeps dragging down while already at the top.
 * overScrollBy catches that over-scroll and grows the image's layout height by half the pull.
 * onTouchEvent restores the height recorded at the first stretch when the finger lifts or the
 * gesture is cancelled. The image passed to setImageViewToParallax needs layout params.
 */
package cn.brirevio.artist.widget.parallax;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * ScrollView whose header image stretches when the content is pulled down past the top, and
 * springs back to its height on release.
 */
public class ParallaxScrollView extends ScrollView {
	private ImageView imageView;
	/**
	 * The image's resting height, recorded on the first stretch; -1 until then, and again after a
	 * new image is set.
	 */
	private int imageHeight = -1;

	public ParallaxScrollView(Context context) {
		super(context);
	}

	public ParallaxScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageViewToParallax(ImageView imageView) {
		this.imageView = imageView;
		this.imageHeight = -1;
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// Reacts only to finger-driven pulls past the top: a negative deltaY at scrollY 0. Flings
		// and other over-scrolls go to ScrollView.
		if (imageView != null && isTouchEvent && deltaY < 0 && scrollY == 0) {
			if (imageHeight < 0) {
				imageHeight = imageView.getHeight();
			}
			// Each step adds half the pull; for example a 20px drag grows a 300px image to 310.
			// Returning true skips ScrollView's own over-scroll handling for this step.
			setImageHeight(imageView.getHeight() - deltaY / 2);
			return true;
		}
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, maxOverScrollY, isTouchEvent);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		// Restores the recorded resting height rather than a measured one, so repeated pulls
		// always return to the same size.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && imageHeight >= 0) {
			setImageHeight(imageHeight);
		}
		return super.onTouchEvent(ev);
	}

	private void setImageHeight(int height) {
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		lp.height = height;
		imageView.setLayoutParams(lp);
	}
}
