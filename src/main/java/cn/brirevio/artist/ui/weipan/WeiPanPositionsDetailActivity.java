/*
 * Shows one open position passed in through the intent and lets the user change its target-profit
 * and stop-loss values. initBlock binds the views and calls initData, which fills them and records
 * the loaded values, scaled by 100, in profit and loss. The title bar's type-4 button compares the
 * two stepper counts with those values and, if either has changed, updateProfitAndLoss sends both
 * with the stored access token. A successful reply returns RESULT_OK and finishes; the progress
 * dialog is shown for the request and hidden on reply, on error or on pause.
 */
package cn.brirevio.artist.ui.weipan;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.data.base.BaseWeiPanApiResponse;
import cn.brirevio.artist.data.weipan.NotLiquidateOrder;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.weipan.WeiPanUpdateProfitLostRequest;
import cn.brirevio.artist.ui.NewMainActivity;
import cn.brirevio.artist.utils.DateUtils;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.utils.Utils;
import cn.brirevio.artist.widget.CTitleBar;
import cn.brirevio.artist.widget.dialog.CustomProgress;
import cn.brirevio.artist.widget.selecter.AddAndSubView;

public class WeiPanPositionsDetailActivity extends BaseActivity {

	private CTitleBar mTitleBar;
	private TextView tvOrderNo, tvProductName, tvAmount, tvTradeDeposit,
			tvPayType, tvType,
			tvTradeFee, tvProfitOrLoss, tvBuildPositionPrice, tvCurrentprice,
			tvBuildPositionTime;
	private AddAndSubView tvTargetProfit, tvStopLoss;

	/**
	 * Taken from the intent in initData; if the extra is absent it stays null, the views keep
	 * their layout text, and saving shows a missing-parameter toast instead of sending.
	 */
	private NotLiquidateOrder mNotLiquidateOrder;

	/**
	 * Created lazily on the first showProgress call and reused for later requests.
	 */
	private CustomProgress mCustomProgress;

	// Target profit / stop loss percentages as loaded, used to detect edits
	private int profit = 0, loss = 0;

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_weipan_positions_item_detail);
	}

	@Override
	public void initBlock() {
		mTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
		// Gives button type 4 its label; setListener treats that same type as the save action.
		mTitleBar.setText(4, "修改");
		mTitleBar.setTitle("本单详情");
		tvOrderNo = (TextView) findViewById(R.id.tvOrderNo);
		tvProductName = (TextView) findViewById(R.id.tvProductName);
		tvAmount = (TextView) findViewById(R.id.tvAmount);
		tvTradeDeposit = (TextView) findViewById(R.id.tvTradeDeposit);
		tvPayType = (TextView) findViewById(R.id.tvPayType);
		tvType = (TextView) findViewById(R.id.tvType);
		tvTradeFee = (TextView) findViewById(R.id.tvTradeFee);
		tvProfitOrLoss = (TextView) findViewById(R.id.tvProfitOrLoss);
		tvBuildPositionPrice = (TextView) findViewById(R.id.tvBuildPositionPrice);
		tvCurrentprice = (TextView) findViewById(R.id.tvCurrentprice);
		tvBuildPositionTime = (TextView) findViewById(R.id.tvBuildPositionTime);
		tvTargetProfit = (AddAndSubView) findViewById(R.id.tvTargetProfit);
		tvStopLoss = (AddAndSubView) findViewById(R.id.tvStopLoss);

		initData();
	}

	@Override
	public void initData() {
		// The key must match the one the caller used; an extra of some other Serializable type
		// makes this cast throw.
		mNotLiquidateOrder = (NotLiquidateOrder) getIntent()
				.getSerializableExtra("not_liquidate_order");
		if (mNotLiquidateOrder != null) {

			tvOrderNo.setText(mNotLiquidateOrder.getOrderNo());
			tvProductName.setText(mNotLiquidateOrder.getProductName() + " "
					+ mNotLiquidateOrder.getSpecifications());
			tvAmount.setText(mNotLiquidateOrder.getAmount() + "手");
			// The deposit shown includes the fee, e.g. a deposit of 100 and a fee of 8 display as
			// 108.00元.
			tvTradeDeposit.setText(Utils.doubleDecimalStr(
					mNotLiquidateOrder.getTradeDeposit()
							+ mNotLiquidateOrder.getTradeFee(), 2)
					+ "元");
			tvTradeFee.setText(Utils.doubleDecimalStr(
					mNotLiquidateOrder.getTradeFee(), 2)
					+ "元");
			tvBuildPositionPrice.setText(Utils.doubleDecimalStr(
					mNotLiquidateOrder.getBuildPositionPrice(), 2)
					+ "元");
			tvCurrentprice.setText(Utils.doubleDecimalStr(
					mNotLiquidateOrder.getCurrentprice(), 2)
					+ "元");
			tvBuildPositionTime.setText(DateUtils.sdf
					.format(mNotLiquidateOrder.getBuildPositionTime()));
			try {
				// The stored strings are scaled by 100 and truncated to whole stepper counts, so
				// "0.2" gives 20 and a product of 12.9 gives 12.
				profit = (int) (Float.parseFloat(mNotLiquidateOrder
						.getTargetProfit()) * 100);
				loss = (int) (Float.parseFloat(mNotLiquidateOrder.getStopLoss()) * 100);
				tvTargetProfit.setCount(profit);
				tvStopLoss.setCount(loss);
			} catch (Exception e) {
				tvTargetProfit.setCount(0);
				tvStopLoss.setCount(0);
			}

			double price= mNotLiquidateOrder.getProfitOrLoss();

			tvProfitOrLoss.setText(Utils
					.doubleDecimalStr(price, 2) + "元");
			// The sign picks the colour: below zero uses the down colour, exactly zero the zero
			// colour, anything above the up colour.
			if (price < 0.00) {
				tvProfitOrLoss.setTextColor(getResources().getColor(
						R.color.deal_live_price_down));
			}else if (price == 0.00) {
				tvProfitOrLoss.setTextColor(getResources().getColor(
						R.color.deal_live_price_zero));
			} else {
				tvProfitOrLoss.setTextColor(getResources().getColor(
						R.color.deal_live_price_up));
			}

			int payType = mNotLiquidateOrder.getUseTicket();
			// Only 1 selects the ticket label; 0 and every other value show account balance.
			switch (payType) {
			case 1:
				tvPayType.setText("赢家券");
				break;
			case 0:
			default:
				tvPayType.setText("账户余额");
				break;
			}

			int tradeType = mNotLiquidateOrder.getTradeType();
			// Only 1 and 2 are mapped; any other trade type leaves tvType with its layout text.
			switch (tradeType) {
			case 1:
				tvType.setText("买涨");
				break;
			case 2:
				tvType.setText("买跌");
				break;
			}
		}
	}

	@Override
	public void setListener() {
		mTitleBar
				.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

					@Override
					public void onTitleButtonClicked(int buttonType) {

						// Type 2 closes without saving and reports RESULT_CANCELED to the caller.
						if (buttonType == 2) {
							setResult(Activity.RESULT_CANCELED);
							finish();
						} else if (buttonType == 4) {

							int mprofit = tvTargetProfit.getCount();
							int mloss = tvStopLoss.getCount();

							// Nothing is sent unless at least one count differs from the value
							// loaded in initData.
							if (mprofit == profit && mloss == loss) {
								showCusToast("请先修改你的止赢止损比例");
							} else {
								if (mNotLiquidateOrder != null) {
									updateProfitAndLoss(mNotLiquidateOrder
											.getId(), mprofit, mloss);
								} else {
									showCusToast("缺少参数");
								}
							}
						}
					}
				});
	}

	public void showProgress() {
		if (mCustomProgress == null) {
			// The dialog is built on NewMainActivity.mInstance as its context, not on this
			// activity.
			mCustomProgress = CustomProgress
					.createProgressDialog(NewMainActivity.mInstance, null);
		}
		mCustomProgress.show();
	}

	public void hideProgress() {
		if (mCustomProgress != null) {
			mCustomProgress.dismiss();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dismisses the dialog whenever the activity pauses, even if a request is still pending; a
		// later reply only calls hideProgress again.
		hideProgress();
	}

	public void updateProfitAndLoss(String id, int profit, int loss) {
		// The token is read from the "weipan_info" preferences under "access_token" and sent with
		// the order id and the two counts.
		String access_token = SharePrefUtils.getString(this,
				"weipan_info",
				"access_token");
		
		showProgress();
		
		WeiPanUpdateProfitLostRequest request = new WeiPanUpdateProfitLostRequest(
				this, id, access_token, profit, loss);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {

			@Override
			public void onRequestSuccess(Object response) {

				BaseWeiPanApiResponse resp = (BaseWeiPanApiResponse) response;
				if (resp != null) {
					if (resp.isSuccess()) {
						showCusToast("修改成功");
						setResult(Activity.RESULT_OK);
						finish();
					} else {
						// Known desc codes, compared ignoring case, map to specific toasts; any
						// other desc gives the generic update-failed toast, and a null response
						// gives a separate failure toast.
						if ("targetprofit_percent_cant_be_set".equalsIgnoreCase(resp.getDesc())) {
							showCusToast("不能低于当前你的盈利率");
						}else if ("stoploss".equalsIgnoreCase(resp.getDesc())) {
							showCusToast("不能低于当前你的亏损率");
						}else if ("order_not_find".equalsIgnoreCase(resp.getDesc())) {
							showCusToast("找不到订单信息");
						}else {
							showCusToast("更新失败");
						}
					}
				} else {
					showCusToast("修改失败");
				}
				// Runs after every branch; on success finish has already been called by this
				// point.
				hideProgress();
			}

			@Override
			public void onRequestError() {
				hideProgress();
				showCusToast("修改失败");
			}

		});
		request.action();
	}
}
