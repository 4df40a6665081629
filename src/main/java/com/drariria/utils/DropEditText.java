package com.drariria.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * User-name field with a drop-down of the names used before (shown on a tap).
 */
public class DropEditText extends AppCompatAutoCompleteTextView {

    public DropEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setThreshold(1);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAdapter() != null && getAdapter().getCount() > 0) {
                    showDropDown();
                }
            }
        });
    }
}
