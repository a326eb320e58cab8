/*
 * Click handler for the re-download dialog's confirm button: it passes the adapter's current
 * selection to addCoursesToStudyList, then dismisses the dialog it was built with.
 */
package net.ralrivel.project.megrez.function.educational;

import android.view.View;

import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2;

/**
 * The confirm button of the re-download dialog: queues the selected videos again.
 */
class RedownloadConfirmListener implements View.OnClickListener {
    final CourseCacheActivity activity;
    final ConfirmDialog2 dialog;

    RedownloadConfirmListener(CourseCacheActivity activity, ConfirmDialog2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The selection is read when the button is tapped, so it is whatever the adapter holds at
        // that moment.
        activity.addCoursesToStudyList(activity.adapter.getSelectedItems());
        dialog.dismiss();
    }
}
