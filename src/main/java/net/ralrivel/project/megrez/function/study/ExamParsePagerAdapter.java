/*
 * Supplies the exam analysis pager with one question page per entry in activity.questions,
 * building each page once and caching it in activity.fragments at the same index so later requests
 * reuse it. The page class follows the question type: choice, judgement and composite pages
 * receive containsUserAnswer and the font size, while essay and blank-filling pages receive only
 * the font size.
 */
package net.ralrivel.project.megrez.function.study;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import net.ralrivel.project.megrez.dictionary.QuestionTypeEnum;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;

/**
 * 展示试题的页面Adapter
 * 
 * 
 */
class ExamParsePagerAdapter extends FragmentStatePagerAdapter {
	final WorkDoExamParseActivity activity;

	public ExamParsePagerAdapter(WorkDoExamParseActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A question list not loaded yet (null) yields an empty pager.
		return activity.questions == null ? 0 : activity.questions.size();
	}

	@Override
	public Fragment getItem(int position) {
		WorkDoBaseFragment fragment = null;
		// activity.fragments must already hold a slot for every position, since the slot is read
		// here and written with List.set below, which fails for an index beyond the list size.
		fragment = activity.fragments.get(position);
		PaperQuestionEntity paperQuestionEntity = activity.questions.get(position);
		if (fragment == null) {
			// Single and multi selection share the same choice analysis page.
			if (paperQuestionEntity.getQuestionType() == QuestionTypeEnum.SingleSelection.getValue()
					|| paperQuestionEntity.getQuestionType() == QuestionTypeEnum.MultiSelection.getValue()) {
				fragment = ChoiceQuestionParseFragment.newInstance(paperQuestionEntity, activity.containsUserAnswer,
						activity.fontSize);
			} else if (paperQuestionEntity.getQuestionType() == QuestionTypeEnum.Judgement.getValue()) {
				fragment = JudgeQuestionParseFragment.newInstance(paperQuestionEntity, activity.containsUserAnswer,
						activity.fontSize);
			} else if(paperQuestionEntity.getQuestionType() == QuestionTypeEnum.Composite.getValue()){
				fragment = CompositeQuestionParseFragment.newInstance(paperQuestionEntity, activity.containsUserAnswer,
						activity.fontSize);
			} else if (paperQuestionEntity.getQuestionType() == QuestionTypeEnum.EssayQuestion.getValue()
					|| paperQuestionEntity.getQuestionType() == QuestionTypeEnum.BlankFilling.getValue()) {
				fragment = EssayQuestionParseFragment.newInstance(paperQuestionEntity, activity.fontSize);
			}
			activity.fragments.set(position, fragment);
		}
		return fragment;
	}

}
