package net.ralrivel.project.megrez.function.study.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of a course row of CourseListAdapter, kept as the row's tag.
 */
class CourseItemHolder {
    final CourseListAdapter adapter;
    RelativeLayout container;
    ImageView courseImage;
    ImageView requiredImage;
    TextView nameView;
    TextView creditView;

    CourseItemHolder(CourseListAdapter adapter) {
        this.adapter = adapter;
    }
}
