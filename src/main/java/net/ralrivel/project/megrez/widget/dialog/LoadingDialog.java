package net.ralrivel.project.megrez.widget.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one "please wait" dialog of the app: show puts it up with a message (a new show replaces
 * the one up), dismiss takes it down. widget.loading.LoadingDialog and
 * widget.dialog.loading.LoadingDialog are this class under other names.
 */
public class LoadingDialog {

    private static final String DEFAULT_MESSAGE = "加载中，请稍后...";

    private static ProgressDialog dialog;

    protected LoadingDialog() {
    }

    public static void show(Context context) {
        show(context, DEFAULT_MESSAGE, null);
    }

    public static void show(Context context, String message) {
        show(context, message, null);
    }

    /** Shows the message for owner (DialogListener declares nothing to call back). */
    public static synchronized void show(Context context, String message, DialogListener owner) {
        dismiss();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void showWithMessage(Context context, String message) {
        show(context, message, null);
    }

    public static void showLoading(Context context) {
        show(context);
    }

    public static synchronized void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The window of a closed activity is gone already.
            }
            dialog = null;
        }
    }

    public static void dismissLoading() {
        dismiss();
    }

    public static void hide() {
        dismiss();
    }
}
