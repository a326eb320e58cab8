package net.ralrivel.project.megrez.function.study.adapter;

import android.widget.Button;

/**
 * 重用item: caches the cell's view so a recycled view skips findViewById.
 */
class QuestionHolder {
	final QuestionGridAdapter2 adapter;
	Button checkButton;

	QuestionHolder(QuestionGridAdapter2 adapter) {
		this.adapter = adapter;
	}
}
