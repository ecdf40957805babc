/*
 * Shows one stock's detail screen: a header of quote figures, a tab strip over a ViewPager with an
 * intraday line chart and day, week and month stick charts, and a bottom bar for the Optional
 * record, sharing, refresh and cross-line controls. The StockInfo passed in the launching Intent
 * under FINANCE_IFNO fills the header at start. initFrameByRequest later overwrites the header
 * with fetched quote data, and resetHoriContent fills the landscape price strip from chart
 * entries. Orientation decides which frames are visible, and the refresh, back and cross-line
 * buttons act on whichever chart fragment the pager is showing. Share buttons open a bottom popup
 * that sends a fixed title, text and link to WeChat, QQ, Qzone or Weibo.
 */
package cn.brirevio.artist.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.CFragmentPagerAdapter;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.base.MemoneyManager;
import cn.brirevio.artist.data.hq.Optional;
import cn.brirevio.artist.data.hq.StockInfo;
import cn.brirevio.artist.data.hq.response.day.DayEntity;
import cn.brirevio.artist.data.hq.response.fenshi.FenshiResponse;
import cn.brirevio.artist.data.hq.response.fenshi.StockOtherInfo;
import cn.brirevio.artist.db.dao.OptionalDao;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.hq.HSFenshiDataRequest;
import cn.brirevio.artist.ui.frag.FragHSLineChat;
import cn.brirevio.artist.ui.frag.FragHSStickChat;
import cn.brirevio.artist.utils.AccessTokenKeeper;
import cn.brirevio.artist.utils.Utils;
import cn.brirevio.artist.widget.CTitleBar;
import cn.brirevio.artist.widget.PagerSlidingTabStrip;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 股票走势详情界面
 */
public class FinanceHSActivity extends BaseActivity implements IWeiboHandler.Response {
	/**
	 * Intent extra key under which the caller must put a Parcelable StockInfo. initBlock reads it,
	 * and the pager adapter calls getCode on it without a null check, so the extra is required.
	 */
	public final static String FINANCE_IFNO = "finance_info";
	public static boolean isFenshi = false;
	/**
	 * Period keys for the chart pages, index-aligned with values. Position 0 builds the line chart
	 * and ignores its key, and positions 1 to 3 pass "day", "week" or "month" to the stick chart.
	 * The page count is keys.length, so both arrays must keep the same length and order.
	 */
	private String[] keys = { "1", "day", "week", "month" };
	private String[] values = new String[] { "分时", "日K", "周K", "月K" };
	// 界面整体框架
	private TextView tvPrice, tvZf, tvZfPercent, tvOpen, tvClose, tvHigh, tvLow,
			tvTime, tvCJL, tvHSL, tvCJE, tvNeipan, tvWaipan, tvTotalValue,
			tvSYL, tvZF, tvLTSZ;
	// 水平线上的各个控件
	private LinearLayout llHoriPriceInfo, llTab;
	/**
	 * Landscape counterparts of the header views. initFrame and initFrameByRequest write each
	 * value to both sets, so either orientation shows the same figures.
	 */
	private TextView tvHoriTitle, tvHoriPrice, tvHoriTime, tvHoriZf,
			tvHoriZfPercent, tvHoriClose, tvHoriOpen, tvHoriHigh, tvHoriLow;
	// 界面底部
	private ImageView ivOptionalIcon, ivRefresh, ivCrossline, ivBack;
	private TextView tvOptional;
	private LinearLayout llShare;
	private RelativeLayout rlButtomFrame;
	// 上方Frame
	private LinearLayout llTopFrame;
	// 公共使用控件
	private CTitleBar mTitleBar;
	/**
	 * Kept so refresh and the back and cross-line buttons can reach the visible chart fragment
	 * through instantiateItem.
	 */
	private CFragmentPagerAdapter mAdapter;
	private ViewPager viewPager;
	private PagerSlidingTabStrip slidingTab;
	// 当前股票的一些信息
	private StockInfo financesInfo;
	/**
	 * Formats the device time shown as the update time when fetched quote data is applied.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat yyyyMMddHHmmss = new SimpleDateFormat(
			"yyyyMMddHHmmss");
	// 水平线上title
	private LinearLayout llHoriTopTitle;
	// 刷新界面时需要
	private TextView refreshView;
	/**
	 * Rotating animation shared by both refresh icons; startRefresh chooses which one to animate
	 * by orientation.
	 */
	private Animation mAnimation;
	private int currentIndex = 0;
	/**
	 * Main-thread handler whose only handled message is 10, sent 500 ms after clearRefresh. It
	 * stops the animation on both refresh views, and any exception there is ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				try {
					ivRefresh.clearAnimation();
					refreshView.clearAnimation();
				} catch (Exception e) {
				}
				break;

			default:
				break;
			}
		}
	};
	// 分享相关
	private PopupWindow shareWindow = null;
	private String shartContent, shartTitle, tarUrl;
	// 分享按钮All
	private View shareView;
	// 分享相关
	private IWXAPI wxAPI;
	/**
	 * Result callback shared by the QQ and Qzone shares; each outcome shows a short custom toast.
	 */
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			showCusToast("取消分享");
		}

		@Override
		public void onError(UiError e) {
			showCusToast("分享失败");
		}

		@Override
		public void onComplete(Object result) {
			showCusToast("分享成功");
		}
	};

	/**
	 * Holds the last Qzone share parameters; doPublishToQzone fills it just before posting the
	 * share call.
	 */
	private Bundle zoneBundle = null;
	/**
	 * Weibo share client, created and registered in onCreate. onNewIntent passes returning intents
	 * to it so that onResponse receives the share result.
	 */
	private IWeiboShareAPI mWeiboShareAPI;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finance_hs);
		// The WeChat API object is registered with the same app id before showToWxByScene calls
		// sendReq on it.
		wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxAPI.registerApp("YOUR_WECHAT_APP_ID");
		// A Tencent instance is created only when none exists yet, so an instance already held by
		// the activity is reused.
		if (mTencent == null) {
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		}
		// 创建微博 SDK 接口实例
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		// 注册第三方应用到新浪微博客户端中
		mWeiboShareAPI.registerApp();
		// Loaded here so startRefresh normally finds it ready; startRefresh reloads it if it is
		// still null.
		mAnimation = AnimationUtils.loadAnimation(this,
				R.anim.loading_progressbar_anim);
	}

	@Override
	public void initBlock() {
		// Share title, text and link are the same for every stock, and all five share targets read
		// these three fields.
		shartContent = "下载示例客户端，获取最近外汇、国际商品策略";
		shartTitle = "示例画出你的未来";
		tarUrl = "http://m.app.example";
		// Null if the launcher omitted the extra. initFrame and initButtomFrame then skip their
		// work, but the pager adapter and requestCurPrice call getCode on it.
		financesInfo = getIntent().getParcelableExtra(FINANCE_IFNO);
		mTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
		// Title bar slot 4 becomes the refresh icon. Its view is kept as refreshView for the
		// portrait refresh animation, and setListener maps button type 4 to refresh.
		mTitleBar.setIcon(4, R.drawable.business_refresh);
		refreshView = (TextView) mTitleBar.getView(4);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		tvZf = (TextView) findViewById(R.id.tv_diff);
		tvZfPercent = (TextView) findViewById(R.id.tv_diff_percent);
		tvOpen = (TextView) findViewById(R.id.tv_open);
		tvClose = (TextView) findViewById(R.id.tv_zs);
		tvHigh = (TextView) findViewById(R.id.tv_high);
		tvLow = (TextView) findViewById(R.id.tv_low);
		tvTime = (TextView) findViewById(R.id.tv_time);
		tvCJL = (TextView) findViewById(R.id.tv_cjl);
		tvHSL = (TextView) findViewById(R.id.tv_hsl);
		tvCJE = (TextView) findViewById(R.id.tv_cje);
		tvNeipan = (TextView) findViewById(R.id.tv_neipan);
		tvWaipan = (TextView) findViewById(R.id.tv_waipan);
		tvTotalValue = (TextView) findViewById(R.id.tv_total_value);
		tvSYL = (TextView) findViewById(R.id.tv_syl);
		tvZF = (TextView) findViewById(R.id.tv_zf);
		tvLTSZ = (TextView) findViewById(R.id.tv_ltsz);
		tvOptional = (TextView) findViewById(R.id.tv_optinal);
		ivOptionalIcon = (ImageView) findViewById(R.id.iv_optional_icon);
		slidingTab = (PagerSlidingTabStrip) findViewById(R.id.sliding_tab_strip);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		llShare = (LinearLayout) findViewById(R.id.ll_share);
		llTopFrame = (LinearLayout) findViewById(R.id.ll_top_frame);
		rlButtomFrame = (RelativeLayout) findViewById(R.id.rl_buttom_frame);
		llHoriPriceInfo = (LinearLayout) findViewById(R.id.ll_hori_price_info);
		llTab = (LinearLayout) findViewById(R.id.ll_tab);
		// 水平线上title
		llHoriTopTitle = (LinearLayout) findViewById(R.id.ll_hori_title_frame);
		tvHoriTitle = (TextView) findViewById(R.id.tv_hori_title);
		tvHoriPrice = (TextView) findViewById(R.id.tv_hori_price);
		tvHoriTime = (TextView) findViewById(R.id.tv_hori_time);
		tvHoriZf = (TextView) findViewById(R.id.tv_hori_diff);
		tvHoriZfPercent = (TextView) findViewById(R.id.tv_hori_diff_percent);
		tvHoriOpen = (TextView) findViewById(R.id.tv_hori_open);
		tvHoriClose = (TextView) findViewById(R.id.tv_hori_close);
		tvHoriHigh = (TextView) findViewById(R.id.tv_hori_high);
		tvHoriLow = (TextView) findViewById(R.id.tv_hori_low);
		ivRefresh = (ImageView) findViewById(R.id.iv_refresh);
		ivCrossline = (ImageView) findViewById(R.id.iv_crossline);
		ivBack = (ImageView) findViewById(R.id.iv_back);

		// Header and bottom bar are filled from the Intent data before the pager is built, so
		// figures show before any chart fragment loads.
		initFrame();
		initButtomFrame();
		// 初始化
		mAdapter = new FSChatFragPagerAdapter(this.getSupportFragmentManager());
		viewPager.setAdapter(mAdapter);
		slidingTab.setViewPager(viewPager);
		// The layout is adjusted for the orientation the activity starts in, since
		// onConfigurationChanged fires only on later changes.
		if (Configuration.ORIENTATION_LANDSCAPE == getResources()
				.getConfiguration().orientation) {
			oritationChange(true);
		} else {
			oritationChange(false);
		}
	}

	// 初始化底框
	public void initButtomFrame() {
		// MemoneyManager.isOptional returns a matching Optional or null. A non-null result means
		// the stock is already saved, so the bar offers removal.
		if (financesInfo != null) {
			Optional flag = MemoneyManager
					.isOptional(financesInfo.getCode());
			resetButtomFrame(flag != null);
		}
	}

	/**
	 * Sets the label and icon for the action the button will perform next. True shows the delete
	 * label and cancel icon; false shows the add label and add icon.
	 */
	public void resetButtomFrame(boolean isOptional) {
		if (isOptional) {
			tvOptional.setText("删除自选");
			ivOptionalIcon
					.setBackgroundResource(R.drawable.zixuan_cancel_normal);
		} else {
			tvOptional.setText("添加自选");
			ivOptionalIcon.setBackgroundResource(R.drawable.zixuan_add_normal);
		}
	}

	/**
	 * The platform calls this only when the activity handles orientation changes itself.
	 * Orientations other than landscape and portrait leave the layout as it is.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
			oritationChange(true);
		} else if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
			oritationChange(false);
		}
	}

	/** 由竖屏转横屏，横屏转竖屏 **/
	public void oritationChange(boolean isHori) {
		// Landscape hides the title bar, top quote frame and bottom bar and shows the compact
		// title row; portrait reverses all four. The chart pager is not touched, so it stays
		// visible in both.
		if (isHori) {
			mTitleBar.setVisibility(View.GONE);
			llTopFrame.setVisibility(View.GONE);
			rlButtomFrame.setVisibility(View.GONE);
			llHoriTopTitle.setVisibility(View.VISIBLE);
		} else {
			mTitleBar.setVisibility(View.VISIBLE);
			llTopFrame.setVisibility(View.VISIBLE);
			rlButtomFrame.setVisibility(View.VISIBLE);
			llHoriTopTitle.setVisibility(View.GONE);
		}
	}

	// 初始化界面布局
	public void initFrame() {
		// Fills the header only from the Intent's StockInfo. A positive zd gets a leading plus, so
		// zd 0.12 and zdf 1.5 show as +0.12 and +1.5, while zero and negative values print as they
		// are.
		if (financesInfo != null) {
			tvHoriTitle.setText(financesInfo.getName());
			mTitleBar.setTitle(financesInfo.getName());
			tvPrice.setText(String.valueOf(financesInfo.getZxj()));
			tvHoriPrice.setText(String.valueOf(financesInfo.getZxj()));
			if (financesInfo.getZd() > 0) {
				tvZf.setText("+" + financesInfo.getZd());
				tvHoriZf.setText("+" + financesInfo.getZd());
				tvZfPercent.setText("+" + financesInfo.getZdf());
				tvHoriZfPercent.setText("+" + financesInfo.getZdf());
			} else if (financesInfo.getZd() == 0d) {
				tvZf.setText("" + financesInfo.getZd());
				tvHoriZf.setText("" + financesInfo.getZd());
				tvZfPercent.setText("" + financesInfo.getZdf());
				tvHoriZfPercent.setText("" + financesInfo.getZdf());
			} else {
				tvZf.setText("" + financesInfo.getZd());
				tvHoriZf.setText("" + financesInfo.getZd());
				tvZfPercent.setText("" + financesInfo.getZdf());
				tvHoriZfPercent.setText("" + financesInfo.getZdf());
			}

			// Zero counts as rising: zd >= 0 picks the first color for the price and change views
			// in both sets, and anything below zero picks the second.
			if (financesInfo.getZd() >= 0) {
				tvPrice.setTextColor(Color.parseColor("#e2391a"));
				tvHoriPrice.setTextColor(Color.parseColor("#e2391a"));
				tvZf.setTextColor(Color.parseColor("#e2391a"));
				tvZfPercent.setTextColor(Color.parseColor("#e2391a"));
				tvHoriZf.setTextColor(Color.parseColor("#e2391a"));
				tvHoriZfPercent.setTextColor(Color.parseColor("#e2391a"));
			} else {
				tvPrice.setTextColor(Color.parseColor("#24c746"));
				tvZf.setTextColor(Color.parseColor("#24c746"));
				tvZfPercent.setTextColor(Color.parseColor("#24c746"));
				tvHoriPrice.setTextColor(Color.parseColor("#24c746"));
				tvHoriZf.setTextColor(Color.parseColor("#24c746"));
				tvHoriZfPercent.setTextColor(Color.parseColor("#24c746"));
			}
		}
	}

	/** 根据滑动想上面的浮动框区域中填充数据 **/
	public void resetHoriContent(DayEntity info, DayEntity last) {
		// Fills the landscape price strip from a chart entry and the entry before it, and only
		// when not in portrait. The tab row is hidden while the strip shows, and hideHoriTopTitle
		// swaps them back. Change is info close minus last close, and percent is change times 100
		// over last close, each passed through Utils.doubleDecimal with 2. For example, closes
		// 10.5 and 10.0 give 0.5 and 5, shown with a plus sign and a percent sign.
		if (info != null && last != null) {
			if (Configuration.ORIENTATION_PORTRAIT != getResources()
					.getConfiguration().orientation) {
				llHoriPriceInfo.setVisibility(View.VISIBLE);
				llTab.setVisibility(View.GONE);
				double diff = info.getClose() - last.getClose();
				String diffPer = "--";
				// The percent stays "--" when the current entry's open is 0; otherwise it is
				// computed from the last close.
				if (info.getOpen() != 0)
					diffPer = new StringBuilder(""+Utils.doubleDecimal(
								diff * 100 / last.getClose(), 2)).append("%")
								.toString();
				if (diff > 0) {
					tvHoriZf.setText("+" + Utils.doubleDecimal(diff, 2));
					tvHoriZfPercent.setText("+" + diffPer);
				} else if (diff == 0d) {
					tvHoriZf.setText(new StringBuilder(""+Utils.doubleDecimal(diff, 2)).toString());
					tvHoriZfPercent.setText(diffPer);
				} else {
					tvHoriZf.setText("" + Utils.doubleDecimal(diff, 2));
					tvHoriZfPercent.setText(diffPer);
				}
				// As in the header, a zero change takes the rising color.
				if (diff >= 0) {
					tvHoriZf.setTextColor(Color.parseColor("#e2391a"));
					tvHoriZfPercent.setTextColor(Color.parseColor("#e2391a"));
				} else {
					tvHoriZf.setTextColor(Color.parseColor("#24c746"));
					tvHoriZfPercent.setTextColor(Color.parseColor("#24c746"));
				}
				tvHoriClose.setText("" + info.getClose());
				tvHoriOpen.setText("" + info.getOpen());
				tvHoriHigh.setText("" + info.getHigh());
				tvHoriLow.setText("" + info.getLow());
			}
		}
	}

	/**
	 * Shows the tab row again and hides the landscape price strip, undoing resetHoriContent's
	 * swap.
	 */
	public void hideHoriTopTitle() {
		llHoriPriceInfo.setVisibility(View.GONE);
		llTab.setVisibility(View.VISIBLE);
	}

	/**
	 * Applies fetched quote data to both header sets. getDiff must be a numeric string, because
	 * Double.parseDouble reads it once for the sign prefix and again for the color. A non-negative
	 * diff, including zero, gets a plus sign, so diff 0.35 and percent 1.2 show as +0.35 and
	 * +1.2%. getCje is multiplied by 10000 before Utils.stockNumber2Str, so 35 is passed as
	 * 350000.
	 */
	public void initFrameByRequest(StockOtherInfo info) {
		if (info != null) {
			double zd = Double.parseDouble(info.getDiff());
			tvPrice.setText(info.getPrice());
			tvHoriPrice.setText(info.getPrice());
			if (zd >= 0) {
				tvZf.setText("+" + info.getDiff());
				tvHoriZf.setText("+" + info.getDiff());
				tvZfPercent.setText("+" + info.getDiffPercent() + "%");
				tvHoriZfPercent.setText("+" + info.getDiffPercent() + "%");
			} else {
				tvZf.setText(info.getDiff());
				tvHoriZf.setText(info.getDiff());
				tvZfPercent.setText(new StringBuilder("" + info.getDiffPercent())
						.append("%").toString());
				tvHoriZfPercent.setText(new StringBuilder(""+info.getDiffPercent())
						.append("%").toString());
			}
			// 最高
			tvHigh.setText(info.getHigh());
			tvHoriHigh.setText(info.getHigh());
			// 最低
			tvLow.setText(info.getLow());
			tvHoriLow.setText(info.getLow());
			// 今开
			tvOpen.setText(new StringBuilder("" + info.getOpen()).toString());
			// 昨收
			tvClose.setText(info.getZs());
			// The update time is the device clock at the moment the data is applied, not a time
			// taken from the response.
			tvTime.setText(sdf.format(new Date()));
			tvHoriTime.setText(sdf.format(new Date()));
			// 成交量
			tvCJL.setText(Utils.stockNumber2Str(info.getCjl()));
			// 换手率
			if (!"".equals(info.getHsl()) && info.getHsl() != null) {
				// An empty or null getHsl shows "--" instead of a percent value.
				tvHSL.setText(new StringBuilder(""+info.getHsl()).append("%")
						.toString());
			} else {
				tvHSL.setText("--");
			}
			// 成交额
			tvCJE.setText(Utils.stockNumber2Str(info.getCje() * 10000L));
			// 内盘
			tvNeipan.setText(Utils.stockNumber2Str(info.getNeipan()));
			// 外盘
			tvWaipan.setText(Utils.stockNumber2Str(info.getWaipan()));
			// 总市值
			if (info.getTotalValue() != null && !TextUtils.isEmpty(info.getTotalValue())) {
				// Total value, like getLtsz below, gets the 亿 suffix when present; a null or empty
				// value shows "--".
				tvTotalValue.setText(new StringBuilder(""+info.getTotalValue()).append("亿").toString());
			}else {
				tvTotalValue.setText("--");
			}
			// 市盈率
			tvSYL.setText(info.getSyl());
			// 振幅
			tvZF.setText(new StringBuilder(""+info.getZf()).append("%").toString());
			// 流通市值
			if (info.getLtsz() != null && !TextUtils.isEmpty(info.getLtsz())) {
				tvLTSZ.setText(new StringBuilder(""+info.getLtsz()).append("亿").toString());
			}else {
				tvLTSZ.setText("--");
			}

			// The diff is parsed again here for the color choice, and zero again counts as rising.
			if (Double.parseDouble(info.getDiff()) >= 0) {
				tvPrice.setTextColor(Color.parseColor("#e2391a"));
				tvHoriPrice.setTextColor(Color.parseColor("#e2391a"));
				tvZf.setTextColor(Color.parseColor("#e2391a"));
				tvZfPercent.setTextColor(Color.parseColor("#e2391a"));
				tvHoriZf.setTextColor(Color.parseColor("#e2391a"));
				tvHoriZfPercent.setTextColor(Color.parseColor("#e2391a"));
			} else {
				tvPrice.setTextColor(Color.parseColor("#24c746"));
				tvZf.setTextColor(Color.parseColor("#24c746"));
				tvZfPercent.setTextColor(Color.parseColor("#24c746"));
				tvHoriPrice.setTextColor(Color.parseColor("#24c746"));
				tvHoriZf.setTextColor(Color.parseColor("#24c746"));
				tvHoriZfPercent.setTextColor(Color.parseColor("#24c746"));
			}
		}
	}

	/**
	 * Needs the views found in initBlock, so it must run after it. Title button type 2 closes with
	 * RESULT_CANCELED, and type 4, the refresh icon set in initBlock, refreshes the visible chart.
	 */
	@Override
	public void setListener() {
		// 设置TitleBar的点击事件
		mTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
			@Override
			public void onTitleButtonClicked(int buttonType) {
				if (2 == buttonType) {
					FinanceHSActivity.this.setResult(RESULT_CANCELED);
					finish();
				} else if (4 == buttonType) {
					// 刷新当前界面
					refresh();
				}
			}
		});
		// 自选点击事件
		tvOptional.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Toggles the stock's Optional record: an existing one is deleted, otherwise a new
				// one is built from the Intent's StockInfo and added. Only a successful dao call
				// reloads MemoneyManager.optionals and flips the bottom bar to the opposite of the
				// old state. A failed call changes nothing and shows no message.
				if (financesInfo != null) {
					Optional isOptional = MemoneyManager
							.isOptional(financesInfo.getCode());
					OptionalDao dao = new OptionalDao(FinanceHSActivity.this);
					boolean isResult;
					if (isOptional != null) {
						isResult = dao.delete(isOptional);
					} else {
						Optional optional = new Optional();
						optional.setCode(financesInfo.getCode());
						optional.setName(financesInfo.getName());
						optional.setPrice(financesInfo.getZxj());
						optional.setZd(financesInfo.getZd());
						optional.setZdf("" + financesInfo.getZdf());
						isResult = dao.add(optional);
					}
					if (isResult) {
						// Reloading the shared list keeps the isOptional checks in initButtomFrame
						// and in this handler in step with the database.
						MemoneyManager.optionals = dao.queryByMobile();
						resetButtomFrame(isOptional == null);
						if (isOptional != null) {
							showCusToast("删除成功");
						} else {
							showCusToast("添加成功");
						}
					}
				}
			}
		});
		// 分享
		llShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				share();
			}
		});
		// 刷新
		ivRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				refresh();
			}
		});
		// ivBack
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 恢复竖屏
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				// After portrait is requested, the landscape price strip is hidden and the visible
				// chart fragment is told to hide its cross line. Failures in reaching the fragment
				// are ignored.
				llHoriPriceInfo.setVisibility(View.GONE);
				try {
					// instantiateItem with the pager's current index is how this class reaches the
					// fragment for the visible page; the same lookup is used by the cross-line
					// button and refresh.
					FragBase frag = (FragBase) mAdapter.instantiateItem(viewPager,viewPager.getCurrentItem());
					if (frag != null)
						frag.hideClosssLine();
				} catch (Exception e) {
				}
			}
		});
		// 十字线切换
		ivCrossline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					FragBase frag = (FragBase) mAdapter.instantiateItem(viewPager,viewPager.getCurrentItem());
					if (frag != null)
						frag.showCrossLine();
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Delegates to the visible chart fragment's startRefresh. Any exception, including a failed
	 * cast to FragBase, is swallowed, so nothing happens if no fragment is ready.
	 */
	public void refresh() {
		try {
			FragBase frag = (FragBase) mAdapter.instantiateItem(viewPager,viewPager.getCurrentItem());
			if (frag != null)
				frag.startRefresh();
		} catch (Exception e) {
		}
	}

	// 开始刷新动画
	public void startRefresh() {
		// Reloaded if onCreate's load left it null.
		if (mAnimation == null) {
			mAnimation = AnimationUtils.loadAnimation(this,
					R.anim.loading_progressbar_anim);
		}
		// In landscape the title bar is hidden, so the animation runs on ivRefresh; in portrait it
		// runs on the title bar's refreshView. The view is cleared first so that an animation
		// already running starts over.
		if (Configuration.ORIENTATION_LANDSCAPE == getResources()
				.getConfiguration().orientation) {
			if (ivRefresh != null) {
				ivRefresh.clearAnimation();
				ivRefresh.setAnimation(mAnimation);
				mAnimation.start();
			}
		} else {
			if (refreshView != null) {
				refreshView.clearAnimation();
				refreshView.setAnimation(mAnimation);
				mAnimation.start();
			}
		}

	}

	// 清除动画
	public void clearRefresh() {
		// The stop is delayed 500 ms through message 10. The handler clears the animation on both
		// refresh views, whichever one was started.
		mHandler.sendEmptyMessageDelayed(10, 500);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Dropping a pending message 10 keeps the handler from touching the views after the
			// activity is destroyed.
			if (mHandler.hasMessages(10)) {
				mHandler.removeMessages(10);
			}
		} catch (Exception e) {
		}
	}

	public void requestCurPrice() {
		// Requests quote data for the stock code in lower case, so financesInfo must not be null.
		// On success, the response's getQt part goes to initFrameByRequest. Errors are ignored and
		// the header keeps its current values.
		HSFenshiDataRequest request = new HSFenshiDataRequest(this,
				financesInfo.getCode().toLowerCase());
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
			@Override
			public void onRequestSuccess(Object response) {
				FenshiResponse resp = (FenshiResponse) response;
				if (resp != null) {
					initFrameByRequest(resp.getQt());
				}
			}

			@Override
			public void onRequestError() {
			}
		});
		request.action();
	}

	/******************************* 分享区域 *******************************/
	public void share() {
		// One PopupWindow is created and then reused, but its content view is inflated anew on
		// each call with fresh listeners. Each listener dismisses the window before starting its
		// share.
		if (shareWindow == null) {
			shareWindow = new PopupWindow(this);
		}
		View shareView = LayoutInflater.from(this).inflate(
				R.layout.custom_board, null);
		shareView.findViewById(R.id.wechat).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareWindow.dismiss();
						showToWxByScene(SendMessageToWX.Req.WXSceneSession);
					}
				});

		shareView.findViewById(R.id.wechat_circle).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareWindow.dismiss();
						showToWxByScene(SendMessageToWX.Req.WXSceneTimeline);
					}
				});
		shareView.findViewById(R.id.qq).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareWindow.dismiss();
						doShareToQQ();
					}
				});
		shareView.findViewById(R.id.qzone).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareWindow.dismiss();
						doPublishToQzone();
					}
				});

		shareView.findViewById(R.id.xl_wb).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareWindow.dismiss();
						doShareToSina();
					}
				});
		shareWindow.setContentView(shareView);
		shareWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		shareWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		shareWindow.setFocusable(true);
		shareWindow.setAnimationStyle(R.style.AnimBottom);
		// A background drawable is set so the focusable popup can be dismissed by a touch outside
		// it.
		shareWindow.setBackgroundDrawable(new BitmapDrawable());
		shareWindow.setTouchable(true);
		// The window is anchored at the bottom of main_view only when it is not already showing.
		if (!shareWindow.isShowing()) {
			shareWindow.showAtLocation((View) findViewById(R.id.main_view),
					Gravity.BOTTOM, 0, 0);
		}
	}

	public void showToWxByScene(int scene) {
		// app_icon must be a bitmap resource, because the drawable is cast to BitmapDrawable for
		// the thumbnail. The scene argument picks a chat (WXSceneSession) or the timeline
		// (WXSceneTimeline), and the current time in milliseconds serves as the transaction id.
		Drawable drawable = getResources().getDrawable(R.drawable.app_icon);
		Bitmap icon = ((BitmapDrawable) drawable).getBitmap();
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = tarUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = shartTitle;
		msg.setThumbImage(icon);
		msg.description = shartContent;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.scene = scene;
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		wxAPI.sendReq(req);
	}

	private void doShareToQQ() {
		// Parameters use the keys title, summary and targetUrl. The share runs on the UI thread
		// and is skipped if no Tencent instance exists, and its result arrives through
		// qqShareListener.
		final Bundle params = new Bundle();
		params.putString("title", shartTitle);
		params.putString("summary", shartContent);
		params.putString("targetUrl", tarUrl);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mTencent != null) {
					mTencent.shareToQQ(FinanceHSActivity.this, params,
							qqShareListener);
				}
			}
		});
	}

	private void doPublishToQzone() {
		// Same parameters as the QQ share, but kept in zoneBundle, which the Runnable reads when
		// it runs.
		zoneBundle = new Bundle();
		zoneBundle.putString("title", shartTitle);
		zoneBundle
				.putString("summary", shartContent);
		zoneBundle
				.putString("targetUrl", tarUrl);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mTencent != null) {
					mTencent.shareToQzone(FinanceHSActivity.this, zoneBundle,
							qqShareListener);
				}
			}
		});
	}
	
	
	/**
	 * 新浪分享方法
	 */
	public void doShareToSina(){
		// The Weibo share carries only a text object with the fixed text, title and link; the
		// current time in milliseconds serves as the transaction id.
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
		
		TextObject textObject = new TextObject();
		textObject.text = shartContent;
		textObject.title = shartTitle;
		textObject.actionUrl = tarUrl;
		weiboMessage.textObject = textObject;
		
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
		// 带授权信息发送分享请求
		{
			AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com/sina2/callback",
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
			// A stored token is sent if AccessTokenKeeper has one, otherwise an empty string.
			// onComplete saves the token parsed from the returned bundle for later shares, while
			// exceptions and cancel are ignored.
			Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(this);
			String token = "";
			if (accessToken != null) {
				token = accessToken.getToken();
			}
			mWeiboShareAPI.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {
				
				@Override
				public void onWeiboException(WeiboException arg0) {
				
				}
				
				@Override
				public void onComplete(Bundle bundle) {
					Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                    AccessTokenKeeper.writeAccessToken(getApplicationContext(), newToken);
                    Toast.makeText(getApplicationContext(), "onAuthorizeComplete token = " + newToken.getToken(), 0).show();
				}
				
				@Override
				public void onCancel() {
					
				}
			});
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Weibo returns share results through a new intent, which handleWeiboResponse turns into a
		// call to onResponse.
		mWeiboShareAPI.handleWeiboResponse(intent, this);
	}

	@Override
	public void onResponse(BaseResponse response) {
		// errCode 0, 1 and 2 show the success, cancel and failure toasts; any other code shows
		// nothing.
		switch (response.errCode) {
		case 0:
			showCusToast("分享成功");
			break;
		case 1:
			showCusToast("取消分享");
			break;
		case 2:
			showCusToast("分享失败");
			break;
		default:
			break;
		}
	}

	/**
	 * Builds one fragment per entry in keys. Position 0 gets a FragHSLineChat for the stock code;
	 * the others get a FragHSStickChat with their period key, so position 2 gives the stick chart
	 * for "week". Titles come from values at the same index.
	 */
	class FSChatFragPagerAdapter extends CFragmentPagerAdapter {

		public FSChatFragPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return position == 0 ? FragHSLineChat
					.newInstance(financesInfo.getCode())
					: FragHSStickChat.newInstance(financesInfo.getCode(),
							keys[position]);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return values[position];
		}

		@Override
		public int getCount() {
			// Four pages, matching both keys and values.
			return keys.length;
		}

		@Override
		public String getAdapterName() {
			return "FSChatFragPagerAdapter";
		}

	}
}
