/*
 * Runs one practice or exam paper with a running timer. onCreate reads the resource, package,
 * course and exam ids from the Intent, and initViews sets up the header, pager and answer-sheet
 * controls. loadData then either loads the course activity first or requests the paper straight
 * away, and replies for the paper go to messageHandler under code 589912. The questions live in a
 * flat list and in two grouped maps, and the answer sheets, rest dialog, scoring and submission
 * all read the selection flags on those shared entities. testPaperType picks the mode: 0 uses the
 * by-type answer sheet and judge screen, and 1 uses the grouped answer sheet.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dictionary.QuestionTypeEnum;
import net.ralrivel.project.megrez.entity.OtsData;
import net.ralrivel.project.megrez.entity.OtsQuestionAnswer;
import net.ralrivel.project.megrez.entity.PaperOptionEntity;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;
import net.ralrivel.project.megrez.entity.SubmitWorkDataEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.function.study.paper.PaperAnswerUtils;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.ListUtil;
import net.ralrivel.project.megrezlib.util.StringUtils2;
import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2;

public class WorkDoActivity extends SubFragmentActivity implements View.OnClickListener {
	private FontSizePopup fontSizePopup;

	AnswerSheetByTypePopupWindow answerSheetPopup;
	private AnswerSheetPopupWindow linkedAnswerSheetPopup;
	/**
	 * Index of the page now shown; updateSubmitVisibility compares it with totalCount.
	 */
	int currentIndex;

	List<WorkDoBaseFragment> fragments;
	private ImageView answerSheetImage;
	int totalCount;

	/**
	 * Milliseconds the chronometer had run when the user paused it for the rest dialog.
	 */
	long elapsedTime;

	/**
	 * Questions keyed by type value, the shape groupByType builds. The by-type answer sheet,
	 * countAnswered and the judge and mode-0 score screens use it.
	 */
	HashMap<Integer, List<PaperQuestionEntity>> questionMap;
	/**
	 * Questions under string group keys, in insertion order. Mode 1 uses it for its answer sheet
	 * and score screen.
	 */
	LinkedHashMap<String, List<PaperQuestionEntity>> questionGroupMap;

	ViewPager viewPager;
	OtsData otsData;

	/**
	 * Flat list of top-level questions in paper order, with composite questions holding their
	 * children. Scoring and submission walk this list.
	 */
	ArrayList<PaperQuestionEntity> paperQuestions = null;
	/**
	 * 0 for practice and 1 for exam, read from the Intent in initViews.
	 */
	int testPaperType;
	private String paperName;

	RelativeLayout contentParent;

	LinearLayout noDataParent;
	TextView questionTypeText;

	TextView questionPageText;
	private ImageButton answerSheetButton;
	private Button submitButton;
	float fontSize = 18;
	private String resourceId;
	private LinearLayout submitLayout;
	/**
	 * rightTotalCount, currentScore and allTotalCount are filled only by calculateScore, and every
	 * score screen reads them.
	 */
	private int rightTotalCount;
	private float currentScore;
	private int allTotalCount;
	private View rootView;
	private RelativeLayout headerParent;
	private ImageButton backButton;
	Chronometer timeChronometer;
	TextView fontSizeButton;
	TextView testJudgeButton;
	private String courseVersionId;
	private String examId;

	String resourcePackageId;
	WorkDoPagerAdapter pendingTask;

	/**
	 * Resolved color int. It is written as a number into the HTML font tags of the page counter
	 * and the rest dialog.
	 */
	int mainColor;

	public WorkDoActivity() {

	}

	/**
	 * Groups questions by type and keeps the order in which each type first appears. For example,
	 * types 1, 2, 1 give {1: [q0, q2], 2: [q1]}, and an empty list gives an empty map.
	 */
	HashMap<Integer, List<PaperQuestionEntity>> groupByType(List<PaperQuestionEntity> list) {
		HashMap<Integer, List<PaperQuestionEntity>> groups = new LinkedHashMap<Integer, List<PaperQuestionEntity>>();
		if (list.size() > 0 && list != null) {
			for (int i = 0; i < list.size(); i++) {
				PaperQuestionEntity question = list.get(i);
				Integer key = question.getType();
				if (groups.containsKey(key)) {
					groups.get(key).add(question);
				} else {
					List<PaperQuestionEntity> sameType = new ArrayList<PaperQuestionEntity>();
					sameType.add(question);
					groups.put(key, sameType);
				}
			}
		}
		return groups;
	}

	/**
	 * Collects the ids of all selected options, in option order, as JSON under "idList". With
	 * nothing selected the answer text stays unset, so buildAnswerList drops it. The caller sets
	 * the question id.
	 */
	private OtsQuestionAnswer buildMultiAnswer(PaperQuestionEntity question) {
		OtsQuestionAnswer answer = new OtsQuestionAnswer();
		List<String> ids = new ArrayList<String>();

		for (int i = 0; i < question.getOptions().size(); i++) {
			PaperOptionEntity option = question.getOptions().get(i);
			if (option.isSelected()) {
				ids.add(String.valueOf(option.getId()));
			}
		}

		if (!ids.isEmpty()) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("idList", ids);
			answer.setAnswer(ListUtil.toJson(map));
		}
		return answer;
	}

	/**
	 * Mode 0 sends the serialized type map to TestScoreActivity. Any other mode sends the group
	 * map, flat list, paper name and timer text to WorkDoScoreActivity. Both receive the counters
	 * calculateScore last left, and finalScore only when submitData is given.
	 */
	void openScoreActivity(SubmitWorkDataEntity submitData) {
		Intent intent = null;
		if (testPaperType == 0) {
			intent = new Intent(WorkDoActivity.this, TestScoreActivity.class);

			intent.putExtra("questionMap", questionMap);
		} else {
			intent = new Intent(WorkDoActivity.this, WorkDoScoreActivity.class);
			// Sent as JSON text, which WorkDoScoreActivity reads back in the groups' order.
			intent.putExtra("questionMap", ListUtil.toJson(questionGroupMap));
			intent.putExtra("paperQuestionList", paperQuestions);
			intent.putExtra("name", paperName);
			// 做卷时间
			intent.putExtra("time", timeChronometer.getText().toString());
		}

		if (submitData != null) {
			intent.putExtra("finalScore", submitData.getFinalScore());
		}
		intent.putExtra("isContainUserAnswer", true);
		intent.putExtra("currentScore", currentScore);
		intent.putExtra("totalCount", totalCount);
		intent.putExtra("allTotalCount", allTotalCount);
		intent.putExtra("rightTotalCount", rightTotalCount);
		startActivity(intent);
	}

	/**
	 * Puts the id of the selected option as JSON under "id". If several options are marked, the
	 * last one in the list wins, and with none marked the answer text stays unset.
	 */
	private OtsQuestionAnswer buildSingleAnswer(PaperQuestionEntity question) {
		OtsQuestionAnswer answer = new OtsQuestionAnswer();
		Map<String, Object> params = new HashMap<String, Object>();
		String id = "";
		for (int i = 0; i < question.getOptions().size(); i++) {
			PaperOptionEntity option = question.getOptions().get(i);
			if (option.isSelected()) {
				id = String.valueOf(option.getId());
			}
		}
		if (StringUtils2.isNotEmpty(id)) {
			params.put("id", id);
			answer.setAnswer(ListUtil.toJson(params));
		}

		return answer;

	}

	private void initViews() {
		headerParent = (RelativeLayout) findViewById(R.id.work_do_header_parent);
		headerParent.setBackgroundResource(R.color.common_header_color);
		backButton = (ImageButton) findViewById(R.id.work_do_back_btn);
		backButton.setOnClickListener(this);
		timeChronometer = (Chronometer) findViewById(R.id.work_do_time_chronometer);
		timeChronometer.setOnClickListener(this);
		fontSizeButton = (TextView) findViewById(R.id.work_do_font_size_btn);
		fontSizeButton.setOnClickListener(this);

		testJudgeButton = (TextView) findViewById(R.id.work_do_test_judge_btn);
		testJudgeButton.setOnClickListener(this);
		contentParent = (RelativeLayout) findViewById(R.id.work_do_content_parent);
		noDataParent = (LinearLayout) findViewById(R.id.work_do_no_data_parent);
		questionTypeText = (TextView) findViewById(R.id.work_do_question_type);

		questionPageText = (TextView) findViewById(R.id.work_do_question_page);
		answerSheetButton = (ImageButton) findViewById(R.id.work_do_answer_sheet);
		answerSheetButton.setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.work_do_viewPager);
		viewPager.setOnPageChangeListener(new WorkDoPageChangeListener(this));

		submitButton = (Button) findViewById(R.id.work_do_submit_btn);
		submitButton.setOnClickListener(this);

		submitLayout = (LinearLayout) findViewById(R.id.work_do_submit_lin);

		// The mode is read here so that loadData, called right after initViews in onCreate, sees
		// it. Mode 1 swaps the answer-sheet and judge buttons for the image that opens the grouped
		// sheet.
		testPaperType = getIntent().getIntExtra("testPaperType", 0);
		if (testPaperType == 1) {
			answerSheetButton.setVisibility(View.GONE);
			testJudgeButton.setVisibility(View.GONE);
			answerSheetImage = (ImageView) findViewById(R.id.iv_answersheet);
			answerSheetImage.setVisibility(View.VISIBLE);
			answerSheetImage.setOnClickListener(this);
		}
	}

	/**
	 * The submit bar shows only on the last page; with 10 questions that is index 9.
	 */
	final void updateSubmitVisibility() {
		submitLayout.setVisibility(currentIndex == totalCount - 1 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Set when the course activity is loaded first, so requestData skips its own loading dialog
	 * because loadCourseActivity already shows one.
	 */
	private boolean silentLoad = false;

	/**
	 * A practice paper with no package id goes through loadCourseActivity, whose callback is bound
	 * to this activity. Everything else requests the paper at once.
	 */
	final void loadData() {
		if (StringUtils2.isEmpty(resourcePackageId) && testPaperType == 0) {

			silentLoad = true;
			loadCourseActivity();
		} else {
			requestData();
		}
	}

	/**
	 * Both modes post to messageHandler under the same code 589912 and parse into OtsData. They
	 * differ only in the API method: examPaper for mode 1, otsPaper otherwise.
	 */
	final void requestData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("resourceId", resourceId);
		map.put("resourcePackageId", resourcePackageId);
		map.put("userId", UserManager.getInstance().getCurrentUser().getUserId());
		map.put("userName", UserManager.getInstance().getCurrentUser().getUsername());
		map.put("roleType", String.valueOf(UserManager.getInstance().getCurrentUser().getRoleCode()));
		if (!silentLoad) {
			LoadingDialog.show(this);
		}
		if (testPaperType == 1) {
			RequestHelper.request(ApiMethods.examPaper, ApiPaths.otsPath,
					map, messageHandler, 589912, OtsData.class);
		} else {
			RequestHelper.request(ApiMethods.otsPaper, ApiPaths.otsPath,
					map, messageHandler, 589912, OtsData.class);
		}
	}

	/**
	 * The unanswered count is totalCount minus countAnswered; for example, 20 questions with 12
	 * answered show 8 left. The dialog can't be cancelled, so the user must pick restart or
	 * continue.
	 */
	private void showRestDialog() {
		ConfirmDialog2 dialog = new ConfirmDialog2(
				WorkDoActivity.this,
				Html.fromHtml("<font color=\"" + mainColor + "\">休息一下</font><br><br>共" + totalCount
						+ "道题还有" + (totalCount - countAnswered()) + "道未答"), "重新开始", "继续答题");
		dialog.setLeftButtonColor(R.color.gray);
		dialog.setRightButtonColor(R.color.main_color);
		dialog.setCancelable(false);
		dialog.show(new RestartExamListener(this, dialog),
				new ContinueExamListener(this, dialog));
	}

	/**
	 * Shared by the header back button and the hardware back key.
	 */
	private void confirmExit() {
		ConfirmDialog2 confirmDialog = new ConfirmDialog2(this, "确定要退出练习?",
				"确定", "取消");
		confirmDialog.setLeftButtonColor(R.color.royalblue);
		confirmDialog.setRightButtonColor(R.color.gray);
		confirmDialog.show(new ExitConfirmListener(this, confirmDialog),
				new ExitCancelListener(this, confirmDialog));
	}

	/**
	 * Requests the assessment under code 589920 with a separate error callback. Any exception
	 * thrown while building the request is only printed.
	 */
	private void loadCourseActivity() {
		try {
			LoadingDialog.show(this);
			Map<String, String> params = new HashMap<String, String>();
			params.put("courseVersionId", courseVersionId);
			params.put("courseActivityId", examId);
			params.put("userId", UserManager.getInstance().getCurrentUser().getUserId());
			RequestHelper.requestWithErrorCallback(ApiMethods.otsAssessment, ApiPaths.otsPath,
					params, new LoadCourseActivityCallback(this), 589920, new RequestErrorCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created with the activity, before onCreate, so it already exists when requestData first
	 * posts to it.
	 */
	Handler messageHandler = new WorkDoHandler(this);

	/**
	 * Shows the loading dialog and passes the work to WorkSubmitter with a callback bound to this
	 * activity.
	 */
	final void submitWork() {
		LoadingDialog.show(this);

		HashMap<String, String> headers = new HashMap<String, String>();

		WorkSubmitter.submit(new SubmitWorkCallback(this, headers));

	}

	/**
	 * Counts only single-choice, multiple-choice and judgement questions, and each counts once
	 * when at least one of its options is selected. Questions under any other type key, composites
	 * included, are never counted, so they always show as unanswered.
	 */
	private int countAnswered() {
		int count = 0;

		for (Integer key : questionMap.keySet()) {
			boolean isObjectiveQuestion = key == QuestionTypeEnum.SingleSelection.getValue()
					|| key == QuestionTypeEnum.MultiSelection.getValue()
					|| key == QuestionTypeEnum.Judgement.getValue();

			List<PaperQuestionEntity> list = questionMap.get(key);

			for (PaperQuestionEntity question : list) {
				// 判断单选、多选、判断题是否回答
				if (isObjectiveQuestion) {
					for (PaperOptionEntity option : question.getOptions()) {
						if (option.isSelected()) {
							count++;
							break;
						}
					}
				}
			}
		}

		return count;
	}

	/**
	 * Produces {"answerPaperRecordId": ..., "questionAnswerList": [...]} from the loaded paper
	 * record and the current selections.
	 */
	final String buildSubmitJson() {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("answerPaperRecordId", otsData.getAnswerPaperRecordId());
		data.put("questionAnswerList", buildAnswerList());

		return ListUtil.toJson(data);

	}

	/**
	 * Walks the flat list in paper order and keeps only answered objective questions. A composite
	 * is added, with its answered children as childAnswers, only when at least one child has an
	 * answer. Other types get no entry.
	 */
	private List<OtsQuestionAnswer> buildAnswerList() {
		List<OtsQuestionAnswer> result = new ArrayList<OtsQuestionAnswer>();
		for (PaperQuestionEntity item : paperQuestions) {
			if (item.getType() == QuestionTypeEnum.Composite.getValue()) {
				OtsQuestionAnswer answer = new OtsQuestionAnswer();
				answer.setQuestionId(item.getId());

				List<PaperQuestionEntity> list = item.getChildQuestions();

				List<OtsQuestionAnswer> list2 = new ArrayList<OtsQuestionAnswer>();
				boolean anyAnswer = false;

				for (int i = 0; i < list.size(); i++) {
					OtsQuestionAnswer answer1 = null;
					PaperQuestionEntity question = list.get(i);
					if (question.getType() == QuestionTypeEnum.SingleSelection.getValue()
							|| question.getType() == QuestionTypeEnum.Judgement.getValue()) {
						answer1 = buildSingleAnswer(question);

					} else if (question.getType() == QuestionTypeEnum.MultiSelection
							.getValue()) {
						answer1 = buildMultiAnswer(question);
					}

					if (answer1 != null && !StringUtils2.isEmpty(answer1.getAnswer())) {
						answer1.setQuestionId(question.getId());
						list2.add(answer1);
						anyAnswer = true;
					}
				}
				if (anyAnswer) {
					answer.setChildAnswers(list2);
					result.add(answer);
				}

			} else {
				OtsQuestionAnswer answer = null;
				if (item.getType() == QuestionTypeEnum.SingleSelection.getValue()
						|| item.getType() == QuestionTypeEnum.Judgement.getValue()) {
					answer = buildSingleAnswer(item);

				} else if (item.getType() == QuestionTypeEnum.MultiSelection.getValue()) {
					answer = buildMultiAnswer(item);

				}

				if (answer != null && !StringUtils2.isEmpty(answer.getAnswer())) {
					answer.setQuestionId(item.getId());
					result.add(answer);
				}
			}

		}
		return result;
	}

	/**
	 * Resets and recounts on every call. A top-level question counts toward allTotalCount only if
	 * it is objective, but every composite child counts whatever its type. For example, a
	 * composite with two single-choice children and one other child adds 3 to allTotalCount, yet
	 * at most 2 can be right.
	 */
	final void calculateScore() {
		currentScore = 0;
		rightTotalCount = 0;
		allTotalCount = 0;

		int size = paperQuestions.size();
		PaperQuestionEntity item = null;
		for (int i = 0; i < size; i++) {
			item = paperQuestions.get(i);
			if (item.getType() == QuestionTypeEnum.Composite.getValue()) {
				PaperQuestionEntity childQuestion = null;
				for (int j = 0, len = item.getChildQuestions().size(); j < len; j++) {
					childQuestion = item.getChildQuestions().get(j);

					if (childQuestion.getType() == QuestionTypeEnum.SingleSelection
							.getValue()
							|| childQuestion.getType() == QuestionTypeEnum.MultiSelection.getValue()
							|| childQuestion.getType() == QuestionTypeEnum.Judgement
									.getValue()) {
						boolean isRight = PaperAnswerUtils.isAnswerCorrect(childQuestion);
						childQuestion.setRight(isRight);
						if (isRight) {
							rightTotalCount++;
							currentScore += childQuestion.getScore();

						}
					}
					allTotalCount++;
				}
			} else {
				if (item.getType() == QuestionTypeEnum.SingleSelection.getValue()
						|| item.getType() == QuestionTypeEnum.MultiSelection.getValue()
						|| item.getType() == QuestionTypeEnum.Judgement.getValue()) {
					boolean isRight = PaperAnswerUtils.isAnswerCorrect(item);
					item.setRight(isRight);
					if (isRight) {
						rightTotalCount++;
						currentScore += item.getScore();
					}
					allTotalCount++;
				}
			}

		}
	}

	/**
	 * Code 1001 is the result from TestJudgeActivity. RESULT_OK closes this screen, and 1002 moves
	 * the pager to the "index" the judge screen returned.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1001:
			if (resultCode == RESULT_OK) {
				finish();
			}
			if (resultCode == 1002) {// jump back to the chosen question
				int index = data.getIntExtra("index", 0);
				if (viewPager != null) {
					viewPager.setCurrentItem(index);
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v.getId() == R.id.work_do_back_btn) {
			confirmExit();
		}

		if (v.getId() == R.id.work_do_answer_sheet) {

			// Answer-sheet popups are built on first use and then reused, so they keep the maps
			// they were given.
			if (answerSheetPopup == null) {
				answerSheetPopup = new AnswerSheetByTypePopupWindow(this, questionMap);

				answerSheetPopup.setQuestionListener(new AnswerSheetByTypeQuestionListener(this));
				answerSheetPopup.setSubmitListener(new AnswerSheetByTypeSubmitListener(this));
			}

			answerSheetPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		} else if (v.getId() == R.id.iv_answersheet) {
			if (linkedAnswerSheetPopup == null) {
				linkedAnswerSheetPopup = new AnswerSheetPopupWindow(this, questionGroupMap);

				linkedAnswerSheetPopup.setQuestionListener(new AnswerSheetQuestionListener(this));
				linkedAnswerSheetPopup.setSubmitListener(new AnswerSheetSubmitListener(this));
			}

			linkedAnswerSheetPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		}
		if (v.getId() == R.id.work_do_font_size_btn) {
			if (fontSizePopup == null) {
				// The popup offers three sizes, and changes come back through
				// WorkDoFontSizeListener.
				fontSizePopup = new FontSizePopup(this, new float[] { 16, 19, 22 });
				fontSizePopup.setSizeListener(new WorkDoFontSizeListener(this));
			}

			fontSizePopup.toggle(fontSizeButton);

		}
		if (v.getId() == R.id.work_do_test_judge_btn) {
			// The timer text is read before scoring, so the judge screen gets the time as shown at
			// the tap.
			String chronometerText = timeChronometer.getText().toString();
			calculateScore();
			Intent intent = new Intent(WorkDoActivity.this, TestJudgeActivity.class);
			intent.putExtra("questionMap", questionMap);
			intent.putExtra("currentScore", currentScore);
			intent.putExtra("totalCount", totalCount);
			intent.putExtra("rightTotalCount", rightTotalCount);
			intent.putExtra("time", chronometerText);
			intent.putExtra("resourcePackageId", resourcePackageId);
			intent.putExtra("otsData", otsData);
			intent.putExtra("courseVersionId", courseVersionId);
			intent.putExtra("examId", examId);
			startActivityForResult(intent, 1001);

		}

		if (v.getId() == R.id.work_do_time_chronometer) {
			timeChronometer.stop();
			// Elapsed time since the chronometer base; for example, base 1000 and now 61000 give
			// 60000 ms.
			elapsedTime = SystemClock.elapsedRealtime() - timeChronometer.getBase();
			showRestDialog();
		}

		if (v.getId() == R.id.work_do_submit_btn) {
			submitWork();

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated by hand so rootView can serve as the anchor for the answer-sheet popups.
		rootView = getLayoutInflater().inflate(R.layout.activity_work_do, null);
		setupContentView(true, rootView);

		resourceId = getIntent().getStringExtra("resourceId");

		resourcePackageId = getIntent().getStringExtra("resourcePackageId");
		courseVersionId = getIntent().getStringExtra("courseVersionId");
		examId = getIntent().getStringExtra("examId");
		paperName = getIntent().getStringExtra("name");
		mainColor = getResources().getColor(R.color.main_color);
		initViews();
		loadData();

	}

	/**
	 * Back is consumed and routed to the exit confirmation; every other key goes to the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

}
