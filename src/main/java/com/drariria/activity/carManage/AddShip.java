/*
 * Inflates the layout for adding a ship when the activity is created; it reads no extras and
 * registers no listeners.
 */
package com.drariria.activity.carManage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.drariria.R;

/**
 * 航运新增
 */
public class AddShip extends AppCompatActivity {

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_ship);
	}

}
