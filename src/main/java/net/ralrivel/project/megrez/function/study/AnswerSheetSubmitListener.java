/*
 * Submits the paper when the submit button of the linked answer sheet is tapped; unlike the
 * by-type listener, it does not dismiss the sheet popup.
 */
package net.ralrivel.project.megrez.function.study;

/**
 * Submit from the linked answer sheet.
 */
class AnswerSheetSubmitListener implements OnSubmitClickListener {
	final WorkDoActivity activity;

	AnswerSheetSubmitListener(WorkDoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		activity.submitWork();
	}
}
