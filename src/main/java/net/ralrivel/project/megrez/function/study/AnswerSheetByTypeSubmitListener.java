package net.ralrivel.project.megrez.function.study;

/**
 * Submit from the by-type answer sheet: closes the sheet and submits the paper.
 */
class AnswerSheetByTypeSubmitListener implements OnTypeSubmitClickListener {
	final WorkDoActivity activity;

	AnswerSheetByTypeSubmitListener(WorkDoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		activity.answerSheetPopup.dismiss();
		activity.submitWork();
	}
}
