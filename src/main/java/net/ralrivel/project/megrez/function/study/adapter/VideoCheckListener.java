/*
 * Click listener bound to one video row's checkbox. It captures that row's child and group
 * positions when created and passes them to the adapter's toggleVideoChecked on each click.
 */
package net.ralrivel.project.megrez.function.study.adapter;

import android.view.View;

/**
 * A video row's checkbox of CourseDownloadAdapter: toggles that video.
 */
class VideoCheckListener implements View.OnClickListener {
    final CourseDownloadAdapter adapter;
    final int childPosition;
    final int groupPosition;

    VideoCheckListener(CourseDownloadAdapter adapter, int childPosition, int groupPosition) {
        this.adapter = adapter;
        this.childPosition = childPosition;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleVideoChecked(childPosition, groupPosition);
    }
}
