/*
 * Click handler that closes its ConfirmDialog2 and does nothing else.
 */
package net.ralrivel.project.megrez.function.study;

import android.view.View;

import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2;

class DialogDismissListener implements View.OnClickListener {
	final StudyCourseDownLoadActivity activity;
	final ConfirmDialog2 dialog;
	
	DialogDismissListener(StudyCourseDownLoadActivity activity, ConfirmDialog2 dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// No activity method is called, so the dialog closes without changing any state.
		dialog.dismiss();
	}
}
