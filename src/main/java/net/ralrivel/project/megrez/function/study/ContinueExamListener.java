package net.ralrivel.project.megrez.function.study;

import android.os.SystemClock;
import android.view.View;

import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2;

/**
 * "继续答题" of the rest dialog: the clock runs on from the time kept when it was stopped.
 */
class ContinueExamListener implements View.OnClickListener {
	final WorkDoActivity activity;
	final ConfirmDialog2 dialog;

	ContinueExamListener(WorkDoActivity activity, ConfirmDialog2 dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		activity.timeChronometer.setBase(SystemClock.elapsedRealtime() - activity.elapsedTime);
		activity.timeChronometer.start();
	}
}
