/*
 * Checks the user's current login password with the server before moving on to a change-password
 * or gesture setup screen. The "type" extra picks the mode: "newGesturePasswrod" relabels the
 * screen for verifying before a new gesture, and any other value is the change-password flow. A
 * text watcher enables the next button once the input is long enough. A tap posts the password
 * with the session id, and Next parses the reply and, on success, opens the follow-up screen and
 * closes this one.
 */
package com.drariria.activity.settings;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.activity.logging.SettingPassword;
import com.drariria.activity.logging.SettingsGesture;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.User;
import com.drariria.utils.CommenUtils;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证登录密码
 * 
 */
public class AlterPassword extends BaseActivity implements View.OnClickListener{

	private ImageView iv_delete;
	private EditText et_import_cs_password;
	private Button btn_next;
	private String sessionid, oldPassword;



	/**
	 * Overwritten in initView with the "type" extra, which may be null; the checks call
	 * "newGesturePasswrod".equals(TYPE), so null falls into the change-password branch.
	 */
	private String TYPE = "";
	private TextView tv_miaoshu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_pay_password);
		initView();
	}

	private void initView() {
		initVisibleRight(false);
		sessionid = SPUtils.getString(this, "sessionId");
		TYPE = getIntent().getStringExtra("type");
		btn_next = (Button) this.findViewById(R.id.btn_next);
		iv_delete = (ImageView) this.findViewById(R.id.iv_delete);
		tv_miaoshu = (TextView) this.findViewById(R.id.tv_miaoshu);

		et_import_cs_password = (EditText) this.findViewById(R.id.et_import_cs_passweod);
		btn_next.setOnClickListener(this);
		// Placed after setOnClickListener, which on Android makes a view clickable; swapping the
		// two lines would leave the button active before any input.
		btn_next.setClickable(false);
		iv_delete.setOnClickListener(this);
		
		if("newGesturePasswrod".equals(TYPE)){
			tv_miaoshu.setText("请输入登录密码进行验证");
			et_import_cs_password.setHint("请输入登录密码");
			
			initHeader("验证登录密码");
		}else{
			initHeader("修改登录密码");
		}
		MyListence();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.btn_next:			
			
		//进行网络请求
			MyHttpRequest();
			break;
		case R.id.iv_delete:
			et_import_cs_password.setText("");
			break;

		default:
			break;
		}
	}
	/* 监听输入 */
	private void MyListence() {
		et_import_cs_password.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			@TargetApi(16)
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Ten characters is the threshold: nine keeps the button grey and unclickable, and
				// ten switches it to the active drawable.
				if (et_import_cs_password.getText().length() >= 10) {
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

	/*
	 * 网络请求验证 的方法
	 */
	private void MyHttpRequest() {

		// Kept in a field so Next can forward it to SettingPassword once the server accepts it.
		oldPassword = et_import_cs_password.getText().toString();

		HttpPost.loadData(this, "https:/app1.company.example:8083/xPhone/service",
				"crm.mobile.common.validateLoginPwd",
				GsonUtils.bean2Json(new User().new settingPasswrod(
						oldPassword)), sessionid, new MyStringCallback(
						AlterPassword.this) {

					@Override
					public void onResponse(String response, int id) {
						super.onResponse(response, id);
						Log.e("Cat", response);
						// Next runs only for a non-null reply; a body that is not JSON is caught
						// there and only logged.
						if (response != null) {
							Next(response);
						}
					}
				});
	}

	private void Next(String respones) {
		try {
			JSONObject json = new JSONObject(respones);
			String status = json.getString("status");
			// Any status other than "1" leaves the user on this screen with no message.
			if ("1".equals(status)) {
				CommenUtils.showSingleToast(this, "验证成功");		
				Intent intent = null;
				if("newGesturePasswrod".equals(TYPE)){
					intent = new Intent(AlterPassword.this,SettingsGesture.class);
				}else{
					intent = new Intent(this,SettingPassword.class);
					intent.putExtra("alterpasswrod", "alterpasswrod");
					intent.putExtra("oldPassword", oldPassword);
				}
				if (intent != null) {
					startActivity(intent);
					finish();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
