package net.ralrivel.project.megrez.function.study;

import net.ralrivel.project.megrez.dictionary.QuestionTypeEnum;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;

/**
 * 复合题回答完成后，前进到下一道大题
 * 
 */
class QuestionAdvanceListener implements QuestionPageListener {
	final WorkDoPagerAdapter pagerAdapter;

	QuestionAdvanceListener(WorkDoPagerAdapter pagerAdapter) {
		this.pagerAdapter = pagerAdapter;
	}

	/**
	 * Moving between sub-questions needs nothing here; only a finished composite answer turns the
	 * page.
	 */
	@Override
	public void onNextQuestion(PaperQuestionEntity enter, PaperQuestionEntity leave, int count) {

	}

	/**
	 * Advances only below the last index: with 10 pages, index 8 moves to 9, while index 9 stays.
	 */
	@Override
	public void onQuestionAnswered(PaperQuestionEntity current, PaperQuestionEntity questionEntity, int answered) {
		// 不是最后一道题时才前进; a multi-selection tap stays, as on a page of its own, so more
		// options can be picked.
		if (questionEntity.getQuestionType() != QuestionTypeEnum.MultiSelection.getValue()
				&& current.getIndex() < pagerAdapter.activity.fragments.size() - 1) {
			pagerAdapter.activity.viewPager.setCurrentItem(current.getIndex() + 1);
		}
	}
}
