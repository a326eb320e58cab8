/*
 * Holder for one exam course row's views, bound to the ExamArrangeListAdapter passed in; its view
 * fields stay null until assigned.
 */
package net.ralrivel.project.megrez.function.exam.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * 功能描述：考试课程行的控件
 */
class ArrangeViewHolder {
    final ExamArrangeListAdapter adapter;
    TextView subjectText;
    View underLine;
    TextView stateText;

    ArrangeViewHolder(ExamArrangeListAdapter adapter) {
        this.adapter = adapter;
    }
}
