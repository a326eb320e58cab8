package net.ralrivel.project.megrez.function.study;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The study progress bar of the study home and the non-degree screen: a percentage of 100, drawn
 * with the given thickness in dp, or an empty bar when there is no progress yet.
 */
public class StudyProgressView extends ProgressBar {

    public StudyProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    /** Shows the percentage (clamped to 0..100) in a bar of the given thickness (dp). */
    public void setProgress(float percent, float thicknessDp) {
        setMinimumHeight((int) (thicknessDp * getResources().getDisplayMetrics().density));
        setProgress(Math.round(Math.max(0, Math.min(100, percent))));
    }

    public void setNoProgress() {
        setProgress(0);
    }
}
