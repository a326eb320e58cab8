/*
 * Click handler for a confirm dialog button: it hands the captured list to the activity's
 * downloadVideos and then dismisses the dialog.
 */
package net.ralrivel.project.megrez.function.study;

import android.view.View;

import java.util.List;

import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2;

class ConfirmDeleteListener implements View.OnClickListener {
	final StudyCourseDownLoadActivity activity;
	final List list;
	final ConfirmDialog2 dialog;
	
	ConfirmDeleteListener(StudyCourseDownLoadActivity activity, List list, ConfirmDialog2 dialog) {
		super();
		this.activity = activity;
		this.list = list;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// The download is requested first, so if downloadVideos throws, the dismiss below is never
		// reached and the dialog stays open.
		activity.downloadVideos(list);
		dialog.dismiss();
	}
}
