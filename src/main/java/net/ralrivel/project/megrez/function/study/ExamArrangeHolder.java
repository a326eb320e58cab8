package net.ralrivel.project.megrez.function.study;

import android.widget.TextView;

/**
 * Caches the name view so findViewById runs once per inflated row.
 */
class ExamArrangeHolder {
	final ExamArrangeAdapter2 adapter;
	TextView nameView;

	ExamArrangeHolder(ExamArrangeAdapter2 adapter) {
		this.adapter = adapter;
	}
}
