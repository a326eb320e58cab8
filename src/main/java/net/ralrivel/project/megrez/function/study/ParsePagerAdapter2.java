/*
 * Feeds the analysis pager from activity.questions, building each question page on first request
 * and caching it in activity.fragments at the same index. Choice, judgement and composite types
 * get dedicated analysis pages, and every other type value falls to the essay analysis page.
 */
package net.ralrivel.project.megrez.function.study;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import net.ralrivel.project.megrez.dictionary.QuestionTypeEnum;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;

/**
 * 试题解析的页面Adapter
 * 
 * 
 */
class ParsePagerAdapter2 extends FragmentStatePagerAdapter {
	final WorkDoParseActivity activity;

	public ParsePagerAdapter2(WorkDoParseActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null question list before loading gives an empty pager.
		return activity.questions == null ? 0 : activity.questions.size();
	}

	@Override
	public Fragment getItem(int position) {
		WorkDoBaseFragment fragment = null;
		// The slot at position is read here and written below with List.set, so activity.fragments
		// must be sized to the question count beforehand; a non-null slot is returned as is.
		fragment = activity.fragments.get(position);
		PaperQuestionEntity paperQuestionEntity = activity.questions.get(position);
		// Choice, judgement and composite analysis pages take containUserAnswer.
		if (fragment == null) {
			// Single and multi selection share one choice analysis page.
			if (paperQuestionEntity.getQuestionType() == QuestionTypeEnum.SingleSelection.getValue()
					|| paperQuestionEntity.getQuestionType() == QuestionTypeEnum.MultiSelection.getValue()) {
				fragment = ChoiceQuestionParseFragment.newInstance(paperQuestionEntity, activity.containUserAnswer,
						activity.fontSize);
			} else if (paperQuestionEntity.getQuestionType() == QuestionTypeEnum.Judgement.getValue()) {
				fragment = JudgeQuestionParseFragment.newInstance(paperQuestionEntity, activity.containUserAnswer,
						activity.fontSize);
			} else if (paperQuestionEntity.getQuestionType() == QuestionTypeEnum.Composite.getValue()) {
				fragment = CompositeQuestionParseFragment.newInstance(paperQuestionEntity, activity.containUserAnswer,
						activity.fontSize);
			} else {
				// Essays and blanks: the stem and the reference answer.
				fragment = EssayQuestionParseFragment.newInstance(paperQuestionEntity, activity.fontSize);
			}
			activity.fragments.set(position, fragment);
		}
		return fragment;
	}

}
