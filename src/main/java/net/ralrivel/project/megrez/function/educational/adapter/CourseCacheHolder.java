package net.ralrivel.project.megrez.function.educational.adapter;

import android.widget.ListView;
import android.widget.TextView;

/**
 * Views of a course row of CourseCacheAdapter, kept as the row's tag.
 */
class CourseCacheHolder {
    TextView courseNameTxt;
    ListView videoListView;
}
