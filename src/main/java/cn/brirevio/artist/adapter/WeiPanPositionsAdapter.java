/*
 * Lists open orders that have not been liquidated yet and lets the user close one. Each row shows
 * product name with specifications, amount, build price, profit or loss, and trade fee. The profit
 * text is colored by its sign, and a buy-up or buy-down label comes from the trade type. Tapping
 * the liquidate text on an order with a non-empty order number opens a confirmation dialog whose
 * content comes from initPopupView. Pressing OK there dismisses the dialog and passes the order's
 * id to the OnDeleteListioner set by the host. Both the dialog and the alternative popup window
 * are built on WeiPanMainActivity.mInstance, so that instance must exist when they are opened.
 */
package cn.brirevio.artist.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.weipan.NotLiquidateOrder;
import cn.brirevio.artist.ui.weipan.WeiPanMainActivity;
import cn.brirevio.artist.utils.DispalyUtils;
import cn.brirevio.artist.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class WeiPanPositionsAdapter extends BaseAdapter {
	/**
	 * The 10 is only the initial capacity. The list grows as needed.
	 */
	private List<NotLiquidateOrder> items = new ArrayList<NotLiquidateOrder>(10);
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Created on the first popupLiquidateWindow call and reused afterwards. Only its content view
	 * is swapped for each order.
	 */
	private PopupWindow liquidateWindow = null;
	/**
	 * Created on the first liquidateDilog call and shared by every later one. Both buttons built
	 * by initPopupView dismiss this dialog.
	 */
	private Dialog liquidateDilog;

	public WeiPanPositionsAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	public WeiPanPositionsAdapter(Context context, List<NotLiquidateOrder> datas) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		if (datas != null) {
			this.items.addAll(datas);
		}

	}

	public void setItems(List<NotLiquidateOrder> notLiquidateOrders, boolean clear) {
		if (clear)
			this.items.clear();
		if (notLiquidateOrders != null) {
			this.items.addAll(notLiquidateOrders);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public NotLiquidateOrder getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A holder is created on every call, but on the reuse path it is replaced by the one
		// stored in the view's tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_weipan_positions, null);
			holder.mProductName = (TextView) convertView.findViewById(R.id.productName);
			holder.mProfitOrLoss = (TextView) convertView.findViewById(R.id.profitOrLoss);
			holder.mTradeType = (TextView) convertView.findViewById(R.id.tradeType);
			holder.mAmount = (TextView) convertView.findViewById(R.id.amount);
			holder.mBuildPositionPrice = (TextView) convertView.findViewById(R.id.buildPositionPrice);
			holder.mTradeFee = (TextView) convertView.findViewById(R.id.tradeFee);
			holder.mLiquidate = (TextView) convertView.findViewById(R.id.liquidate);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final NotLiquidateOrder mNotLiquidateOrder = getItem(position);

		// Product name and specifications are joined with a single space, for example "Silver
		// 1kg".
		holder.mProductName.setText(mNotLiquidateOrder.getProductName() + " " + mNotLiquidateOrder.getSpecifications());
		holder.mAmount.setText(mNotLiquidateOrder.getAmount() + "");
		// The build price and the profit or loss go through Utils.doubleDecimal with 2 decimal
		// places. The result is then concatenated with "" to make text.
		holder.mBuildPositionPrice.setText(Utils.doubleDecimal(mNotLiquidateOrder.getBuildPositionPrice(), 2) + "");
		holder.mTradeFee.setText(mNotLiquidateOrder.getTradeFee() + "");
		double price = mNotLiquidateOrder.getProfitOrLoss();
		holder.mProfitOrLoss.setText(Utils.doubleDecimal(price, 2) + "");
		// Below zero uses the down color and exactly 0.0 uses the zero color. Every other value,
		// positive or NaN, falls to the up color.
		if (price < 0.0) {
			holder.mProfitOrLoss.setTextColor(context.getResources().getColor(R.color.deal_live_price_down));
		} else if (price == 0.0) {
			holder.mProfitOrLoss.setTextColor(context.getResources().getColor(R.color.deal_live_price_zero));
		} else {
			holder.mProfitOrLoss.setTextColor(context.getResources().getColor(R.color.deal_live_price_up));
		}
		int tradeType = mNotLiquidateOrder.getTradeType();
		// Code 1 means buy up (买涨) and 2 means buy down (买跌). Any other code leaves the label from
		// the previous order on a recycled row.
		switch (tradeType) {
		case 1:
			holder.mTradeType.setText("买涨");
			break;
		case 2:
			holder.mTradeType.setText("买跌");
			break;
		default:
			break;
		}

		// The check before opening the dialog uses the order number. The OK button in
		// initPopupView, however, sends getId(). A row with an empty order number never opens the
		// dialog.
		final String OrderId = mNotLiquidateOrder.getOrderNo();
		// The listener is rebuilt on each bind so that it captures the order now shown in this
		// row.
		holder.mLiquidate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(OrderId)) {
					liquidateDilog(mNotLiquidateOrder);
				}
			}
		});
		return convertView;
	}

	/**
	 * 平仓弹窗
	 * 
	 * @param notLiquidateOrder
	 */
	public void popupLiquidateWindow(NotLiquidateOrder notLiquidateOrder) {
		if (liquidateWindow == null) {
			liquidateWindow = new PopupWindow(WeiPanMainActivity.mInstance);
		}
		liquidateWindow.setContentView(initPopupView(notLiquidateOrder));
		liquidateWindow.setWidth(DispalyUtils.getWindowWidth(WeiPanMainActivity.mInstance) * 10 / 12); // 设置PopupWindow的宽
		liquidateWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置PopupWindow的高
		liquidateWindow.setFocusable(true);
		// A background drawable is set so that the focusable popup can be dismissed with the back
		// key.
		liquidateWindow.setBackgroundDrawable(new BitmapDrawable()); // 设置PopupWidow的背景

		liquidateWindow.setTouchable(true);
		liquidateWindow.setOutsideTouchable(false);
		liquidateWindow.update();

		WindowManager.LayoutParams lp = WeiPanMainActivity.mInstance.getWindow().getAttributes();
		lp.alpha = 0.4f;
		WeiPanMainActivity.mInstance.getWindow().setAttributes(lp);

		if (!liquidateWindow.isShowing()) {
			liquidateWindow.showAtLocation(mInflater.inflate(R.layout.item_weipan_positions, null), Gravity.CENTER, 0, 0);

		} else {
			liquidateWindow.dismiss();
		}
		liquidateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = WeiPanMainActivity.mInstance.getWindow().getAttributes();
				lp.alpha = 1f;
				WeiPanMainActivity.mInstance.getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * The dialog is created and shown on the first call, and just re-shown on later calls if it is
	 * hidden. The custom view is set on the dialog window only after show. An AlertDialog installs
	 * its own content when it is first shown, so doing it earlier would have the custom view
	 * overwritten. Width is 10/12 of the window and -2 means WRAP_CONTENT.
	 */
	public void liquidateDilog(NotLiquidateOrder notLiquidateOrder) {
		if (liquidateDilog == null) {
			liquidateDilog = new AlertDialog.Builder(WeiPanMainActivity.mInstance).create();
			liquidateDilog.show();
			// With cancelable false, neither the back key nor an outside touch closes the dialog
			// on its own. That is why the key listener below dismisses it on back.
			liquidateDilog.setCancelable(false);
		}

		if (!liquidateDilog.isShowing())
			liquidateDilog.show();
		// 每次按当前订单刷新弹窗内容
		View view = initPopupView(notLiquidateOrder);
		liquidateDilog.getWindow().setContentView(view);
		liquidateDilog.getWindow().setLayout(DispalyUtils.getWindowWidth(WeiPanMainActivity.mInstance) * 10 / 12, -2);
		// Returns true only for the back key, so that key is consumed after the dismiss. Other
		// keys return false and keep their normal handling. The listener is replaced on every
		// call.
		liquidateDilog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean falg = false;
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					liquidateDilog.dismiss();
					falg = true;
				default:
					break;
				}

				return falg;
			}
		});
	}

	/**
	 * Inflates a fresh view on each call. It fills in product name, specifications, current price,
	 * amount and profit or loss, using the same sign-based coloring as the rows. Prices go through
	 * Utils.doubleDecimalStr with 2 places. Both buttons act on liquidateDilog.
	 */
	private View initPopupView(final NotLiquidateOrder notLiquidateOrderInfo) {
		View liquidateView = LayoutInflater.from(context).inflate(R.layout.weipan_liquidate_popup_window, null);

		liquidateView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView tvProductName = (TextView) liquidateView.findViewById(R.id.tvProductName);
		TextView tvSpecifications = (TextView) liquidateView.findViewById(R.id.tvSpecifications);
		TextView tvCurrentprice = (TextView) liquidateView.findViewById(R.id.tvCurrentprice);
		TextView tvAmount = (TextView) liquidateView.findViewById(R.id.tvAmount);
		TextView tvProfitOrLoss = (TextView) liquidateView.findViewById(R.id.tvProfitOrLoss);
		Button btnCancle = (Button) liquidateView.findViewById(R.id.btnCancel);
		Button btnOK = (Button) liquidateView.findViewById(R.id.btnOK);

		tvProductName.setText(notLiquidateOrderInfo.getProductName());
		tvSpecifications.setText(notLiquidateOrderInfo.getSpecifications());
		tvCurrentprice.setText(Utils.doubleDecimalStr(notLiquidateOrderInfo.getCurrentprice(), 2));
		tvAmount.setText(notLiquidateOrderInfo.getAmount() + "");
		double price = notLiquidateOrderInfo.getProfitOrLoss();
		tvProfitOrLoss.setText(Utils.doubleDecimalStr(price, 2));
		if (price < 0.0) {
			tvProfitOrLoss.setTextColor(context.getResources().getColor(R.color.deal_live_price_down));
		} else if (price == 0.0) {
			tvProfitOrLoss.setTextColor(context.getResources().getColor(R.color.deal_live_price_zero));
		} else {
			tvProfitOrLoss.setTextColor(context.getResources().getColor(R.color.deal_live_price_up));
		}

		btnCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				liquidateDilog.dismiss();
			}
		});
		// The order's id is captured here and is the value handed to onDelete.
		final String OrderId = notLiquidateOrderInfo.getId();
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the listener runs, so the host's delete handling
				// starts with the dialog already closed.
				liquidateDilog.dismiss();
				if (mOnDeleteListioner != null) {
					mOnDeleteListioner.onDelete(OrderId);
				}
			}
		});
		return liquidateView;

	}

	/**
	 * Only one listener is held, and a new one replaces the old. With null, OK only dismisses the
	 * dialog.
	 */
	public void setOnDeleteListioner(OnDeleteListioner mOnDeleteListioner) {
		this.mOnDeleteListioner = mOnDeleteListioner;
	}

	class ViewHolder {
		TextView mProductName;
		TextView mProfitOrLoss;
		TextView mTradeType;
		TextView mAmount;
		TextView mBuildPositionPrice;
		TextView mTradeFee;
		TextView mLiquidate;
	}

	private OnDeleteListioner mOnDeleteListioner;

	/**
	 * Receives the getId() value of the order the user confirmed closing.
	 */
	public static interface OnDeleteListioner {
		public void onDelete(String OrderNo);
	}

}
