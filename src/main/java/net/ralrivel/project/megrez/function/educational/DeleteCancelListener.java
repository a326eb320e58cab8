package net.ralrivel.project.megrez.function.educational;

import android.view.View;

import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2;

/**
 * The cancel button of the course cache's confirm dialogs: closes the dialog.
 */
class DeleteCancelListener implements View.OnClickListener {
    final CourseCacheActivity activity;
    final ConfirmDialog2 dialog;

    DeleteCancelListener(CourseCacheActivity activity, ConfirmDialog2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
