/*
 * Resets an exam in progress when restart is chosen. Every question and its nested children lose
 * their checked options, and the cached pages are dropped. A fresh adapter is then set on the
 * pager at page 0, and the chronometer restarts from now with elapsedTime back at zero.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.SystemClock;
import android.view.View;

import java.util.List;

import net.ralrivel.project.megrez.entity.PaperOptionEntity;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;
import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2;

/**
 * "重新开始" of the rest dialog: clears every answer, rebuilds the pages from the first question
 * and restarts the clock from zero.
 */
class RestartExamListener implements View.OnClickListener {
	final WorkDoActivity activity;
	final ConfirmDialog2 dialog;

	RestartExamListener(WorkDoActivity activity, ConfirmDialog2 dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		if (activity.paperQuestions != null) {
			for (PaperQuestionEntity question : activity.paperQuestions) {
				clearAnswer(question);
			}
			// Nulling each slot, rather than clearing the list, drops the old page objects while
			// keeping the list's size equal to the question count.
			for (int i = 0; i < activity.fragments.size(); i++) {
				activity.fragments.set(i, null);
			}
			activity.pendingTask = new WorkDoPagerAdapter(activity, activity.getSupportFragmentManager());
			activity.viewPager.setAdapter(activity.pendingTask);
			activity.viewPager.setCurrentItem(0);
			// The listener is called by hand so the page-0 state is set up even when the pager
			// reports no page change.
			new WorkDoPageChangeListener(activity).onPageSelected(0);
		}
		activity.elapsedTime = 0;
		activity.timeChronometer.setBase(SystemClock.elapsedRealtime());
		activity.timeChronometer.start();
	}

	/**
	 * Recursive, so the children of composite questions are cleared too. Null option lists and
	 * null child lists are skipped.
	 */
	private void clearAnswer(PaperQuestionEntity question) {
		if (question.getOptions() != null) {
			for (PaperOptionEntity option : question.getOptions()) {
				option.setChecked(false);
			}
		}
		List<PaperQuestionEntity> children = question.getChildQuestions();
		if (children != null) {
			for (PaperQuestionEntity child : children) {
				clearAnswer(child);
			}
		}
	}
}
