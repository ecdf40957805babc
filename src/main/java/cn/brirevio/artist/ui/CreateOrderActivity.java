/*
 * Order screen for a timed subscription. The buyer picks a duration of 1, 3, 6 or 12 months, the
 * screen shows the price after any discount, and the order is then placed and handed to
 * PayCenterActivity. initBlock binds the views, reads member_id and starts two requests: one for
 * the teacher header, one for the price list. When the price list arrives, the 3-month option is
 * selected by code. Each selection sets month and OrderMoney, updates the expiry date and asks the
 * server for a discount, which sets discount_price and the total shown. CreateOrder sends those
 * three shared fields, and the fee passed on is recomputed from the same fields.
 */
package cn.brirevio.artist.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.data.course.CourseOrderRespInfo;
import cn.brirevio.artist.data.course.response.CourseOrderInfoResponse;
import cn.brirevio.artist.data.order.LiveDetail;
import cn.brirevio.artist.data.order.StrategyPrice;
import cn.brirevio.artist.data.order.response.LiveDetailResponse;
import cn.brirevio.artist.data.order.response.PreferentialResponse;
import cn.brirevio.artist.data.order.response.StrategyPriceResponse;
import cn.brirevio.artist.http.AsyncStringRequest.OnRequestListener;
import cn.brirevio.artist.http.request.course.CourseOrderInfoRequest;
import cn.brirevio.artist.http.request.order.LiveDetailRequest;
import cn.brirevio.artist.http.request.order.PreferentialRequest;
import cn.brirevio.artist.http.request.order.StrategyPriceListRequest;
import cn.brirevio.artist.utils.CalendarUtil;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.utils.Utils;
import cn.brirevio.artist.widget.CTitleBar;
import cn.brirevio.artist.widget.CTitleBar.OnTitleButtonClickListener;
import cn.brirevio.artist.widget.dialog.CustomProgress;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CreateOrderActivity extends BaseActivity implements OnClickListener{

	private CTitleBar cTitleBar;
	private TextView mOrderMoney,mEfficientTime;
	private Button mPayNow;
	private TextView mYouHui,mChaoZhi;	
	/**
	 * Filled by getPrice. Indexes 0 to 3 are read as the 1, 3, 6 and 12 month options, so at least
	 * four entries are expected in that order.
	 */
	private List<StrategyPrice> mStrategyPriceList;
	private CustomProgress mCustomProgress;
	private ImageView mTeacherIcon;
	private TextView mTeacherName,mTeacherSummary;
	private LiveDetail mLiveDetail;
	private ImageLoader imageLoader;
	private LinearLayout mYouHuiLL;
	private TextView mYouHuiTxt;

	private ImageView mselectImg1,mselectImg2,mselectImg3,mselectImg4;
	/**
	 * Undiscounted price of the selected option, set by getOrderMoney. It keeps its previous value
	 * when the text is empty or cannot be parsed.
	 */
	private double OrderMoney;

	private Calendar calendar;
	/**
	 * Selected duration in months. It is 0 until an option is chosen and is sent unchanged by
	 * CreateOrder.
	 */
	private int month;
	private TextView mDurationTimeMoney1,mDurationTimeMoney2,mDurationTimeMoney3,mDurationTimeMoney4;
	
	/**
	 * Discount from the last PreferentialRequest. It is forced to 0 when is_discount is 0, so
	 * nothing is subtracted later.
	 */
	private double discount_price;
	/**
	 * Read once in initData. It stays 0 if the preference read throws.
	 */
	private int member_id;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here and recreated lazily in showProgress if missing.
		mCustomProgress = CustomProgress.createProgressDialog(this, null);
		setContentView(R.layout.activity_create_order);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		// Makes sure no progress dialog stays on screen after pausing. Later callbacks only
		// dismiss it again.
		if (mCustomProgress!=null) {
			mCustomProgress.dismiss();
		}
	}
	
	public void showProgress(){
		if (mCustomProgress==null) {
			mCustomProgress = CustomProgress.createProgressDialog(this, null);		
		}
		mCustomProgress.show();
	}
	
	public void hideProgress(){
		if (mCustomProgress!=null) {
			mCustomProgress.dismiss();
		}
	}
	
	@Override
	public void initBlock() {
		imageLoader = ImageLoader.getInstance();
		
		cTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
		mTeacherIcon = (ImageView) findViewById(R.id.iv_teacher_icon);
		mTeacherName = (TextView) findViewById(R.id.tv_teacher_name);
		mTeacherSummary = (TextView) findViewById(R.id.tv_teacher_summary);
		mOrderMoney = (TextView) findViewById(R.id.order_money);
		mEfficientTime = (TextView) findViewById(R.id.efficient_time);
		mPayNow = (Button) findViewById(R.id.pay_now);
		mYouHui = (TextView) findViewById(R.id.youhui);
		mChaoZhi = (TextView) findViewById(R.id.chaozhi);
		mYouHuiLL = (LinearLayout) findViewById(R.id.youhui_ll);
		mYouHuiTxt = (TextView) findViewById(R.id.youthui_txt);
		
		mselectImg1 = (ImageView) findViewById(R.id.selectImg1);
		mselectImg2 = (ImageView) findViewById(R.id.selectImg2);
		mselectImg3 = (ImageView) findViewById(R.id.selectImg3);
		mselectImg4 = (ImageView) findViewById(R.id.selectImg4);
		
		mDurationTimeMoney1 = (TextView) findViewById(R.id.durationTimeMoney1);
		mDurationTimeMoney2 = (TextView) findViewById(R.id.durationTimeMoney2);
		mDurationTimeMoney3 = (TextView) findViewById(R.id.durationTimeMoney3);
		mDurationTimeMoney4 = (TextView) findViewById(R.id.durationTimeMoney4);

		
		// getPrice and getLiveInfo run at the same time and fill separate views. getPrice's
		// success also selects the default option, which starts the discount request.
		initData();
		getPrice();
		getLiveInfo();
	}

	@Override
	public void initData() {
		try {
			member_id = SharePrefUtils.getInt(this, "user_info", "member_id");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setListener() {
		cTitleBar.setOnClickListener(new OnTitleButtonClickListener() {

			@Override
			public void onTitleButtonClicked(int buttonType) {
				switch (buttonType) {
				// Only title button type 2 closes the screen. Other types are ignored.
				case 2:
					finish();
					break;

				default:
					break;
				}
			}
		});

		mPayNow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CreateOrder();
			}
		});
		
		mselectImg1.setOnClickListener(this);
		mselectImg2.setOnClickListener(this);
		mselectImg3.setOnClickListener(this);
		mselectImg4.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Until the price list arrives, option taps do nothing, because every case below reads an
		// entry of that list.
		if (mStrategyPriceList == null) return;
		switch (v.getId()) {
		case R.id.selectImg1:// 1个月
			// Each case highlights only the tapped icon, records the month and parses the matching
			// list entry into OrderMoney.
			mselectImg1.setImageResource(R.drawable.order_detail_select);
			mselectImg2.setImageResource(R.drawable.order_detail_unselect);
			mselectImg3.setImageResource(R.drawable.order_detail_unselect);
			mselectImg4.setImageResource(R.drawable.order_detail_unselect);
			
			month = 1;//表示一个月
			getOrderMoney(mStrategyPriceList.get(0).getOffer_price());
			
			break;
		case R.id.selectImg2:// 3个月
			mselectImg1.setImageResource(R.drawable.order_detail_unselect);
			mselectImg2.setImageResource(R.drawable.order_detail_select);
			mselectImg3.setImageResource(R.drawable.order_detail_unselect);
			mselectImg4.setImageResource(R.drawable.order_detail_unselect);
			
			month = 3;
			getOrderMoney(mStrategyPriceList.get(1).getOffer_price());
			
			break;
		case R.id.selectImg3:// 6个月
			mselectImg1.setImageResource(R.drawable.order_detail_unselect);
			mselectImg2.setImageResource(R.drawable.order_detail_unselect);
			mselectImg3.setImageResource(R.drawable.order_detail_select);
			mselectImg4.setImageResource(R.drawable.order_detail_unselect);
			
			month = 6;
			getOrderMoney(mStrategyPriceList.get(2).getOffer_price());

			break;
		case R.id.selectImg4:// 12个月
			mselectImg1.setImageResource(R.drawable.order_detail_unselect);
			mselectImg2.setImageResource(R.drawable.order_detail_unselect);
			mselectImg3.setImageResource(R.drawable.order_detail_unselect);
			mselectImg4.setImageResource(R.drawable.order_detail_select);
			
			month = 12;
			getOrderMoney(mStrategyPriceList.get(3).getOffer_price());

			break;
		default:
			break;
		}
		// Expiry is today plus month months. Calendar.add clamps the day, so 31 January plus 1
		// month gives the last day of February.
		calendar = CalendarUtil.chineseDateFormat.getCalendar();
		calendar.setTime(new Date());
		calendar.add(Calendar.MONTH, month);//什么时间到期
		mEfficientTime.setText(CalendarUtil.chineseDateFormat.format(calendar.getTime()));

		// The discount is requested again after every selection. The total shown updates only when
		// that response returns.
		PreferentialMoney();
	}
	
	private void getOrderMoney(String money){
		// Empty text returns early and leaves OrderMoney unchanged.
		if(TextUtils.isEmpty(money))return;
		// A leading ￥ is stripped, so "￥99.00" and "99" both give 99.0. Parse failures are
		// swallowed and OrderMoney keeps its old value.
		if(money.startsWith("￥")){
			try {
				OrderMoney = Double.valueOf(money.substring(1));
			} catch (Exception e) {
			}
		}else{
			try {
				OrderMoney = Double.valueOf(money);
			} catch (Exception e) {
			}
		}
	}

	private void getLiveInfo() {

		// Fills the header with image, title, summary and discount description. Nothing here
		// depends on the price flow.
		LiveDetailRequest request = new LiveDetailRequest(this, 1);
		request.setRequestListener(new OnRequestListener() {

			@Override
			public void onRequestSuccess(Object response) {
				LiveDetailResponse resp = (LiveDetailResponse) response;
				if (resp != null) {
					if (resp.isSuccess()) {
						mLiveDetail = resp.getData();
						if(mLiveDetail !=null){
							imageLoader.displayImage(Utils.getAbsPath(mLiveDetail.getPic()), mTeacherIcon);
							mTeacherName.setText(mLiveDetail.getTitle());
							mTeacherSummary.setText(mLiveDetail.getSummary());
							mYouHuiTxt.setText(mLiveDetail.getDiscount_dec());
							// setFlags replaces all paint flags with anti-aliasing plus
							// strike-through. This strikes out the list prices that getPrice
							// writes into these two labels.
							mYouHui.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
							mChaoZhi.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
						}
					}
				}
			}

			@Override
			public void onRequestError() {
			}
		});
		request.action();
	}
	
	private void PreferentialMoney(){
		// The dialog is hidden on both success and error.
		showProgress();
		PreferentialRequest request = new PreferentialRequest(this);
		request.setRequestListener(new OnRequestListener() {

			@Override
			public void onRequestSuccess(Object response) {
				hideProgress();
				PreferentialResponse resp = (PreferentialResponse) response;
				if (resp != null) {
					if (resp.isSuccess()) {
						int is_discount = resp.getIs_discount();
						discount_price = resp.getDiscount_price();
						// 0 means no discount: discount_price is zeroed, the full price is shown
						// and the discount row is hidden. 1 shows the row and the difference, e.g.
						// 300 minus 20 is shown as ￥280.00. Any other value leaves the display
						// unchanged while keeping the server's discount_price.
						switch (is_discount) {
						case 0:
							discount_price = 0;
							mOrderMoney.setText("￥"+Utils.doubleDecimal(OrderMoney, 2));
							mYouHuiLL.setVisibility(View.GONE);
							break;
						case 1:
							mYouHuiLL.setVisibility(View.VISIBLE);
							
							// OrderMoney is read when the response arrives, so it reflects the
							// latest selection.
							double money = OrderMoney - discount_price;
							mOrderMoney.setText("￥"+Utils.doubleDecimal(money, 2));
							
							break;
						default:
							break;
						}
					}
				}
			}

			@Override
			public void onRequestError() {
				hideProgress();
			}
		});
		request.action();
	}
	
	private void getPrice(){
		// Supplies the four duration prices. Nothing can be selected until this succeeds.
		StrategyPriceListRequest request = new StrategyPriceListRequest(this);
		request.setRequestListener(new OnRequestListener() {

			@Override
			public void onRequestSuccess(Object response) {
				StrategyPriceResponse resp = (StrategyPriceResponse) response;
				if(resp != null){
					if(resp.isSuccess()){
						mStrategyPriceList = resp.getData();
						
						// A ￥ is prepended for display only. getOrderMoney handles entries that
						// already carry one.
						mDurationTimeMoney1.setText("￥"+mStrategyPriceList.get(0).getOffer_price());
						mDurationTimeMoney2.setText("￥"+mStrategyPriceList.get(1).getOffer_price());
						mDurationTimeMoney3.setText("￥"+mStrategyPriceList.get(2).getOffer_price());
						mDurationTimeMoney4.setText("￥"+mStrategyPriceList.get(3).getOffer_price());
						
						// Shows the list prices of the 6 and 12 month entries in the
						// struck-through labels.
						mYouHui.setText(String.valueOf(mStrategyPriceList.get(2).getPrice()));
						mChaoZhi.setText(String.valueOf(mStrategyPriceList.get(3).getPrice()));
						
						// Calling onClick directly runs the same path as a tap, including the
						// expiry date and the discount request.
						onClick(mselectImg2);//默认显示3个月

					}
				}

			}

			@Override
			public void onRequestError() {
			}
		});
		request.action();
	}
	
	private void CreateOrder(){
		showProgress();
		// Sends month, the undiscounted amount and the discount, each as a two-decimal string,
		// plus the fixed arguments 1 and "2".
		CourseOrderInfoRequest request = new CourseOrderInfoRequest(this, 1, member_id, month, Utils.doubleDecimal(OrderMoney, 2)+"", Utils.doubleDecimal(discount_price, 2)+"", "2");
		request.setRequestListener(new OnRequestListener() {

			@Override
			public void onRequestSuccess(Object response) {
				hideProgress();
				CourseOrderInfoResponse resp = (CourseOrderInfoResponse) response;
				if(resp != null){
					if(resp.isSuccess()){
						CourseOrderRespInfo OrderRespInfo = resp.getData();						
						if(OrderRespInfo !=null){
							showCusToast("下单成功");
							Intent intent = new Intent(CreateOrderActivity.this, PayCenterActivity.class);
							Bundle bundle = new Bundle();
							// The fee is the unformatted difference, e.g. 300 minus 20 is passed
							// as "280.0", not the two-decimal text shown on screen.
							bundle.putString(PayCenterActivity.COURSE_FEE, String.valueOf(OrderMoney-discount_price));
							bundle.putString(PayCenterActivity.COURSE_TITLE, OrderRespInfo.getOrder_title());
							bundle.putInt(PayCenterActivity.ORDER_ID, OrderRespInfo.getOrder_id());
							bundle.putInt(PayCenterActivity.ORDER_TYPE, 2);
							intent.putExtras(bundle);
							startActivity(intent);
						}						
					}else{
						// A server-side failure shows the returned error message. A null response
						// only hides the dialog.
						showCusToast(resp.getError_msg());
					}
				}
			}

			@Override
			public void onRequestError() {
				// A request error hides the dialog without any message.
				hideProgress();
			}
		});
		request.action();
	}
}
