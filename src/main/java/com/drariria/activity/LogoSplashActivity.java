/*
 * Shows the start layout, then hands off to SplashActivity through the inherited readyGo and
 * finishes, so back never returns here.
 */
package com.drariria.activity;

import android.os.Bundle;

import com.drariria.R;
import com.drariria.base.BaseActivity;

public class LogoSplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_app);
        readyGo(SplashActivity.class);
        finish();
    }
}
