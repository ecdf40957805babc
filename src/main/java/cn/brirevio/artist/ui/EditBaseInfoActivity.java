/*
 * Lets the logged-in member view and edit six profile fields. initData reads member_id from the
 * "user_info" preferences, fetches the member's details and fills the EditTexts. The title bar's
 * save button (type 4) sends the current text of all six fields back through
 * UserDetailInfoEditRequest.
 */
package cn.brirevio.artist.ui;

import android.os.Bundle;
import android.widget.EditText;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.data.user.UserDetailInfo;
import cn.brirevio.artist.data.user.UserDetailInfoResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.user.UserDetailInfoEditRequest;
import cn.brirevio.artist.http.request.user.UserDetailInfoRequest;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.widget.CTitleBar;
import cn.brirevio.artist.widget.dialog.CustomProgress;

/**
 * @desc:编辑用户基础信息页面
 */
public class EditBaseInfoActivity extends BaseActivity {
	private CustomProgress mCustomProgress;
	private CTitleBar mTitleBar;// 头部
	private EditText mUserNameET;
	private EditText mSignET;
	private EditText mCompanyET;
	private EditText mPositionET;
	private EditText mPhoneET;
	private EditText mEmailET;
	/**
	 * Holds the last fetched details; saving reads the EditTexts, not this object.
	 */
	private UserDetailInfo mUserDetailInfo;
	/**
	 * Set in initData and reused by updateUserDetailInfo, so the save request targets the member
	 * whose details were loaded.
	 */
	private int member_id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before setContentView so that showProgress in initData finds a dialog.
		mCustomProgress = CustomProgress.createProgressDialog(this, null);
		setContentView(R.layout.activity_edit_base_info);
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
	public void initBlock() {
		mTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
		mTitleBar.setText(4, "保存");
		mUserNameET = (EditText) findViewById(R.id.et_user_name);
		mSignET = (EditText) findViewById(R.id.et_sign);
		mCompanyET = (EditText) findViewById(R.id.et_company);
		mPositionET = (EditText) findViewById(R.id.et_position);
		mPhoneET = (EditText) findViewById(R.id.et_phone);
		mEmailET = (EditText) findViewById(R.id.et_email);
		// Runs after every field is looked up, because the load callback writes into them.
		initData();
	}

	/**
	 * No progress dialog is shown while saving. Empty fields are sent as empty strings.
	 */
	private void updateUserDetailInfo() {
		final String userName = mUserNameET.getText().toString();
		final String sign = mSignET.getText().toString();
		final String company = mCompanyET.getText().toString();
		final String position = mPositionET.getText().toString();
		final String phone = mPhoneET.getText().toString();
		final String email = mEmailET.getText().toString();
		UserDetailInfoEditRequest request = new UserDetailInfoEditRequest(this,
				member_id, userName, sign, company, position, phone, email);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
			@Override
			public void onRequestSuccess(Object response) {
				BaseApiResponse resp = (BaseApiResponse) response;
				if (resp != null) {
					// Success and failure both show the server's error_msg as a toast, so that
					// text serves as the result message either way.
					if (resp.isSuccess()) {
						showCusToast(resp.getError_msg());
					} else {
						showCusToast(resp.getError_msg());
					}
				}
			}

			@Override
			public void onRequestError() {
				showErrMsg("加载失败");
			}
		});
		request.action();
	}

	@Override
	public void initData() {
		member_id = SharePrefUtils.getInt(this,
				"user_info",
				"member_id");
		showProgress();
		UserDetailInfoRequest request = new UserDetailInfoRequest(this,
				member_id);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
			@Override
			public void onRequestSuccess(Object response) {
				// The dialog is hidden on every success callback. An unsuccessful response shows
				// its error_msg and leaves the fields as they were.
				hideProgress();
				UserDetailInfoResponse resp = (UserDetailInfoResponse) response;
				if (resp != null) {
					if (resp.isSuccess()) {
						mUserDetailInfo = resp.getData();
						mUserNameET.setText(mUserDetailInfo.getUser_name());
						mSignET.setText(mUserDetailInfo.getSign());
						mCompanyET.setText(mUserDetailInfo.getCompany_name());
						mPositionET
								.setText(mUserDetailInfo.getProfession());
						mPhoneET.setText(mUserDetailInfo.getMember_mobile());
						mEmailET.setText(mUserDetailInfo.getMember_email());
					} else {
						showCusToast(resp.getError_msg());
					}
				}
			}

			@Override
			public void onRequestError() {
				showErrMsg("加载失败");
				hideProgress();
			}
		});
		request.action();
	}

	@Override
	public void setListener() {
		mTitleBar
				.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

					@Override
					public void onTitleButtonClicked(int buttonType) {
						switch (buttonType) {
						case 2:
							finish();
							break;
						// Button 4, labelled "保存" in initBlock, saves; button 2 closes without
						// saving.
						case 4:
							updateUserDetailInfo();
							break;
						default:
							break;
						}
					}
				});
	}
}
