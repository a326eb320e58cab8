/*
 * Movement method that, on finger-up, maps the touch point to a character offset. If a
 * DrawableSpan covers that offset, the span's onClick is called with its stored bounds and order,
 * and the event is consumed. Otherwise LinkMovementMethod handles the touch. One lazily created
 * shared instance serves all text views.
 */
package net.ralrivel.project.megrez.function.study.blank;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method that hands a tap on a DrawableSpan (a blank) to the span; other touches go on
 * as links.
 */
public class LinkMovementHelper extends LinkMovementMethod {
	private static LinkMovementHelper instance;

	public static MovementMethod getInstance() {
		if (instance == null) {
			instance = new LinkMovementHelper();
		}
		return instance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Padding is subtracted and scroll added to turn view coordinates into layout
			// coordinates, so a scrolled or padded text view still hits the right character.
			int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
			int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
			Layout layout = widget.getLayout();
			int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
			// When spans overlap at the offset, only the first one returned gets the tap.
			DrawableSpan[] spans = buffer.getSpans(offset, offset, DrawableSpan.class);
			if (spans.length > 0) {
				DrawableSpan span = spans[0];
				span.onClick(widget, span.spanStart, span.spanEnd, span.order);
				return true;
			}
		}
		return super.onTouchEvent(widget, buffer, event);
	}
}
