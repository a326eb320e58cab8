/*
 * When the pager settles on a page, the page index is stored in the activity's currentIndex and
 * the header views are refreshed from the question at that index. Scroll progress and scroll state
 * changes are ignored.
 */
package net.ralrivel.project.megrez.function.study;

import android.support.v4.view.ViewPager;
import android.text.Html;

import net.ralrivel.project.megrez.dictionary.QuestionTypeEnum;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;

/**
 * Keeps the type label, the page counter ("3/20") and the submit bar in step with the pager.
 */
class WorkDoPageChangeListener implements ViewPager.OnPageChangeListener {
	final WorkDoActivity activity;

	WorkDoPageChangeListener(WorkDoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		activity.currentIndex = position;
		PaperQuestionEntity question = activity.paperQuestions.get(position);
		activity.questionTypeText.setText(QuestionTypeEnum.fromValue(question.getType()).getLabel());
		// Pages are zero-based, so position 2 of 20 shows as "3/20". The 3 is wrapped in a font
		// tag that colours it with mainColor, and Html.fromHtml turns the tag into styled text.
		activity.questionPageText.setText(Html.fromHtml("<font color=\"" + activity.mainColor + "\">" + (position + 1)
				+ "</font>/" + activity.totalCount));
		activity.updateSubmitVisibility();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
