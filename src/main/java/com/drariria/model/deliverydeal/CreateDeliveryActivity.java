/*
 * Android screen that, when created, only inflates the activity_create_delivery layout on top of
 * BaseActivity's setup.
 */
package com.drariria.model.deliverydeal;

import android.os.Bundle;

import com.drariria.R;
import com.drariria.base.BaseActivity;

public class CreateDeliveryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_delivery);
    }
}
