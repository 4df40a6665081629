/*
 * Turns gesture unlock on or off, or sends the user to create a gesture when none is stored. init
 * reads the stored gesture and the switch state through SPUtils. If a gesture exists it shows the
 * switch; otherwise it opens SettingsGesturePassword and finishes. TYPE mirrors the switch (1 on,
 * 0 off), and status flips it and writes "open" or "disable" back to the same key. The reset link
 * goes through login-password verification first.
 */
package com.drariria.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.base.BaseActivity;
import com.drariria.utils.SPUtils;

public class OpenGesture extends BaseActivity {


	private String PassWrod;
	private String UserName;
	private ImageView openGestureImage;
	/**
	 * Static, so these values and TYPE outlive the activity instance; init reloads them from
	 * preferences on every creation.
	 */
	private static String OpenOrDisGesture,getTure;
	private TextView cx_gesture_tv;
	private static int TYPE = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		init();

	}

	/*
	 * 已设置手势密码时显示手势密码开关页面，
	 * 否则进入创建手势密码页面（SettingsGesturePassword）并关闭本页面
	 */
	private void init() {
		getTure = SPUtils.getString(this, "GesTurePasswrod");
		OpenOrDisGesture = SPUtils.getString(this, "OpenOrDisGesture");
		UserName = SPUtils.getString(this, "UserName");
		PassWrod = SPUtils.getString(this, "PassWrod");
		
		Log.e("Cat", "OpenOrDisGesture=="+OpenOrDisGesture);
		Log.e("Cat", "111=="+UserName);
		
		if(!TextUtils.isEmpty(getTure)){
			Log.e("Cat", "222==1111");
			// The layout is set only in this branch, so the else branch finishes without ever
			// showing a view.
			setContentView(R.layout.open_gesture_layout);	
			openGestureImage = (ImageView) findViewById(R.id.OpenGestureOrDisGesture);
			cx_gesture_tv = (TextView) findViewById(R.id.cx_gesture_tv);
			if(TextUtils.isEmpty(OpenOrDisGesture)){
				cx_gesture_tv.setVisibility(View.GONE);
			}else{
				if("open".equals(OpenOrDisGesture)){
					openGestureImage.setImageResource(R.drawable.kai);
					cx_gesture_tv.setVisibility(View.VISIBLE);		
					SPUtils.put(this, "OpenOrDisGesture", "open");
					SPUtils.put(this, "UserNameID", UserName);
					SPUtils.put(this, "UserName", UserName);
					SPUtils.put(this, "UserPassword", PassWrod);
					
				}else{
					cx_gesture_tv.setVisibility(View.GONE);
				}
			}
			// Derived from the stored value, so a missing or "disable" setting starts with the
			// switch off and the first tap turns it on.
			TYPE = "open".equals(OpenOrDisGesture) ? 1 : 0;
			initHeader(getResources().getString(R.string.SSMMSD));
			initVisibleRight(false);
			openGestureImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					status();				
				}
			});
			cx_gesture_tv= (TextView) findViewById(R.id.cx_gesture_tv);
			cx_gesture_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(OpenGesture.this,AlterPassword.class);
					intent.putExtra("type","newGesturePasswrod");
					startActivity(intent);
					finish();
				}
			});
		}else{
			Log.e("Cat", "222==22222");
			Intent intent = new Intent(this, SettingsGesturePassword.class);
			startActivity(intent);
			TYPE = 0;
			finish();
		}
	}

	private void status() {
		if (TYPE == 0) {
			openGestureImage.setImageResource(R.drawable.kai);
			cx_gesture_tv.setVisibility(View.VISIBLE);
			TYPE = 1;	
			// Turning on also stores the user name under two keys and the password under
			// UserPassword; turning off rewrites only the flag.
			SPUtils.put(this, "OpenOrDisGesture", "open");//手势解锁和手势设置传值
			SPUtils.put(this, "UserName", UserName);
			SPUtils.put(this,"UserNameID", UserName);
			SPUtils.put(this, "UserPassword", PassWrod);
					
		} else if (TYPE == 1) {
			cx_gesture_tv.setVisibility(View.GONE);
			openGestureImage.setImageResource(R.drawable.guan);
			SPUtils.put(this, "OpenOrDisGesture", "disable");//手势解锁和手势设置传值
			TYPE = 0;
		}
	
	
	}

}
