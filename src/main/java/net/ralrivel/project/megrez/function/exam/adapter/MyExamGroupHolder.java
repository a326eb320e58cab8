/*
 * Holder for a date row of MyExamAdapter: the date text, and roomListView, a MyListView measured
 * at full height.
 */
package net.ralrivel.project.megrez.function.exam.adapter;

import android.widget.TextView;

import net.ralrivel.project.megrez.function.exam.MyListView;

/**
 * 功能描述：我的考场日期行的控件
 */
class MyExamGroupHolder {
    final MyExamAdapter adapter;
    TextView examDateText;
    MyListView roomListView;

    MyExamGroupHolder(MyExamAdapter adapter) {
        this.adapter = adapter;
    }
}
