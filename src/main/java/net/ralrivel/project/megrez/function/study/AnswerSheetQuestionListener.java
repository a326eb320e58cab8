package net.ralrivel.project.megrez.function.study;

/**
 * A cell of the linked answer sheet. parentIndex -1 is a question of its own and index its page;
 * otherwise parentIndex is the composite's page and index the sub-question inside it.
 */
class AnswerSheetQuestionListener implements OnQuestionSelectedListener {
	final WorkDoActivity activity;

	AnswerSheetQuestionListener(WorkDoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQuestionSelected(int parentIndex, int index) {
		if (parentIndex == -1) {
			activity.viewPager.setCurrentItem(index);
			return;
		}
		activity.viewPager.setCurrentItem(parentIndex);
		WorkDoBaseFragment page = activity.fragments.get(parentIndex);
		if (page instanceof CompositeQuestionFragment && ((CompositeQuestionFragment) page).viewPager != null) {
			((CompositeQuestionFragment) page).setCurrentPage(index);
		}
	}
}
