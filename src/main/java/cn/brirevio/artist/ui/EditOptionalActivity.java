/*
 * Loads the user's watch list from OptionalDao into a list where rows can be ticked for deletion
 * or moved to the top. Every change is written to the database first. Then saved() rereads the
 * database into MemoneyManager.optionals and rebuilds this screen, so the shown list, the shared
 * list and storage stay in step.
 */
package cn.brirevio.artist.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.base.MemoneyManager;
import cn.brirevio.artist.data.hq.Optional;
import cn.brirevio.artist.db.dao.OptionalDao;
import cn.brirevio.artist.widget.CTitleBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 编辑自选：勾选后删除，或把一项置顶；改动写入 OptionalDao 并刷新 MemoneyManager 里的自选列表。
 */
public class EditOptionalActivity extends BaseActivity {

	private CTitleBar mTitleBar;
	private ListView mListView;
	private TextView mDeleteTxt;
	private OptionalDao mDao;
	/**
	 * Replaced rather than edited on every reload. A null query result becomes an empty list, so
	 * the adapter never sees null.
	 */
	private List<Optional> mItems = new ArrayList<Optional>();
	/**
	 * The ticked rows. Membership is decided by Optional's equals and hashCode.
	 */
	private Set<Optional> mChecked = new HashSet<Optional>();
	private EditAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDao = new OptionalDao(this);
		setContentView(R.layout.activity_edit_optional);
	}

	@Override
	public void initBlock() {
		mTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
		mListView = (ListView) findViewById(R.id.lv_edit_optional);
		mDeleteTxt = (TextView) findViewById(R.id.tv_edit_delete);
		mAdapter = new EditAdapter();
		mListView.setAdapter(mAdapter);
		initData();
	}

	@Override
	public void initData() {
		List<Optional> list = mDao.queryByMobile();
		mItems = list == null ? new ArrayList<Optional>() : list;
		// Ticks are dropped on every reload, so the count label reset just below matches an empty
		// selection.
		mChecked.clear();
		mAdapter.notifyDataSetChanged();
		mDeleteTxt.setText("删除(0)");
	}

	@Override
	public void setListener() {
		mTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
			@Override
			public void onTitleButtonClicked(int buttonType) {
				if (buttonType == CTitleBar.BUTTON_LEFT_ICON) {
					finish();
				}
			}
		});
		mDeleteTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mChecked.isEmpty()) {
					showCusToast("请先勾选要删除的自选");
					return;
				}
				// Copies the set into a list for the DAO. When nothing is ticked, a toast is shown
				// instead and storage is left untouched.
				mDao.deleteList(new ArrayList<Optional>(mChecked));
				saved();
			}
		});
	}

	/** 把第 position 项移到最前，按新次序写回。 */
	void toTop(int position) {
		// remove returns the element, and add puts it at index 0: [A, B, C] with position 2
		// becomes [C, A, B].
		mItems.add(0, mItems.remove(position));
		mDao.updateDrag(mItems);
		saved();
	}

	private void saved() {
		MemoneyManager.optionals = mDao.queryByMobile();
		initData();
	}

	class EditAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public Optional getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(EditOptionalActivity.this)
						.inflate(R.layout.item_edit_optional, parent, false);
			}
			final Optional item = getItem(position);
			CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_edit_optional);
			// Check state and listeners are set on every bind, because convertView may be a
			// recycled row that showed another item.
			check.setChecked(mChecked.contains(item));
			check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles the tick: remove returns false when the item was not ticked, and in
					// that case it is added.
					if (!mChecked.remove(item)) {
						mChecked.add(item);
					}
					mDeleteTxt.setText("删除(" + mChecked.size() + ")");
				}
			});
			((TextView) convertView.findViewById(R.id.tv_edit_name)).setText(item.getName());
			((TextView) convertView.findViewById(R.id.tv_edit_code)).setText(item.getCode());
			// position is captured at bind time. It stays current because every move reloads the
			// data and notifyDataSetChanged rebinds the rows.
			convertView.findViewById(R.id.tv_edit_top).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toTop(position);
				}
			});
			return convertView;
		}
	}
}
