/*
 * Shows a single prompt screen whose button opens SettingsGesture and then closes this screen, so
 * going back from the gesture screen skips it. The extra "lable" set to "SettingsGesturePassword"
 * lets the opened screen tell which screen started it.
 */
package com.drariria.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drariria.R;
import com.drariria.activity.logging.SettingsGesture;
import com.drariria.base.BaseActivity;

public class SettingsGesturePassword extends BaseActivity {

    private String getTure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initView();
    }

    private void initView() {
        setContentView(R.layout.settings_gesture_layout);

        initVisibleRight(false);
        initHeader(getResources().getString(R.string.SSMMSD));

        findViewById(R.id.promptly_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsGesturePassword.this, SettingsGesture.class);
                intent.putExtra("lable", "SettingsGesturePassword");
                startActivity(intent);
                finish();
            }
        });
    }
}
