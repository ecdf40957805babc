package cn.brirevio.artist.widget;

/**
 * An external position indicator driven by scroll changes.
 *
 */
public interface FlowIndicator {
	/**
	 * Called when the scroll position changes
	 */
	void onScrolled(int h, int v);
}
