/*
 * Shows one shared horizontal progress dialog at a time through a static field. show first
 * dismisses any open dialog, so each call builds a fresh one. setProgress dismisses the dialog
 * once progress reaches its maximum.
 */
package com.velrarel.zhskt.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;

public class LoadingDialog {

    private static ProgressDialog dialog;

    @SuppressLint("NewApi")
    public static void show(Activity activity, String msg, boolean sizeTag) {
        dismiss();

        if (dialog == null) {
            dialog = new ProgressDialog(activity);

            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setCanceledOnTouchOutside(false);

            if (sizeTag) {
                // ProgressDialog formats its number text with progress first and max second, so
                // this shows both as integers, each followed by MB.
                dialog.setProgressNumberFormat("%2dMB/%1dMB");
            }
        }

        if (!TextUtils.isEmpty(msg)) {
            dialog.setMessage(msg);
        }
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static void setProgress(int progress) {
        if (dialog == null) {
            return;
        }
        dialog.setProgress(progress);

        if (dialog.getProgress() >= dialog.getMax()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
