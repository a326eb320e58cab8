/*
 * Treats the first child as the hidden child and the last as the surface, but only when there are
 * at least two children. With fewer, swiping is off and it acts as a plain FrameLayout. All
 * movement goes through setOffset, which clamps the surface's translationX to [-w, 0] for Right or
 * [0, w] for Left, where w is the hidden child's width, and places the hidden child by ShowMode.
 * onInterceptTouchEvent records the down point and claims the gesture once a horizontal move
 * passes the touch slop. onTouchEvent then follows the finger from the offset at down, and on
 * release snaps the row open or closed.
 */
package net.ralrivel.project.megrezlib.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row whose top (last) child slides sideways to uncover the child below it (the first
 * child, e.g. a delete button placed at that edge). A drag past half the hidden child's width
 * leaves the row open; a shorter one closes it.
 */
public class SwipeLayout extends FrameLayout {

    /** The edge the hidden child sits at. */
    public enum DragEdge { Left, Right }

    /** LayDown: the hidden child stays put under the top; PullOut: it slides in with the top. */
    public enum ShowMode { LayDown, PullOut }

    private DragEdge dragEdge = DragEdge.Right;
    private ShowMode showMode = ShowMode.PullOut;
    private boolean swipeEnabled = true;
    /**
     * Scaled touch slop in pixels: how far a finger must move before it counts as a drag.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Surface translation at ACTION_DOWN; moves add the finger's delta to it, so an open row is
     * dragged from where it sits.
     */
    private float startOffset;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
        // Resets to closed, because the clamp range flips sign with the edge.
        setOffset(0);
    }

    public void setShowMode(ShowMode showMode) {
        this.showMode = showMode;
        // Re-applies the current offset so the hidden child is placed for the new mode.
        setOffset(getSurface() == null ? 0 : getSurface().getTranslationX());
    }

    void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
        if (!enabled) {
            setOffset(0);
        }
    }

    private View getSurface() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 1);
    }

    private View getHidden() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    /** Moves the top child to offset (negative: left), within the width of the hidden child. */
    private void setOffset(float offset) {
        View surface = getSurface();
        View hidden = getHidden();
        if (surface == null) {
            return;
        }
        // Before layout the width is 0, so any offset clamps to 0.
        float range = hidden.getWidth();
        // E.g. Right with width 120: an offset of -150 becomes -120 and 30 becomes 0; Left mirrors
        // this over [0, 120].
        offset = dragEdge == DragEdge.Right ? Math.max(-range, Math.min(0, offset)) : Math.min(range, Math.max(0, offset));
        surface.setTranslationX(offset);
        if (showMode == ShowMode.PullOut) {
            // PullOut keeps the hidden child's edge against the surface; e.g. Right, width 120,
            // offset -40 puts it at 80, so 40 pixels of it show.
            hidden.setTranslationX(dragEdge == DragEdge.Right ? range + offset : offset - range);
        } else {
            hidden.setTranslationX(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Re-clamps the kept offset against the widths from this layout pass.
        super.onLayout(changed, left, top, right, bottom);
        View surface = getSurface();
        if (surface != null) {
            setOffset(surface.getTranslationX());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || getSurface() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = getSurface().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Needs both more than the slop and more horizontal than vertical movement; a
                // mostly vertical move leaves the gesture to the parent list.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // Stops the parent from intercepting the rest of this gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Once true, the rest of the gesture goes to onTouchEvent; until then the children receive
        // the events.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || getSurface() == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                // ACTION_DOWN arrives here only when no child consumed it, so the start point is
                // recorded again.
                startOffset = getSurface().getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // E.g. startOffset -120 (open) and the finger moved 50 to the right gives -70.
                setOffset(startOffset + ev.getX() - downX);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float range = getHidden().getWidth();
                // E.g. width 120: released at -70, |-70| > 60 snaps open to -120; released at -50
                // it closes to 0.
                boolean open = Math.abs(getSurface().getTranslationX()) > range / 2;
                setOffset(open ? (dragEdge == DragEdge.Right ? -range : range) : 0);
                dragging = false;
                return true;
            default:
                // Consuming every other action keeps the gesture with this view.
                return true;
        }
    }
}
