/*
 * Holds the views of one homework row, looked up once when the holder is built, so
 * HomeworkAdapter.bindHolder can fill them without searching again.
 */
package net.ralrivel.project.megrez.function.study.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;

/**
 * <p>Title: HomeworkViewHolder</p>
 * <p>作业列表ViewHolder</p>
 */
class HomeworkViewHolder extends RecyclerView.ViewHolder {
	TextView courseNameView;
	TextView conditionView;
	TextView promptView;
	/**
	 * Looked up by the same id that HomeworkAdapter.onClick checks, so taps on it reach the item
	 * listener.
	 */
	LinearLayout container;
	private RelativeLayout relyLayout;
	final HomeworkAdapter adapter;

	public HomeworkViewHolder(HomeworkAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		courseNameView = (TextView) view.findViewById(R.id.homework_course_name);
		conditionView = (TextView) view.findViewById(R.id.homework_course_condition);
		promptView = (TextView) view.findViewById(R.id.homework_prompt_message);
		relyLayout = (RelativeLayout) view.findViewById(R.id.homework_rely);
		container = (LinearLayout) view.findViewById(R.id.recycler_linear);
	}
}
