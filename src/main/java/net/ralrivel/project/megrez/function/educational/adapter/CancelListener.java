package net.ralrivel.project.megrez.function.educational.adapter;

import android.view.View;

import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2;

/**
 * The button of a cached video's download dialog that does not download: closes the dialog.
 */
class CancelListener implements View.OnClickListener {
    final CourseCacheItemAdapter adapter;
    final ConfirmDialog2 dialog;

    CancelListener(CourseCacheItemAdapter adapter, ConfirmDialog2 dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
