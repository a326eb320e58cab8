/*
 * Pages through a paper's questions for review. onCreate reads parseType and the
 * isContainUserAnswer flag, initViews titles the header by parse type, and loadQuestions takes the
 * "paperQuestionList" extra. Each question gets its list position as its index, and fragments gets
 * one null slot per page for the pager adapter and page listener to share. The font popup offers
 * sizes 16, 19 and 22 and reports changes through ExamParseFontSizeListener.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dictionary.ParseTypeEnum;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;

public class WorkDoExamParseActivity extends SubFragmentActivity implements View.OnClickListener {
	private ImageButton cancelButton;
	TextView questionTypeText;
	private TextView headerTitle;
	List<PaperQuestionEntity> questions;
	TextView questionPageText;
	private ViewPager viewPager;
	List<WorkDoBaseFragment> fragments;
	private FontSizePopup fontSizePopup;

	private TextView fontSizeButton;
	float fontSize = 18;
	/**
	 * Holds this activity for use as the popup context.
	 */
	private WorkDoExamParseActivity self;
	private int parseType;
	private ExamParsePagerAdapter pagerAdapter;
	/**
	 * Taken from the "isContainUserAnswer" extra and false when that extra is absent.
	 */
	boolean containsUserAnswer = false;

	int mainColor;

	int questionCount;

	public WorkDoExamParseActivity() {

	}

	/**
	 * Must run after parseType is read, because the header title is looked up from it.
	 */
	private void initViews() {
		cancelButton = (ImageButton) findViewById(R.id.work_do_parse_cancel_btn);
		cancelButton.setOnClickListener(this);
		headerTitle = (TextView) findViewById(R.id.work_do_parse_header_title);
		fontSizeButton = (TextView) findViewById(R.id.work_do_parse_font_size_btn);
		fontSizeButton.setOnClickListener(this);
		questionTypeText = (TextView) findViewById(R.id.work_do_parse_question_type);
		questionPageText = (TextView) findViewById(R.id.work_do_parse_question_page);
		viewPager = (ViewPager) findViewById(R.id.work_do_parse_viewPager);
		viewPager.setOnPageChangeListener(new ExamParsePageListener(this));
		headerTitle.setText(ParseTypeEnum.fromValue(parseType).getName());
	}

	/**
	 * With no questions the pager gets no adapter and the counters stay empty. Otherwise the page
	 * text starts at the first question, for example "1/12" with the 1 in the main color.
	 */
	private void loadQuestions() {

		if (questions == null || questions.isEmpty()) {
			return;
		}
		questionCount = questions.size();

		// Slots start as null, one per question, so the list size matches the page count from the
		// start.
		fragments = new ArrayList<WorkDoBaseFragment>(questionCount);
		for (int i = 0; i < questionCount; i++) {
			questions.get(i).setIndex(i);
			fragments.add(null);
		}

		pagerAdapter = new ExamParsePagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		questionTypeText.setText(questions.get(0).getQuestionTypeName());
		questionPageText.setText(Html.fromHtml("<font color=\"" + mainColor + "\">1</font>/" + questionCount));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v.getId() == R.id.work_do_parse_font_size_btn) {
			if (fontSizePopup == null) {
				fontSizePopup = new FontSizePopup(self, new float[] { 16, 19, 22 });
				fontSizePopup.setSizeListener(new ExamParseFontSizeListener(this));
			}

			fontSizePopup.toggle(fontSizeButton);

		}
		if (v.getId() == R.id.work_do_parse_cancel_btn)
			finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupContentLayout(true, R.layout.activity_work_do_parse);

		mainColor = getResources().getColor(R.color.main_color);
		self = this;

		// Defaults to the All parse type when the extra is missing.
		parseType = getIntent().getIntExtra("parseType", ParseTypeEnum.All.getValue());
		containsUserAnswer = getIntent().getBooleanExtra("isContainUserAnswer", false);

		initViews();

		// Read after initViews so that the pager already exists when loadQuestions attaches its
		// adapter.
		questions = (List<PaperQuestionEntity>) getIntent().getSerializableExtra("paperQuestionList");

		loadQuestions();
	}

}
