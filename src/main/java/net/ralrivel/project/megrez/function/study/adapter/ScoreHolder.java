package net.ralrivel.project.megrez.function.study.adapter;

import android.widget.Button;

/**
 * 重用item: caches the cell's view so a recycled view skips findViewById.
 */
class ScoreHolder {
	final ScoreGridAdapter adapter;
	Button checkButton;

	ScoreHolder(ScoreGridAdapter adapter) {
		this.adapter = adapter;
	}
}
