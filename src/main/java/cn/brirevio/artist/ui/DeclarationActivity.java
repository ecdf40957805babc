/*
 * Shows a fixed layout whose title bar is its only interactive part: a title-button click with
 * type 2 finishes the activity.
 */
package cn.brirevio.artist.ui;

import android.os.Bundle;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.widget.CTitleBar;

public class DeclarationActivity extends BaseActivity {
	
	private CTitleBar mTitleBar;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_declaration);
    }

	@Override
	public void initBlock() {
		mTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
	}

	@Override
	public void setListener() {
		mTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
			
			@Override
			public void onTitleButtonClicked(int buttonType) {
				// Any button type other than 2 matches no case, so the click does nothing.
				switch (buttonType) {
				case 2:
					finish();
					break;
				}
			}
		});
	}

}
