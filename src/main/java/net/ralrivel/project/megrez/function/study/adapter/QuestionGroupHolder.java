package net.ralrivel.project.megrez.function.study.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 重用item: caches the views of a score group row.
 */
class QuestionGroupHolder {
	final QuestionScoreAdapter adapter;
	TextView topicTotal, trueNumber, truePercent, groupName;
	ImageView arrowDown, arrowUp;

	QuestionGroupHolder(QuestionScoreAdapter adapter) {
		this.adapter = adapter;
	}
}
