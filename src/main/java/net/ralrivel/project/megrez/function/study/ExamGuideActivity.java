/*
 * Shows a practice paper's score and submission count, taken from the extras of the launching
 * intent. The start button opens WorkDoActivity with the paper's ids and type 0. The review button
 * opens WorkDoParseActivity and is shown only once there is a submission. Clicks come back to this
 * activity through onClick.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;

/**
 * 在线作业: a practice paper's score and submissions, the start into WorkDoActivity (type 0) while
 * submissions are left, and the review of the paper once submitted.
 */
public class ExamGuideActivity extends SubFragmentActivity {
	private Button startButton;
	private Button parseButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_guide);
		setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		setHeaderTitle("在线作业");
		Intent intent = getIntent();
		// A retryTime of 0, the default, means the number of submissions has no limit.
		int retryTime = intent.getIntExtra("retryTime", 0);
		int commitNum = intent.getIntExtra("commitNum", 0);
		((TextView) findViewById(R.id.exam_guide_score)).setText("成绩：" + intent.getDoubleExtra("score", 0));
		((TextView) findViewById(R.id.exam_guide_commit)).setText(retryTime > 0
				? "已提交" + commitNum + "次，共可提交" + retryTime + "次" : "已提交" + commitNum + "次");
		startButton = (Button) findViewById(R.id.exam_guide_start_btn);
		startButton.setOnClickListener(this);
		// A limited paper can no longer be started once all its submissions are used.
		startButton.setEnabled(retryTime == 0 || commitNum < retryTime);
		parseButton = (Button) findViewById(R.id.exam_guide_parse_btn);
		parseButton.setOnClickListener(this);
		// The review stays hidden until at least one submission exists.
		parseButton.setVisibility(commitNum > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// The base activity sees each click first, and this class then handles the two buttons.
		super.onClick(v);
		// The ids are read again from the intent that opened this screen rather than kept in
		// fields.
		Intent extras = getIntent();
		if (v.getId() == R.id.exam_guide_start_btn) {
			Intent intent = new Intent(this, WorkDoActivity.class);
			intent.putExtra("resourceId", extras.getStringExtra("resourceId"));
			intent.putExtra("resourcePackageId", extras.getStringExtra("resourcePackageId"));
			intent.putExtra("courseVersionId", extras.getStringExtra("courseVersionId"));
			intent.putExtra("examId", extras.getStringExtra("examId"));
			// Type 0 marks a practice paper when it reaches WorkDoActivity.
			intent.putExtra("testPaperType", 0);
			startActivity(intent);
		} else if (v.getId() == R.id.exam_guide_parse_btn) {
			// The review needs only the resource and package ids, not the course version or exam
			// id.
			Intent intent = new Intent(this, WorkDoParseActivity.class);
			intent.putExtra("resourceId", extras.getStringExtra("resourceId"));
			intent.putExtra("resourcePackageId", extras.getStringExtra("resourcePackageId"));
			startActivity(intent);
		}
	}
}
