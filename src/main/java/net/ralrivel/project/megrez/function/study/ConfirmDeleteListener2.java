/*
 * Click handler for a confirm dialog button in StudyCourseDownLoadActivity2: it passes the
 * captured list to a static method of that activity, then dismisses the dialog.
 */
package net.ralrivel.project.megrez.function.study;

import android.view.View;

import java.util.List;

import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2;

class ConfirmDeleteListener2 implements View.OnClickListener {
	final StudyCourseDownLoadActivity2 activity;
	final List list;
	final ConfirmDialog2 dialog;
	
	ConfirmDeleteListener2(StudyCourseDownLoadActivity2 activity, List list, ConfirmDialog2 dialog) {
		super();
		this.activity = activity;
		this.list = list;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// The activity and list are passed through unchanged, and the dialog closes only after
		// this call returns.
		StudyCourseDownLoadActivity2.access$5800(activity, list);
		dialog.dismiss();
	}
}
