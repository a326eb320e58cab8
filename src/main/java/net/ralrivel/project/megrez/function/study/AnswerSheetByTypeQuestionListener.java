package net.ralrivel.project.megrez.function.study;

/**
 * A cell of the by-type answer sheet: turns the pager to that question.
 */
class AnswerSheetByTypeQuestionListener implements OnTypeQuestionSelectedListener {
	final WorkDoActivity activity;

	AnswerSheetByTypeQuestionListener(WorkDoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQuestionSelected(int index) {
		activity.viewPager.setCurrentItem(index);
	}
}
