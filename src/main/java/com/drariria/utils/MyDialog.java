/*
 * Shows a confirmation dialog built from the delete_dialog layout, with a message and two buttons,
 * and reports the user's choice through the myDialogBtn callback. One AlertDialog is created in
 * the constructor and reused by each show call, which inflates a fresh layout, shows the dialog
 * and then replaces its content view. The button fields are reassigned on each show, so the text
 * setters work only after a show method has run. myDialogDismissListener can tie the dialog's
 * dismissal to finishing an Activity.
 */
package com.drariria.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drariria.R;

public class MyDialog {
    private Context context;
    private LayoutInflater inflaterDl;
    /**
     * Public so callers can reach the dialog directly, for example to register listeners.
     */
    public AlertDialog dialog;
    public Button btnCancel, btnOK;
    public myDialogBtn dialogBtn;

    public MyDialog(Context context) {
        this.context = context;
        inflaterDl = LayoutInflater.from(context);
        dialog = new AlertDialog.Builder(context).create();
    }

    public void showDiglog(String message, final myDialogBtn dialogBtn) {

        LinearLayout layout = (LinearLayout) inflaterDl.inflate(R.layout.delete_dialog, null);

        TextView tv_message = (TextView) layout.findViewById(R.id.message);
        // show() must come before setContentView, because the AlertDialog installs its own layout
        // when first shown and would overwrite content set earlier.
        dialog.show();
        dialog.getWindow().setContentView(layout);
        // Back presses and outside touches no longer close it, so only the two buttons end the
        // dialog.
        dialog.setCancelable(false);

        tv_message.setText(message);

        btnCancel = (Button) layout.findViewById(R.id.negativeButton);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs; if myDialogDismissListener was
                // registered, this dismiss also finishes the activity.
                dialog.dismiss();
                dialogBtn.btnCancel();
            }
        });
        btnOK = (Button) layout.findViewById(R.id.positiveButton);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogBtn.btnOK();
            }
        });

    }

    public void showDiglogAndMessage(String message, String okFont, String cancelFont, final myDialogBtn dialogBtn) {

        LinearLayout layout = (LinearLayout) inflaterDl.inflate(R.layout.delete_dialog, null);

        TextView tv_message = (TextView) layout.findViewById(R.id.message);
        dialog.show();
        dialog.getWindow().setContentView(layout);
        dialog.setCancelable(false);

        tv_message.setText(message);

        btnCancel = (Button) layout.findViewById(R.id.negativeButton);
        btnOK = (Button) layout.findViewById(R.id.positiveButton);
        // These must follow the findViewById lookups, since the setters write to btnCancel and
        // btnOK; null or empty text keeps the layout's default label.
        setBtnCancelFont(cancelFont);
        setBtnOkFont(okFont);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogBtn.btnCancel();
            }
        });

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogBtn.btnOK();
            }
        });
    }

    /**
     * @method 设置按钮的内容
     */
    public void setBtnCancelFont(String mes) {

        // Requires a prior show call, which assigns btnCancel; null or empty text leaves the label
        // unchanged.
        if (!TextUtils.isEmpty(mes)) {
            btnCancel.setText(mes);
        }
    }

    /**
     * @method 设置按钮的内容
     */
    public void setBtnOkFont(String mes) {

        if (!TextUtils.isEmpty(mes)) {
            btnOK.setText(mes);
        }
    }


    /**
     * 对话框消失时，同时关闭它所在的Activity
     */
    public void myDialogDismissListener(final Activity activity) {
        // 对话框消失的监听器
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This runs on every dismissal, so once it is registered both OK and Cancel end
                // the activity.
                activity.finish();
            }
        });
    }

    /**
     * Callback for the two buttons; each method is called after the dialog has been dismissed.
     */
    public interface myDialogBtn {
        void btnCancel();

        void btnOK();
    }

}
