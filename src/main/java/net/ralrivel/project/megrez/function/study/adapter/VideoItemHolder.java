package net.ralrivel.project.megrez.function.study.adapter;

import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a video row of StudyDetailAdapter and CourseDownloadAdapter, kept as the row's tag.
 */
class VideoItemHolder {
    final BaseExpandableListAdapter adapter;
    ImageView playIcon;
    TextView nameView;
    ImageView cacheIcon;
    TextView watchedView;
    CheckBox checkBox;
    View dividerLine;

    VideoItemHolder(BaseExpandableListAdapter adapter) {
        this.adapter = adapter;
    }
}
