/*
 * First step of binding a phone number. The user types a number, and the next button becomes
 * active only at exactly 11 characters. A tap checks the number with AbStringUtils.isPhone, then
 * opens the verification-code screen with type FirstLogging. An invalid number shows a toast and
 * clears the field, which also disables the button again through the text watcher. Back must be
 * pressed twice within two seconds to leave.
 */
package com.drariria.activity.logging;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.drariria.R;
import com.drariria.base.BaseActivity;
import com.drariria.utils.AbStringUtils;

public class FirstLogging extends BaseActivity {

	private EditText PhoneNumber;
	private Button NextBtn;
	private String MyPhoneNumber;

	/**
	 * Holds the time of the last back press that showed the toast; it starts at 0, so the first
	 * press never exits.
	 */
	private long meBackTime;
	/**
	 * The double-press window, in milliseconds.
	 */
	private int TIME=2000;

	/**
	 * Set by verificationPhoneNumber and read by the click handler right after it.
	 */
	private Boolean mBoolean=false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_logging_layout);

		init();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void init() {
		initHeader("绑定手机");
		initVisibleRight(false);
		NextBtn = (Button) findViewById(R.id.next_btn);
		PhoneNumber = (EditText) findViewById(R.id.phonenumber);

		NextBtn.setBackground(getResources().getDrawable(R.drawable.btn_click_false));

		MyBtnClickListence();

		MyListence();

		// The button starts disabled, and only the text watcher turns it back on.
		NextBtn.setClickable(false);
	}
	private void MyListence() {
		PhoneNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only the length is checked here; whether the content is a valid number is
				// checked on click.
				if(PhoneNumber.getText().length()==11) {
					NextBtn.setBackground(getResources().getDrawable(R.drawable.btn_logging));
					NextBtn.setClickable(true);
				}else{
					NextBtn.setBackground(getResources().getDrawable(R.drawable.btn_click_false));
					NextBtn.setClickable(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				}
		});
	}

	private void MyBtnClickListence() {
		NextBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MyPhoneNumber = PhoneNumber.getText().toString();	//获取手机号码
				verificationPhoneNumber(MyPhoneNumber);	//验证手机号码
				
				if (mBoolean) {
					Intent intent=new Intent(FirstLogging.this,ZHMM_VerifyCode.class);
					intent.putExtra("phone", PhoneNumber.getText().toString());
					intent.putExtra("type", "FirstLogging");
					startActivity(intent);
					// Clearing the field also fires the text watcher, which disables the button.
					PhoneNumber.setText("");
					finish();
				}else{
					Toast.makeText(FirstLogging.this, "请输入合法的电话号码",Toast.LENGTH_SHORT).show();
					PhoneNumber.setText("");
				}
			}
		});
	}

	private void verificationPhoneNumber(String MyPhoneNumber) {
		AbStringUtils mAbStringUtils = new AbStringUtils();
		mBoolean=mAbStringUtils.isPhone(MyPhoneNumber);
	}

	@Override
	public void onBackPressed() {
		// E.g. toast at 10000 ms, then a press at 11500: 12000 > 11500, so it exits; a press at
		// 12500 shows the toast again and restarts the window.
		if(meBackTime+TIME>System.currentTimeMillis()){	//两次按返回键间隔小于TIME时退出
			super.onBackPressed();
		}else{
			Toast.makeText(FirstLogging.this, "再按一次退出",Toast.LENGTH_SHORT).show();
			meBackTime=System.currentTimeMillis();
		}
	}
}
