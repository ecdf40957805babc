/*
 * Lists FinancesInfo quotes as item_finances rows with a title, an optional symbol, a price and a
 * change button that shows either the percentage change or the absolute change from the previous
 * close. Before setItems replaces the data, it records each old item's price by symbol in getMap;
 * getView then passes the new price to checkChange, which starts a flash animation on the price
 * view when the price differs from the recorded one. Tapping the change button on any row flips
 * showZdf for the whole adapter and redraws every row.
 */
package cn.brirevio.artist.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.hq.FinancesInfo;
import cn.brirevio.artist.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FinanceAdapter extends BaseAdapter {
	private List<FinancesInfo> items = new ArrayList<FinancesInfo>();
	private Context context;
	private LayoutInflater inflater;

	/**
	 * True shows percentage change and false shows absolute change; the flag is shared by all
	 * rows.
	 */
	private boolean showZdf = true;
	/**
	 * When false, the symbol text view is hidden.
	 */
	private boolean isShowSymbol;

	public FinanceAdapter(Context context, List<FinancesInfo> datas) {
		this.context = context;
		inflater = LayoutInflater.from(context);

		if (datas != null) {
			items.addAll(datas);
		}
	}

	/**
	 * Last known price per symbol; filled from the outgoing items in setItems and updated by
	 * checkChange when a move is flashed. Entries are never removed.
	 */
	private HashMap<String, Double> getMap = new HashMap<String, Double>();

	public void setShowSymbol(boolean isShowSymbol) {
		this.isShowSymbol = isShowSymbol;
	}

	public void setShowZdf(boolean showZdf) {
		this.showZdf = showZdf;
	}

	public void setItems(List<FinancesInfo> datas, boolean isClear) {
		// The snapshot is taken before clearing so the outgoing prices survive for comparison.
		// When several items share a symbol, the last one's price is kept.
		if (items != null && !items.isEmpty()) {
			for (int i = 0; i < items.size(); i++) {
				getMap.put(items.get(i).getSymbol(), items.get(i).getPrice());
			}

		}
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
	public FinancesInfo getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;

		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_finances, null);
			holder = new ViewHolder();

			holder.title = (TextView) view.findViewById(R.id.title);
			holder.symbol = (TextView) view.findViewById(R.id.symbol);
			holder.price = (TextView) view.findViewById(R.id.tv_price);
			holder.btnZd = (TextView) view.findViewById(R.id.btn_zd);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		FinancesInfo info = items.get(position);
		holder.title.setText(info.getTitle().toUpperCase());
		if (isShowSymbol) {
			holder.symbol.setVisibility(View.VISIBLE);
			holder.symbol.setText(info.getSymbol());
		} else {
			holder.symbol.setVisibility(View.GONE);
		}

		// For the three listed symbols the shown price is rounded to two decimals through
		// Utils.doubleDecimal; other symbols show the raw double.
		double price = info.getPrice();
		if ("399006".equalsIgnoreCase(info.getSymbol())
				|| "399001".equalsIgnoreCase(info.getSymbol())
				|| "000001".equalsIgnoreCase(info.getSymbol())) {
			price = Utils.doubleDecimal(price, 2);
		}
		// A zero price is shown as "--" rather than 0.0.
		if (price == 0) {
			holder.price.setText("--");
		} else {
			holder.price.setText(price + "");
		}
		// The change uses the unrounded price: a price of 10.50 with a previous close of 10.00
		// gives a zd of 0.5. A zd of zero takes the same background as a rise.
		double zd = info.getPrice() - info.getPrevClose();
		if (zd >= 0) {
			holder.btnZd.setBackgroundColor(Color.parseColor("#D75442"));
		} else {
			holder.btnZd.setBackgroundColor(Color.parseColor("#6BA583"));
		}

		// The percentage is zd * 100 / prevClose rounded to two places, so 0.5 * 100 / 10.00 shows
		// +5.0%; a negative value carries its own minus sign, so only rises get an added plus.
		if (showZdf) {// 当状态为涨跌幅度时
			if (zd >= 0) {
				holder.btnZd.setText("+"
						+ Utils.doubleDecimal(zd * 100 / info.getPrevClose(), 2)
						+ "%");
			} else {
				holder.btnZd.setText(Utils.doubleDecimal(
						zd * 100 / info.getPrevClose(), 2)
						+ "%");
			}
		} else {//当状态为涨跌幅额时
			// A zero change always reads "+0.00"; otherwise zd is formatted to the decimal count
			// calcRoundCount finds in the displayed price, so a price of 10.25 gives two places.
			if (zd == 0) {
				holder.btnZd.setText("+" + "0.00");
			} else if (zd >= 0) {
				holder.btnZd.setText("+"
						+ Utils.doubleDecimalStr(zd, calcRoundCount(price)));
			} else {
				holder.btnZd.setText(Utils.doubleDecimalStr(zd,
						calcRoundCount(price)));
			}
		}

		// A new listener is set on each bind; it flips the adapter-wide flag, so one tap switches
		// every row.
		holder.btnZd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setShowZdf(!showZdf);
				notifyDataSetChanged();
			}
		});

		// Compares the new price against the one recorded before the last setItems, and runs after
		// the texts are set, so the flash appears on the freshly bound price view.
		checkChange(holder.price, info.getSymbol(), info.getPrice());
		return view;
	}

	/**
	 * Counts the characters after the dot in String.valueOf(price): 12.345 gives 3 and 10.0 gives
	 * 1, and an exponent form such as 1.0E10 gives 4. Text with no dot, such as NaN or Infinity,
	 * falls back to 2.
	 */
	public int calcRoundCount(double price) {
		String value = String.valueOf(price);
		int dot = value.indexOf(".");
		if (dot > 0) {
			return value.substring(dot + 1).length();
		}
		return 2;
	}

	/**
	 * 变量背景颜色
	 */
	private AnimationDrawable cusRedAnimationDrawable;
	private AnimationDrawable cusGreenAnimationDrawable;

	/**
	 * Walks getMap looking for the entry that matches the symbol; a symbol not yet recorded, a
	 * null stored price or an equal price leaves the view's background as it was.
	 */
	@SuppressWarnings("deprecation")
	private void checkChange(View view, String symbol, Double currentPrice) {
		Iterator<?> iter = getMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			Object key = entry.getKey();
			Object val = entry.getValue();
			if (key.equals(symbol)) {
				if (val != null) {
					// On a rise it sets the shansuo_red animation as the background and stops then
					// starts it, so a flash already running restarts. It also records the new
					// price, so the same price does not flash again on the next redraw; a fall
					// does the same with shansuo_green.
					if (currentPrice > (Double) val) {
						view.setBackgroundResource(R.anim.shansuo_red);
						cusRedAnimationDrawable = (AnimationDrawable) view
								.getBackground();
						cusRedAnimationDrawable.stop();
						cusRedAnimationDrawable.start();
						getMap.put(symbol, currentPrice);

					} else if (currentPrice < (Double) val) {
						view.setBackgroundResource(R.anim.shansuo_green);
						cusGreenAnimationDrawable = (AnimationDrawable) view
								.getBackground();
						cusGreenAnimationDrawable.stop();
						cusGreenAnimationDrawable.start();
						getMap.put(symbol, currentPrice);
					}
				}

				// The loop stops at the first match, and since map keys are unique only one entry
				// can match.
				break;
			}
		}
	}

	class ViewHolder {
		TextView title;
		TextView symbol;
		TextView price;
		TextView btnZd;
	}
}
