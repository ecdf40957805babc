/*
 * Starts empty and is filled later through setItems. Each voucher row shows its sum after ¥ and
 * both dates through a per-adapter yyyy-MM-dd formatter.
 */
package cn.brirevio.artist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.weipan.response.MyWinnerSecuritiesResponse.WinnerSecurities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Winner vouchers: amount, date received and expiry date.
 */
public class WeiPanMyWinnerSecuritiesAdapter extends ItemsAdapter<WinnerSecurities> {
	/**
	 * Dates use the device's default time zone, so the same millisecond value can print as
	 * different days on differently set devices.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

	public WeiPanMyWinnerSecuritiesAdapter(Context context) {
		super(context, null);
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

	/**
	 * A null timestamp prints --, so a voucher without an end date shows 有效期至：--.
	 */
	private String date(Long millis) {
		return millis == null ? "--" : format.format(new Date(millis));
	}
}
