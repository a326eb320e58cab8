/*
 * Draws three fading rings that grow from the centre while an endlessly repeating ValueAnimator
 * runs. startRipple creates the animator; each frame stores its 0-to-1 value in progress and
 * redraws, and onDraw paints the rings from that value. stopRipple discards the animator, so no
 * rings are drawn. Detaching cancels it, and attaching again restarts it.
 */
package net.ralrivel.project.megrez.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import net.ralrivel.project.cjjsdx.R;

/** A layout that draws rings spreading from its centre behind its children while it ripples. */
public class RippleLayout extends RelativeLayout {

    private static final int RINGS = 3;
    private static final long DURATION_MS = 3000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * Current point of the cycle, from 0 to 1; onDraw places every ring from it.
     */
    private float progress;

    public RippleLayout(Context context) {
        this(context, null);
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.ripple_layout_ring));
        // A ViewGroup skips onDraw by default; without this no ring would ever be drawn.
        setWillNotDraw(false);
    }

    public void startRipple() {
        stopRipple();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopRipple() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Redraws once so the last frame's rings are cleared.
        invalidate();
    }

    public boolean isRippling() {
        return animator != null;
    }

    public boolean isRippleRunning() {
        return isRippling();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A detach cancels the animator but keeps it, so it is started again here.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RINGS; i++) {
            // Rings sit a third of a cycle apart. At progress 0.5, ring 1 has p = 0.833, radius
            // 0.833 × maxRadius and alpha 42, fading as it grows.
            float p = (progress + (float) i / RINGS) % 1f;
            paint.setAlpha((int) (255 * (1 - p)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * p, paint);
        }
    }
}
