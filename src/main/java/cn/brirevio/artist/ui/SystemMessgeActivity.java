/*
 * Shows one system notice passed in the "system_notice" serializable extra: its title, creation
 * time and content, with the content passed through Utils.ToDBC first. If the extra is missing or
 * has the wrong type, the text views keep their layout defaults, and the title bar's type 2 button
 * closes the screen.
 */
package cn.brirevio.artist.ui;

import android.os.Bundle;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.data.system.SystemNotice;
import cn.brirevio.artist.utils.Utils;
import cn.brirevio.artist.widget.CTitleBar;

public class SystemMessgeActivity extends BaseActivity{

	private CTitleBar mTitleBar;
	
	private TextView mContentTxt; //正文
	
	private TextView mCreateTimeTxt; //创建时间
	private TextView tvTitle ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_messge);
	}

	@Override
	public void initBlock() {
		mTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		mContentTxt = (TextView) findViewById(R.id.tv_content);
		mCreateTimeTxt = (TextView) findViewById(R.id.tv_create_time);
		// Runs from initBlock, after the views it fills have been looked up.
		initData();
	}

	@Override
	public void initData() {
		SystemNotice systemNotice = null;
		try {
			// A wrong type in the extra throws on the cast; it is caught and leaves systemNotice
			// null.
			systemNotice = (SystemNotice) getIntent().getSerializableExtra("system_notice");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(systemNotice != null){
			mContentTxt.setText(Utils.ToDBC(systemNotice.getContent()));
			mCreateTimeTxt.setText(systemNotice.getCreate_time());
			mTitleBar.setTitle("通知");
			tvTitle.setText(systemNotice.getTitle());
		}
	}

	@Override
	public void setListener() {
		//头部标题响应
		mTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
			
			@Override
			public void onTitleButtonClicked(int buttonType) {
				// Only button type 2 is handled, and it closes the screen.
				switch (buttonType) {
				case 2:
					finish();
					break;
				default:
					break;
				}
			}
		});
		}
	}
