/*
 * Contract for a host that owns a SwipeBackLayout, letting callers fetch the layout, turn
 * swipe-back on or off, and scroll to finish the activity.
 */
package cn.brirevio.artist.widget.swipe;

public interface SwipeBackInterface {

	/**
	 * @return the SwipeBackLayout associated with this activity.
	 */
	public SwipeBackLayout getSwipeBackLayout();

	public void setSwipeBackEnable(boolean enable);

	public void scrollToFinishActivity();

}
