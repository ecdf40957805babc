/*
 * Fragment that only inflates the left_my_center layout and registers no click listeners.
 */
package cn.brirevio.artist.ui.frag;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.FragBase;

public class FragMyCenter extends FragBase {
	@Override
	public void initBlock() {
		setContentView(R.layout.left_my_center);
	}

	@Override
	public void setListener() {

	}

}
