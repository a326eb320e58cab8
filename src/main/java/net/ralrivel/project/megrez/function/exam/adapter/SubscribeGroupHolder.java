/*
 * Holder for a date row of ExamSubscribeGroupAdapter: the date text, the nested boutListView and
 * the upLine view, bound to that adapter.
 */
package net.ralrivel.project.megrez.function.exam.adapter;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 功能描述：考试日期行的控件
 */
class SubscribeGroupHolder {
    final ExamSubscribeGroupAdapter adapter;
    TextView examDateText;
    ListView boutListView;
    View upLine;

    SubscribeGroupHolder(ExamSubscribeGroupAdapter adapter) {
        this.adapter = adapter;
    }
}
