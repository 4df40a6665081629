/*
 * A FrameLayout subclass with only the code constructor and no added behaviour.
 */
package com.drariria.view;

import android.content.Context;
import android.widget.FrameLayout;

public class GestureContentView extends FrameLayout {

    public GestureContentView(Context context) {
        super(context);
    }
}
