package net.ralrivel.project.megrez.function.study.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of a course row of StudyCourseAdapter, kept as the row's tag.
 */
class StudyCourseHolder {
    final StudyCourseAdapter adapter;
    RelativeLayout container;
    ImageView defaultImage;
    ImageView requiredImage;
    TextView nameView;
    TextView creditView;
    TextView scoreView;

    StudyCourseHolder(StudyCourseAdapter adapter) {
        this.adapter = adapter;
    }
}
