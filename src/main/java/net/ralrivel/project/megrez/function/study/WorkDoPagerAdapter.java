/*
 * Serves the answering pager with one page per paper question, built on first request and cached
 * in activity.fragments at the same index, with the page class chosen by question type. It also
 * acts as the answer callback: choice and judgement pages report to onAnswer, which moves the
 * pager on for single-selection and judgement questions. Composite pages instead get a
 * QuestionAdvanceListener that reaches the pager through this adapter's activity, and essay and
 * blank-filling pages get no listener.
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
 */
class WorkDoPagerAdapter extends FragmentStatePagerAdapter implements OnAnswerListener {

	final WorkDoActivity activity;

	public WorkDoPagerAdapter(WorkDoActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Paper questions not loaded yet (null) give an empty pager.
		return activity.paperQuestions == null ? 0 : activity.paperQuestions.size();
	}

	@Override
	public Fragment getItem(int position) {
		WorkDoBaseFragment fragment = null;
		// The slot must already exist in activity.fragments, because it is read here and written
		// with List.set below; a cached page skips all construction.
		fragment = activity.fragments.get(position);
		PaperQuestionEntity paperQuestionEntity = activity.paperQuestions.get(position);
		if (fragment == null) {
			if (paperQuestionEntity.getQuestionType() == QuestionTypeEnum.SingleSelection.getValue()
					|| paperQuestionEntity.getQuestionType() == QuestionTypeEnum.MultiSelection.getValue()) {
				fragment = ChoiceQuestionFragment.newInstance(paperQuestionEntity, activity.fontSize, false);
				fragment.setListener(this);
			} else if (paperQuestionEntity.getQuestionType() == QuestionTypeEnum.Judgement.getValue()) {
				fragment = JudgeQuestionFragment.newInstance(paperQuestionEntity, activity.fontSize);
				fragment.setListener(this);
			} else if (paperQuestionEntity.getQuestionType() == QuestionTypeEnum.EssayQuestion.getValue()) {
				fragment = EssayQuestionFragment.newInstance(paperQuestionEntity, activity.fontSize);
			} else if(paperQuestionEntity.getQuestionType() == QuestionTypeEnum.Composite.getValue()){
				fragment = CompositeQuestionFragment.newInstance(paperQuestionEntity, activity.fontSize);
				((CompositeQuestionFragment) fragment).setListener(new QuestionAdvanceListener(this));
			} else if (paperQuestionEntity.getQuestionType() == QuestionTypeEnum.BlankFilling.getValue()) {
				fragment = BlankFillingFragment.newInstance(paperQuestionEntity, activity.fontSize);
			}
			activity.fragments.set(position, fragment);
		}
		return fragment;
	}

	/**
	 * 供ChoiceQuestionFragment和JudgeQuestionFragment回答后调用<br>
	 * 单选题和判断题前进到下一道题目
	 */
	@Override
	public void onAnswer(PaperQuestionEntity paperQuestionEntity, int clickedIndex) {
		int index = paperQuestionEntity.getIndex();
		// An index at or past the cached page count ends the call without moving; otherwise a
		// single-selection answer at index 3 moves the pager to item 4, while a multi-selection
		// answer leaves it where it is.
		if (index >= activity.fragments.size()) {
			return;
		}
		if (paperQuestionEntity.getQuestionType() == QuestionTypeEnum.SingleSelection.getValue()
				|| paperQuestionEntity.getQuestionType() == QuestionTypeEnum.Judgement.getValue()) {
			activity.viewPager.setCurrentItem(paperQuestionEntity.getIndex() + 1);// 前进到下一题
		}
	}

}
