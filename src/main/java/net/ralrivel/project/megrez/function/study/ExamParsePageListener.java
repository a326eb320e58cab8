/*
 * Keeps the exam analysis header in step with the pager: each page selection shows that question's
 * type name and a page counter, and the scroll callbacks do nothing.
 */
package net.ralrivel.project.megrez.function.study;

import android.support.v4.view.ViewPager;
import android.text.Html;

import net.ralrivel.project.megrez.entity.PaperQuestionEntity;

class ExamParsePageListener implements ViewPager.OnPageChangeListener {
	final WorkDoExamParseActivity activity;

	ExamParsePageListener(WorkDoExamParseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// 设置题目类型名称
		PaperQuestionEntity questionEntity = activity.questions.get(position);
		// The type name comes straight from the entity; with position 2 and questionCount 10 the
		// counter below reads a 3 in mainColor followed by /10.
		activity.questionTypeText.setText(questionEntity.getQuestionTypeName());
		// 设置页码
		activity.questionPageText.setText(Html.fromHtml("<font color=\"" + activity.mainColor + "\">" + (position + 1)
				+ "</font>/" + activity.questionCount));// position从0开始，显示时加1
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
