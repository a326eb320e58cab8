/*
 * Turns each var element that Html meets while parsing markup into a clickable blank. The opening
 * tag records where the var text starts in the output. The closing tag measures that text with the
 * TextView's paint and clamps the width. It then attaches a BlankFillingSpan that covers the text
 * with a shaped drawable, and numbers the blanks in the order they are met.
 */
package net.ralrivel.project.megrez.function.study.blank;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;

import org.xml.sax.XMLReader;

public class VarTagHandler implements Html.TagHandler {
	Context context;
	AbsoluteLayout layout;
	private TextView textView;
	private int spanStart = 0;
	private int spanEnd = 0;
	private int blankCount = 0;
	private int minWidth;
	private int maxWidth;

	public VarTagHandler(Context context, AbsoluteLayout layout,
			TextView textView) {
		super();
		this.context = context;
		this.layout = layout;
		this.textView = textView;
		initSize();
	}

	/**
	 * Widths below 200 px become 200, and widths above the screen width become the screen width
	 * less the 40 dimension; for example, a 120 px word gives 200.
	 */
	private int clampWidth(int width) {
		if (width < minWidth) {
			width = minWidth;
		} else if (width > maxWidth) {
			width = maxWidth
					- context.getResources().getDimensionPixelSize(
							R.dimen.setting_length_40);
		}
		return width;
	}

	/**
	 * BlankFillingSpan passes the blank's start x, end x, the TextView's left and the measured
	 * width. A right of 0 or past the screen gives maxWidth - left - 2 * padding plus the 10
	 * dimension. Otherwise a width under 200 is raised to 200.
	 */
	final int computeWidth(int left, int right, int padding, int width) {
		if (right == 0 || right > maxWidth) {
			width = maxWidth
					- left
					- padding * 2
					+ context.getResources().getDimensionPixelSize(
							R.dimen.setting_length_10);
		} else if (width < minWidth) {
			width = minWidth;
		}
		return width;
	}

	/**
	 * Runs once, from the constructor. maxWidth is the display width in px and minWidth is a fixed
	 * 200 px.
	 */
	private void initSize() {
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		textView.measure(w, h);

		maxWidth = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
		minWidth = 200;
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output,
			XMLReader xmlReader) {

		if (tag.toLowerCase().equals("var")) {
			if (opening) {
				// Held until the closing tag; only one var range is tracked at a time.
				spanStart = output.length();
			} else {
				spanEnd = output.length();
				String variable = output.subSequence(spanStart, spanEnd)
						.toString();

				int top = textView.getTop();
				int originWeight = (int) textView.getPaint().measureText(
						variable);
				// 文本宽度
				int textWidth = clampWidth(originWeight);
				int textHeight = textView.getLineHeight();

				Drawable draw = context.getResources().getDrawable(
						R.drawable.blue_button_shape);
				draw.setBounds(0, top, textWidth, textHeight);
				output.setSpan(new BlankFillingSpan(this, context, draw, 1,
						spanStart, spanEnd, blankCount, textHeight),
						spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Gives each blank its 0-based order within this handler.
				blankCount++;
			}
		}
	}
}
