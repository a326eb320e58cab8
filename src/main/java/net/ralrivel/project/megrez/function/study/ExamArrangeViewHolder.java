/*
 * Holds the name TextView of one arrangement row. ExamArrangeAdapter stores it as the row's tag,
 * so a recycled row reuses the view without calling findViewById again.
 */
package net.ralrivel.project.megrez.function.study;

import android.widget.TextView;

class ExamArrangeViewHolder {
	final ExamArrangeAdapter adapter;
	TextView nameView;

	ExamArrangeViewHolder(ExamArrangeAdapter adapter) {
		this.adapter = adapter;
	}
}
