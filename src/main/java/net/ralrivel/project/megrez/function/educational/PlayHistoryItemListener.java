/*
 * Opens ActivityStudyDetail for a clicked row of the locally loaded history. The row at the
 * clicked position is taken from activity.playHistoryList and passed on as intent extras, with
 * playType 2.
 */
package net.ralrivel.project.megrez.function.educational;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.ralrivel.project.megrez.entity.PlayHistoryEntity;
import net.ralrivel.project.megrez.function.study.ActivityStudyDetail;

class PlayHistoryItemListener implements AdapterView.OnItemClickListener {
    final PlayHistoryActivity activity;

    PlayHistoryItemListener(PlayHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Assumes playHistoryList is the list that loadLocalHistory gave the adapter. If the two
        // differ, positions point at the wrong row.
        PlayHistoryEntity temp = activity.playHistoryList.get(position);
        Intent i = new Intent(activity, ActivityStudyDetail.class);
        i.putExtra("courseVersionId", temp.getCourseVersionId());
        i.putExtra("resourceId", temp.getResourceId());
        i.putExtra("courseName", temp.getCourseVersionName());
        i.putExtra("videoId", temp.getCourseActivityId());
        i.putExtra("playType", 2);
        i.putExtra("courseImagePath", temp.getCoverImage());
        i.putExtra("videoPath", temp.getVideoPath());
        activity.startActivity(i);
    }
}
