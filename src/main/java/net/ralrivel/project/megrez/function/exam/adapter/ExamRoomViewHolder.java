/*
 * Holder for one exam room row's views, tied to its ExamRoomAdapter. It holds three period images
 * plus the verticalBarUp and underLine views; all fields start null.
 */
package net.ralrivel.project.megrez.function.exam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 功能描述：考场行的控件
 */
class ExamRoomViewHolder {
    final ExamRoomAdapter adapter;
    TextView examTimeText;
    TextView examNumberText;
    TextView subjectText;
    View verticalBarUp;
    ImageView morningImage;
    ImageView afternoonImage;
    ImageView nightImage;
    View underLine;

    ExamRoomViewHolder(ExamRoomAdapter adapter) {
        this.adapter = adapter;
    }
}
