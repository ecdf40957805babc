/*
 * Minimal activity that only inflates its test layout; its initBlock and setListener hooks are
 * empty, so it wires no views.
 */
package cn.brirevio.artist.ui;

import android.os.Bundle;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;

public class TestActivity extends BaseActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_test);
	}
	
	@Override
	public void initBlock() {
	}

	@Override
	public void setListener() {
	}
	
}
