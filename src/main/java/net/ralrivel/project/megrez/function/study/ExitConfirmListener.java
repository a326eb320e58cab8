/*
 * Closes the exit confirmation and leaves the paper by finishing WorkDoActivity.
 */
package net.ralrivel.project.megrez.function.study;

import android.view.View;

import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2;

/**
 * "确定" of the exit confirmation: leaves the paper.
 */
class ExitConfirmListener implements View.OnClickListener {
	final WorkDoActivity activity;
	final ConfirmDialog2 dialog;

	ExitConfirmListener(WorkDoActivity activity, ConfirmDialog2 dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// The dialog is dismissed first so it is not left attached to a finishing activity.
		dialog.dismiss();
		activity.finish();
	}
}
