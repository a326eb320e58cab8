/*
 * Opens ActivityStudyDetail for a clicked row of the server-loaded history list. The row is read
 * from the exact list that PlayHistoryHandler gave the adapter, so click positions line up. Its
 * ids, names, cover image and video path are passed as extras, together with playType 2.
 */
package net.ralrivel.project.megrez.function.educational;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import net.ralrivel.project.megrez.entity.PlayHistoryEntity;
import net.ralrivel.project.megrez.function.study.ActivityStudyDetail;

class PlayHistoryDetailListener implements AdapterView.OnItemClickListener {
    final PlayHistoryHandler outer;
    /**
     * The server list shown by the adapter. It is a raw List, so each element is cast to
     * PlayHistoryEntity on click.
     */
    final List list;

    PlayHistoryDetailListener(PlayHistoryHandler outer, List list) {
        this.outer = outer;
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PlayHistoryEntity temp = (PlayHistoryEntity) list.get(position);
        Intent i = new Intent(outer.activity, ActivityStudyDetail.class);
        i.putExtra("courseVersionId", temp.getCourseVersionId());
        i.putExtra("resourceId", temp.getResourceId());
        i.putExtra("courseName", temp.getCourseVersionName());
        i.putExtra("playType", 2);
        i.putExtra("videoId", temp.getCourseActivityId());
        i.putExtra("courseImagePath", temp.getCoverImage());
        i.putExtra("videoPath", temp.getVideoPath());
        // Started from the handler's activity, because this listener holds only the handler.
        outer.activity.startActivity(i);
    }
}
