/*
 * Shows the alter__password_layout screen; the activity adds no behaviour beyond setting that
 * content view.
 */
package com.drariria.activity.mycontract;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.drariria.R;

public class
Alter_Password extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alter__password_layout);
    }
}
