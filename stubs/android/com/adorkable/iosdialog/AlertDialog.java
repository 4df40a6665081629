// Stand-in for the iOS-style dialog library (com.adorkable.iosdialog): a modal message box with a
// title, a message and one "确定" button that dismisses it, held in an android.app.Dialog.
package com.adorkable.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertDialog {

    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private boolean showTitle;
    private boolean showMsg;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(pad, pad, pad, 0);

        txtTitle = new TextView(context);
        txtTitle.setTextSize(18);
        txtTitle.setTextColor(Color.BLACK);
        txtTitle.setGravity(Gravity.CENTER);
        txtTitle.setVisibility(View.GONE);
        layout.addView(txtTitle);

        txtMsg = new TextView(context);
        txtMsg.setTextSize(16);
        txtMsg.setTextColor(Color.DKGRAY);
        txtMsg.setGravity(Gravity.CENTER);
        txtMsg.setPadding(0, pad / 2, 0, pad / 2);
        txtMsg.setVisibility(View.GONE);
        layout.addView(txtMsg);

        Button btnPos = new Button(context);
        btnPos.setText("确定");
        btnPos.setTextColor(Color.parseColor("#0196BE"));
        btnPos.setBackgroundColor(Color.WHITE);
        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.addView(btnPos, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The dialog here uses the default Dialog theme. The library builds it with its own
        // AlertDialogStyle theme, so the window frame and the dimming can look different.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        dialog.setContentView(layout, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public AlertDialog setTitle(String title) {
        showTitle = true;
        txtTitle.setText(TextUtils.isEmpty(title) ? "标题" : title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        showMsg = true;
        txtMsg.setText(TextUtils.isEmpty(msg) ? "内容" : msg);
        return this;
    }

    public void show() {
        if (!showTitle && !showMsg) {
            txtTitle.setText("提示");
            showTitle = true;
        }
        txtTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        txtMsg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
        dialog.show();
    }
}
