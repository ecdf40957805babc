/*
 * Base fragment that builds its view through subclass hooks and defers data loading to a later
 * main-looper pass. onCreateView stores the inflater, posts initByUIThread, stores the container,
 * and then calls initBlock and setListener. Those hooks are expected to call setContentView so
 * that rootView is set before it is returned. The posted runnable later passes the arguments to
 * receiveData and then runs initData. Resume and pause report page start and end to StatService
 * under getFragTag, and the toast helpers skip the work when the activity is gone.
 */
package cn.brirevio.artist.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirevio.artist.R;
import cn.brirevio.artist.utils.NetworkUtils;

import com.baidu.mobstat.StatService;

public abstract class FragBase extends Fragment {

	protected View rootView = null;
	protected LayoutInflater mInflater = null;
	protected FragBase mParentFrag;
	private ViewGroup mContainer = null;
	public static final String NO_MORE_DATA = "没有更多数据了";

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), getFragTag());
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), getFragTag());
	}

	public View findViewById(int id) {
		// Returns null until setContentView has set rootView.
		return rootView == null ? null : rootView.findViewById(id);
	}

	public FragBase findFragById(int id) {
		// Returns null when no fragment has that id, and throws ClassCastException when the
		// fragment found is not a FragBase.
		FragBase fBase = (FragBase) getActivity().getSupportFragmentManager().findFragmentById(id);
		return fBase;
	}

	public void setParentFrag(FragBase base) {
		mParentFrag = base;
	}

	public void setContentView(int id) {
		// Inflated against the stored container so it gets matching layout params, but not
		// attached, because the fragment manager adds the returned view itself.
		rootView = mInflater.inflate(id, mContainer, false);
		rootView.setClickable(true);
	}

	public void setContentView(View view) {
		rootView = view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		// Posting instead of calling directly makes receiveData and initData run after
		// onCreateView returns, when the view built below already exists.
		handler.post(initByUIThread);
		// Assigned before initBlock so that setContentView(int), when called there, can use it for
		// layout params.
		mContainer = container;
		initBlock();
		setListener();
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	protected void receiveData(Bundle bundle) {
	}

	protected void initData() {
	}

	private Runnable initByUIThread = new Runnable() {

		@Override
		public void run() {
			receiveData(getArguments());
			initData();
		}
	};

	public void showTip(String msg) {
		if (getActivity() != null) {
			if (!getActivity().isFinishing())
				Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}

	}

	public void showErrMsg(String text) {
		boolean isNetAvailable = NetworkUtils.isNetworkAvailable(getActivity());
		if (!isNetAvailable) {
			showTip("网络不给力,请检查你的网络");
		} else {
			showTip(text);
		}
	}

	public void showFinishTaskStatus(String msg) {
		int viewID = R.layout.toast_custom_tip;
		Activity activity = getActivity();
		// Returns silently when the fragment is detached, since the toast needs the activity as
		// its context.
		if (activity == null || isAdded() == false) {
			return;
		}
		Toast toast = new Toast(activity);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		View layout = activity.getLayoutInflater().inflate(viewID, null);
		TextView tvTip = (TextView) layout.findViewById(R.id.tv_tip_msg);
		tvTip.setText(msg);
		toast.setView(layout);
		toast.show();
	}

	public String getFragTag() {
		// Default page name passed to StatService; subclasses override it to name their page.
		return null;
	}

	/**
	 * 更新控件内容<br>
	 * 具体接收到的消息由子类中定义<br>
	 * 
	 * @param bundle
	 */
	public void updateContent(Bundle bundle) {
	};

	public void showCrossLine() {
	}

	public void hideClosssLine() {

	}

	/** 停止刷新 */
	public void stopRefresh() {
	}

	/** 开始刷新 */
	public void startRefresh() {
	}

	public void intercept(boolean b) {
	}

	/** 初始化基本控件 */
	public abstract void initBlock();

	/** 设置所有监听器 */
	public abstract void setListener();

	/** 或得当前子类的高度，方便计算 */
	public int getFragHeight() {
		return 0;
	}

	/**
	 * 刷新时间
	 */
	private static final long freshTime = 200;

	/**
	 * Created along with the fragment, so it posts to the looper of the thread that constructs it.
	 */
	protected Handler handler = new Handler();

	protected ProgressBar mProgressBar = null;

	public void RequestData() {
		
		
	}

}
