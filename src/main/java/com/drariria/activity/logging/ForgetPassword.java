/*
 * Starts password recovery from a login name. The next button is enabled once the field has at
 * least one character, and a tap posts the name to the server to look up the phone number tied to
 * it. On status 1 with a non-empty result, the phone number and login name go to the
 * verification-code screen with type ForgetPassword, and this screen closes. Status 0 does
 * nothing, and any other status shows an account-not-found toast. The request carries an empty
 * session id.
 */
package com.drariria.activity.logging;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.utils.AbStringUtils;
import com.drariria.utils.CommenUtils;
import com.drariria.utils.HttpPost;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassword extends  BaseActivity {

	private EditText loginName;
	
	private Button nextBtn;
	
	private TextView title;
	
	private String MyPhoneNumber;

	private Boolean mBoolean=false;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.forgetpassword_layout);
		
		init();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void init() {
		initHeader("忘记密码");
		initVisibleRight(false);

		loginName = (EditText) findViewById(R.id.phonenumber);
		nextBtn= (Button) findViewById(R.id.next_btn);
		
		nextBtn.setBackground(getResources().getDrawable(R.drawable.btn_click_false));
		
		MyBtnClickListence();
		
		MyListence();    

		nextBtn.setClickable(false);
	}

	private void MyListence() {
		loginName .addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any non-empty text enables the button; the login name's format is not checked
				// here.
				if(loginName.getText().length()>=1) {
					nextBtn.setBackground(getResources().getDrawable(R.drawable.btn_logging));
					nextBtn.setClickable(true);
				}else{
					nextBtn.setBackground(getResources().getDrawable(R.drawable.btn_click_false));
					nextBtn.setClickable(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void MyBtnClickListence() {
		nextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap only sends the lookup; the server's status in the reply decides what
				// happens next.
				getPhoneHttp();     //获取手机号码的网络数据
			}
		});
	}

	private void verificationPhoneNumber(String MyPhoneNumber) {
		AbStringUtils mAbStringUtils = new AbStringUtils();
		mBoolean=mAbStringUtils.isPhone(MyPhoneNumber);
	}

	/**
	 * 忘记密码，通过登录名获取手机号码
	 */
	private void getPhoneHttp() {
		String username = loginName.getText().toString();

		String url = "https:/app1.service.example:8083/xPhone/service";
		String method_name = "crm.mobile.user.getMobileForgot";
		// JSONObject.quote wraps the name in quotes and escapes quotes and backslashes, e.g. a"b
		// becomes "a\"b".
		String data = "{\"username\":"+JSONObject.quote(username)+"}";
		// The lookup is sent with an empty session id.
		String sessionid = "";

		HttpPost.loadData(this, url, method_name, data, sessionid, new MyStringCallback(this){
			@Override
			public void onResponse(String response, int id) {
				super.onResponse(response, id);
				setLog_E(response);
				if(response!=null) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						setLog_E(jsonObject);
						// getString throws JSONException when the key is missing; the catch below
						// handles it, so the user sees no message.
						String status = jsonObject.getString("status");
						setLog_E("status===="+status);
						if("0".equals(status)) {
							//状态为0时不做处理
						}else if("1".equals(status)) {      //获取成功
							// The result must be a non-empty string to continue; an empty string
							// falls through with no action.
							String result = jsonObject.getString("result");
							setLog_E("result==="+result);
							if(result==null){
								CommenUtils.showSingleToast(ForgetPassword.this,"当前账号为获取到电话号码！");
							}else if(!TextUtils.isEmpty(result)){
								Intent intent=new Intent(ForgetPassword.this,ZHMM_VerifyCode.class);
								intent.putExtra("phone","" + result);		//获取手机号码
								// The login name goes along with the phone number so the next
								// screen knows which account it is handling.
								intent.putExtra("username", loginName.getText().toString());	//登陆名
								intent.putExtra("type", "ForgetPassword");
								startActivity(intent);			//跳转到验证验证码界面
								// The field is cleared before this screen finishes.
								loginName.setText("");
								finish();
							}
						}else{
							CommenUtils.showSingleToast(ForgetPassword.this,"当前登录账号不存在！");
						}
					} catch (JSONException e) {
						// A parse failure only prints a stack trace; nothing is shown to the user.
						e.printStackTrace();
					}

				}
			}
		});
	}
}
