/*
 * Lazily creates one shared holder whose dismiss closes its dialog if it is showing and then
 * clears the reference.
 */
package com.drariria.utils;

import android.app.Dialog;

/**
 * Holder of the shared loading dialog.
 */
public class DialogUtils {

    private static DialogUtils instance;
    private Dialog dialog;

    public static DialogUtils getInstance() {
        if (instance == null) {
            instance = new DialogUtils();
        }
        return instance;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when not showing, so repeated dismiss calls do nothing.
        dialog = null;
    }
}
