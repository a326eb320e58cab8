/*
 * Shows a teacher's comments on a homework in a vertical list. onCreate reads the comment list and
 * the pass score from the intent and sets up the RecyclerView. onResume builds a new
 * TeacherCommentAdapter from both each time the screen resumes, so the list is rebuilt from the
 * same intent data on every return.
 */
package net.ralrivel.project.megrez.function.study.homework;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.entity.TeacherGradeTexts;
import net.ralrivel.project.megrez.function.study.homework.adapter.TeacherCommentAdapter;

public class TeacherCommentActivity extends SubFragmentActivity implements
		View.OnClickListener {
	private TeacherCommentActivity activity;
	private RecyclerView recyclerView;
	private List<TeacherGradeTexts> gradeTexts;
	private TeacherCommentAdapter commentAdapter;
	private String passScore;

	private void initViews() {
		recyclerView = (RecyclerView) findViewById(R.id.teacher_comment_RecyclerView);
		LinearLayoutManager manager = new LinearLayoutManager(
				recyclerView.getContext());
		recyclerView.setLayoutManager(manager);
	}

	private void refreshAdapter() {
		// Relies on initViews having set recyclerView; onCreate runs before onResume, so it has.
		commentAdapter = new TeacherCommentAdapter(this, gradeTexts,passScore);
		recyclerView.setAdapter(commentAdapter);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_comment);
		setHeaderControlsVisibility(8, 0, 8, 0, 8, 8);
		setHeaderTitle("点评列表");
		Intent i = getIntent();
		gradeTexts = (List<TeacherGradeTexts>) i.getSerializableExtra("TeacherGradeTextsList");
		passScore = i.getStringExtra("passScore");
		activity = this;
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshAdapter();
	}
}
