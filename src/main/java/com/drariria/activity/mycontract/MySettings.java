/*
 * Settings screen that sends each tapped row to its follow-up screen. init wires every row and the
 * exit button to this activity's onClick, which picks a target Intent by view id. The new-phone
 * and pay-password rows share ZHMM_VerifyCode and are told apart by the "type" extra.
 */
package com.drariria.activity.mycontract;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.activity.logging.ZHMM_VerifyCode;
import com.drariria.activity.settings.AlterPassword;
import com.drariria.activity.settings.SettingsGesturePassword;
import com.drariria.base.BaseActivity;

/**
 * 设置
 * 
 */
public class MySettings extends BaseActivity implements View.OnClickListener {
	/**
	 * Only band_phone_layout is ever assigned; the other view fields stay null, and init sets
	 * their listeners through separate findViewById calls.
	 */
	private LinearLayout band_phone_layout;
	private LinearLayout xg_passwored_layout;
	private LinearLayout settring_gesture_passworc;
	private LinearLayout setting_pay_layout;
	// 关于
	private LinearLayout about_layout;
	private LinearLayout version_update_layout;
	private LinearLayout cache_layout;
	private Button secure_exit_btn;
	
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_settings);
		init();
	}

	private void init() {
		initHeader(getResources().getString(R.string.Settings));
		initVisibleRight(false);
		band_phone_layout = (LinearLayout) findViewById(R.id.band_phone_layout);
		findViewById(R.id.band_phone_layout).setOnClickListener(this);
		findViewById(R.id.xg_passwored_layout).setOnClickListener(this);
		findViewById(R.id.settring_gesture_passworc).setOnClickListener(this);
		findViewById(R.id.setting_pay_layout).setOnClickListener(this);
		findViewById(R.id.about_layout).setOnClickListener(this);
		findViewById(R.id.version_update_layout).setOnClickListener(this);
		findViewById(R.id.cache_layout).setOnClickListener(this);
		findViewById(R.id.secure_exit_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Stays null for the about, version update, cache and secure exit taps and for any other
		// id, so the null check below skips navigation for them.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.band_phone_layout:
			intent = new Intent(this, ZHMM_VerifyCode.class);
			// This value selects the new-phone flow of the shared verification screen.
			intent.putExtra("type", "settingNewPhone");
			break;
		case R.id.xg_passwored_layout:
			intent = new Intent(this,AlterPassword.class);
			break;
		case R.id.settring_gesture_passworc:
			intent = new Intent(this,SettingsGesturePassword.class);
			break;
		case R.id.setting_pay_layout:
			intent = new Intent(this,ZHMM_VerifyCode.class);
			// This value selects the pay-password flow of the same screen.
			intent.putExtra("type", "settingPayPasswrod");
			break;
		case R.id.about_layout:
			break;
		case R.id.version_update_layout:
			break;
		case R.id.cache_layout:

			break;

		default:
			break;
		}
		// 未对应页面的按钮不跳转
		if (intent != null) {
			startActivity(intent);
		}
	}
}
