/*
 * Turns the paper reply into the exam screen. It stores otsData, flattens the paper into
 * paperQuestions, numbers each question by position and reserves one empty page slot per question.
 * After grouping by type, it sets a new pager adapter, shows the first question's type and a
 * "1/total" counter, updates the submit button and starts the chronometer. A reply with another
 * tag ends early with no view change. An error reply, a missing paper or zero questions end early
 * with the no-data view.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import net.ralrivel.project.megrez.dictionary.QuestionTypeEnum;
import net.ralrivel.project.megrez.entity.OtsData;
import net.ralrivel.project.megrez.function.study.converter.PaperConverter;
import net.ralrivel.project.megrez.function.study.paper.PaperAnswerUtils;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * Reply of the paper request (589912): flattens the paper, groups it for the answer sheet and
 * fills the pager. Without questions the no-data view shows instead.
 */
class WorkDoHandler extends Handler {
	final WorkDoActivity activity;

	WorkDoHandler(WorkDoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Dismissed before the tag check, so a reply carrying any tag closes the dialog.
		LoadingDialog.dismiss();
		if (msg.arg1 != 589912) {
			return;
		}
		if (msg.arg2 != 0) {
			Toast.makeText(MegrezApplication.getInstance(), (String) msg.obj, Toast.LENGTH_SHORT).show();
			showNoData();
			return;
		}
		activity.otsData = (OtsData) msg.obj;
		if (activity.otsData == null || activity.otsData.getPaper() == null) {
			showNoData();
			return;
		}
		// Copied into a new ArrayList, so later changes to this list do not touch the converter's
		// returned list.
		activity.paperQuestions = new ArrayList<>(PaperConverter.convertPaper(activity.otsData.getPaper()));
		activity.totalCount = activity.paperQuestions.size();
		if (activity.totalCount == 0) {
			showNoData();
			return;
		}
		// Filled with nulls so that fragments.size() equals the question count.
		activity.fragments = new ArrayList<WorkDoBaseFragment>(activity.totalCount);
		for (int i = 0; i < activity.totalCount; i++) {
			// Indices start at 0, so the second question gets 1 while the counter shows 2.
			activity.paperQuestions.get(i).setIndex(i);
			activity.fragments.add(null);
		}
		// The rest dialog counts answers in questionMap for both types; type 1 also gets the linked
		// answer sheet's groups.
		activity.questionMap = activity.groupByType(activity.paperQuestions);
		if (activity.testPaperType == 1) {
			activity.questionGroupMap = PaperAnswerUtils.groupQuestions(activity.paperQuestions);
		}
		activity.noDataParent.setVisibility(View.GONE);
		activity.contentParent.setVisibility(View.VISIBLE);
		activity.pendingTask = new WorkDoPagerAdapter(activity, activity.getSupportFragmentManager());
		activity.viewPager.setAdapter(activity.pendingTask);
		activity.currentIndex = 0;
		activity.questionTypeText.setText(QuestionTypeEnum.fromValue(activity.paperQuestions.get(0).getType()).getLabel());
		// Colours only the current page number: 25 questions give "1/25", with the 1 in mainColor.
		activity.questionPageText.setText(Html.fromHtml("<font color=\"" + activity.mainColor + "\">1</font>/"
				+ activity.totalCount));
		activity.updateSubmitVisibility();
		// The base is set to now, so the clock counts up from zero for this paper.
		activity.timeChronometer.setBase(SystemClock.elapsedRealtime());
		activity.timeChronometer.start();
	}

	private void showNoData() {
		activity.noDataParent.setVisibility(View.VISIBLE);
		activity.contentParent.setVisibility(View.GONE);
	}
}
