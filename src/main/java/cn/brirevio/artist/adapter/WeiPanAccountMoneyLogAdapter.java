/*
 * Shows account money-log entries. Each row has the formatted creation time, the balance after the
 * change, a type label and a signed amount. The type code picks the label and also decides whether
 * the amount shown is pay with a minus sign or income with a plus sign.
 */
package cn.brirevio.artist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.weipan.response.AcctMoneyLogResponse.AcctMoneyLog.MoneyLog;
import cn.brirevio.artist.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class WeiPanAccountMoneyLogAdapter extends BaseAdapter {
	/**
	 * Filled by copying through the second constructor or setItems.
	 */
	private List<MoneyLog> items = new ArrayList<MoneyLog>();

	private Context context;
	private LayoutInflater mInflater;

	/**
	 * Starts empty. Rows appear only after setItems is called.
	 */
	public WeiPanAccountMoneyLogAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	public WeiPanAccountMoneyLogAdapter(Context context, List<MoneyLog> datas) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		if (datas != null) {
			this.items.addAll(datas);
		}

	}

	/**
	 * With clear false the entries are appended after the existing ones. A null list with clear
	 * true just empties the adapter.
	 */
	public void setItems(List<MoneyLog> moneyLogInfos, boolean clear) {
		if (clear)
			this.items.clear();
		if (moneyLogInfos != null) {
			this.items.addAll(moneyLogInfos);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public MoneyLog getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A holder is created on every call. On the reuse path it is replaced by the one stored in
		// the view's tag, so only the inflate branch uses it.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_weipan_account_money_log, null);
			holder.tvCreateTime = (TextView) convertView.findViewById(R.id.tvCreateTime);
			holder.tvMoneyChanged = (TextView) convertView.findViewById(R.id.tvMoneyChanged);
			holder.tvType = (TextView) convertView.findViewById(R.id.tvType);
			holder.tvBalanceAfter = (TextView) convertView.findViewById(R.id.tvBalanceAfter);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MoneyLog mMoneyLog = getItem(position);

		// The creation time is formatted with the shared DateUtils.sdf pattern.
		holder.tvCreateTime.setText(DateUtils.sdf.format(mMoneyLog.getCreateTime()));
		holder.tvBalanceAfter.setText(mMoneyLog.getBalanceAfter());
		int type = mMoneyLog.getType();
		// Types 1 (建仓) and 4 (提现) show pay with a minus sign, while 2, 3 and 5 show income with a
		// plus sign. For example, type 3 with income 50 shows "+50". Any other code skips both
		// setText calls, so a recycled row keeps the previous entry's type and amount text.
		switch (type) {
		case 1:
			holder.tvType.setText("建仓");
			holder.tvMoneyChanged.setText("-" + mMoneyLog.getPay());
			break;
		case 2:
			holder.tvType.setText("平仓");
			holder.tvMoneyChanged.setText("+" + mMoneyLog.getIncome());
			break;
		case 3:
			holder.tvType.setText("充值");
			holder.tvMoneyChanged.setText("+" + mMoneyLog.getIncome());
			break;
		case 4:
			holder.tvType.setText("提现");
			holder.tvMoneyChanged.setText("-" + mMoneyLog.getPay());
			break;
		case 5:
			holder.tvType.setText("手动充值");
			holder.tvMoneyChanged.setText("+" + mMoneyLog.getIncome());
			break;
		default:
			break;
		}

		return convertView;
	}

	class ViewHolder {
		TextView tvCreateTime;
		TextView tvMoneyChanged;
		TextView tvType;
		TextView tvBalanceAfter;
	}

}
