/*
 * Updates the analysis header whenever the pager settles on a page, showing the question type
 * label and a page counter; scroll events are ignored.
 */
package net.ralrivel.project.megrez.function.study;

import android.support.v4.view.ViewPager;
import android.text.Html;

import net.ralrivel.project.megrez.dictionary.QuestionTypeEnum;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;

/**
 * 左右滑动时，题目类型名称与页码切换
 * 
 */
class ParsePageListener implements ViewPager.OnPageChangeListener {
	final WorkDoParseActivity activity;

	ParsePageListener(WorkDoParseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// 设置题目类型名称
		PaperQuestionEntity questionEntity = activity.questions.get(position);
		// The label is looked up from the numeric question type through QuestionTypeEnum.parse;
		// for position 0 with questionCount 12 the counter below shows a coloured 1 then /12.
		activity.questionTypeText.setText(QuestionTypeEnum.parse(questionEntity.getQuestionType()).getLabel());
		// 设置页码
		activity.questionPageText.setText(Html.fromHtml("<font color=\"" + activity.mainColor + "\">" + (position + 1)
				+ "</font>/" + activity.questionCount));// position从0开始，显示时加1
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
