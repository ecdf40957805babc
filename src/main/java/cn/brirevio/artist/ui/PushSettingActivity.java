/*
 * Lets the user view and change eight push notification switches stored through SharePrefConfig: a
 * master switch at index 0 and seven category switches after it. initSwitch loads the stored
 * flags. The master switch's listener shows or hides the category section and starts the push
 * service when it is turned on. The title bar's save button compares the checkboxes with the
 * stored values: a change opens a confirmation dialog that saves and returns RESULT_OK, while no
 * change, cancel or back returns RESULT_CANCELED.
 */
package cn.brirevio.artist.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.utils.BDPushUtils;
import cn.brirevio.artist.widget.CTitleBar;
import cn.brirevio.artist.widget.dialog.CustomDialog;

import com.baidu.android.pushservice.PushManager;

/**
 * @comment 推送设置
 */
public class PushSettingActivity extends BaseActivity {
	private CTitleBar cTitleBar;
	private CheckBox pushSwitch, stockSwtich, waihuiSwitch, spscSwitch, cjzcSwitch,
			tjcjSwitch, importantSwitch, mdrSwitch;
	private LinearLayout llPushContent;
	private CustomDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_setting);
	}

	@Override
	public void initBlock() {
		cTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
		// Title button 4 becomes the save button, handled in setListener.
		cTitleBar.setText(4, "保存");
		llPushContent = (LinearLayout) findViewById(R.id.ll_push_content);
		pushSwitch = (CheckBox) findViewById(R.id.cb_push_switch);
		waihuiSwitch = (CheckBox) findViewById(R.id.cb_waihui_switch);
		spscSwitch = (CheckBox) findViewById(R.id.cb_spsc_switch);
		stockSwtich = (CheckBox) findViewById(R.id.cb_gpsc_switch);
		cjzcSwitch = (CheckBox) findViewById(R.id.cb_cjzc_switch);
		tjcjSwitch = (CheckBox) findViewById(R.id.cb_tjxw_switch);
		importantSwitch = (CheckBox) findViewById(R.id.cb_zysj_switch);
		mdrSwitch = (CheckBox) findViewById(R.id.cb_mdr_switch);
		initSwitch();

	}

	public void initSwitch() {
		boolean[] bool = SharePrefConfig.getPushSetting(this);
		// Only an array of exactly eight values is applied; otherwise the boxes keep their layout
		// defaults. The index order must match localFlag and the savePushSetting arguments.
		if (bool != null && bool.length == 8) {
			pushSwitch.setChecked(bool[0]);
			waihuiSwitch.setChecked(bool[1]);
			spscSwitch.setChecked(bool[2]);
			stockSwtich.setChecked(bool[3]);
			cjzcSwitch.setChecked(bool[4]);
			tjcjSwitch.setChecked(bool[5]);
			importantSwitch.setChecked(bool[6]);
			mdrSwitch.setChecked(bool[7]);
			// The category section is visible only when the master switch is on.
			if (pushSwitch.isChecked()) {
				llPushContent.setVisibility(View.VISIBLE);
			} else {
				llPushContent.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void setListener() {
		cTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

			@Override
			public void onTitleButtonClicked(int buttonType) {
				switch (buttonType) {
				case 2:
					setResult(RESULT_CANCELED);
					finish();
					break;

				case 4:
					boolean bool[] = SharePrefConfig.getPushSetting(PushSettingActivity.this);
					boolean localFlag[] = new boolean[] { pushSwitch.isChecked(),
							waihuiSwitch.isChecked(), spscSwitch.isChecked(),
							stockSwtich.isChecked(), cjzcSwitch.isChecked(),
							tjcjSwitch.isChecked(), importantSwitch.isChecked(),
							mdrSwitch.isChecked() };
					boolean isSave = false;
					// A single one of the eight values differing from storage is enough to ask for
					// confirmation; if all match, the screen closes without a dialog.
					for (int i = 0; i < 8; i++) {
						if (bool[i] != localFlag[i]) {
							isSave = true;
							break;
						}
					}
					if (isSave) {
						savePushFlag();
					} else {
						setResult(RESULT_CANCELED);
						finish();
					}

					break;
				default:
					break;
				}
			}
		});
		pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking starts the push service and shows the categories; unchecking only hides
				// the section.
				if (isChecked) {
					startPush();
					llPushContent.setVisibility(View.VISIBLE);
				} else {
					llPushContent.setVisibility(View.GONE);
				}
			}
		});
	}

	public void startPush() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs on a new thread, passing 0 and the value read under "api_key" through
				// BDPushUtils.getMetaValue.
				PushManager.startWork(getApplicationContext(),
						0, BDPushUtils.getMetaValue(
								PushSettingActivity.this, "api_key"));
			}
		}).start();
	}

	public void stopPush() {
		try {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// stopWork is called on a new thread, as startWork is.
					PushManager.stopWork(PushSettingActivity.this);
				}
			}).start();
		} catch (Exception e) {
		}
	}

	public void savePushFlag() {
		// The dialog is built once and reused; the isShowing check stops a second tap from showing
		// it twice.
		if (dialog == null) {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle("提示信息");
			builder.setMessage("是否确认更改?");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Arguments follow the same index order that initSwitch reads back.
					SharePrefConfig.savePushSetting(PushSettingActivity.this,
							pushSwitch.isChecked(), waihuiSwitch.isChecked(),
							spscSwitch.isChecked(), stockSwtich.isChecked(),
							cjzcSwitch.isChecked(), tjcjSwitch.isChecked(),
							importantSwitch.isChecked(), mdrSwitch.isChecked());
					dialog.dismiss();
					setResult(RESULT_OK);
					finish();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Cancelling closes the screen without saving, so the changed switches are
					// discarded.
					setResult(RESULT_CANCELED);
					finish();
				}
			});
			dialog = builder.create();
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

}
