/*
 * Places an edit box over a fill-in blank when its span is clicked. VarTagHandler creates one span
 * per var element and passes itself as owner. On a click, the span reads where its text range was
 * laid out and asks the owner for a width. It then inflates an EditText and adds it to the owner's
 * AbsoluteLayout at that spot.
 */
package net.ralrivel.project.megrez.function.study.blank;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;

class BlankFillingSpan extends DrawableSpan {
	
	/**
	 * Supplies the width rule, the Context used for inflating, and the AbsoluteLayout that the box
	 * is added to.
	 */
	final VarTagHandler owner;

	/**
	 * Box height, taken from the TextView's line height when VarTagHandler built the span.
	 */
	final int lineHeight;

	BlankFillingSpan(VarTagHandler owner, Context context, Drawable drawable,
			int verticalAlignment, int spanStart, int spanEnd, int order,
			int lineHeight) {
		super(context, drawable, verticalAlignment, spanStart, spanEnd, order);
		this.owner = owner;
		this.lineHeight = lineHeight;
	}

	@Override
	public void onClick(final View widget, final int spanStart,
			final int spanEnd, final int order) {
		TextView textview = ((TextView) widget);
		final Layout layout = textview.getLayout();
		Rect bounds = new Rect();

		// 起始位置所在行的top值
		layout.getLineBounds(layout.getLineForOffset(spanStart), bounds);
		int top = bounds.top;

		// 起始位置
		int startX = (int) layout.getPrimaryHorizontal(spanStart);
		// 结束位置
		layout.getLineBounds(layout.getLineForOffset(spanEnd), bounds);
		// Positions come from the TextView's text layout, so the TextView's left and top within
		// its parent are added below to place the box.
		int right = (int) layout.getSecondaryHorizontal(spanEnd);

		// 输入框宽度
		int textWidth = owner
				.computeWidth(startX, right, textview.getLeft(), right
						- startX);
		// 输入框高度
		int textHeight = lineHeight;

		LayoutInflater inflater = (LayoutInflater) owner.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		EditText blankFilling = (EditText) inflater.inflate(
				R.layout.blank_filling_edittext, null);
		// The tag carries the blank's order, the 0-based count that VarTagHandler gave it.
		blankFilling.setTag(order);
		blankFilling.setOnFocusChangeListener(new BlankFocusChangeListener(this));
		blankFilling.setFocusable(true);
		blankFilling.setFocusableInTouchMode(true);
		blankFilling.requestFocus();

		AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
				textWidth, textHeight, startX + textview.getLeft(), top
						+ textview.getTop());
		// Each click adds a new EditText to the layout, and no box is removed here.
		owner.layout.addView(blankFilling, layoutParams);
		owner.layout.invalidate();
	}
}
