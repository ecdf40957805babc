/*
 * Hosts the main screen and handles app-level tasks around it. onCreate stores the static
 * instance, creates the download notifier and starts a Baidu update check, whose callback offers
 * to install a downloaded package or to download a new version. initBlock puts FragMain into
 * ll_home and requests member types. The result goes into static memberType, which setMemberTag
 * and deleteMemberTag use to add or remove push tags based on the member levels stored in the
 * "user_info" preferences. A double back press, and onDestroy, both stop the refresh service and
 * delete member tags.
 */
package cn.brirevio.artist.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.component.DownloadNotifier;
import cn.brirevio.artist.component.WeiPanLoginRefreshSerivice;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.user.MemberType;
import cn.brirevio.artist.data.user.MemberTypeResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.user.MemberTypeRequest;
import cn.brirevio.artist.ui.frag.FragMain;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.utils.Utils;
import cn.brirevio.artist.widget.SideMenuView;
import cn.brirevio.artist.widget.dialog.CustomDialog;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.Set;

public class NewMainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Assigned only by a successful getMemberTypeData response. While it is null, setMemberTag and
	 * deleteMemberTag do nothing.
	 */
	public static MemberType memberType;
	/**
	 * Set in onCreate. deleteMemberTag uses it as the Context for preferences and push calls.
	 */
	public static NewMainActivity mInstance;
	private SideMenuView sideMenuView;


	private DownloadNotifier downNotifier;

	private ScrollView leftLayout;
	private RelativeLayout llUserInfo;
	private TextView tvUserName;
	private TextView tvJf;
	private TextView tvLogin;
	private TextView tvQiandao;
	private TextView tvTzfg;
	/**
	 * Time of the last back press that showed the exit toast. Because it starts at 0, the first
	 * press always shows the toast.
	 */
	private long exitTime=0;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInstance = this;
		setContentView(R.layout.activity_new_main);
		downNotifier = new DownloadNotifier(this);
		BDAutoUpdateSDK.cpUpdateCheck(this, new MyCPCheckUpdateCallback());

	}

	// 检测更新回调
	private class MyCPCheckUpdateCallback implements CPCheckUpdateCallback {

		@Override
		public void onCheckUpdateCallback(AppUpdateInfo info,
				AppUpdateInfoForInstall infoForInstall) {
			// A non-empty install path means a package is already downloaded, so this branch comes
			// first and offers to install it directly instead of downloading again.
			if (infoForInstall != null
					&& !TextUtils.isEmpty(infoForInstall.getInstallPath())) {
				// 打开提示app更新的框
				CustomDialog.Builder alBuilder = new CustomDialog.Builder(
						NewMainActivity.this);
				alBuilder.setTitle("发现新版本").setMessage("新版本App已经下载完毕是否立即更新 ?");
				alBuilder.setPositiveButton("立即下载",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								BDAutoUpdateSDK
										.cpUpdateInstall(
												getApplicationContext(),
												infoForInstall.getInstallPath());
								dialog.dismiss();
							}
						});
				alBuilder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				alBuilder.create().show();
			} else if (info != null) {
				// 打开提示app更新的框
				CustomDialog.Builder alBuilder = new CustomDialog.Builder(
						NewMainActivity.this);
				alBuilder
						.setTitle("发现新版本")
						.setMessage(
								new StringBuilder(getResources().getString(R.string.app_name)).append("版本号 V ")
										.append(info.getAppVersionName())
										.append("\n")
										.append("版本大小 ")
										.append(Utils
												.doubleDecimalStr(
														(float) info
																.getAppSize()
																/ (1024 * 1024),
														2)).append("M")
										.append("\n").append("更新内容：")
										.append(info.getAppChangeLog())
										.append("\n").append("是否立即更新？")
										.append("\n").toString());
				alBuilder.setPositiveButton("立即下载",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Starts the download with UpdateDownloadCallback, which reports
								// start, progress, failure and completion through downNotifier and
								// installs the package once it finishes.
								BDAutoUpdateSDK
										.cpUpdateDownload(
												NewMainActivity.this, info,
												new UpdateDownloadCallback());
								dialog.dismiss();
							}
						});

				alBuilder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				alBuilder.create().show();
			}
		}
	}

	@Override
	public void initBlock() {
		sideMenuView = (SideMenuView) findViewById(R.id.side_menu_view);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.ll_home, new FragMain()).commit();
		// The request is asynchronous, so memberType is still null when initBlock returns.
		getMemberTypeData();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * llUserInfo, tvLogin, tvQiandao and tvUserName must be bound to views before this runs. When
	 * logged in, it shows user info and the sign-in view with the stored user name; otherwise it
	 * shows only the login entry.
	 */
	private void initLeftArea() {
		if (SharePrefConfig.isLogined(NewMainActivity.this)) {
			llUserInfo.setVisibility(View.VISIBLE);
			tvLogin.setVisibility(View.GONE);
			tvQiandao.setVisibility(View.VISIBLE);
			tvUserName.setText(SharePrefUtils.getString(
					NewMainActivity.this, "user_info",
					"user_name"));
		} else {
			llUserInfo.setVisibility(View.GONE);
			tvLogin.setVisibility(View.VISIBLE);
			tvQiandao.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_activity:
			startActivity(new Intent(NewMainActivity.this,
					HDActivty.class));
			break;
		case R.id.ll_rili:
			startActivity(new Intent(NewMainActivity.this,
					FinanceCalenderActivity.class));
			break;
		case R.id.tv_loginOrRegister:
			// Request code 13. onActivityResult only calls super, so the login result is not acted
			// on here.
			startActivityForResult(new Intent(NewMainActivity.this,
					LoginActivity.class), 13);
			break;
		case R.id.ll_left_index:
			// Closes the side menu only if it is open; a tap while it is closed does nothing.
			if(sideMenuView.isOpen()) {
				sideMenuView.closePane();
			}
			break;
		case R.id.ll_about_us:
			startActivity(new Intent(NewMainActivity.this,
					AboutUsActivity.class));
			break;
		case R.id.ll_push_setting:
			startActivity(new Intent(NewMainActivity.this,
					PushSettingActivity.class));
			break;
		case R.id.ll_feedback:
			startActivity(new Intent(NewMainActivity.this, FeedbackActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	public void setListener() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the down action of the back key is handled. Returning true consumes it, so back
		// never closes this screen on its own.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a press at 5000 ms with exitTime 0 shows the toast and sets exitTime to
			// 5000. A second press at 5600 ms is 600 ms later, which is within the window, so the
			// app exits. A press at 6200 ms instead would show the toast again.
			if ((System.currentTimeMillis() - exitTime) > 1000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				Intent refreshService = new Intent(NewMainActivity.this,
						WeiPanLoginRefreshSerivice.class);
				// The refresh service is stopped and push tags are removed before the activities
				// are finished, while mInstance is still usable as a context.
				stopService(refreshService);

				deleteMemberTag();
				finishAll();
				// System.exit runs 100 ms after finishAll, on a separate thread so the UI thread
				// is not blocked. An interrupted sleep is ignored, and exit still follows.
				new Thread(new Runnable() {
					public void run() {
						try {
							Thread.sleep(100);
						} catch (Exception e) {

						}
						System.exit(0);
					};
				}).start();
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		Intent refreshService = new Intent(NewMainActivity.this,
				WeiPanLoginRefreshSerivice.class);
		stopService(refreshService);

		// Repeats the back-press cleanup, so tags are also removed when the activity is destroyed
		// without a double back press.
		deleteMemberTag();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * 会员等级
	 */
	private void getMemberTypeData() {
		MemberTypeRequest request = new MemberTypeRequest(this);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {

			@Override
			public void onRequestSuccess(Object response) {
				MemberTypeResponse resp = (MemberTypeResponse) response;
				// A null or unsuccessful response leaves memberType as it was.
				if (resp != null && resp.isSuccess()) {
					memberType = resp.getData();

					if (memberType != null) {
						// When logged in, tags follow the member levels stored under
						// "member_data". When logged out, all four level tags are deleted.
						if (SharePrefConfig.isLogined(NewMainActivity.this)) {
							 Set<String> set = SharePrefUtils.getSet(
							 NewMainActivity.this,
							 "user_info",
							 "member_data");
							 setMemberTag(set);
						} else {
							XGPushManager.deleteTag(NewMainActivity.this,
									memberType.getOne());
							XGPushManager.deleteTag(NewMainActivity.this,
									memberType.getTwo());
							XGPushManager.deleteTag(NewMainActivity.this,
									memberType.getThree());
							XGPushManager.deleteTag(NewMainActivity.this,
									memberType.getFour());
						}
					}
				}
			}

			@Override
			public void onRequestError() {
			}
		});
		// The listener is attached before action starts the request, so the response cannot arrive
		// before it is in place.
		request.action();
	}

	/**
	 * 设置推送标签
	 *
	 * @param set
	 */
	private void setMemberTag(Set<String> set) {
		if (memberType == null || set == null) {
			return;
		}
		XGPushManager.getServiceTag(this);
		 // The strings "1" to "4" map to getOne to getFour; each level present in the set gets its
		 // tag and each absent level has it deleted. For example, {"1","3"} sets tags one and
		 // three and deletes two and four. Level "1" also deletes the "test" tag.
		 if (set.contains("1")) {
			 XGPushManager.setTag(NewMainActivity.this,  memberType.getOne());
			 XGPushManager.deleteTag(this, "test");
		 } else {
			 XGPushManager.deleteTag(NewMainActivity.this,
			 memberType.getOne());
		 }
		 if (set.contains("2")) {
			 XGPushManager.setTag(NewMainActivity.this,  memberType.getTwo());
		 } else {
			 XGPushManager.deleteTag(NewMainActivity.this,  memberType.getTwo());
		 }
		 if (set.contains("3")) {
			 XGPushManager.setTag(NewMainActivity.this,  memberType.getThree());
		 } else {
			 XGPushManager.deleteTag(NewMainActivity.this,
			 memberType.getThree());
		 }
		 if (set.contains("4")) {
			 XGPushManager.setTag(NewMainActivity.this,  memberType.getFour());
		 } else {
			 XGPushManager.deleteTag(NewMainActivity.this,
			 memberType.getFour());
		 }
	}

	/**
	 * 删除推送标签
	 */
	private void deleteMemberTag() {
		// Removes only the tags for levels present in the stored set. When the user is not logged
		// in, or no set is stored, nothing is deleted.
		if (memberType != null
				&& SharePrefConfig.isLogined(mInstance)) {
			Set<String> set = SharePrefUtils.getSet(
					mInstance,
					"user_info", "member_data");
			if (set == null) {
				return;
			}
			if (set.contains("1")) {
				XGPushManager.deleteTag(mInstance, memberType.getOne());
			}
			if (set.contains("2")) {
				XGPushManager.deleteTag(mInstance, memberType.getTwo());
			}
			if (set.contains("3")) {
				XGPushManager.deleteTag(mInstance, memberType.getThree());
			}
			if (set.contains("4")) {
				XGPushManager.deleteTag(mInstance, memberType.getFour());
			}
		}
	}

	/** 升级进度回调 */
	private class UpdateDownloadCallback implements CPUpdateDownloadCallback {

		@Override
		public void onDownloadComplete(String apkPath) {
			downNotifier.notifyText("下载完成");
			// Installs straight from the path the SDK reports, with no further prompt.
			BDAutoUpdateSDK.cpUpdateInstall(getApplicationContext(), apkPath);
		}

		@Override
		public void onFail(Throwable error, String content) {
			// 失败
			downNotifier.notifyText("下载失败");
		}

		@Override
		public void onPercent(int percent, long rcvLen, long fileSize) {
			// 进度
			downNotifier.notifyProgressText(percent, rcvLen, fileSize);
		}

		@Override
		public void onStart() {
			downNotifier.notifyText("开始下载");
		}

		@Override
		public void onStop() {

		}

	}
}
