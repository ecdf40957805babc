/*
 * Callback for a list view to report a single tap, either without a position or with the tapped
 * row's position.
 */
package cn.brirevio.artist.widget.slidelistview;

public interface ListViewonSingleTapUpListenner {

     public void onSingleTapUp();
     public void onSingleTap(int position);
}
