package net.ralrivel.project.megrez.function.study.blank;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.view.View;

/**
 * A span drawn as a drawable that takes taps (through LinkMovementHelper). It keeps where it
 * sits in the text and its order among the blanks, and hands them to onClick.
 */
abstract class DrawableSpan extends DynamicDrawableSpan {
	final Context context;
	private final Drawable drawable;
	final int spanStart;
	final int spanEnd;
	final int order;

	DrawableSpan(Context context, Drawable drawable, int verticalAlignment, int spanStart, int spanEnd, int order) {
		super(verticalAlignment);
		this.context = context;
		this.drawable = drawable;
		this.spanStart = spanStart;
		this.spanEnd = spanEnd;
		this.order = order;
	}

	@Override
	public Drawable getDrawable() {
		return drawable;
	}

	public abstract void onClick(View widget, int spanStart, int spanEnd, int order);
}
