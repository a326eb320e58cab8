package net.ralrivel.project.megrez.function.study.adapter;

import net.ralrivel.project.megrezlib.widget.GridViewForScrollView;

/**
 * 重用item: caches the cell's view so a recycled view skips findViewById.
 */
class QuestionGridHolder {
	final QuestionScoreAdapter adapter;
	GridViewForScrollView gridView;

	QuestionGridHolder(QuestionScoreAdapter adapter) {
		this.adapter = adapter;
	}
}
