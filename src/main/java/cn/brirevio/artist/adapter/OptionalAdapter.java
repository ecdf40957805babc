/*
 * Each Optional row becomes name, code, price and a coloured change badge. The percent comes from
 * price and previous close, or from the row's own zdf text when close is zero.
 */
package cn.brirevio.artist.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.hq.Optional;

import java.util.List;
import java.util.Locale;

/**
 * The self-selected symbols: name, code, last price and change against the previous close, red
 * for up and green for down.
 */
public class OptionalAdapter extends ItemsAdapter<Optional> {
	public OptionalAdapter(Context context, List<Optional> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_finances, parent, false);
		}
		Optional info = getItem(position);
		((TextView) convertView.findViewById(R.id.title)).setText(info.getName());
		((TextView) convertView.findViewById(R.id.symbol)).setText(info.getCode());
		TextView price = (TextView) convertView.findViewById(R.id.tv_price);
		// Example: price 10.5 and close 10 give (10.5 - 10) × 100 / 10 = 5.0. With close 0, zdf
		// text 1.2 parses to 1.2, while a null zdf or text like 1.2% gives null.
		TextView zd = (TextView) convertView.findViewById(R.id.btn_zd);
		// A-share rows come without a previous close but with their own change percent.
		Double percent = info.getClose() != 0 ? Double.valueOf((info.getPrice() - info.getClose()) * 100 / info.getClose())
				: parse(info.getZdf());
		// A zero price always shows -- in both fields with a grey badge, even when a close is set
		// and the percent would be -100. A null percent keeps the real price but greys the badge.
		if (info.getPrice() == 0 || percent == null) {
			price.setText(info.getPrice() == 0 ? "--" : String.valueOf(info.getPrice()));
			zd.setText("--");
			zd.setBackgroundColor(ContextCompat.getColor(context, R.color.grey));
			return convertView;
		}
		price.setText(String.valueOf(info.getPrice()));
		// 5.0 prints as +5.00% and -1.234 as -1.23%; exactly 0 counts as up.
		zd.setText(String.format(Locale.CHINA, "%+.2f%%", percent));
		zd.setBackgroundColor(ContextCompat.getColor(context, percent >= 0 ? R.color.up : R.color.down));
		return convertView;
	}

	private static Double parse(String value) {
		try {
			return value == null ? null : Double.valueOf(value);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
