/*
 * Holder for one exam round row's views, tied to its ExamBoutAdapter. arrangeListView is a
 * MyListView, so its nested rows are measured at full height.
 */
package net.ralrivel.project.megrez.function.exam.adapter;

import android.view.View;
import android.widget.TextView;

import net.ralrivel.project.megrez.function.exam.MyListView;

/**
 * 功能描述：考试轮次行的控件
 */
class BoutViewHolder {
    final ExamBoutAdapter adapter;
    TextView examTimeText;
    TextView examNumberText;
    MyListView arrangeListView;
    View matchUnderLine;
    View leftUnderLine;

    BoutViewHolder(ExamBoutAdapter adapter) {
        this.adapter = adapter;
    }
}
