package net.ralrivel.project.megrez.function.study;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the edit box text into questionEntity's short answer after every change, so the entity
 * always holds the current answer. Each callback also prints the text.
 */
class EssayTextWatcher implements TextWatcher {
	final EssayQuestionFragment fragment;

	EssayTextWatcher(EssayQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		System.out.println("-3-afterTextChanged-->"
				+ fragment.answerEditText.getText().toString() + "<--");
		fragment.questionEntity.setUserShortAnswer(fragment.answerEditText.getText().toString());
	}

	@Override
	public void beforeTextChanged(CharSequence text,
			int start, int count, int after) {
		System.out.println("-2-beforeTextChanged-->"
				+ fragment.answerEditText.getText().toString() + "<--");
	}

	@Override
	public void onTextChanged(CharSequence text, int start,
			int before, int count) {
		System.out.println("-1-onTextChanged-->"
				+ fragment.answerEditText.getText().toString() + "<--");
	}
}
