/*
 * Shows a focusable PopupWindow inflated from a layout at the given gravity, dimming the host
 * activity's window to 0.4 alpha while it is open and restoring full opacity on dismiss. The
 * constructor only builds the popup; MyPopupWindowShow displays it and returns the inflated view
 * so the caller can find its child views.
 */
package com.drariria.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.drariria.R;

public class MyPopupWindow {
    private Activity activity;
    private View view;
    private PopupWindow popup;
    private WindowManager.LayoutParams lp;
    private int style, grivate;

    public MyPopupWindow(Activity activity, int layoutId, int grivate, int width, int height, int style) {
        this.activity = activity;
        this.style = style;
        this.grivate = grivate;
        // lp is the activity window's own attributes object; it is changed and reapplied both to
        // dim and to restore.
        lp = activity.getWindow().getAttributes();
        view = activity.getLayoutInflater().inflate(layoutId, null);
        // The final true makes the popup focusable.
        popup = new PopupWindow(view, width, height, true);
    }

    public View MyPopupWindowShow() {
        popup.setAnimationStyle(style);
        lp.alpha = 0.4f;
        activity.getWindow().setAttributes(lp);
        popup.setBackgroundDrawable(activity.getResources().getDrawable(R.color.white));
        popup.showAtLocation(view, grivate, 0, 0);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // PopupWindow关闭后修改透明
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);

            }
        });

        return view;
    }

    /**
     * @method PopupWindow的消失
     */
    public void setPopupDisMiss() {
        popup.dismiss();
    }
}
