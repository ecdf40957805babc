/*
 * Callbacks for deletable rows: isCandelete asks whether a position may be deleted, onDelete
 * performs the deletion, and onBack takes no position.
 */
package cn.brirevio.artist.widget.slidelistview;

public interface OnDeleteListioner {
	public boolean isCandelete(int position);
	public void onDelete(int position);
	public void onBack();
}
