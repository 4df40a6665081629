/*
 * Collects a new phone number and passes it on to SettingNewPhoneNext. A text watcher enables the
 * next button only at exactly eleven characters. A tap checks the number with
 * AbStringUtils.isPhone, then forwards it as the "mobile" extra and closes this screen.
 */
package com.drariria.activity.settings;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drariria.R;
import com.drariria.base.BaseActivity;
import com.drariria.utils.AbStringUtils;
import com.drariria.utils.CommenUtils;

public class SettingNewPhone extends BaseActivity {

	private String vfId;
	private String vfCode;
	private EditText ed_phone;
	private Button btn_next;
	private String mobile;
	/**
	 * Written by verificationPhoneNumber just before onClick reads it, so it always reflects the
	 * number being submitted.
	 */
	private Boolean mBoolean = false;
	private String sessionid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_new_phone);
		initView();
		initData();
	}

	private void initView() {
		initHeader("设置新手机号");
		initVisibleRight(false);
		vfId = getIntent().getStringExtra("verificationCodeId");
		vfCode = getIntent().getStringExtra("vfCode");
		btn_next = (Button) findViewById(R.id.btn_next);
		ed_phone = (EditText) findViewById(R.id.ed_phone);
	}

	private void initData() {

		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				mobile = ed_phone.getText().toString();
				verificationPhoneNumber(mobile);

				// The length gate alone does not prove a valid number, and the button is clickable
				// before any text is typed, so this check decides; a failure shows a toast and
				// stays on this screen.
				if (!mBoolean) {
					CommenUtils.showSingleToast(SettingNewPhone.this,
							"请输入正确的电话号码");
				} else {
					Intent intent = new Intent(SettingNewPhone.this,SettingNewPhoneNext.class);
					intent.putExtra("mobile", mobile);
					startActivity(intent);
					finish();
				}
			}
		});
		/* 在这里 监听 是 输入 */
		ed_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@TargetApi(16)
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Exact match: ten or twelve characters both grey the button out.
				if (ed_phone.getText().length() == 11) {
					btn_next.setBackground(getResources().getDrawable(
							R.drawable.btn_logging));
					btn_next.setClickable(true);
				} else {
					btn_next.setBackground(getResources().getDrawable(
							R.drawable.btn_click_false));
					btn_next.setClickable(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/* 手机号验证 */
	private void verificationPhoneNumber(String mPhoneNumber) {
		mBoolean = AbStringUtils.isPhone(mPhoneNumber);

	}
}
