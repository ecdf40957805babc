package cn.brirevio.artist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.weipan.response.MyWinnerSecuritiesResponse.WinnerSecurities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Winner vouchers: amount, date received and expiry date.
 */
public class WeiPanMyWinnerSecuritiesAdapter extends BaseAdapter {
	private final List<WinnerSecurities> items = new ArrayList<WinnerSecurities>();
	private final LayoutInflater mInflater;
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

	public WeiPanMyWinnerSecuritiesAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setItems(List<WinnerSecurities> datas, boolean isClear) {
		if (isClear) {
			items.clear();
		}
		if (datas != null) {
			items.addAll(datas);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public WinnerSecurities getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_winner_securities, parent, false);
		}
		WinnerSecurities item = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_securities_sum)).setText("¥" + item.getSum());
		((TextView) convertView.findViewById(R.id.tv_securities_add_date)).setText("获得日期：" + date(item.getAddDate()));
		((TextView) convertView.findViewById(R.id.tv_securities_end_date)).setText("有效期至：" + date(item.getEndDate()));
		return convertView;
	}

	private String date(Long millis) {
		return millis == null ? "--" : format.format(new Date(millis));
	}
}
