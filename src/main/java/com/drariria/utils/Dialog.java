/*
 * Builds a title-less dialog whose content is a vertical, centered layout with a spinner above a
 * message; the caller shows and dismisses it.
 */
package com.drariria.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading dialog shown while a request runs: a spinner and a message.
 */
public class Dialog {

    public static android.app.Dialog createLoadingDialog(Context context, String msg) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts 20dp to pixels: at density 2.0 the padding is 40px on each side.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView message = new TextView(context);
        message.setText(msg);
        layout.addView(message);

        android.app.Dialog dialog = new android.app.Dialog(context);
        // Must come before setContentView; Android rejects window feature requests after content
        // is added.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // Taps outside do not close it; the back key still can, since cancelable keeps its
        // default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
