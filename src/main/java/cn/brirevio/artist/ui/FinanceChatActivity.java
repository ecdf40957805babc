/*
 * Shows one market instrument, passed in as a parcelable extra, as a screen with a quote header, a
 * watchlist toggle, a tabbed chart pager and a share panel. initBlock fills the header from the
 * intent data first, then asks the quote endpoint for a live price and overwrites the header with
 * it. A swipeable tab strip holds nine chart periods. A switch toggles whether those tabs build
 * stick-chart or line-chart fragments. Refresh, cross-line and back actions reach the fragment on
 * the current page through the pager adapter. In landscape the portrait header and bottom bar are
 * hidden, and a compact header shown instead is filled by resetHoriContent. Sharing goes through
 * the WeChat, QQ/Qzone and Weibo SDKs, and the result comes back through a listener, a toast or
 * onResponse.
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import cn.brirevio.artist.data.hq.ChatInfo;
import cn.brirevio.artist.data.hq.CurPriceInfo;
import cn.brirevio.artist.data.hq.FinancesInfo;
import cn.brirevio.artist.data.hq.Optional;
import cn.brirevio.artist.data.hq.response.CurPriceResponse;
import cn.brirevio.artist.db.dao.OptionalDao;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.hq.FinancesCurPriceRequest;
import cn.brirevio.artist.ui.frag.FragFinancesLineChat;
import cn.brirevio.artist.ui.frag.FragFinancesStickChat;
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

public class FinanceChatActivity extends BaseActivity implements
		IWeiboHandler.Response {
	private CTitleBar mTitleBar;
	private LinearLayout llTopFrame, llShare, llTab;
	private RelativeLayout rlButtomFrame;
	private ImageView ivOptionalIcon, ivSwitch, ivRefresh, ivBack;
	private TextView tvPrice, tvZf, tvZfPercent, tvOpen, tvClose, tvHigh,
			tvLow, tvTime, tvOptional, refreshView;
	private PagerSlidingTabStrip slidingTab;
	private ViewPager viewPager;
	private FinancesInfo financesInfo;
	/**
	 * Period codes handed to each chart fragment. These are parallel to values by index, so
	 * position 4 passes "1d" and shows the tab title "1D". Both arrays must stay the same length,
	 * because getCount uses keys.length to index values.
	 */
	private String[] keys = { "15", "30", "1h", "4h", "1d", "1w", "mn", "1",
			"5" };
	private String[] values = { "15m", "30m", "1H", "4H", "1D", "1W", "1M",
			"1m", "5m" };
	private CFragmentPagerAdapter mAdapter;
	/**
	 * Intent extra key under which the caller puts the FinancesInfo parcelable read in initBlock.
	 */
	public static final String FINANCE_IFNO = "finance_info";
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Selected tab index, updated by the page listener. It is reapplied whenever resetSwitchBg
	 * rebuilds the adapter, so toggling chart type keeps the same period.
	 */
	private int currentIndex = 0;
	/**
	 * Static, so the chosen chart type is shared by every instance of this screen. It also
	 * outlives the activity within the process. When true, the pager shows line-chart fragments.
	 */
	public static boolean isFenshi = false;
	private View shareView;
	/**
	 * Created lazily on the first share and reused afterwards.
	 */
	private PopupWindow shareWindow = null;
	private IWXAPI wxAPI;
	private IWeiboShareAPI mWeiboShareAPI;
	private String shartContent, tarUrl, shartTitle;
	private Animation mAnimation;
	private TextView tvHoriClose, tvHoriOpen, tvHoriHigh, tvHoriLow,
			tvHoriTitle, tvHoriPrice, tvHoriTime, tvHoriZf, tvHoriZfPercent;
	private LinearLayout llHoriPriceInfo, llHoriTopTitle;
	private ImageView ivCrossline;
	/**
	 * Result listener shared by the QQ and Qzone shares; each callback only shows a cancel,
	 * failure or success toast.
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
		public void onComplete(Object response) {
			showCusToast("分享成功");
		}
	};
	/**
	 * Holds the Qzone parameters built in doPublishToQzone until the posted runnable reads them.
	 */
	private Bundle zoneBundle = null;

	/**
	 * Registers the WeChat and Weibo share APIs on every create. The Tencent instance is only
	 * created when the inherited mTencent is still null, so an existing one is reused.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finance);
		wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		wxAPI.registerApp("YOUR_WX_APP_ID");
		if (mTencent == null) {
			mTencent = Tencent
					.createInstance("YOUR_QQ_APP_ID", this);
		}
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this,
				"YOUR_SINA_APP_KEY");
		mWeiboShareAPI.registerApp();
	}

	/**
	 * Looks up the views, so the layout set in onCreate must already be in place. The order
	 * matters: intent values are shown first, then the live price request may overwrite them, then
	 * the pager is built, and the orientation layout is applied last because the screen can start
	 * in landscape.
	 */
	@Override
	public void initBlock() {
		shartContent = "下载示例应用客户端，获取最近外汇、国际商品策略";
		shartTitle = "示例应用画出你的未来";
		tarUrl = "http://m.app.example";
		// financesInfo may be null if the extra is absent. initFrame and initButtomFrame check for
		// that, but requestCurPrice and the adapters dereference it directly.
		financesInfo = getIntent().getParcelableExtra(FINANCE_IFNO);
		mTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);

		// 4: second button on the right of the title bar
		mTitleBar.setIcon(4,
				R.drawable.business_refresh);
		// The refresh icon view in the title bar, used as the portrait target of the spinning
		// refresh animation.
		refreshView = (TextView) mTitleBar
				.getView(4);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		tvZf = (TextView) findViewById(R.id.tv_zf);
		tvZfPercent = (TextView) findViewById(R.id.tv_zd_percent);
		tvOpen = (TextView) findViewById(R.id.tv_open);
		tvClose = (TextView) findViewById(R.id.tv_close);
		tvHigh = (TextView) findViewById(R.id.tv_high);
		tvLow = (TextView) findViewById(R.id.tv_low);
		tvTime = (TextView) findViewById(R.id.tv_time);
		ivSwitch = (ImageView) findViewById(R.id.iv_switch);
		ivOptionalIcon = (ImageView) findViewById(R.id.iv_optional_icon);
		tvOptional = (TextView) findViewById(R.id.tv_optinal);
		slidingTab = (PagerSlidingTabStrip) findViewById(R.id.sliding_tab_strip);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		llShare = (LinearLayout) findViewById(R.id.ll_share);
		llTopFrame = (LinearLayout) findViewById(R.id.ll_top_frame);
		rlButtomFrame = (RelativeLayout) findViewById(R.id.rl_buttom_frame);
		llHoriPriceInfo = (LinearLayout) findViewById(R.id.ll_hori_price_info);
		llTab = (LinearLayout) findViewById(R.id.ll_tab);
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

		initFrame();
		initButtomFrame();
		requestCurPrice();
		resetSwitchBg();

		if (Configuration.ORIENTATION_LANDSCAPE == getResources()
				.getConfiguration().orientation) {
			oritationChange(true);
		} else {
			oritationChange(false);
		}
	}

	/**
	 * Sets the watchlist button from MemoneyManager.isOptional, where a non-null result means the
	 * symbol is already saved.
	 */
	public void initButtomFrame() {
		if (financesInfo != null) {
			Optional flag = MemoneyManager
					.isOptional(financesInfo.getSymbol());
			resetButtomFrame(flag != null);
		}
	}

	/**
	 * When true the button offers removal, otherwise it offers adding.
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
	 * This only runs when the activity handles orientation changes itself. Orientations other than
	 * landscape and portrait leave the layout as it is.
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

	/**
	 * Landscape hides the title bar, the top quote frame and the bottom bar, and shows the compact
	 * horizontal title. Portrait reverses all four.
	 */
	public void oritationChange(boolean isHori) {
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

	/**
	 * A previous close or open of 0 is shown as "--" rather than as a price.
	 */
	public void initFrame() {
		if (financesInfo != null) {
			tvHoriTitle.setText(financesInfo.getTitle());
			mTitleBar.setTitle(financesInfo.getTitle());
			tvClose.setText(financesInfo.getPrevClose() == 0 ? "--"
					: String.valueOf(financesInfo.getPrevClose()));
			tvOpen.setText(financesInfo.getOpen() == 0 ? "--" : String
					.valueOf(financesInfo.getOpen()));
			// The update time is in seconds and is scaled to milliseconds for Date. The L suffix
			// makes the product long, so an int seconds value cannot overflow.
			tvTime.setText(sdf.format(new Date(financesInfo
					.getDiffUpdateTime() * 1000L)));
			tvHoriClose.setText(financesInfo.getPrevClose() == 0 ? "--"
					: String.valueOf(financesInfo.getPrevClose()));
			tvHoriOpen.setText(financesInfo.getOpen() == 0 ? "--" : String
					.valueOf(financesInfo.getOpen()));
			tvHoriTime.setText(sdf.format(new Date(financesInfo
					.getDiffUpdateTime() * 1000L)));
		}
	}

	/**
	 * Fills the landscape header from one chart bar and swaps the tab strip for the price panel.
	 * It does nothing for a null bar or in portrait; hideHoriTopTitle swaps back.
	 */
	public void resetHoriContent(ChatInfo info) {
		if (info == null)
			return;
		if (Configuration.ORIENTATION_PORTRAIT == getResources()
				.getConfiguration().orientation)
			return;
		llHoriPriceInfo.setVisibility(View.VISIBLE);
		llTab.setVisibility(View.GONE);
		String diffStr = "", diffPer = "";
		// With an open of 0 no change is computed, and both change texts end up empty.
		if (info.getOpen() != 0.0) {
			double diff = info.getClose() - info.getOpen();
			// Changes larger than 0.01 in size get 2 decimals, smaller ones get 4. For example,
			// open 1.2000 and close 1.2050 give a diff of 0.005, and 0.5 is not above 1, so 4
			// decimals are used.
			if (diff * 100 > 1 || diff * 100 < -1) {
				diffStr = Utils.doubleDecimalStr(diff, 2);
			} else {
				diffStr = Utils.doubleDecimalStr(diff, 4);
			}
			if (diff >= 0) {
				diffStr = "+" + diffStr;
			}
			// Percent is measured against the bar's open. For example, open 100 and close 103 give
			// 3 × 100 / 100 = 3, shown as +3 to two decimals with a "%".
			diffPer = "" + Utils.doubleDecimal(diff * 100 / info.getOpen(), 2)
					+ "%";
			if (diff >= 0) {
				diffPer = "+" + diffPer;
			}
		}
		tvHoriZf.setText(diffStr);
		tvHoriZfPercent.setText(diffPer);
		// Red only for a strict rise with a known open. A zero change or an open of 0 is coloured
		// green here, while initFrameByRequest colours zero red.
		if (info.getClose() - info.getOpen() > 0 && info.getOpen() != 0.0) {
			tvHoriZf.setTextColor(Color.parseColor("#e2391a"));
			tvHoriZfPercent.setTextColor(Color.parseColor("#e2391a"));
		} else {
			tvHoriZf.setTextColor(Color.parseColor("#24c746"));
			tvHoriZfPercent.setTextColor(Color.parseColor("#24c746"));
		}
		tvHoriClose
				.setText(info.getClose() == 0 ? "--" : String.valueOf(info
						.getClose()));
		// The open, high and low are printed raw, so a 0 shows as "0.0" and not "--", unlike the
		// close.
		tvHoriOpen.setText("" + info.getOpen());
		tvHoriHigh.setText("" + info.getHigh());
		tvHoriLow.setText("" + info.getLow());
	}

	public void hideHoriTopTitle() {
		llHoriPriceInfo.setVisibility(View.GONE);
		llTab.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns how many decimals the price has in Double.toString form. For example, 1.2345 gives 4
	 * and 105.0 gives 1. NaN and Infinity contain no dot and fall back to 2.
	 */
	public int calcRoundCount(double price) {
		String value = String.valueOf(price);
		return value.indexOf(".") > 0 ? value.substring(value.indexOf(".") + 1)
				.length() : 2;
	}

	/**
	 * Change is measured against the previous close from the intent, and the percent divides by
	 * the previous close too. Price 105 and previous close 100 give +5 and 5 × 100 / 100 = +5%.
	 */
	public void initFrameByRequest(CurPriceInfo info) {
		if (info != null) {
			tvPrice.setText(info.getPrice() == 0.0 ? "--" : String.valueOf(info
					.getPrice()));
			tvHoriPrice.setText(info.getPrice() == 0.0 ? "--" : String
					.valueOf(info.getPrice()));
			double zd = info.getPrice() - financesInfo.getPrevClose();
			// The change is rounded to as many decimals as the live price has. For example, price
			// 1.2345 against previous close 1.2300 gives 0.0045 to 4 places.
			String zdStr = Utils.doubleDecimalStr(zd,
					calcRoundCount(info.getPrice()));
			// Without a previous close (opened from search) the percent shows "--", as tvClose does.
			String zdfStr = financesInfo.getPrevClose() == 0 ? "--" : (zd >= 0 ? "+" : "")
					+ Utils.doubleDecimal(zd * 100 / financesInfo.getPrevClose(), 2) + "%";
			// A NaN change satisfies neither branch, so the change text keeps its previous value.
			if (zd >= 0) {
				tvZf.setText("+" + zdStr);
				tvHoriZf.setText("+" + zdStr);
			} else if (zd < 0) {
				tvZf.setText(zdStr);
				tvHoriZf.setText(zdStr);
			}
			tvZfPercent.setText(zdfStr);
			tvHoriZfPercent.setText(zdfStr);
			// A zero change counts as rising and is shown in red in both headers.
			if (zd >= 0) {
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
			tvHigh.setText(info.getHigh() == 0 ? "--" : String.valueOf(info
					.getHigh()));
			tvHoriHigh.setText(info.getHigh() == 0 ? "--" : String
					.valueOf(info.getHigh()));
			tvLow.setText(info.getLow() == 0 ? "--" : String.valueOf(info
					.getLow()));
			tvHoriLow.setText(info.getLow() == 0 ? "--" : String.valueOf(info
					.getLow()));
			// The stamp is the device's current time at response, not a time taken from the quote.
			tvTime.setText(sdf.format(new Date()));
			tvHoriTime.setText(sdf.format(new Date()));
		}
	}

	/**
	 * The switch icon shows the other mode: the stick-chart icon while line charts are active, and
	 * the reverse. A fresh adapter is made on each call, so fragments are recreated for the new
	 * type.
	 */
	public void resetSwitchBg() {
		if (isFenshi) {
			ivSwitch.setBackgroundResource(R.drawable.k_line_logo);
			mAdapter = new FSChatFragPagerAdapter(getSupportFragmentManager());
			viewPager.setAdapter(mAdapter);
			// Restores the period the user had selected before the rebuild.
			viewPager.setCurrentItem(currentIndex);
		} else {
			ivSwitch.setBackgroundResource(R.drawable.fenshi_line_logo);
			mAdapter = new ChatFragPagerAdapter(getSupportFragmentManager());
			viewPager.setAdapter(mAdapter);
			viewPager.setCurrentItem(currentIndex);
		}
		// Rebinding the strip after the adapter change refreshes its tab titles from the new
		// adapter.
		slidingTab.setViewPager(viewPager);
	}

	@Override
	public void setListener() {
		// The listener is set on the strip rather than the pager, and is used only to track the
		// selected page.
		slidingTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				currentIndex = arg0;
			}
		});

		// Toggles the instrument in the watchlist database, keyed by its symbol. If the add or
		// delete fails, nothing else changes and no toast is shown.
		tvOptional.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (financesInfo != null) {
					boolean isResult = false;
					// The membership check runs again on each click, so the action follows the
					// cached list rather than the button label.
					Optional isOptional = MemoneyManager
							.isOptional(financesInfo.getSymbol());
					OptionalDao dao = new OptionalDao(FinanceChatActivity.this);
					if (isOptional != null) {
						isResult = dao.delete(isOptional);
					} else {
						Optional optional = new Optional();
						optional.setCode(financesInfo.getSymbol());
						optional.setName(financesInfo.getTitle());
						optional.setPrice(financesInfo.getPrice());
						optional.setClose(financesInfo.getPrevClose());
						optional.setZd(financesInfo.getDiff());
						optional.setZdf(financesInfo.getDiffPercent());
						isResult = dao.add(optional);
					}
					if (isResult) {
						// Reloads the in-memory watchlist so that later isOptional calls see this
						// change.
						MemoneyManager.optionals = dao.queryByMobile();
						// After an add, isOptional was null, so this passes true and the button
						// switches to offering removal.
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

		mTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

			@Override
			public void onTitleButtonClicked(int buttonType) {
				// 2: left button, 4: second button on the right
				if (2 == buttonType) {
					// Result code 0 equals RESULT_CANCELED.
					setResult(0);
					FinanceChatActivity.this.finish();
				} else if (4 == buttonType) {
					refresh();
				}
			}
		});

		ivSwitch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips the shared static flag and rebuilds the pager with the other fragment
				// type.
				isFenshi = !isFenshi;
				resetSwitchBg();
			}
		});

		llShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});

		ivRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				refresh();
			}
		});

		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Forces portrait, which through onConfigurationChanged restores the portrait
				// frames. It also hides the landscape price panel and the current chart's cross
				// line.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				llHoriPriceInfo.setVisibility(View.GONE);
				try {
					// instantiateItem is used to get the fragment at the current page. Any
					// failure, including a fragment that is not a FragBase, is swallowed and the
					// click does nothing.
					FragBase frag = (FragBase) mAdapter.instantiateItem(
							viewPager, viewPager.getCurrentItem());
					if (frag != null) {
						frag.hideClosssLine();
					}
				} catch (Exception e) {

				}
			}
		});

		ivCrossline.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					FragBase frag = (FragBase) mAdapter.instantiateItem(
							viewPager, viewPager.getCurrentItem());
					if (frag != null) {
						frag.showCrossLine();
					}
				} catch (Exception e) {

				}
			}
		});
	}

	/**
	 * Builds a stick-chart fragment for each period in keys, titled from values.
	 */
	class ChatFragPagerAdapter extends CFragmentPagerAdapter {

		public ChatFragPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return FragFinancesStickChat.newInstance(
					financesInfo.getSymbol(), keys[position]);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return values[position];
		}

		@Override
		public int getCount() {
			return keys.length;
		}

		@Override
		public String getAdapterName() {
			return "ChatFragPagerAdapter";
		}

	}

	/**
	 * Same layout as ChatFragPagerAdapter, but each page is a line-chart fragment.
	 */
	class FSChatFragPagerAdapter extends CFragmentPagerAdapter {

		public FSChatFragPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return FragFinancesLineChat
					.newInstance(financesInfo.getSymbol(), keys[position]);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return values[position];
		}

		@Override
		public int getCount() {
			return keys.length;
		}

		@Override
		public String getAdapterName() {
			return "FSChatFragPagerAdapter";
		}
	}

	/**
	 * Loads the shared rotate animation once and runs it on the title-bar refresh view only.
	 */
	public void startRefreshAnim() {
		if (mAnimation == null) {
			mAnimation = AnimationUtils.loadAnimation(this,
					R.anim.loading_progressbar_anim);
		}
		if (refreshView != null) {
			refreshView.clearAnimation();
			refreshView.setAnimation(mAnimation);
			mAnimation.start();
		}
	}

	/**
	 * Same shared animation as startRefreshAnim, but the target depends on orientation. Landscape
	 * spins the in-chart refresh icon, because the title bar is hidden there.
	 */
	public void startRefresh() {
		if (mAnimation == null) {
			mAnimation = AnimationUtils.loadAnimation(this,
					R.anim.loading_progressbar_anim);
		}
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

	/**
	 * Stops the animation on both targets, whichever one was started.
	 */
	public void clearRefresh() {
		ivRefresh.clearAnimation();
		refreshView.clearAnimation();
	}

	/**
	 * Asks the fragment on the current page to reload. A missing or non-FragBase fragment is
	 * ignored through the swallowed exception.
	 */
	public void refresh() {
		try {
			FragBase frag = (FragBase) mAdapter.instantiateItem(viewPager,
					viewPager.getCurrentItem());
			if (frag != null) {
				frag.startRefresh();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Builds the real-time quote URL by appending the instrument symbol, and starts an
	 * asynchronous request.
	 */
	public void requestCurPrice() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("http://api.markets.wallstreetcn.com/v2/quote/realTime/");
		buffer.append(financesInfo.getSymbol());
		FinancesCurPriceRequest request = new FinancesCurPriceRequest(this,
				buffer.toString());
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {

			@Override
			public void onRequestSuccess(Object response) {
				CurPriceResponse resp = (CurPriceResponse) response;
				// Only the first result is used. An empty or failed response leaves the values
				// from the intent on screen.
				if (resp != null && resp.getResults() != null
						&& !resp.getResults().isEmpty()) {
					CurPriceInfo info = resp.getResults().get(0);
					initFrameByRequest(info);
				}
			}

			@Override
			public void onRequestError() {
			}
		});
		request.action();
	}

	/**
	 * The content view is re-inflated on every call, and each of the five targets dismisses the
	 * popup before sharing. Setting a background drawable, together with focusable, lets outside
	 * touches and the back key close the popup on older platform versions.
	 */
	public void share() {
		if (shareWindow == null) {
			shareWindow = new PopupWindow(this);
		}
		shareView = LayoutInflater.from(this).inflate(R.layout.custom_board,
				null);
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
		shareWindow.setWidth(LayoutParams.MATCH_PARENT);
		shareWindow.setHeight(LayoutParams.WRAP_CONTENT);
		shareWindow.setFocusable(true);
		shareWindow.setAnimationStyle(R.style.AnimBottom);
		shareWindow.setBackgroundDrawable(new BitmapDrawable());
		shareWindow.setTouchable(true);
		// The check stops a second showAtLocation while the popup is already visible.
		if (!shareWindow.isShowing()) {
			shareWindow.showAtLocation((View) findViewById(R.id.main_view),
					Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * Shares the download link as a webpage card, with the app icon as thumbnail. scene selects a
	 * chat session or the timeline. The icon resource must be a bitmap, or the cast fails.
	 */
	public void showToWxByScene(int scene) {
		Drawable drawable = getResources().getDrawable(R.drawable.app_icon);// 获得要输出的图片对象
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

		// 初始化一个WXWebpageObject对象
		WXWebpageObject pageObj = new WXWebpageObject();
		pageObj.webpageUrl = tarUrl;

		// 用WXWebpageObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage(pageObj);
		msg.title = shartTitle;
		msg.setThumbImage(bitmap);
		msg.description = shartContent;

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.scene = scene;
		// The current time in milliseconds serves as the request identifier that WeChat returns
		// with its response.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;

		// 调用api接口发送数据到微信
		wxAPI.sendReq(req);
	}

	/**
	 * Shares title, summary and link to a QQ chat, posted to the UI thread. Results go to
	 * qqShareListener.
	 */
	private void doShareToQQ() {
		final Bundle params = new Bundle();
		params.putString("title", shartTitle);
		params.putString("summary", shartContent);
		params.putString("targetUrl", tarUrl);
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mTencent != null) {
					mTencent.shareToQQ(FinanceChatActivity.this, params,
							qqShareListener);
				}
			}
		});

	}

	/**
	 * Builds the same title, summary and link as doShareToQQ, but stored in zoneBundle, and
	 * publishes to Qzone.
	 */
	private void doPublishToQzone() {
		zoneBundle = new Bundle();
		zoneBundle.putString("title", shartTitle);
		zoneBundle.putString("summary", shartContent);
		zoneBundle.putString("targetUrl", tarUrl);

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mTencent != null) {
					mTencent.shareToQzone(FinanceChatActivity.this, zoneBundle,
							qqShareListener);
				}
			}
		});

	}

	/**
	 * Shares the text, title and link through the Weibo client. AuthInfo lets the SDK authorize
	 * when the stored token is absent or empty.
	 */
	public void doShareToSina() {
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

		// 用户可以分享文本描述的信息
		TextObject textObject = new TextObject();
		textObject.text = shartContent;
		textObject.title = shartTitle;
		textObject.actionUrl = tarUrl;
		weiboMessage.textObject = textObject;

		// 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// 发送请求消息到微博，唤起微博分享界面
		AuthInfo authInfo = new AuthInfo(this,
				"YOUR_SINA_APP_KEY",
				"http://sns.whalecloud.com/sina2/callback",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		// A missing stored token is sent as an empty string.
		Oauth2AccessToken accessToken = AccessTokenKeeper
				.readAccessToken(this);
		String token = "";
		if (accessToken != null) {
			token = accessToken.getToken();
		}
		mWeiboShareAPI.sendRequest(this, request, authInfo, token,
				new WeiboAuthListener() {

					@Override
					public void onWeiboException(WeiboException arg0) {
					}

					@Override
					public void onComplete(Bundle bundle) {
						// Persists the token from a completed authorization so that later shares
						// can reuse it.
						Oauth2AccessToken newToken = Oauth2AccessToken
								.parseAccessToken(bundle);
						AccessTokenKeeper.writeAccessToken(
								getApplicationContext(), newToken);
						Toast.makeText(
								getApplicationContext(),
								"onAuthorizeComplete token = "
										+ newToken.getToken(),
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onCancel() {

					}
				});
	}

	/**
	 * The Weibo client returns share results through a new intent, which is forwarded to the SDK
	 * and from there to onResponse.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 接收微博客户端返回的分享结果
		mWeiboShareAPI.handleWeiboResponse(intent, this);
	}

	/**
	 * Error codes 0, 1 and 2 mean success, cancel and failure in the Weibo SDK. Any other code
	 * shows no toast.
	 */
	@Override
	public void onResponse(BaseResponse response) {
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
		}
	}
}
