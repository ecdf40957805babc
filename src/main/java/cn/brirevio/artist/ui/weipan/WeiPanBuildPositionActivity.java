/*
 * Lets the user open a trading position on a product passed in the launching Intent. initBlock
 * binds the views, reads the extras through initData, then starts two async requests: one loads
 * the user's securities and enables or disables the coupon checkbox, the other loads
 * not-yet-liquidated totals and caps the amount selector. Listeners keep the fee, deposit and
 * total labels equal to per-unit trade fee and unit price times the chosen count. The build button
 * checks login, optionally re-checks the securities, then sends the build request. On success a
 * result dialog appears, and its OK button sets the static flag and finishes.
 */
package cn.brirevio.artist.ui.weipan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.weipan.Product;
import cn.brirevio.artist.data.weipan.response.BuildPositionOrderResponse;
import cn.brirevio.artist.data.weipan.response.MyWinnerSecuritiesResponse;
import cn.brirevio.artist.data.weipan.response.NotLiquidateOrderTotalResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.weipan.WeiPanBuildPositionRequest;
import cn.brirevio.artist.http.request.weipan.WeiPanMyWinnerSecuritiesRequest;
import cn.brirevio.artist.http.request.weipan.WeiPanNotLiquidateOrderTotailRequest;
import cn.brirevio.artist.utils.DateUtils;
import cn.brirevio.artist.utils.DispalyUtils;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.utils.Utils;
import cn.brirevio.artist.widget.CTitleBar;
import cn.brirevio.artist.widget.dialog.CustomDialog;
import cn.brirevio.artist.widget.selecter.AddAndSubView;

import java.util.List;

public class WeiPanBuildPositionActivity extends BaseActivity{

	/**
	 * Intent extra keys read in initData; TYPE is the trade direction, LATEST_PRICE the displayed
	 * price string, PRODUCT a serialized Product.
	 */
	public static final String TYPE = "type";
	public static final String LATEST_PRICE = "latestPrice";
	public static final String PRODUCT = "product";
	/**是否建仓成功**/
	public static boolean BUILD_POSITION_SUCCESS = false;


	/**建仓成功**/
	private PopupWindow buildResultWindow = null;
	
	/**返回**/
	private CTitleBar mTitleBar;

	/**商品**/
	private TextView specifications;
	private TextView productName;

	/**交易最新价格**/
	private TextView latestPrice;

	/**购买数量\建仓费\保证金\总费用\剩余额度*/
	private TextView buyAmount, tradeFee, deposit, totalMoney, surplusAmount;
	/**
	 * amountSelecter sets the number of units; the counts of zhisunSelecter and zhiyingSelecter
	 * are sent unchanged as the zhisun and zhiying request parameters.
	 */
	private AddAndSubView amountSelecter,zhisunSelecter,zhiyingSelecter;
	/**买涨，买跌**/
	private Button trade_up, trade_down;

	/**取消，建仓**/
	private Button cancleBuildPosition, buildPosition;

	/**
	 * Trade direction: 1 is buy-up and 2 is buy-down, matching the buttons below and the tradeType
	 * labels in initPopupView.
	 */
	private int type;
	/**
	 * access_token is re-read from the "weipan_info" preferences before each request, so a login
	 * made after this screen opened is still picked up.
	 */
	private String currentPrice,access_token;
	private Product product;
	
	/**剩余奖券**/
	private TextView tv_surplus_juan;
	private CheckBox use_juan;
	/**获奖证券**/
	private List<MyWinnerSecuritiesResponse.WinnerSecurities> mWinnerSecurities;
	/**建仓成功 弹出的结果**/
	private Dialog buildResultDilog;
	
	/**登录提示**/
	private CustomDialog mLoginDialog;
	/**余额不足用来充值的提示框**/
	private CustomDialog rechargeDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initBlock's findViewById lookups resolve against this layout.
		setContentView(R.layout.activity_weipan_build_position);
	}

	@Override
	public void initBlock() {
		mTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);

		specifications = (TextView) findViewById(R.id.specifications);
		productName = (TextView) findViewById(R.id.productName);

		latestPrice = (TextView) findViewById(R.id.latestPrice);

		buyAmount = (TextView) findViewById(R.id.buyAmount);
		surplusAmount = (TextView) findViewById(R.id.surplusAmount);

		tradeFee = (TextView) findViewById(R.id.tradeFee);
		deposit = (TextView) findViewById(R.id.deposit);
		totalMoney = (TextView) findViewById(R.id.totalMoney);

		tv_surplus_juan = (TextView) findViewById(R.id.tv_surplus_juan);
		use_juan = (CheckBox) findViewById(R.id.use_juan);
		amountSelecter = (AddAndSubView) findViewById(R.id.amountSelecter);
		// Only the amount selector gets setOpenInterface(true), so only it reports add and sub
		// clicks to the listener set below.
		amountSelecter.setOpenInterface(true);
		zhiyingSelecter = (AddAndSubView) findViewById(R.id.zhiyingSelecter);
		zhisunSelecter = (AddAndSubView) findViewById(R.id.zhisunSelecter);

		trade_up = (Button) findViewById(R.id.trade_up);
		trade_down = (Button) findViewById(R.id.trade_down);

		cancleBuildPosition = (Button) findViewById(R.id.cancleBuildPosition);
		buildPosition = (Button) findViewById(R.id.buildPosition);
		
		// initData must run before the two requests, because loadNotLiquidateOrderTotailData
		// filters its results by product and type.
		initData();
		loadSecurities();
		loadData();
	}

	@Override
	public void setListener() {

		mTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

			@Override
			public void onTitleButtonClicked(int buttonType) {
				// Button type 2 from the title bar closes the screen; other button types are
				// ignored.
				if (buttonType == 2) {
					finish();
				}
			}
		});

		amountSelecter.setOnClickAddAndSubListener(new AddAndSubView.OnClickAddAndSubListener(){

			@Override
			public void clickSub(int countNumber) {
				if(product==null){
					return;
				}

				// Each change recomputes from scratch: with trade fee "8", unit price "100" and
				// count 3 this shows 24.0, 300.0 and total 324.0.
				double fee=Double.valueOf(product.getTradeFee())*countNumber;
				double  depositFee=Double.valueOf(product.getUnitPrice())*countNumber;
				tradeFee.setText(fee+"");
				deposit.setText(depositFee+"");
				totalMoney.setText((fee+depositFee)+"");
			}

			@Override
			public void clickAdd(int countNumber) {
				// The coupon path pins the count to 1, so raising the count above one unchecks the
				// coupon box, which fires its listener and recomputes the labels.
				if(countNumber>1){
					use_juan.setChecked(false);
				}
				if(product==null){
					return;
				}
				
				double fee=Double.valueOf(product.getTradeFee())*countNumber;
				double  depositFee=Double.valueOf(product.getUnitPrice())*countNumber;
				tradeFee.setText(fee+"");
				deposit.setText(depositFee+"");
				totalMoney.setText((fee+depositFee)+"");
			}

		});

		trade_up.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				type = 1;
				resetTredeButtonStyle(type);
			}
		});

		trade_down.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				type = 2;
				resetTredeButtonStyle(type);
			}
		});
		cancleBuildPosition.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WeiPanBuildPositionActivity.this.finish();
			}
		});
		buildPosition.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Login state is read with WeiPanMainActivity.mInstance as the context rather than
				// this activity.
				if(SharePrefConfig.isWeiPanLogined(WeiPanMainActivity.mInstance)){
					// With the coupon checked, the securities list is fetched again first, and the
					// build request is sent only if it is still non-empty.
					if (use_juan.isChecked()) {
						UserSecurities();
					} else {
						buildPositionRequest();
					}
				}else {
					showLoginDialog();
				}
			}
		});
		use_juan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking picks a coupon tier from the unit price. A price of 10 or less needs a
				// security worth exactly 10, a price up to 200 needs one worth 200, and above 200
				// nothing changes. When the tier matches, the count is forced to 1 and the total
				// shows 0. A missing coupon unchecks the box and shows a toast.
				if (isChecked) {
					if (product != null) {
						try {
							// A unit price that fails to parse lands in the empty catch, leaving
							// the box checked and the labels as they were.
							double price = Double.parseDouble(product.getUnitPrice());
							if (price <= 10.0) {
								if (isContainer10Yquan()) {
									amountSelecter.setCount(1);
									double fee = Double.valueOf(product.getTradeFee()) * 1;
									double depositFee = Double.valueOf(product.getUnitPrice()) * 1;
									tradeFee.setText(fee + "");
									deposit.setText(depositFee + "");
									totalMoney.setText("0");
								}else {
									showCusToast("不能使用200元券在该商品上");
									use_juan.setChecked(false);
								}
							}else if (price <= 200.0) {
								if (isContainer200Yquan()) {
									amountSelecter.setCount(1);
									double fee = Double.valueOf(product.getTradeFee()) * 1;
									double depositFee = Double.valueOf(product.getUnitPrice()) * 1;
									tradeFee.setText(fee + "");
									deposit.setText(depositFee + "");
									totalMoney.setText("0");
								}else {
									showCusToast("不能使用10元券在该商品上");
									use_juan.setChecked(false);
								}
							}
						} catch (Exception e) {
						}

					}

				} else {
					// Unchecking restores paid pricing at the current count: count 2 with fee 8
					// and price 100 gives 16.0, 200.0 and 216.0.
					int count = amountSelecter.getCount();
					double fee=Double.valueOf(product.getTradeFee())*1;
					double  depositFee=Double.valueOf(product.getUnitPrice());
					tradeFee.setText((count * fee)+"");
					deposit.setText((count * depositFee) + "");
					totalMoney.setText(((fee+depositFee)*count)+"");
				}

			}
		});

	}

	public void loadData() {
		loadNotLiquidateOrderTotailData();
	}

	@Override
	public void initData() {

		try {
			// Type defaults to 1 (buy-up) when the extra is absent. Missing extras throw and are
			// caught here, so product stays null and the labels keep their layout defaults.
			type = getIntent().getExtras().getInt(TYPE,1);
			currentPrice = getIntent().getExtras().getString(LATEST_PRICE);
			product = (Product) getIntent().getExtras().getSerializable(PRODUCT);
			
			access_token = SharePrefUtils.getString(this, "weipan_info","access_token");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(product!=null){

			latestPrice.setText(currentPrice);

			specifications.setText(product.getSpecifications());
			productName.setText(product.getProductName());

			tradeFee.setText(product.getTradeFee());
			deposit.setText(product.getUnitPrice());
			// The initial total is for one unit, the amount selector's starting value assumed by
			// the fee and deposit labels above.
			totalMoney.setText((Double.valueOf(product.getTradeFee()) + Double.valueOf(product.getUnitPrice())) + "");

			resetTredeButtonStyle(type);
		}
	}


	/**
	 * Only types 1 and 2 restyle the buttons; any other value leaves both buttons as they are.
	 */
	private void resetTredeButtonStyle(int type) {
		switch (type) {
		case 1:
			trade_up.setBackgroundResource(R.drawable.weipan_trade_up_btn);
			trade_up.setTextColor(getResources().getColor(R.color.white));

			trade_down.setTextColor(getResources().getColor(R.color.wei_pan_trade_down));
			trade_down.setBackgroundResource(R.drawable.weipan_trade_down_btn_unselect);

			break;
		case 2:
			trade_up.setBackgroundResource(R.drawable.weipan_trade_up_btn_unselect);
			trade_up.setTextColor(getResources().getColor(R.color.wei_pan_trade_up));

			trade_down.setTextColor(getResources().getColor(R.color.white));
			trade_down.setBackgroundResource(R.drawable.weipan_trade_down_btn);

			break;
		default:
			break;
		}
	}

	/**
	 * 请求未平仓的结果
	 */
	public void loadNotLiquidateOrderTotailData(){
		// Only the entry whose id equals the product's and whose type equals the direction
		// selected when the response arrives updates the UI. A failed or unsuccessful response
		// leaves the selector without a server-set maximum.
		WeiPanNotLiquidateOrderTotailRequest request = new WeiPanNotLiquidateOrderTotailRequest(this,access_token);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {

			@Override
			public void onRequestSuccess(Object response) {
				NotLiquidateOrderTotalResponse resp = (NotLiquidateOrderTotalResponse) response;
				if(resp == null || !resp.isSuccess()){
					return ;
				}

				List<NotLiquidateOrderTotalResponse.OrderTotalData.BuyAmount> mBuyAmountList = resp.getData().getBuyamount();
				for(NotLiquidateOrderTotalResponse.OrderTotalData.BuyAmount mBuyAmount:mBuyAmountList){
					if(mBuyAmount.getId()==product.getId()&&mBuyAmount.getType()==type){
						initUIByOrderTotailData(mBuyAmount);
					}
				}
			}

			@Override
			public void onRequestError() {

			}
		});
		request.action();
	}

	/**
	 * 根据未平仓的结果更新界面
	 */
	private void initUIByOrderTotailData(NotLiquidateOrderTotalResponse.OrderTotalData.BuyAmount mBuyAmount){

		// Remaining capacity is the server maximum minus what is already bought: max 10 with 4
		// bought gives surplus 6, so the selector allows 1 to 6.
		int surplus = mBuyAmount.getMaxBuyAmout() - mBuyAmount.getBuyAmount();

		buyAmount.setText(String.valueOf(mBuyAmount.getBuyAmount()));
		surplusAmount.setText(String.valueOf(surplus));

		amountSelecter.setMin(1);
		amountSelecter.setMax(surplus);
		amountSelecter.setUnit("");
		amountSelecter.setStep(1);
	}
	/**
	 * 是否存在10元卷
	 */
	private boolean isContainer10Yquan(){
		// The sum is parsed as a number, so "10" and "10.00" both match; entries that fail to
		// parse are skipped rather than ending the search.
		if(mWinnerSecurities == null||mWinnerSecurities.isEmpty()){
			return false;
		}
		for(int i=0;i<mWinnerSecurities.size();i++){
			try {
				if (Double.parseDouble(mWinnerSecurities.get(i).getSum()) == 10) {
					return true;
				}
			} catch (Exception e) {
			}
		}
		return false;
	}
	/**
	 * 是否存在200元卷
	 */
	private boolean isContainer200Yquan(){
		// Same scan as the 10 check, but it looks for a security whose parsed sum is exactly 200.
		if(mWinnerSecurities == null||mWinnerSecurities.isEmpty()){
			return false;
		}
		for (int i = 0; i < mWinnerSecurities.size(); i++) {
			try {
				if (Double.parseDouble(mWinnerSecurities.get(i).getSum()) == 200) {
					return true;
				}
			} catch (Exception e) {
			}
		}
		return false;
	}
	/***加载用户所有的获奖券*/
	private void loadSecurities() {
		access_token = SharePrefUtils.getString(this, "weipan_info","access_token");
		// The securities list also gates the checkbox: a null response, an unsuccessful result, an
		// empty list or a network error all disable it and show the zero-remaining label.
		WeiPanMyWinnerSecuritiesRequest mWinnerSecuritiesRequest = new WeiPanMyWinnerSecuritiesRequest(this, 1, 1,access_token);
		mWinnerSecuritiesRequest.setRequestListener(new AsyncStringRequest.OnRequestListener() {

			@Override
			public void onRequestSuccess(Object response) {
				MyWinnerSecuritiesResponse resp = (MyWinnerSecuritiesResponse) response;
				if (resp == null ) {
					use_juan.setEnabled(false);
					tv_surplus_juan.setText("(剩余0张)");
				}else if(resp.isSuccess()){
					mWinnerSecurities = resp.getData();
					if (mWinnerSecurities == null || mWinnerSecurities.isEmpty()) {
						use_juan.setEnabled(false);
						tv_surplus_juan.setText("(剩余0张)");
					} else {
						use_juan.setEnabled(true);
						tv_surplus_juan.setText("(最多使用一张)");
					}
				}else {
					use_juan.setEnabled(false);
					tv_surplus_juan.setText("(剩余0张)");
				}
			}

			@Override
			public void onRequestError() {
				use_juan.setEnabled(false);
				tv_surplus_juan.setText("(剩余0张)");
			}
		});
		mWinnerSecuritiesRequest.action();
	}

	/**确认仍有赢家券后再建仓*/
	private void UserSecurities() {
		// The list fetched here goes into a local that shadows the field, so mWinnerSecurities is
		// not refreshed. If the request fails, nothing further happens.
		access_token = SharePrefUtils.getString(this, "weipan_info","access_token");
		WeiPanMyWinnerSecuritiesRequest mWinnerSecuritiesRequest = new WeiPanMyWinnerSecuritiesRequest(this, 1, 1,access_token);
		mWinnerSecuritiesRequest.setRequestListener(new AsyncStringRequest.OnRequestListener() {
			@Override
			public void onRequestSuccess(Object response) {
				MyWinnerSecuritiesResponse resp = (MyWinnerSecuritiesResponse) response;
				if (resp == null || !resp.isSuccess()) {
					return;
				}
				List<MyWinnerSecuritiesResponse.WinnerSecurities> mWinnerSecurities = resp.getData();
				if (mWinnerSecurities == null || mWinnerSecurities.isEmpty()) {
					showCusToast("没有赢家卷");
				} else {
					buildPositionRequest();
				}
			}

			@Override
			public void onRequestError() {
			}
		});
		mWinnerSecuritiesRequest.action();
	}
	
	private void buildPositionRequest(){
		// All request values are read when the button is pressed: selector counts, the direction
		// and whether the coupon box is checked.
		access_token = SharePrefUtils.getString(this, "weipan_info","access_token");
		int zhiying =zhiyingSelecter.getCount();
		int zhisun=zhisunSelecter.getCount();
		//0表示不用劵，1表示用劵
		int quan=use_juan.isChecked()?1:0;
		// product.getId() needs a non-null product, that is, the PRODUCT extra must have been
		// present.
		WeiPanBuildPositionRequest request=new WeiPanBuildPositionRequest(this, product.getId(), type, amountSelecter.getCount(), zhiying, zhisun, quan,access_token);
		
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
			@Override
			public void onRequestSuccess(Object response) {
				BuildPositionOrderResponse resp = (BuildPositionOrderResponse) response;

				if (resp == null)
					return;
				if (resp.isSuccess()) {
					BuildPositionOrderResponse.Data data = resp.getData();
					// A success with no data object shows nothing. With data, the result dialog
					// opens and the totals are reloaded so the bought and surplus labels reflect
					// the new position.
					if (data != null) {
						showCusToast("建仓成功");
						liquidateDilog(data);
						loadData();
					}
				} else {
					// The error description is compared with fixed server strings, some
					// case-insensitively; an unmatched description gives no feedback. Only
					// "Balance not enough" opens a dialog, the recharge prompt; the rest show
					// toasts.
					String desc = resp.getDesc();
					if ("Params is wrong".equals(desc)) {
						showCusToast(getResources().getString(R.string.Params_is_wrong));
					} else if ("User not found".equals(desc)) {
						showCusToast("用户不存在");
					} else if ("Price not found".equals(desc)
							|| "Price not match".equalsIgnoreCase(desc)) {
						showCusToast("建仓的价格传入非法");
					} else if ("out of trading time".equals(desc)) {
						showCusToast(getResources().getString(R.string.out_of_trading_time));
					} else if("Balance not enough".equals(desc)){
						toRecharge();
					}else if("org_is_black".equals(desc)){
						showCusToast("appid 被拉黑 ");
					}else if("no useable security".equalsIgnoreCase(desc)){
						 showCusToast("你暂时没有赢家券 ，请不要使用它来建仓");
					}else if("Arrive max amount".equalsIgnoreCase(desc)){
						 showCusToast("当前产品规格的仓位已经达到最大值，无法建仓");
					}else if("has_buy_product_use_security".equalsIgnoreCase(desc)){
						 showCusToast("已有使用赢家券的单子尚未平掉，无法建仓");
					}

				}
			}

			@Override
			public void onRequestError() {

			}
		});
		request.action();
	}
	
	public void toRecharge() {
		// The recharge dialog is built once and reused. It is not cancelable, so only its two
		// buttons close it, and the positive one also opens WeiPanRechargeActivity.
		if (rechargeDialog == null) {
			CustomDialog.Builder builder = new CustomDialog.Builder(WeiPanBuildPositionActivity.this);
			builder.setTitle("建仓失败");
			builder.setMessage("用户余额不足，是否去冲值？");

			builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					startActivity(new Intent(WeiPanBuildPositionActivity.this, WeiPanRechargeActivity.class));
					dialog.dismiss();
				}
			});

			builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			rechargeDialog = builder.create();
			rechargeDialog.setCancelable(false);
		}
		if(!rechargeDialog.isShowing()){
			rechargeDialog.show();
		}
	}
	/**
	 * Dims this window to alpha 0.4 while the popup shows and restores 1.0 on dismiss. If the
	 * popup is already showing, a call dismisses it instead. Its width is 11/12 of the width
	 * reported for WeiPanMainActivity.mInstance, so 1080 pixels gives 990.
	 */
	public void popupBuildResultWindow(BuildPositionOrderResponse.Data data) {
		if (buildResultWindow == null) {
			buildResultWindow = new PopupWindow(this);
		}
		buildResultWindow.setContentView(initPopupView(data));
		buildResultWindow.setWidth(DispalyUtils.getWindowWidth(WeiPanMainActivity.mInstance) * 11 / 12);
		buildResultWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		buildResultWindow.setFocusable(true);
		buildResultWindow.setBackgroundDrawable(new BitmapDrawable());
		buildResultWindow.setTouchable(true);
		buildResultWindow.setOutsideTouchable(false);
		buildResultWindow.update();

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);

		if (!buildResultWindow.isShowing()) {
			buildResultWindow.showAtLocation((View) findViewById(R.id.weipan_build_position), Gravity.CENTER, 0, 0);
		} else {
			buildResultWindow.dismiss();
		}

		buildResultWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});

	}
	public void liquidateDilog(BuildPositionOrderResponse.Data data) {
		View view;
		if (buildResultDilog == null) {
			// AlertDialog installs its own layout when first shown, so show() must come before
			// getWindow().setContentView or the custom view would be replaced. The dialog is
			// built only on the first call and reused afterwards, with a new view for each order.
			buildResultDilog = new AlertDialog.Builder(WeiPanBuildPositionActivity.this).create();
			buildResultDilog.show();
			buildResultDilog.setCancelable(false);
		}
		// Later calls reshow the reused dialog if it was dismissed, then swap in a view built for
		// the new order.
		if (!buildResultDilog.isShowing()) {
			buildResultDilog.show();
		}
		view = initPopupView(data);
		buildResultDilog.getWindow().setContentView(view);
		// The dialog width is 10/12 of the window width, so 1080 pixels gives 900; the height
		// wraps the content.
		buildResultDilog.getWindow().setLayout(DispalyUtils.getWindowWidth(WeiPanBuildPositionActivity.this) * 10 / 12, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Back dismisses the dialog without setting BUILD_POSITION_SUCCESS or finishing, so the
		// user stays on this screen and can build again.
		buildResultDilog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					buildResultDilog.dismiss();
					return true;
				}
				return false;
			}
		});
	}
	private View initPopupView(BuildPositionOrderResponse.Data data) {
		LayoutInflater layoutInflater = LayoutInflater.from(WeiPanBuildPositionActivity.this);
		// A new view is inflated on each call, so fields shown for a previous order never carry
		// over.
		View view = layoutInflater.inflate(R.layout.build_position_success, null);
		TextView orderNo = (TextView) view.findViewById(R.id.orderNo);
		TextView productName = (TextView) view.findViewById(R.id.productName);
		TextView specifications = (TextView) view.findViewById(R.id.specifications);
		TextView buildPositionPrice = (TextView) view.findViewById(R.id.buildPositionPrice);
		TextView tradeType = (TextView) view.findViewById(R.id.tradeType);
		TextView payType = (TextView) view.findViewById(R.id.payType);
		TextView tradeFee = (TextView) view.findViewById(R.id.tradeFee);
		TextView targetProfit = (TextView) view.findViewById(R.id.targetProfit);
		TextView stopLoss = (TextView) view.findViewById(R.id.stopLoss);
		TextView buildPositionTime = (TextView) view.findViewById(R.id.buildPositionTime);
		Button btnOK = (Button) view.findViewById(R.id.btnOK);

		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// OK is the only path that sets the success flag and closes this activity, and it
				// acts only while the dialog is still showing.
				if (buildResultDilog.isShowing()) {
					buildResultDilog.dismiss();
					BUILD_POSITION_SUCCESS = true;
					finish();
				}
			}
		});

		orderNo.setText(data.getOrderNo());
		productName.setText(data.getProductName());
		// Specifications come from the activity's product rather than the response.
		specifications.setText(product.getSpecifications());
		try {
			// The price is rounded to 2 decimals through Utils.doubleDecimal; if the string does
			// not parse, it is shown unchanged.
			double price = Utils.doubleDecimal(Double.parseDouble(data.getBuildPositionPrice()), 2);
			buildPositionPrice.setText(price + "");
		} catch (Exception e) {
			buildPositionPrice.setText(data.getBuildPositionPrice());
		}

		// Trade types other than 1 or 2 leave the layout's default text in place.
		switch (data.getTradeType()) {
		case 1:
			tradeType.setText("买涨");
			break;
		case 2:
			tradeType.setText("买跌");
			break;

		default:
			break;
		}

		// Only a useTicket value of 1 is shown as paid by coupon; every other value is shown as
		// paid from the account balance.
		switch (data.getUseTicket()) {
		case 1:
			payType.setText("赢家券");
			break;
		default:
			payType.setText("账户余额");
			break;
		}

		tradeFee.setText(data.getTradeFee());
		// Profit and loss arrive as fractions and are shown as percentages: 0.5 is displayed as
		// "50.0%".
		targetProfit.setText((data.getTargetProfit() * 100.0) + "%");
		stopLoss.setText((data.getStopLoss() * 100.0) + "%");
		buildPositionTime.setText(DateUtils.sdf.format(data.getBuildPositionTime()));
		return view;
	}
	/**
	 * A builder is made on every call, but only the first create is kept; later calls reuse
	 * mLoginDialog. Its listeners dismiss through the field, and login starts WeiPanLoginActivity
	 * using WeiPanMainActivity.mInstance as the context.
	 */
	public void showLoginDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage("需要登录之后才能建仓，是否立马登陆").setTitle("温馨提示").setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					mLoginDialog.dismiss();
				} catch (Exception e) {
				}
			}
		}).setPositiveButton("登录", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mLoginDialog.dismiss();
				startActivity(new Intent(WeiPanMainActivity.mInstance, WeiPanLoginActivity.class));
			}
		});
		if (mLoginDialog == null) {
			mLoginDialog = builder.create();
		}
		if (!mLoginDialog.isShowing()) {
			mLoginDialog.show();
		}
	}
}
