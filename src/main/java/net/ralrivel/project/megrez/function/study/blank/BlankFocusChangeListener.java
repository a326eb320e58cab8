package net.ralrivel.project.megrez.function.study.blank;

import android.view.View;
import android.widget.EditText;

/**
 * A blank's input box that loses focus while empty is taken away again, so taps on a blank do
 * not stack empty boxes.
 */
class BlankFocusChangeListener implements View.OnFocusChangeListener {
	final BlankFillingSpan span;

	BlankFocusChangeListener(BlankFillingSpan span) {
		this.span = span;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus && ((EditText) view).getText().length() == 0) {
			span.owner.layout.removeView(view);
		}
	}
}
