/*
 * Base activity that runs initBlock and then setListener right after every setContentView
 * overload, so subclasses look up views only once the layout is in place; initData is declared but
 * not called here.
 */
package cn.brirevio.artist.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

public abstract class IssActivity extends FragmentActivity{

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initBlock();
		setListener();
	}
	
	
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initBlock();
		setListener();
	}
	
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		initBlock();
		setListener();
	}

	public abstract void initBlock();
	public abstract void setListener();
	public abstract void initData();
}
