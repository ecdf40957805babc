/*
 * Binds StockInfo quotes to item_finances rows, each showing the name, an optional code, the
 * latest price and a change badge. Two flags, set through setShowSymbol and setShowZdf, steer
 * getView. Tapping any badge flips showZdf and redraws every row, so the whole list switches
 * between percentage change and absolute change together.
 */
package cn.brirevio.artist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.hq.StockInfo;
import cn.brirevio.artist.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情列表适配器
 */
public class HSStockInfpAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<StockInfo> items = new ArrayList<StockInfo>();
	/**
	 * Read in getView; changing it affects rows only when they are next bound.
	 */
	private boolean isShowSymbol = true;
	/**
	 * true shows getZdf with a percent sign; false shows the absolute change from getZd.
	 */
	private boolean showZdf = true;

	public HSStockInfpAdapter(Context context, List<StockInfo> datas) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		if (datas != null) {
			items.addAll(datas);
		}
	}

	/**
	 * 设置是否显示symbol码
	 * 
	 * @param isShowSymbol
	 */
	public void setShowSymbol(boolean isShowSymbol) {
		this.isShowSymbol = isShowSymbol;
	}

	/**
	 * 设置显示涨跌幅，否则显示涨跌额
	 * 
	 * @param showZdf
	 */
	public void setShowZdf(boolean showZdf) {
		this.showZdf = showZdf;
	}

	/**
	 * isClear true replaces the quotes and false appends them; it always redraws.
	 */
	public void setItems(List<StockInfo> datas, boolean isClear) {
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
	public StockInfo getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 注意：默认显示symbol码，如果不想显示，调用setShowSymbol(false)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_finances, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.symbol = (TextView) convertView.findViewById(R.id.symbol);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.btnZd = (TextView) convertView.findViewById(R.id.btn_zd);
			holder.line = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		StockInfo info = items.get(position);
		holder.title.setText(info.getName());
		if (isShowSymbol) {
			holder.symbol.setVisibility(View.VISIBLE);
			holder.symbol.setText(info.getCode());
		} else {
			holder.symbol.setVisibility(View.GONE);
		}
		double price = info.getZxj();
		// A price of exactly 0.0 is treated as having no quote and shows "--". Otherwise the
		// double is printed as is, e.g. 12.5 shows "12.5".
		if (price == 0.0) {
			holder.price.setText("--");
		} else {
			holder.price.setText(price + "");
		}
		double zd = info.getZd(); // 涨跌额
		// Zero and rising values share one background colour; only a negative change gets the
		// other.
		if (zd > 0) {
			holder.btnZd.setBackgroundColor(Color.parseColor("#D75442"));
		} else if (zd == 0) {
			holder.btnZd.setBackgroundColor(Color.parseColor("#D75442"));
		} else {
			holder.btnZd.setBackgroundColor(Color.parseColor("#6BA583"));
		}
		if (showZdf) {
			// The percentage is printed straight from getZdf with "%" appended, e.g. 1.23 shows
			// "1.23%".
			holder.btnZd.setText(info.getZdf() + "%");
		} else {
			// A zero absolute change shows "--" instead of a number.
			if (zd == 0.0) {
				holder.btnZd.setText("--");
			}else{
				holder.btnZd.setText("" + Utils.doubleDecimal(zd, 4));
			}
		}
		holder.btnZd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips the adapter-wide flag, so one tap switches every row, not just this one.
				setShowZdf(!showZdf);
				notifyDataSetChanged();
			}
		});

		// The divider is hidden only under the last row.
		if (position == items.size() - 1) {
			holder.line.setVisibility(View.GONE);
		} else {
			holder.line.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView title, symbol;
		TextView price;
		TextView btnZd;// 涨跌幅或涨跌额
		View line;
	}

}
