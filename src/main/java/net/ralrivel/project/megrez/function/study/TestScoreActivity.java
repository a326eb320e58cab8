/*
 * Builds the practice score screen from intent extras. The score is the server's finalScore when
 * present, otherwise currentScore. Right, wrong and unanswered counts are shown alongside it. The
 * unanswered count comes from the checked options in questionMap, and wrong is derived from the
 * other two. Each type gets a grid section. Both review buttons open WorkDoParseActivity with the
 * same map, differing only in parseType.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dictionary.ParseTypeEnum;
import net.ralrivel.project.megrez.dictionary.QuestionTypeEnum;
import net.ralrivel.project.megrez.entity.PaperOptionEntity;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;
import net.ralrivel.project.megrez.function.study.adapter.ScoreGridAdapter;
import net.ralrivel.project.megrezlib.widget.GridViewForScrollView;

/**
 * 练习成绩 of a submitted practice paper: the server's score (else the one counted here), the
 * right, wrong and unanswered counts and, by type, which questions are right; the review of all
 * or only the wrong questions opens WorkDoParseActivity.
 */
public class TestScoreActivity extends SubFragmentActivity {
	/**
	 * Kept as a field because the review buttons pass it on after onCreate has finished.
	 */
	private HashMap<Integer, List<PaperQuestionEntity>> questionMap;

	@Override
	@SuppressWarnings("unchecked")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_score);
		setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		setHeaderTitle("练习成绩");
		Intent intent = getIntent();
		questionMap = (HashMap<Integer, List<PaperQuestionEntity>>) intent.getSerializableExtra("questionMap");
		// Read as a Serializable so an absent extra comes back null and can be told apart from a
		// score of 0. A present score is shown through String.valueOf.
		Serializable finalScore = intent.getSerializableExtra("finalScore");
		String score = finalScore != null ? String.valueOf(finalScore) : String.valueOf(intent.getFloatExtra("currentScore", 0));
		int right = intent.getIntExtra("rightTotalCount", 0);
		// Wrong is all minus right minus unanswered: 20 questions with 12 right and 3 unanswered
		// show 5 wrong. This needs questionMap to be present, or countUnanswered throws.
		int noAnswer = countUnanswered();
		((TextView) findViewById(R.id.test_score_score)).setText(score);
		((TextView) findViewById(R.id.test_score_right)).setText("答对：" + right);
		((TextView) findViewById(R.id.test_score_wrong)).setText("答错：" + (intent.getIntExtra("allTotalCount", 0) - right - noAnswer));
		((TextView) findViewById(R.id.test_score_no_answer)).setText("未答：" + noAnswer);
		// Sorted so the sections follow ascending type value, whatever order the HashMap iterates
		// in.
		List<Integer> types = new ArrayList<Integer>(questionMap.keySet());
		Collections.sort(types);
		LinearLayout sections = (LinearLayout) findViewById(R.id.test_score_types);
		for (Integer type : types) {
			View section = getLayoutInflater().inflate(R.layout.answer_sheet_popupwindow_item, sections, false);
			((TextView) section.findViewById(R.id.answer_sheet_popupwindow_list_item_question_type))
					.setText(QuestionTypeEnum.fromValue(type).getLabel());
			((GridViewForScrollView) section.findViewById(R.id.answer_sheet_popupwindow_list_item_options_gridView))
					.setAdapter(new ScoreGridAdapter(this, questionMap.get(type), type));
			sections.addView(section);
		}
		findViewById(R.id.test_score_all_parse).setOnClickListener(this);
		findViewById(R.id.test_score_error_parse).setOnClickListener(this);
	}

	/**
	 * Objective questions and every composite child (the ones the score counts) without a checked
	 * option.
	 */
	private int countUnanswered() {
		int count = 0;
		for (Integer type : questionMap.keySet()) {
			for (PaperQuestionEntity question : questionMap.get(type)) {
				// type is an Integer compared with an int, so it is unboxed and compared by value.
				// A composite question counts each child instead of itself, and its
				// getChildQuestions() must not be null.
				if (type == QuestionTypeEnum.Composite.getValue()) {
					for (PaperQuestionEntity child : question.getChildQuestions()) {
						count += isAnswered(child) ? 0 : 1;
					}
				} else if (type == QuestionTypeEnum.SingleSelection.getValue()
						|| type == QuestionTypeEnum.MultiSelection.getValue()
						|| type == QuestionTypeEnum.Judgement.getValue()) {
					count += isAnswered(question) ? 0 : 1;
				}
			}
		}
		return count;
	}

	/**
	 * A null option list, or one with no checked option, counts as unanswered.
	 */
	private static boolean isAnswered(PaperQuestionEntity question) {
		if (question.getOptions() != null) {
			for (PaperOptionEntity option : question.getOptions()) {
				if (option.isChecked()) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Both buttons share one branch. The ternary picks All or Error by which button was
		// pressed.
		if (v.getId() == R.id.test_score_all_parse || v.getId() == R.id.test_score_error_parse) {
			Intent intent = new Intent(this, WorkDoParseActivity.class);
			intent.putExtra("questionMap", questionMap);
			intent.putExtra("isContainUserAnswer", true);
			intent.putExtra("parseType", v.getId() == R.id.test_score_all_parse
					? ParseTypeEnum.All.getValue() : ParseTypeEnum.Error.getValue());
			startActivity(intent);
		}
	}
}
