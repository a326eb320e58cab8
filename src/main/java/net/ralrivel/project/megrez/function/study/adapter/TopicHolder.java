package net.ralrivel.project.megrez.function.study.adapter;

import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of a topic (group) row of StudyDetailAdapter and CourseDownloadAdapter, kept as the row's tag.
 */
class TopicHolder {
    final BaseExpandableListAdapter adapter;
    RelativeLayout container;
    ImageView arrowView;
    TextView nameView;
    CheckBox checkBox;
    View dividerLine;

    TopicHolder(BaseExpandableListAdapter adapter) {
        this.adapter = adapter;
    }
}
