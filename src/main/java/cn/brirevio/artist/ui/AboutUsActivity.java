/*
 * Builds the About screen, which shows the app version and wires four rows: rate in an app market,
 * the intro screen, the declaration screen, and an update check. The update check hands a
 * MyCPCheckUpdateCallback to BDAutoUpdateSDK. That callback offers to install a package already
 * downloaded, offers to download a newer version, or reports that none exists. A chosen download
 * reports through UpdateDownloadCallback, which drives the shared DownloadNotifier and installs
 * the package when it finishes.
 */
package cn.brirevio.artist.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.component.DownloadNotifier;
import cn.brirevio.artist.utils.Utils;
import cn.brirevio.artist.widget.CTitleBar;
import cn.brirevio.artist.widget.dialog.CustomDialog;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;

public class AboutUsActivity extends BaseActivity {
	
	private CTitleBar cTitleBar;
	private TextView tvVersionName;
	private LinearLayout llPingFen;
	private LinearLayout llJieShao;
	private LinearLayout llUpdate;
	private LinearLayout llDeclaration;
	/**
	 * Created in onCreate and shared with every UpdateDownloadCallback, which posts download
	 * start, progress, completion and failure through it.
	 */
	private DownloadNotifier downNotifier;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		downNotifier = new DownloadNotifier(this);
	}
	
	
	
	

	@Override
	public void initBlock() {
		cTitleBar = (CTitleBar)findViewById(R.id.c_titlebar);
		tvVersionName = (TextView)findViewById(R.id.tv_version_name);
		tvVersionName.setText("version  "+Utils.getAppVersionName(this));
		llPingFen = (LinearLayout)findViewById(R.id.ll_pingfen);
		llJieShao = (LinearLayout)findViewById(R.id.ll_jieshao);
		llUpdate = (LinearLayout)findViewById(R.id.ll_update);
		llDeclaration = (LinearLayout)findViewById(R.id.ll_declaration);
	}

	@Override
	public void setListener() {
		cTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
			
			@Override
			public void onTitleButtonClicked(int buttonType) {
				// Only button type 2 closes the screen; every other type is ignored.
				switch (buttonType) {
				case 2:
					finish();
					break;

				default:
					break;
				}
			}
		});
		
		llDeclaration.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AboutUsActivity.this, DeclarationActivity.class));
			}
		});
		
		llUpdate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The outcome arrives in MyCPCheckUpdateCallback rather than as a return value,
				// and that callback shows a dialog or toast on this activity.
				BDAutoUpdateSDK.cpUpdateCheck(AboutUsActivity.this, new MyCPCheckUpdateCallback());
			}
		});
		
		llJieShao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AboutUsActivity.this, NaviActivity.class));
				
			}
		});
		
		llPingFen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { // 评论
				//判断是否安装了商店应用
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				// startActivity throws ActivityNotFoundException when no installed app handles the
				// market scheme, and the catch turns that into a toast instead of a crash.
				Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri); 
				try {
				    startActivity(goToMarket); 
				} catch (ActivityNotFoundException e) {
					Toast.makeText(AboutUsActivity.this, "不能连接市场", Toast.LENGTH_SHORT).show();
				    
				}
			}
		});
		
	}
	
	/**
	 * Chooses among three outcomes in priority order: a downloaded package with a non-empty
	 * install path wins even if info is also present, then any non-null info, and only when both
	 * are absent is the user told the app is current.
	 */
	private class MyCPCheckUpdateCallback implements CPCheckUpdateCallback {

        @Override
        public void onCheckUpdateCallback(AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall) {
            if (infoForInstall != null && !TextUtils.isEmpty(infoForInstall.getInstallPath())) {
                CustomDialog.Builder alBuilder = 
                		new CustomDialog.Builder(AboutUsActivity.this);
                alBuilder.setTitle("发现新版本")
                        .setMessage("新版本App已经下载完毕是否立即更新 ?");
                alBuilder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BDAutoUpdateSDK.cpUpdateInstall(AboutUsActivity.this.getApplicationContext(), infoForInstall.getInstallPath());
                        dialog.dismiss();
                    }
                });
                alBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alBuilder.create().show();
            } else if (info != null) {
            	
            	CustomDialog.Builder alBuilder = 
            	new CustomDialog.Builder(AboutUsActivity.this);
                // Size is treated as bytes: the float division by 1024*1024 turns 5242880 into 5.0
                // megabytes, which Utils.doubleDecimalStr then formats to two decimals before an M
                // suffix is appended.
                alBuilder.setTitle("发现新版本")
                        .setMessage(getResources().getString(R.string.app_name)+"版本号 V " + info.getAppVersionName() + "\n"
                                + "版本大小 " + Utils.doubleDecimalStr((float)info.getAppSize() / (1024 * 1024),2)+"M"  + "\n"
                                + "更新内容：" + info.getAppChangeLog() + "\n"
                                + "是否立即更新？" + "\n");
                alBuilder.setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts the download with a new UpdateDownloadCallback, so each tap gets
                        // its own progress reporting through the shared notifier.
                        BDAutoUpdateSDK.cpUpdateDownload(AboutUsActivity.this, info, new UpdateDownloadCallback());
                        dialog.dismiss();
                    }
                });
                alBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alBuilder.create().show();
            } else {// 当前无任何更新
            	showCusToast("已经是最新版本");
            }
        }
    }
	
	private class UpdateDownloadCallback implements CPUpdateDownloadCallback {

        @Override
        public void onDownloadComplete(String apkPath) {
        	downNotifier.notifyText("下载完成");
            // The notice is posted before the install call, and the install uses the application
            // context with the path the SDK reports.
            BDAutoUpdateSDK.cpUpdateInstall(AboutUsActivity.this.getApplicationContext(), apkPath);
        }

        @Override
        public void onStart() {
        	downNotifier.notifyText("开始下载");

        }

        @Override
        public void onPercent(int percent, long rcvLen, long fileSize) {
        	downNotifier.notifyProgressText(percent,rcvLen,fileSize);
        }

        @Override
        public void onFail(Throwable error, String content) {
        	// Only a notice is shown; the error and content are dropped and no retry is made.
        	downNotifier.notifyText("下载失败");

        }

        @Override
        public void onStop() {
        }

    }

}
