package net.ralrivel.project.megrez.function.study.adapter;

import android.widget.TextView;

/**
 * 重用item: caches the cell's view so a recycled view skips findViewById.
 */
class QuestionCellHolder {
	final QuestionGridAdapter adapter;
	TextView numberView;

	QuestionCellHolder(QuestionGridAdapter adapter) {
		this.adapter = adapter;
	}
}
