/*
 * Closes the exit confirmation and stays on the paper.
 */
package net.ralrivel.project.megrez.function.study;

import android.view.View;

import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2;

/**
 * "取消" of the exit confirmation: stays on the paper.
 */
class ExitCancelListener implements View.OnClickListener {
	final WorkDoActivity activity;
	final ConfirmDialog2 dialog;

	ExitCancelListener(WorkDoActivity activity, ConfirmDialog2 dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Only the dialog closes; the activity and its timer are not touched.
		dialog.dismiss();
	}
}
