/*
 * Shows every default channel as a multiple-choice row and pre-checks the ones the user already
 * has. On done, it replaces the stored selection with the checked channels. Row i always
 * corresponds to allChannels.get(i); both the pre-check and save rely on this to map rows back to
 * channels.
 */
package cn.brirevio.artist.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.data.ChannelItem;
import cn.brirevio.artist.data.ChannelManage;
import cn.brirevio.artist.ui.frag.FragHome;
import cn.brirevio.artist.widget.CTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理：勾选首页显示的频道，完成后保存并以FragHome.CHANNEL_RESULT返回
 */
public class ChannelActivity extends BaseActivity {

	private CTitleBar mTitleBar;
	private ListView mListView;
	/**
	 * The full set of channels the user can choose from; its order fixes the row order.
	 */
	private final List<ChannelItem> allChannels = ChannelManage.defaultUserChannels;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel);
	}

	@Override
	public void initBlock() {
		mTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
		mTitleBar.setTitle("频道管理");
		mTitleBar.setIcon(2, R.drawable.icon_back_bg);
		mTitleBar.setText(4, "完成");
		mListView = (ListView) findViewById(R.id.lv_channel);
		List<String> names = new ArrayList<String>();
		for (ChannelItem item : allChannels) {
			names.add(item.getName());
		}
		mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mListView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_multiple_choice, names));
		// Channels are matched by id. A saved channel that is not among the defaults is never
		// checked, and the next save drops it.
		List<ChannelItem> userChannels = ChannelManage.getManage(this).getUserChannel();
		for (int i = 0; i < allChannels.size(); i++) {
			for (ChannelItem item : userChannels) {
				if (allChannels.get(i).getId().equals(item.getId())) {
					mListView.setItemChecked(i, true);
				}
			}
		}
	}

	@Override
	public void setListener() {
		// Relies on initBlock having set mTitleBar first. Button 2 carries the back icon and
		// button 4 the done text set above.
		mTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
			@Override
			public void onTitleButtonClicked(int buttonId) {
				if (buttonId == 2) {
					finish();
				} else if (buttonId == 4) {
					save();
				}
			}
		});
	}

	private void save() {
		List<ChannelItem> chosen = new ArrayList<ChannelItem>();
		for (int i = 0; i < allChannels.size(); i++) {
			if (mListView.isItemChecked(i)) {
				chosen.add(allChannels.get(i));
			}
		}
		if (chosen.isEmpty()) {
			showCusToast("请至少选择一个频道");
			return;
		}
		ChannelManage manage = ChannelManage.getManage(this);
		// Clearing first means the stored list ends up holding exactly the checked channels, in
		// default order rather than any earlier order.
		manage.deleteAllChannel();
		manage.saveUserChannel(chosen);
		setResult(FragHome.CHANNEL_RESULT);
		finish();
	}
}
