/*
 * Builds the business screen, which has three tappable images and a course panel. initBlock binds
 * the views and hides several of them, then starts two requests. loadData fetches the course
 * publicity (comments, enrolment count and start time) and computes the milliseconds left until
 * the start. loadPicUrl fetches the three images. If the image load fails with no network, error
 * drawables are swapped in and isLoadErrorPic is set, so a tap on any image retries the load
 * instead of opening its screen. One Handler drives the countdown, the timed FDYK text reload and
 * the rotating comment display, and these read the fields that the requests fill.
 */
package cn.brirevio.artist.ui.frag;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.data.activity.RecentlyActivityInfo;
import cn.brirevio.artist.data.activity.response.RecentlyActivityInfoResponse;
import cn.brirevio.artist.data.course.CoursePublicity;
import cn.brirevio.artist.data.course.CoursePublicityComment;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.course.CoursePublicityRequest;
import cn.brirevio.artist.http.request.course.fragBusinessPicRequest;
import cn.brirevio.artist.http.request.deal.FDYKDataRequest;
import cn.brirevio.artist.ui.DealLiveActivity;
import cn.brirevio.artist.ui.DetailCourseActivity;
import cn.brirevio.artist.ui.NewMainActivity;
import cn.brirevio.artist.ui.weipan.WeiPanMainActivity;
import cn.brirevio.artist.utils.DisplayOptionsUtils;
import cn.brirevio.artist.utils.NetworkUtils;
import cn.brirevio.artist.utils.Utils;
import cn.brirevio.artist.widget.dialog.CustomDialog;
import cn.brirevio.artist.widget.dialog.CustomProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 这里是业务界面
 */
public class FragBusiness extends FragBase {

	public static final String TAG = FragBusiness.class.getSimpleName();

	private ImageLoader mImageLoader;// imageloader组件
	private DisplayImageOptions courseCommonOptions;// imageloader图片显示属性
	private DisplayImageOptions liveCommonOptions;
	private DisplayImageOptions weiPanCommonOptions;

	private RelativeLayout mPicImg1LL;
	private RelativeLayout mPicImg2LL;
	private RelativeLayout mPicImg3LL;
	private LinearLayout mChaKanLL;
	private TextView mComment;// 网友评论
	private TextView mEnrollNum;// 报名人数
	private TextView mCourseTime;// 开课时间
	private TextView mDownTime;// 倒计时
	private TextView mFdyk;
	private List<CoursePublicityComment> mCoursePublicityComments;
	private CoursePublicity mCoursePublicity;
	private CustomProgress mCustomProgress;
	/**
	 * Index that keeps growing; commentRunnable takes it modulo CommentSize to pick the comment to
	 * show.
	 */
	private int InitComment = 0;
	private int CommentSize;// 评论条数
	private int test = 0;
	/**
	 * Milliseconds from now until the course start. setResultDownCount sets it and runnable counts
	 * it down; it stays null until a course time has been parsed.
	 */
	private Long resultTime;
	/**
	 * Five minutes, 300000 ms, the delay between FDYK reloads.
	 */
	public final static long TIME_INTERVAL = 5 * 60 * 1000;

	/**
	 * Set only when an image load fails with no network; any successful image response clears it.
	 */
	private boolean isLoadErrorPic = false;// 是否加载图片失败
	private ImageView mPicImg1;
	private ImageView mPicImg2;
	private ImageView mPicImg3;

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		// The countdown, the FDYK reload and the comment cycle go with the fragment.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void initBlock() {
		setContentView(R.layout.frag_business);
		initOptions();
		// Created here so that showProgress, which also recreates it when null, and onPause always
		// have a dialog to show or dismiss.
		mCustomProgress = CustomProgress.createProgressDialog(NewMainActivity.mInstance, null);
		mPicImg1LL = (RelativeLayout) findViewById(R.id.rl_pic1);
		mPicImg2LL = (RelativeLayout) findViewById(R.id.rl_pic2);
		mPicImg3LL = (RelativeLayout) findViewById(R.id.rl_pic3);

		mPicImg1 = (ImageView) findViewById(R.id.iv_pic1);
		mPicImg2 = (ImageView) findViewById(R.id.iv_pic2);
		mPicImg3 = (ImageView) findViewById(R.id.iv_pic3);

		mComment = (TextView) findViewById(R.id.comment);
		mEnrollNum = (TextView) findViewById(R.id.enroll_num);
		mCourseTime = (TextView) findViewById(R.id.course_time);
		mCourseTime.setVisibility(View.GONE);
		mDownTime = (TextView) findViewById(R.id.down_time);
		mDownTime.setVisibility(View.GONE);

		mChaKanLL = (LinearLayout) findViewById(R.id.ll_chakan);
		mFdyk = (TextView) findViewById(R.id.tv_fdyk);
		mFdyk.setVisibility(View.GONE);

		mEnrollNum.setVisibility(View.GONE);
		// The two requests are started one after the other, and neither callback uses the other's
		// result.
		loadData();
		loadPicUrl();
	}

	/**
	 * 初始化imageloader组件
	 */
	public void initOptions() {
		mImageLoader = ImageLoader.getInstance();
		courseCommonOptions = DisplayOptionsUtils.getCourseCommonOptions();
		liveCommonOptions = DisplayOptionsUtils.getLiveCommonOptions();
		weiPanCommonOptions = DisplayOptionsUtils.getWeiPanCommonOptions();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dismissing here keeps the progress dialog from staying on screen after the fragment
		// leaves the foreground.
		if (mCustomProgress != null) {
			mCustomProgress.dismiss();
	    }
	}

	public void showProgress() {
		if (mCustomProgress == null) {
			mCustomProgress = CustomProgress.createProgressDialog(NewMainActivity.mInstance, null);
		}
		mCustomProgress.show();
	}
	
	public void hideProgress() {
		if (mCustomProgress != null) {
			mCustomProgress.dismiss();
	    }
	}
	
	@Override
	public void setListener() {

		mPicImg1LL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// While the error images are showing, a tap reloads the images instead of opening
				// a screen; the other two images follow the same rule.
				if (isLoadErrorPic) {
					loadPicUrl();
				} else {
					startActivity(new Intent(NewMainActivity.mInstance, DetailCourseActivity.class));
				}
			}
		});

		mPicImg2LL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isLoadErrorPic) {
					loadPicUrl();
				} else {
					startActivity(new Intent(NewMainActivity.mInstance, DealLiveActivity.class));
				}
			}
		});

		mPicImg3LL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isLoadErrorPic) {
					loadPicUrl();
				} else {
					startActivity(new Intent(NewMainActivity.mInstance, WeiPanMainActivity.class));
				}
			}
		});
	}

	public void loadData() {
		// Either callback hides the dialog, so it comes down when the request ends, whatever the
		// outcome.
		showProgress();
		CoursePublicityRequest mRequest = new CoursePublicityRequest(NewMainActivity.mInstance, 1);
		mRequest.setRequestListener(new AsyncStringRequest.OnRequestListener() {

			@Override
			public void onRequestSuccess(Object response) {
				hideProgress();
				mCoursePublicity = (CoursePublicity) response;
				//设置评论信息
				if (mCoursePublicity != null) {
					mCoursePublicityComments = mCoursePublicity.getComments();
					mEnrollNum.setText("已报名" + mCoursePublicity.getEnroll_num() + "人");
					String courseTime = mCoursePublicity.getCourse_time();
					// For a yyyy-MM-dd HH:mm:ss value, this drops the year and its dash and the
					// trailing ":ss", leaving MM-dd HH:mm. It is skipped when courseTime is null or empty.
					if (!TextUtils.isEmpty(courseTime)) {
						String startTime = courseTime.substring(courseTime.indexOf("-") + 1, courseTime.length() - 3);
						mCourseTime.setText(startTime);
					}
					// Zero when the server sends no comment list.
					CommentSize = mCoursePublicityComments == null ? 0 : mCoursePublicityComments.size();
					// Passes the raw course time; setResultDownCount does nothing when it is null
					// or empty.
					setResultDownCount(mCoursePublicity.getCourse_time());
				}
			}

			@Override
			public void onRequestError() {
				hideProgress();
			}
		});
		mRequest.action();
	}

	public void loadPicUrl() {
		fragBusinessPicRequest mRequest = new fragBusinessPicRequest(NewMainActivity.mInstance);
		mRequest.setRequestListener(new AsyncStringRequest.OnRequestListener() {

			@Override
			public void onRequestSuccess(Object response) {
				// Any successful response clears the error flag, even one with no data, so taps go
				// back to opening screens.
				isLoadErrorPic = false;
				RecentlyActivityInfoResponse resp = (RecentlyActivityInfoResponse) response;
				if (resp != null) {
					if (resp.isSuccess()) {
						List<RecentlyActivityInfo> info = resp.getData();
						if (info != null) {
							// Expects at least three entries, shown in order in the course, live
							// and WeiPan images, each with its own display options.
							mImageLoader.displayImage(Utils.getAbsPath(info.get(0).getImage()), mPicImg1, courseCommonOptions);
							mImageLoader.displayImage(Utils.getAbsPath(info.get(1).getImage()), mPicImg2, liveCommonOptions);
							mImageLoader.displayImage(Utils.getAbsPath(info.get(2).getImage()), mPicImg3, weiPanCommonOptions);
						}
					} 
				}
			}

			@Override
			public void onRequestError() {
				showErrMsg("加载失败");
				// The error drawables and retry mode are used only when the network is down; other
				// failures leave the images as they were.
				if (!NetworkUtils.isNetworkAvailable(NewMainActivity.mInstance)) {
					mPicImg1.setImageResource(R.drawable.course_load_error);
					mPicImg2.setImageResource(R.drawable.live_load_error);
					mPicImg3.setImageResource(R.drawable.live_load_error);
					isLoadErrorPic = true;
				}
			}
		});
		mRequest.action();
	}

	public void loadFDYkData() {
		FDYKDataRequest mFDYKDataRequest = new FDYKDataRequest(NewMainActivity.mInstance);
		mFDYKDataRequest.setRequestListener(new AsyncStringRequest.OnRequestListener() {
			
			@Override
			public void onRequestSuccess(Object response) {
				// Null or empty text leaves the previous value in mFdyk.
				String fdyk = (String) response;
				if (!TextUtils.isEmpty(fdyk)) {
					mFdyk.setText(fdyk);
				}
			}
			
			@Override
			public void onRequestError() {
				
			}
		});
		mFDYKDataRequest.action();
	}

	
	/**
	 * Works in whole seconds: the current time is formatted and parsed back with the same pattern,
	 * which drops its milliseconds, so resultTime is the gap between two second-precision
	 * instants. If either parse fails, the exception is printed and resultTime keeps its prior
	 * value.
	 */
	private void setResultDownCount(String endTime) {
		SimpleDateFormat formatter;
		String nowtime;
		if (!TextUtils.isEmpty(endTime)) {
			formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date curDate = new Date();
			nowtime = formatter.format(curDate);
			try {
				Date d1 = formatter.parse(endTime);
				Date d2 = formatter.parse(nowtime);
				resultTime = d1.getTime() - d2.getTime();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String getFragTag() {
		return TAG;
	}

	Handler handler = new Handler();
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Decrements before formatting, so each tick shows one second less. For example,
			// 90062000 becomes 90061000, which gives d 1, h 1, m 1, s 1.
			resultTime -= 1000;
			// Each unit is found by subtracting the larger units already taken, then dividing by
			// the size of this unit.
			long d = resultTime / (1000 * 60 * 60 * 24);
			long h = (resultTime - d * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
			long m = (resultTime - d * 24 * 60 * 60 * 1000 - h * 60 * 60 * 1000) / (60 * 1000);
			long s = (resultTime - d * 24 * 60 * 60 * 1000 - h * 60 * 60 * 1000 - m * 60 * 1000) / (1000);
			// Reposts itself every second while time remains; at zero or below it shows all zeros
			// and stops rescheduling.
			if (resultTime > 0) {
				mDownTime.setText(d + " 天 " + h + " 时 " + m + " 分 " + s + " 秒 ");
				handler.postDelayed(this, 1000);
			} else {
				mDownTime.setText("0 天 0 时 0 分 0 秒");
			}
		}
	};

	//定时刷新FDYK数据
	Runnable FDYKrunnable = new Runnable() {
		@Override
		public void run() {
			loadFDYkData();
			// Reposts itself every TIME_INTERVAL until onDestroy removes it from handler.
			handler.postDelayed(FDYKrunnable, TIME_INTERVAL);
		}
	};

	//定时显示评论信息
	Runnable commentRunnable = new Runnable() {
		@Override
		public void run() {
			// With three comments, InitComment runs 0, 1, 2, 3… and the shown index runs 0, 1, 2,
			// 0…, changing every 10 seconds.
			mComment.setText(mCoursePublicityComments.get(InitComment++ % CommentSize).getContent());
			handler.postDelayed(this, 10000);
		}
	};

	private CustomDialog tipDialog;

	/**
	 * The dialog is built once and reused, and it is shown only when not already visible, so
	 * repeated calls do not stack dialogs.
	 */
	public void toTip() {
		if (tipDialog == null) {
			CustomDialog.Builder builder = new CustomDialog.Builder(NewMainActivity.mInstance);
			builder.setTitle("提示信息");
			builder.setMessage("该功能即将开通，敬请期待");
			builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			tipDialog = builder.create();
		}
		if (!tipDialog.isShowing())
			tipDialog.show();
	}
}
