/*
 * Shows one course's details. initData reads the course id from the launching Intent, with 1 as
 * the default. loadDetailOfCourse fetches the course, fills the header views and posts message
 * 291, which makes initFragment build three tab pages from the same CourseDetail. The pages sit in
 * a WarpViewPager inside an ObservableScrollView. The updateNewsHeight methods resize the pager to
 * a page's height so the outer scroll view can scroll it. onScrollChanged pins the SlidingTabStrip
 * and asks the comment page to load more. Buy and title-bar clicks either open another screen or
 * show a login prompt.
 */
package cn.brirevio.artist.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.course.CourseDetail;
import cn.brirevio.artist.data.course.response.CourseDetailResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.course.CourseDetailRequest;
import cn.brirevio.artist.ui.frag.course.FragCourseComment;
import cn.brirevio.artist.ui.frag.course.FragCourseGuide;
import cn.brirevio.artist.ui.frag.course.FragCourseInfo;
import cn.brirevio.artist.utils.DispalyUtils;
import cn.brirevio.artist.utils.DisplayOptionsUtils;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.utils.Utils;
import cn.brirevio.artist.widget.CTitleBar;
import cn.brirevio.artist.widget.ObservableScrollView;
import cn.brirevio.artist.widget.SlidingTabStrip;
import cn.brirevio.artist.widget.WarpViewPager;
import cn.brirevio.artist.widget.dialog.CustomDialog;
import cn.brirevio.artist.widget.dialog.CustomProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 课程详情
 */
public class DetailCourseActivity extends BaseActivity implements ObservableScrollView.Callbacks {
	private CustomProgress mCustomProgress;
	private List<Fragment> fragments;
	/**
	 * Serves entries of fragments by position, so the list order must match tabTitles.
	 */
	private CourseFragPagerAdapter mAdapter;

	private ImageLoader mImageLoader;
	private DisplayImageOptions commonOptions;
	/**
	 * Guards the one-time scrollBy(0, 0) done the first time the pager is resized.
	 */
	private boolean isInit = false;
	/**
	 * Stays null until initFragment runs, so updateNewsHeight calls made before then end in their
	 * catch blocks.
	 */
	private WarpViewPager viewPager;
	public static final String COURSE_DETAIL = "CourseDetail";
	/**
	 * Runs on the thread that created the activity, so initFragment, which touches views, is
	 * reached from the request callback by sending message 291 here.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 291:// 刷新
				initFragment();
				break;

			default:
				break;
			}
		}
	};
	private CourseDetail mCourseDetail;
	private CTitleBar mTitleBar;
	private TextView mTitleTxt;
	private TextView mTeacherNameTxt;
	private TextView mSignUpCountTxt;
	private TextView mIdentityTxt;
	private TextView mPriceTxt;
	private ImageView mTeacherImg;
	private ImageView mBackImg;
	private ImageView mShareImg;
	private ImageView mCourseCenterImg;
	private LinearLayout mHearderImg;

	private LinearLayout mKeFu;// 客服
	private ObservableScrollView mObservableScrollView;
	private SlidingTabStrip slidingTab;
	private View mPlaceholderView;
	/**
	 * Index of the selected tab; onScrollChanged only triggers loading more comments while this is
	 * 2.
	 */
	private int pageIndex = 0;
	private CustomDialog logoutDialog;
	private TextView mCourseBuyTxt;
	private TextView mCourseTimeTxt;
	private TextView mCourseDateTxt;
	/**
	 * Compared with the next scroll value: a repeated equal value, such as from the global layout
	 * listener, counts as scrolling having settled.
	 */
	private int lastScrollY = 0;// 记录顺一次滚动的y坐标
	public String[] tabTitles = { "课程信息", "听课指南", "课程评价" }; // 页卡标题
	/**
	 * Set in onCreate to the newest instance, so it always refers to the last DetailCourseActivity
	 * created.
	 */
	public static DetailCourseActivity mInstance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInstance = this;
		mImageLoader = ImageLoader.getInstance();
		commonOptions = DisplayOptionsUtils.getCommonOptions();
		// Created before setContentView so that showProgress, called during initData, already has
		// a dialog.
		mCustomProgress = CustomProgress.createProgressDialog(this, null);
		setContentView(R.layout.activity_detail_course_new);
	}

	@Override
	public void initBlock() {
		mTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
		mTitleBar.setIcon(3, null);
		mTitleBar.setIcon(4, null);
		mHearderImg = (LinearLayout) findViewById(R.id.ll_hearder);
		mKeFu = (LinearLayout) findViewById(R.id.ll_course_kefu);
		mTeacherImg = (ImageView) findViewById(R.id.iv_teacher_icon);
		mTitleTxt = (TextView) findViewById(R.id.tv_title);
		mTeacherNameTxt = (TextView) findViewById(R.id.tv_teacher_name);
		mSignUpCountTxt = (TextView) findViewById(R.id.tv_sign_up_count);
		mIdentityTxt = (TextView) findViewById(R.id.tv_identity);
		mPriceTxt = (TextView) findViewById(R.id.tv_price);
		mPlaceholderView = findViewById(R.id.placeholder);
		mObservableScrollView = (ObservableScrollView) findViewById(R.id.scroll_view);
		slidingTab = (SlidingTabStrip) findViewById(R.id.slidingtab);
		mCourseBuyTxt = (TextView) findViewById(R.id.tv_course_buy);
		mCourseTimeTxt = (TextView) findViewById(R.id.tv_time);
		mCourseDateTxt = (TextView) findViewById(R.id.tv_date);
		// Runs after every view is looked up, because the request callback writes into these
		// fields.
		initData();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mCustomProgress != null)
			mCustomProgress.dismiss();
	}

	public void showProgress() {
		if (mCustomProgress == null) {
			mCustomProgress = CustomProgress.createProgressDialog(this, null);
		}
		mCustomProgress.show();
	}

	public void hideProgress() {
		if (mCustomProgress != null) {
			mCustomProgress.dismiss();
		}
	}

	@Override
	public void initData() {
		// With no id extra, course 1 is loaded.
		int couser_id = getIntent().getIntExtra(CourseCenterActivity.COURSE_ID,
				1);
		loadDetailOfCourse(couser_id);
	}

	/**
	 * 加载课程头部信息
	 * 
	 * @param course_id
	 */
	private void loadDetailOfCourse(final int course_id) {
		showProgress();
		CourseDetailRequest request = new CourseDetailRequest(this, course_id);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
			@Override
			public void onRequestSuccess(Object response) {
				// The dialog is dismissed on every success callback, whatever the response holds;
				// the else branch below dismisses it a second time.
				hideProgress();
				CourseDetailResponse resp = (CourseDetailResponse) response;
				// An unsuccessful or null response leaves the header empty and never builds the
				// tab pages.
				if (resp != null && resp.isSuccess()) {
					final CourseDetail detail = resp.getData();
					if (detail != null) {
						mCourseDetail = detail;
						// loadImage gives a Bitmap rather than filling a view, because the header
						// is a LinearLayout whose background is replaced by the loaded image.
						mImageLoader.loadImage(
								Utils.getAbsPath(detail.getPic()),
								commonOptions,
								new SimpleImageLoadingListener() {
									@Override
									public void onLoadingComplete(
											String imageUri, View view,
											Bitmap loadedImage) {
										super.onLoadingComplete(imageUri, view,
												loadedImage);
										mHearderImg
												.setBackgroundDrawable(new BitmapDrawable(
														loadedImage));
									}
								});
						mImageLoader.displayImage(
								Utils.getAbsPath(detail.getHead_url()),
								mTeacherImg);
						mTitleTxt.setText(detail.getTitle());
						mTeacherNameTxt.setText(detail.getName());
						mSignUpCountTxt.setText(detail.getEnroll_num()
								+ "人报名");
						mIdentityTxt.setText(Utils.ToDBC(detail.getSummary()));
						mPriceTxt.setText(detail.getFee());

						String courseTime = detail.getCourse_time();
						String courseEndTime = detail.getCourse_end_time();
						// Both times are cut by position and expect the "yyyy-MM-dd HH:mm:ss"
						// shape. The date runs from after the first '-' to the space, giving
						// "MM-dd". The time runs from after the space up to three characters
						// before the end, dropping ":ss" to give "HH:mm".
						String startDate = courseTime.substring(
								courseTime.indexOf("-") + 1,
								courseTime.indexOf(" "));
						String startTime = courseTime.substring(
								courseTime.indexOf(" ") + 1,
								courseTime.length() - 3);
						String endDate = courseEndTime.substring(
								courseEndTime.indexOf("-") + 1,
								courseEndTime.indexOf(" "));
						String endTime = courseEndTime.substring(
								courseEndTime.indexOf(" ") + 1,
								courseEndTime.length() - 3);
						mCourseDateTxt.setText(startDate + "和" + endDate);
						mCourseTimeTxt.setText(startTime + "-" + endTime);
						// The tab pages are built only after mCourseDetail is set, because
						// initFragment puts it into each page's Bundle.
						mHandler.sendEmptyMessage(291);
					} else {
						hideProgress();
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

	/**
	 * The height argument is ignored; the pager jumps to page 0 and is then sized from that child.
	 */
	public void updateNewsHeight(int height) {
		viewPager.setCurrentItem(0);
		updateNewsHeight();
	}

	public void updateNewsHeight() {
		try {
			int copyheight = viewPager.getChildHeightByIndex(0);
			// A measured child of 200 px or less is treated as 4820 px. For example, a child of
			// 150 gives a pager 4820 px plus 60 dp tall.
			if (copyheight <= 200) {
				copyheight = 4820;
			}
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
			params.height = DispalyUtils.dip2px(this, 60) + copyheight;
			viewPager.setLayoutParams(params);
			if (!isInit) {
				isInit = true;
				// A zero scroll on first sizing makes the scroll view handle its new content
				// height once.
				mObservableScrollView.scrollBy(0, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sizes the pager for the page at index. For the comment page (index 2) the given height is
	 * used as is. Other pages use the larger of the child's measured height and height: a child of
	 * 800 with height 1200 gives 1200, plus 60 dp.
	 */
	public void updateNewsHeight(int height, int index) {
		try {
			int copyheight;
			if (index == 2) {
				copyheight = height;
			} else {
				copyheight = viewPager.getChildHeightByIndex(index);
				if (copyheight <= height) {
					copyheight = height;
				}
			}
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
			params.height = DispalyUtils.dip2px(this, 60) + copyheight;
			viewPager.setLayoutParams(params);
			if (!isInit) {
				isInit = true;
				mObservableScrollView.scrollBy(0, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends three pages that share one Bundle holding mCourseDetail. Their order, info then
	 * guide then comments, matches tabTitles.
	 */
	public void initFragment() {
		if (fragments == null)
			fragments = new ArrayList<Fragment>();
		Bundle bundle = new Bundle();
		bundle.putSerializable(COURSE_DETAIL, mCourseDetail);
		fragments.add(FragCourseInfo.newInstance(bundle));
		fragments.add(FragCourseGuide.newInstance(bundle));
		fragments.add(FragCourseComment.newInstance(bundle));
		viewPager = (WarpViewPager) findViewById(R.id.viewpager);
		mAdapter = new CourseFragPagerAdapter(getSupportFragmentManager());
		// A limit of 3 with only 3 pages keeps every page alive, so their heights and state
		// survive tab switches.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(mAdapter);
		slidingTab.setViewPager(viewPager);
		slidingTab.setTextSize(DispalyUtils.switch2sp(getBaseContext(), 18));
		// The guide tab (index 1) is opened first, not the first tab.
		viewPager.setCurrentItem(1);
	}

	@Override
	public void setListener() {
		mObservableScrollView.setCallbacks(this);
		// Each layout pass re-applies the pinned tab-strip position for the current scroll, so it
		// stays correct after the pager is resized.
		mObservableScrollView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Scroll changed.
						onScrollChanged(mObservableScrollView.getScrollY());
					}
				});
		mKeFu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentLogin = new Intent();
				// The intent is built with NewMainActivity's static instance as its context, not
				// this activity.
				intentLogin.setClass(NewMainActivity.mInstance,
						com.easemob.helpdeskdemo.activity.LoginActivity.class);
				intentLogin.putExtra("message_to", 0);
				// The member's head url and id from the "user_info" preferences are only added
				// when logged in; otherwise only message_to is sent.
				if (SharePrefConfig.isLogined(DetailCourseActivity.this)) {
					String head_url = SharePrefUtils.getString(
							DetailCourseActivity.this,
							"user_info",
							"head_url");
					intentLogin.putExtra("my_head_url", head_url);
					intentLogin
							.putExtra(
									"my_member_id",
									SharePrefUtils
											.getInt(DetailCourseActivity.this,
													"user_info",
													"member_id"));
				}
				startActivity(intentLogin);
			}

		});
		mTitleBar
				.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

					@Override
					public void onTitleButtonClicked(int buttonType) {
						switch (buttonType) {
						// Button 2 closes the screen; buttons 3 and 4 both open
						// CourseCenterActivity when logged in, or the login prompt when not.
						case 2:
							finish();
							break;
						case 3:
							if (SharePrefConfig.isLogined(DetailCourseActivity.this))
								startActivity(new Intent(
										DetailCourseActivity.this,
										CourseCenterActivity.class));
							else
								toLogin();
							break;
						case 4:
							if (SharePrefConfig.isLogined(DetailCourseActivity.this))
								startActivity(new Intent(
										DetailCourseActivity.this,
										CourseCenterActivity.class));
							else
								toLogin();
							break;
						default:
							break;
						}
					}
				});
		mObservableScrollView.requestDisallowInterceptTouchEvent(true);
		slidingTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				// Stored before resizing, so onScrollChanged checks the new tab even if the resize
				// throws.
				pageIndex = index;
				try {
					// Every page must extend FragBase to report its height; a failed cast or
					// lookup is swallowed, leaving the old height.
					FragBase frag = (FragBase) mAdapter.getItem(index);
					updateNewsHeight(frag.getFragHeight(), index);
				} catch (Exception e) {
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		mCourseBuyTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (SharePrefConfig.isLogined(DetailCourseActivity.this)) {
					Intent intent = new Intent(DetailCourseActivity.this,
							ConfirmCourseActivity.class);
					Bundle bundle = new Bundle();
					// The same CourseDetail loaded for the header is handed to the confirm screen.
					bundle.putSerializable(COURSE_DETAIL, mCourseDetail);
					intent.putExtras(bundle);
					startActivity(intent);
				} else
					toLogin();
			}
		});
	}

	/**
	 * The dialog is built once and reused. It is only shown when not already visible, so repeated
	 * taps do not stack copies.
	 */
	public void toLogin() {
		if (logoutDialog == null) {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle("提示信息");
			builder.setMessage("您还未登录是否立即去登录？");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(
									DetailCourseActivity.this,
									LoginActivity.class));
							dialog.dismiss();
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			logoutDialog = builder.create();
		}
		if (!logoutDialog.isShowing()) {
			logoutDialog.show();
		}
	}

	@Override
	public void onScrollChanged(int scrollY) {
		// Reposition the header bar -- it's normally anchored to the top of the
		// content,
		// but locks to the top of the screen on scroll
		slidingTab.setTranslationY(Math
				.max(mPlaceholderView.getTop(), scrollY));
		if (lastScrollY == scrollY) {
			// More comments are requested only when the scroll has settled, has passed one window
			// height, and the comment tab is selected.
			if (scrollY > DispalyUtils.getWindowHeight(this) && pageIndex == 2) {
				FragCourseComment frag = (FragCourseComment) mAdapter
						.getItem(2);
				frag.doLoadMore();
			}
		}
		lastScrollY = scrollY;
	}

	@Override
	public void onDownMotionEvent() {

	}

	@Override
	public void onUpOrCancelMotionEvent() {

	}

	class CourseFragPagerAdapter extends FragmentPagerAdapter {

		public CourseFragPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as changed when the adapter reports a
			// data change.
			return POSITION_NONE;
		}

		/**
		 * 表明tab的个数
		 */
		@Override
		public int getCount() {
			// The count comes from tabTitles (3), not from fragments, so fragments must hold at
			// least three pages before the pager asks for them.
			return tabTitles.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object obj = super.instantiateItem(container, position);
			return obj;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}
	};

}
