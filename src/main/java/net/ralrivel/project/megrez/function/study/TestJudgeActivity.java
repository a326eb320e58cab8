/*
 * Shows a self-test result. The score, the right count out of the total, and the time come from
 * intent extras. Each question type in questionMap gets a section holding a grid of its questions.
 * The activity is the click listener for both the grid items and the finish button, so the result
 * it returns depends on which one was tapped.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dictionary.QuestionTypeEnum;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;
import net.ralrivel.project.megrez.function.study.adapter.QuestionClickListener;
import net.ralrivel.project.megrez.function.study.adapter.QuestionGridAdapter2;
import net.ralrivel.project.megrezlib.widget.GridViewForScrollView;

/**
 * 自测: the score so far and, by type, which questions are right. A tapped question goes back to
 * WorkDoActivity with result 1002 and its index; "结束练习" returns RESULT_OK, which closes it.
 */
public class TestJudgeActivity extends SubFragmentActivity implements QuestionClickListener {

	@Override
	@SuppressWarnings("unchecked")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_judge);
		setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		setHeaderTitle("自测结果");
		Intent intent = getIntent();
		((TextView) findViewById(R.id.test_judge_score)).setText("当前得分：" + intent.getFloatExtra("currentScore", 0));
		((TextView) findViewById(R.id.test_judge_right)).setText("答对" + intent.getIntExtra("rightTotalCount", 0)
				+ "题，共" + intent.getIntExtra("totalCount", 0) + "题");
		((TextView) findViewById(R.id.test_judge_time)).setText("用时：" + intent.getStringExtra("time"));
		// The questionMap extra is required. If it is missing, the map is null and keySet() below
		// throws.
		HashMap<Integer, List<PaperQuestionEntity>> questionMap =
				(HashMap<Integer, List<PaperQuestionEntity>>) intent.getSerializableExtra("questionMap");
		// The keys are sorted so sections follow ascending type value: types 3, 1, 2 show as 1, 2,
		// 3. A HashMap does not fix its key order.
		List<Integer> types = new ArrayList<Integer>(questionMap.keySet());
		Collections.sort(types);
		LinearLayout sections = (LinearLayout) findViewById(R.id.test_judge_types);
		for (Integer type : types) {
			// Inflated with the container as parent but not attached, so it gets LinearLayout
			// params before addView adds it.
			View section = getLayoutInflater().inflate(R.layout.answer_sheet_popupwindow_item, sections, false);
			((TextView) section.findViewById(R.id.answer_sheet_popupwindow_list_item_question_type))
					.setText(QuestionTypeEnum.fromValue(type).getLabel());
			// Each grid gets only its own type's questions. The type is passed along with them.
			QuestionGridAdapter2 adapter = new QuestionGridAdapter2(this, questionMap.get(type), type);
			adapter.setClickListener(this);
			((GridViewForScrollView) section.findViewById(R.id.answer_sheet_popupwindow_list_item_options_gridView))
					.setAdapter(adapter);
			sections.addView(section);
		}
		findViewById(R.id.test_judge_finish_btn).setOnClickListener(this);
	}

	@Override
	public void onQuestionClick(PaperQuestionEntity question) {
		Intent data = new Intent();
		// The index is the question's position in the flattened paper, which is also its pager
		// page, so the caller can jump straight to it.
		data.putExtra("index", question.getIndex());
		setResult(1002, data);
		finish();
	}

	@Override
	public void onClick(View v) {
		// The base class sees every click first, so its own header buttons keep working. Only the
		// finish button is handled here.
		super.onClick(v);
		if (v.getId() == R.id.test_judge_finish_btn) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
